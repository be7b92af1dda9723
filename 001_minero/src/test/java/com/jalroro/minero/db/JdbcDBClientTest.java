/*
 * Exercises JdbcDBClient, as DBFactory hands it out, against in-memory H2 databases. One shared
 * job of DDL, inserts, key return, selects and metadata runs on both a direct client and a pooled
 * one. Further tests check that a one-connection pool survives failing calls, that nested result
 * sets keep all rows, how failures surface as null or MineroDBException, and how empty strings,
 * nulls and dates are bound.
 */
package com.jalroro.minero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalroro.minero.model.ModelBean;

import com.jalroro.minero.db.sql.OneRecordResultHandler;
import com.jalroro.minero.db.sql.OneRecordResultHandlerWholeName;

import java.sql.ResultSet;
import java.sql.Types;
import java.util.Date;
import java.util.List;

import org.h2.tools.SimpleResultSet;
import org.junit.AfterClass;
import org.junit.Test;

public class JdbcDBClientTest {
	private static final String DRIVER = "org.h2.Driver";

	private static DBConnectPara para(String db) {
		// DB_CLOSE_DELAY=-1 keeps an H2 in-memory database alive after its last connection closes,
		// so tables made early in a test are still there later.
		return new DBConnectPara(DRIVER, "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1", "sa", "");
	}

	@AfterClass
	public static void closePools() {
		// Shuts down every pool the tests registered once all of them have run.
		DBFactory.clearRegPooledJdbcDB();
	}

	private static void runJob(JdbcDBClient db, String catalog) throws Exception {
		db.update("CREATE TABLE ITEM (ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(20))", null);
		db.update("INSERT INTO ITEM (NAME) VALUES (?)", new Object[] { "first" });
		// The second insert into a fresh table, so its auto-increment key is 2.
		Object key = db.updateAndReturnKey("INSERT INTO ITEM (NAME) VALUES (?)", new Object[] { "second" });
		assertEquals(2, ((Number) key).intValue());

		List<ModelBean> rows = db.selectList("SELECT * FROM ITEM ORDER BY ID", null);
		assertEquals(2, rows.size());
		assertEquals("second", rows.get(1).get("NAME"));
		// With true for whole names, the plain column ID comes back as ITEM.ID, while the alias
		// LABEL stays as it is.
		ModelBean whole = db.selectOne("SELECT ID, NAME AS LABEL FROM ITEM WHERE ID = ?", new Object[] { 1 }, true);
		assertEquals(1, whole.get("ITEM.ID"));
		assertEquals("first", whole.get("LABEL"));
		assertEquals(2, db.selectList("SELECT * FROM ITEM", null, true).get(1).get("ITEM.ID"));

		ResultSet rs = db.query("SELECT NAME FROM ITEM WHERE ID = ?", new Object[] { 2 });
		assertTrue(rs.next());
		assertEquals("second", rs.getString(1));
		rs.close();
		assertEquals("H2", db.getMetaData().getDatabaseProductName());
		// H2 upper-cases the unquoted database name, so the catalog is DIRECT or POOLED.
		assertEquals(catalog, db.getCatalog());
		db.close();
	}

	@Test
	public void directClientJob() throws Exception {
		runJob(DBFactory.getJdbcDB(para("direct")), "DIRECT");
	}

	@Test
	public void pooledClientJob() throws Exception {
		DBPoolPara pool = new DBPoolPara();
		// Pool options are given by c3p0 property name; here at most three connections.
		pool.getOptions().put("maxPoolSize", 3);
		DBFactory.regPooledJdbcDB("pool", para("pooled"), pool);
		runJob(DBFactory.getPooledJdbcDB("pool"), "POOLED");
	}

