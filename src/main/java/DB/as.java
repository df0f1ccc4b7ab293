/*
 * Calls sqlDB.conn() once from main to try a database connection.
 */
package DB;

public class as {
	public static void main(String[] args){
		
		sqlDB objsqlDB=new sqlDB();
		objsqlDB.conn();
	}
}
