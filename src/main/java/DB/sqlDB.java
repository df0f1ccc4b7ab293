/*
 * Runs SQL statements against the database configured by connString, with each operation getting
 * its own connection from conn(). Parameterised methods bind params positionally from index 1. The
 * boolean methods report whether a row exists or the statement ran. The int methods return 1 when
 * rows were affected, 0 when none were, and 2 when there is no connection or an SQLException.
 * Try-with-resources closes the connection before each method returns, except select_2, which
 * leaves it open behind the returned ResultSet.
 */
package DB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Every method opens a fresh connection through conn().
 */
public class sqlDB
{

    public Connection conn()
    {
        {
            connString objconnStr = new connString();
            try
            {
            	// Loading and instantiating the configured driver class lets it register with
            	// DriverManager before the URL is used.
            	Class.forName(objconnStr.getDriverClass()).newInstance();
                Connection objconn = DriverManager.getConnection(objconnStr.geturl());
                // Prints a message to standard output on each successful connection.
                System.out.println("数据库连接成功");
                return objconn;
            }
            catch (Exception e)
            {
                // Any failure, including a missing driver or refused login, returns null rather
                // than throwing; each caller then returns its failure result.
                return null;
            }

        }
    }

    public boolean insert(String sql, Object[] params)
    {
        Connection objconn = conn(); PreparedStatement objprpstm;
        if (objconn == null)
            return false;
        try (objconn)
        {

            objprpstm = objconn.prepareCall(sql);
            // params must not be null; a null array throws NullPointerException, which this catch
            // does not handle.
            for (int i = 0; i < params.length; i++)
            {

                // JDBC indices start at 1, so params[0] fills the first ? placeholder.
                objprpstm.setObject(i + 1, params[i]);
                System.out.println("\ufffd\ufffd\ufffd\ufffd" + i + "  " + params[i]);
            }
            objprpstm.executeUpdate();
            return true;

        }
        catch (SQLException ex)
        {
            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2" + ex);
            return false;
        }
    }

    /**
     * Binds params like insert; false covers no matching row, no connection and an SQL error
     * alike.
     */
    public boolean select(String sql, String[] params)
    {
        Connection objconn = conn(); PreparedStatement objprpstm;
        if (objconn == null)
            return false;
        try (objconn)
        {

            objprpstm = objconn.prepareCall(sql);
            for (int i = 0; i < params.length; i++)
            {

                objprpstm.setObject(i + 1, params[i]);
            }
            // true when the query returns at least one row
            if (objprpstm.executeQuery().next())
            {

                return true;
            }
            else
                return false;

        }
        catch (SQLException ex)
        {

            return false;
        }
    }

    /**
     * On success the connection stays open so the caller can read rows from the returned
     * ResultSet; null means no connection or an SQL error.
     */
    public ResultSet select_2(String sql)
    {
        Connection objconn = conn(); PreparedStatement objprpstm;
        if (objconn == null)
            return null;
        try
        {
        	objprpstm = objconn.prepareCall(sql);
        	
        	return objprpstm.executeQuery();
        	
        }
        catch (SQLException ex)
        {
        	// Nothing reaches the caller, so the connection is closed here.
        	try
        	{
        		objconn.close();
        	}
        	catch (SQLException e)
        	{
        	}
        	return null;
        }
 	
    }
    
    /**
     * Like select but without parameters: true only if the first next() finds a row.
     */
    public boolean select_3(String sql)
    {
        Connection objconn = conn(); PreparedStatement objprpstm;
        if (objconn == null)
            return false;
        try (objconn)
        {
        	objprpstm = objconn.prepareCall(sql);
        	ResultSet rs = objprpstm.executeQuery();
        	if (!(rs.next()))
        	{

        		return false;
        	}
        	else
        	{
        		return true;
        	}

        }
        catch (SQLException ex)
        {

        	return false;
        }
    }
    
    /**
     * Any positive count from executeUpdate gives 1, so an UPDATE touching 3 rows returns 1, and
     * one touching none returns 0.
     */
    public int update(String sql)
    {
        Connection objconn = conn(); PreparedStatement objprpstm;
        if (objconn == null)
            return 2;
        try (objconn)
        {

        	objprpstm = objconn.prepareCall(sql);
            if (objprpstm.executeUpdate() == 0)
            {

                return 0;
            }
            else
            {
                return 1;
            }

        }
        catch (SQLException ex)
        {

            return 2;
        }
    }

    /**
     * Parameterised form of update with the same 0, 1 and 2 codes.
     */
    public int update_2(String sql, Object[] params)
    {
        Connection objconn = conn(); PreparedStatement objprpstm;
        if (objconn == null)
            return 2;
        try (objconn)
        {
        	
            objprpstm = objconn.prepareCall(sql);
            for (int i = 0; i < params.length; i++)
            {

                objprpstm.setObject(i + 1, params[i]);
            }
            if (objprpstm.executeUpdate() != 0)
            {

                return 1;
            }
            else
                return 0;

        }
        catch (SQLException ex)
        {

            return 2;
        }
    }
    
    /**
     * Same logic and codes as update; a DELETE removing no rows returns 0.
     */
    public int deldata(String sql)
    {
        Connection objconn = conn(); PreparedStatement objprpstm;
        if (objconn == null)
            return 2;
        try (objconn)
        {

            objprpstm = objconn.prepareCall(sql);
            if (objprpstm.executeUpdate() == 0)
            {

                return 0;
            }
            else
            {
                return 1;
            }

        }
        catch (SQLException ex)
        {

            return 2;
        }
    }
}
