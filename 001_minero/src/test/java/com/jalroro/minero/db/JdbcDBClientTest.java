package com.jalroro.minero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalroro.minero.model.ModelBean;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

public class JdbcDBClientTest {
	private static final String DRIVER = "org.h2.Driver";

	private static DBConnectPara para(String db) {
		return new DBConnectPara(DRIVER, "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1", "sa", "");
	}

	@AfterClass
	public static void closePools() {
		DBFactory.clearRegPooledJdbcDB();
	}

	private static void runJob(JdbcDBClient db, String catalog) throws Exception {
		db.update("CREATE TABLE ITEM (ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(20))", null);
		db.update("INSERT INTO ITEM (NAME) VALUES (?)", new Object[] { "first" });
		Object key = db.updateAndReturnKey("INSERT INTO ITEM (NAME) VALUES (?)", new Object[] { "second" });
		assertEquals(2, ((Number) key).intValue());

		List<ModelBean> rows = db.selectList("SELECT * FROM ITEM ORDER BY ID", null);
		assertEquals(2, rows.size());
		assertEquals("second", rows.get(1).get("NAME"));
		ModelBean whole = db.selectOne("SELECT ID, NAME AS LABEL FROM ITEM WHERE ID = ?", new Object[] { 1 }, true);
		assertEquals(1, whole.get("ITEM.ID"));
		assertEquals("first", whole.get("LABEL"));
		assertEquals(2, db.selectList("SELECT * FROM ITEM", null, true).get(1).get("ITEM.ID"));

		ResultSet rs = db.query("SELECT NAME FROM ITEM WHERE ID = ?", new Object[] { 2 });
		assertTrue(rs.next());
		assertEquals("second", rs.getString(1));
		rs.close();
		assertEquals("H2", db.getMetaData().getDatabaseProductName());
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
		pool.getOptions().put("maxPoolSize", 3);
		DBFactory.regPooledJdbcDB("pool", para("pooled"), pool);
		runJob(DBFactory.getPooledJdbcDB("pool"), "POOLED");
	}

	@Test
	public void failuresGiveNullOrMineroDBException() {
		assertNull(DBFactory.getJdbcDB(new DBConnectPara(DRIVER, "jdbc:nosuch:x", "sa", "")));
		JdbcDBClient unknown = DBFactory.getPooledJdbcDB("unregistered");
		assertNull(unknown.selectOne("SELECT 1", null));
		assertNull(unknown.selectList("SELECT 1", null));
		assertNull(unknown.query("SELECT 1", null));
		JdbcDBClient db = DBFactory.getJdbcDB(para("errors"));
		try {
			db.update("INSERT INTO NO_SUCH_TABLE VALUES (1)", null);
			fail();
		} catch (MineroDBException e) {
			assertTrue(e.getMessage().contains("NO_SUCH_TABLE"));
		}
		db.close();
	}

	@Test
	public void emptyAndNullBindAsNullAndDatesKeepTheirTime() {
		JdbcDBClient db = DBFactory.getJdbcDB(para("binding"));
		db.update("CREATE TABLE T (A VARCHAR(5), B VARCHAR(5), C TIMESTAMP)", null);
		Date when = new Date(1700000000123L);
		db.update("INSERT INTO T VALUES (?, ?, ?)", new Object[] { "", null, when });
		ModelBean row = db.selectOne("SELECT * FROM T", null);
		assertNull(row.get("A"));
		assertNull(row.get("B"));
		assertEquals(when.getTime(), ((Date) row.get("C")).getTime());
		db.close();
	}
}
