/*
 * Loads connection settings from the classpath resource /Resoure/DataConfig.properties when
 * constructed and turns them into a SQL Server JDBC URL. The constructor copies six properties
 * into fields, geturl() formats five of them into the URL, and getDriverClass() gives sqlDB the
 * driver to load. An IOException while loading is swallowed, leaving the fields null.
 */
package DB;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

public class connString 
{	private String DriverClass;
	private String Server;
	private String Port;
	private String Database;
	private String User;
	private String Pwd;
	
	public connString() {
		InputStream objIS=this.getClass().getResourceAsStream("/Resoure/DataConfig.properties");
		Properties objpro=new Properties();
		try {
			objpro.load(objIS);
			objIS.close();
			
			// Keys are case-sensitive and must match exactly; a missing key leaves its field null.
			this.setDriverClass(objpro.getProperty("Driver"));
			this.setDatabase(objpro.getProperty("DataBase"));
			this.setPort(objpro.getProperty("port"));
			this.setPwd(objpro.getProperty("Password"));
			this.setServer(objpro.getProperty("server"));
			this.setUser(objpro.getProperty("User"));
			
		} catch (IOException e) {
			
		}		
	}

	public String geturl()
	{
		String _url="jdbc:sqlserver://{0}:{1};Database={2};user={3};password={4};";
        _url = MessageFormat.format(_url, this.getServer(),this.getPort(),this.getDatabase(), this.getUser(), this.getPwd());
        return _url;
	}
	
	public String getDriverClass() {
		return DriverClass;
	}

	public void setDriverClass(String driverClass) {
		DriverClass = driverClass;
	}

	public String getServer() {
		return Server;
	}

	public void setServer(String server) {
		Server = server;
	}

	public String getPort() {
		return Port;
	}

	public void setPort(String port) {
		Port = port;
	}

	public String getDatabase() {
		return Database;
	}

	public void setDatabase(String database) {
		Database = database;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	
}
