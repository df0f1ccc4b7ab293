package DB;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for SQL Server, which cannot run here; on the test classpath alone. It takes the
 * jdbc:sqlserver:// URLs that connString.geturl() builds and hands each connection on to an H2
 * in-memory database named by Database, in MSSQLServer mode, with the URL's user and password.
 * The server and port in the URL are not used.
 */
public class sqlServerStub implements Driver
{
	static
	{
		try
		{
			DriverManager.registerDriver(new sqlServerStub());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
		{
			return null;
		}
		// Keys are case-insensitive, as SQL Server's are.
		Properties objpro = new Properties();
		String[] parts = url.split(";");
		for (int i = 1; i < parts.length; i++)
		{
			String[] pair = parts[i].split("=", 2);
			if (pair.length == 2)
			{
				objpro.setProperty(pair[0].toLowerCase(), pair[1]);
			}
		}
		// The data must outlive each connection, since every sqlDB call opens its own.
		String _url = "jdbc:h2:mem:" + objpro.getProperty("database")
			+ ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
		return DriverManager.getConnection(_url, objpro.getProperty("user"), objpro.getProperty("password"));
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith("jdbc:sqlserver://");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