	@Test
	public void pooledConnectionsGoBackAfterFailuresAndMetaData() throws Exception {
		DBPoolPara pool = new DBPoolPara();
		// A pool of exactly one connection with a 2000 ms checkout timeout: if any failing call
		// below kept its connection, the next checkout would time out instead of working.
		pool.getOptions().put("minPoolSize", 1);
		pool.getOptions().put("initialPoolSize", 1);
		pool.getOptions().put("maxPoolSize", 1);
		pool.getOptions().put("checkoutTimeout", 2000);
		DBFactory.regPooledJdbcDB("one", para("one"), pool);
		JdbcDBClient db = DBFactory.getPooledJdbcDB("one");
		String[] bad = { "SELECT * FROM NO_SUCH_TABLE", "INSERT INTO NO_SUCH_TABLE VALUES (1)" };
		// Each pass runs a different one of the five entry points with bad SQL, so each one is
		// shown to raise MineroDBException.
		for (int i = 0; i < 5; i++) {
			try {
				if (i == 0) db.selectOne(bad[0], null);
				if (i == 1) db.selectList(bad[0], null);
				if (i == 2) db.query(bad[0], null);
				if (i == 3) db.update(bad[1], null);
				if (i == 4) db.updateAndReturnKey(bad[1], null);
				// fail() throws AssertionError, which the catch below does not take, so a call
				// that succeeds fails the test.
				fail();
			} catch (MineroDBException e) {
			}
		}
		assertEquals("H2", db.getMetaData().getDatabaseProductName());
		db.close();
		// The client still answers after close, so the single connection is back in the pool and
		// the pool is still open.
		assertEquals(1, db.selectOne("SELECT 1 AS ONE", null).get("ONE"));
	}

	/**
	 * Builds one outer row whose SUB column holds a two-row result set.
	 */
	private static SimpleResultSet rowWithNestedRows() {
		SimpleResultSet nested = new SimpleResultSet();
		nested.addColumn("N", Types.INTEGER, 10, 0);
		nested.addRow(1);
		nested.addRow(2);
		SimpleResultSet outer = new SimpleResultSet();
		outer.addColumn("SUB", Types.JAVA_OBJECT, 0, 0);
		outer.addRow(nested);
		return outer;
	}

	@Test
	public void oneRecordKeepsEveryNestedRow() {
		List<?> sub = (List<?>) new OneRecordResultHandler().handleRows(rowWithNestedRows()).get(0).get("SUB");
		assertEquals(2, sub.size());
		ModelBean whole = new OneRecordResultHandlerWholeName().handleRows(rowWithNestedRows()).get(0);
		// With whole names the test does not rely on SUB's key, so it takes the row's first and
		// only value.
		assertEquals(2, ((List<?>) whole.values().iterator().next()).size());
	}

	@Test
	public void failuresGiveNullOrMineroDBException() {
		// An unknown URL scheme makes getJdbcDB return null rather than throw.
		assertNull(DBFactory.getJdbcDB(new DBConnectPara(DRIVER, "jdbc:nosuch:x", "sa", "")));
		// An unregistered pool name still gives a client, and its queries return null.
		JdbcDBClient unknown = DBFactory.getPooledJdbcDB("unregistered");
		assertNull(unknown.selectOne("SELECT 1", null));
		assertNull(unknown.selectList("SELECT 1", null));
		assertNull(unknown.query("SELECT 1", null));
		JdbcDBClient db = DBFactory.getJdbcDB(para("errors"));
		try {
			db.update("INSERT INTO NO_SUCH_TABLE VALUES (1)", null);
			fail();
		} catch (MineroDBException e) {
			// The exception message carries the database's error text, which names the missing
			// table.
			assertTrue(e.getMessage().contains("NO_SUCH_TABLE"));
		}
		db.close();
	}

	@Test
	public void emptyAndNullBindAsNullAndDatesKeepTheirTime() {
		JdbcDBClient db = DBFactory.getJdbcDB(para("binding"));
		db.update("CREATE TABLE T (A VARCHAR(5), B VARCHAR(5), C TIMESTAMP)", null);
		Date when = new Date(1700000000123L);
		// "" and null both bind as SQL NULL, and a java.util.Date binds with its milliseconds
		// kept: 1700000000123 reads back exactly.
		db.update("INSERT INTO T VALUES (?, ?, ?)", new Object[] { "", null, when });
		ModelBean row = db.selectOne("SELECT * FROM T", null);
		assertNull(row.get("A"));
		assertNull(row.get("B"));
		assertEquals(when.getTime(), ((Date) row.get("C")).getTime());
		db.close();
	}
}
