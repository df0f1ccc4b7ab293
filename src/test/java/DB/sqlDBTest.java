package DB;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * Every job through the settings resource and the SQL Server stand-in; each test has its own table.
 */
class sqlDBTest
{
	sqlDB objsqlDB = new sqlDB();

	@Test
	void asConnects()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try
		{
			as.main(new String[0]);
		}
		finally
		{
			System.setOut(old);
		}
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("数据库连接成功"));
	}

	@Test
	void insertThenSelect()
	{
		objsqlDB.update("CREATE TABLE t_insert (id INT, name VARCHAR(20))");
		assertTrue(objsqlDB.insert("INSERT INTO t_insert VALUES (?, ?)", new Object[] {1, "Ann"}));
		assertTrue(objsqlDB.select("SELECT * FROM t_insert WHERE name = ?", new String[] {"Ann"}));
		assertFalse(objsqlDB.select("SELECT * FROM t_insert WHERE name = ?", new String[] {"Bob"}));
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
		assertTrue(objsqlDB.select_3("SELECT * FROM t_read WHERE id = 2"));
		assertFalse(objsqlDB.select_3("SELECT * FROM t_read WHERE id = 3"));
	}

	@Test
	void updateAndUpdate2()
	{
		objsqlDB.update("CREATE TABLE t_update (id INT, name VARCHAR(20))");
		objsqlDB.insert("INSERT INTO t_update VALUES (?, ?)", new Object[] {1, "Ann"});
		assertEquals(1, objsqlDB.update("UPDATE t_update SET name = 'Bob' WHERE id = 1"));
		assertTrue(objsqlDB.select_3("SELECT * FROM t_update WHERE name = 'Bob'"));
		assertEquals(0, objsqlDB.update("UPDATE t_update SET name = 'Bob' WHERE id = 2"));
		assertEquals(1, objsqlDB.update_2("UPDATE t_update SET name = ? WHERE id = ?", new Object[] {"Cid", 1}));
		assertTrue(objsqlDB.select_3("SELECT * FROM t_update WHERE name = 'Cid'"));
		assertEquals(0, objsqlDB.update_2("UPDATE t_update SET name = ? WHERE id = ?", new Object[] {"Cid", 2}));
	}

	@Test
	void deldata()
	{
		objsqlDB.update("CREATE TABLE t_delete (id INT)");
		objsqlDB.insert("INSERT INTO t_delete VALUES (?)", new Object[] {1});
		assertEquals(1, objsqlDB.deldata("DELETE FROM t_delete"));
		assertEquals(0, objsqlDB.deldata("DELETE FROM t_delete"));
	}

	@Test
	void sqlErrors()
	{
		assertFalse(objsqlDB.insert("INSERT INTO t_none VALUES (?)", new Object[] {1}));
		assertFalse(objsqlDB.select("SELECT * FROM t_none WHERE id = ?", new String[] {"1"}));
		assertNull(objsqlDB.select_2("SELECT * FROM t_none"));
		assertFalse(objsqlDB.select_3("SELECT * FROM t_none"));
		assertEquals(2, objsqlDB.update("UPDATE t_none SET id = 1"));
		assertEquals(2, objsqlDB.update_2("UPDATE t_none SET id = ?", new Object[] {1}));
		assertEquals(2, objsqlDB.deldata("DELETE FROM t_none"));
	}
}
