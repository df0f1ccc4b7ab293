package DB;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Every job through the settings resource and the SQL Server stand-in; each test has its own table.
 */
class sqlDBTest
{
	sqlDB objsqlDB = new sqlDB();

	// Open sessions on the stand-in's database, apart from the one that counts them.
	int sessions() throws Exception
	{
		// Subtracting 1 drops the session running this count, so three listed sessions give 2.
		ResultSet rs = objsqlDB.select_2("SELECT COUNT(*) - 1 FROM INFORMATION_SCHEMA.SESSIONS");
		rs.next();
		int n = rs.getInt(1);
		// select_2 hands back an open result set, so its connection is closed here; otherwise each
		// call to sessions() would add a session of its own and upset the before/after comparison.
		rs.getStatement().getConnection().close();
		return n;
	}

	@Test
	void asConnects()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Autoflush pushes each println into the buffer, and using UTF-8 on both ends keeps the
		// Chinese message intact for contains().
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try
		{
			as.main(new String[0]);
		}
		finally
		{
			// Restoring in finally keeps later output on the real console even if main throws.
			System.setOut(old);
		}
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("数据库连接成功"));
	}

	@Test
	void insertThenSelect() throws Exception
	{
		// The named in-memory database keeps its tables across connections, so a reused table name
		// would make CREATE TABLE clash.
		objsqlDB.update("CREATE TABLE t_insert (id INT, name VARCHAR(20))");
		int before = sessions();
		assertTrue(objsqlDB.insert("INSERT INTO t_insert VALUES (?, ?)", new Object[] {1, "Ann"}));
		assertTrue(objsqlDB.select("SELECT * FROM t_insert WHERE name = ?", new String[] {"Ann"}));
		assertFalse(objsqlDB.select("SELECT * FROM t_insert WHERE name = ?", new String[] {"Bob"}));
		assertEquals(before, sessions());
	}

	@Test
	void select2ReadsRowsAndSelect3TellsWhetherAny() throws Exception
	{
		objsqlDB.update("CREATE TABLE t_read (id INT, name VARCHAR(20))");
		objsqlDB.insert("INSERT INTO t_read VALUES (?, ?)", new Object[] {1, "Ann"});
		objsqlDB.insert("INSERT INTO t_read VALUES (?, ?)", new Object[] {2, "Bob"});
		ResultSet rs = objsqlDB.select_2("SELECT id, name FROM t_read ORDER BY id");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertEquals("Ann", rs.getString(2));
		assertTrue(rs.next());
		assertEquals("Bob", rs.getString(2));
		assertFalse(rs.next());
		// The result set above still holds its connection open, and before is taken after it, so
		// that connection counts on both sides.
		int before = sessions();
		assertTrue(objsqlDB.select_3("SELECT * FROM t_read WHERE id = 2"));
		assertFalse(objsqlDB.select_3("SELECT * FROM t_read WHERE id = 3"));
		assertEquals(before, sessions());
	}

	@Test
	void updateAndUpdate2() throws Exception
	{
		objsqlDB.update("CREATE TABLE t_update (id INT, name VARCHAR(20))");
		objsqlDB.insert("INSERT INTO t_update VALUES (?, ?)", new Object[] {1, "Ann"});
		int before = sessions();
		assertEquals(1, objsqlDB.update("UPDATE t_update SET name = 'Bob' WHERE id = 1"));
		assertTrue(objsqlDB.select_3("SELECT * FROM t_update WHERE name = 'Bob'"));
		// No row has id 2, so zero rows are affected.
		assertEquals(0, objsqlDB.update("UPDATE t_update SET name = 'Bob' WHERE id = 2"));
		assertEquals(1, objsqlDB.update_2("UPDATE t_update SET name = ? WHERE id = ?", new Object[] {"Cid", 1}));
		assertTrue(objsqlDB.select_3("SELECT * FROM t_update WHERE name = 'Cid'"));
		assertEquals(0, objsqlDB.update_2("UPDATE t_update SET name = ? WHERE id = ?", new Object[] {"Cid", 2}));
		assertEquals(before, sessions());
	}

	@Test
	void deldata() throws Exception
	{
		objsqlDB.update("CREATE TABLE t_delete (id INT)");
		objsqlDB.insert("INSERT INTO t_delete VALUES (?)", new Object[] {1});
		int before = sessions();
		assertEquals(1, objsqlDB.deldata("DELETE FROM t_delete"));
		assertEquals(0, objsqlDB.deldata("DELETE FROM t_delete"));
		assertEquals(before, sessions());
	}

	@Test
	void sqlErrors() throws Exception
	{
		int before = sessions();
		failures();
		assertEquals(before, sessions());
		// With no driver, conn() returns null and each job reports the failure.
		List<Driver> drivers = Collections.list(DriverManager.getDrivers());
		for (Driver d : drivers)
		{
			// This removes H2's driver along with sqlServerStub, so no URL can be served.
			DriverManager.deregisterDriver(d);
		}
		try
		{
			failures();
		}
		finally
		{
			// Re-registering in finally restores the drivers for later tests even when an
			// assertion in failures() fails.
			for (Driver d : drivers)
			{
				DriverManager.registerDriver(d);
			}
		}
	}

	void failures()
	{
		assertFalse(objsqlDB.insert("INSERT INTO t_none VALUES (?)", new Object[] {1}));
		assertFalse(objsqlDB.select("SELECT * FROM t_none WHERE id = ?", new String[] {"1"}));
		assertNull(objsqlDB.select_2("SELECT * FROM t_none"));
		assertFalse(objsqlDB.select_3("SELECT * FROM t_none"));
		// A failed update, update_2 or deldata must return 2, which differs from the row counts 0
		// and 1 seen in the other tests.
		assertEquals(2, objsqlDB.update("UPDATE t_none SET id = 1"));
		assertEquals(2, objsqlDB.update_2("UPDATE t_none SET id = ?", new Object[] {1}));
		assertEquals(2, objsqlDB.deldata("DELETE FROM t_none"));
	}
}
