/*
 * Hands out JDBC connections in two ways: createJdbcConnection opens a plain DriverManager
 * connection on each call, while regDataSource builds a c3p0 pool per name and getPooledConnection
 * borrows from it. Pools live in one static map keyed by data-source name, so a name must be
 * registered before connections can be borrowed from it. clear destroys every pool and empties the
 * map. Failures are logged and turned into null results rather than thrown.
 */
package com.jalroro.minero.db;

import com.jalroro.minero.log.MLog;
import com.jalroro.minero.util.New;
import com.mchange.v2.c3p0.DataSources;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

public class DBConnectionManager {
	final static MLog log = MLog.getLog(DBConnectionManager.class);
	// 连接超时时间
	protected static final int CONN_TIMEOUT = 10;
	/**
	 * 慢查询时间(毫秒)
	 */
	protected static final int STAT_TIMEOUT = 10000;
	private static final Map<String, JdbcConnectionPool> poolMap = New
			.hashMap();

	/**
	 * 创建不经过连接池的直连
	 * 
	 * @param dcp
	 * @return
	 */
	protected static Connection createJdbcConnection(DBConnectPara dcp) {
		Connection conn = null;
		try {
			Class.forName(dcp.getDriver());
			// The login timeout is a DriverManager-wide setting, so it applies to every driver in
			// this JVM, not just this connection.
			DriverManager.setLoginTimeout(CONN_TIMEOUT);
			Properties info = new Properties();
		    info.setProperty("user", dcp.getUser());
		    info.setProperty("password", dcp.getPass());
			conn = DriverManager.getConnection(dcp.getDburl(),info);
		} catch (Exception e) {
			log.error(e);
		}
		return conn;

	}

	protected static void regDataSource(String dsName, DBConnectPara dcp,
			DBPoolPara dpp) {
		try {
			JdbcConnectionPool pool = new JdbcConnectionPool(dcp, dpp);
			// Registering the same name again replaces the map entry.
			poolMap.put(dsName, pool);
		} catch (Exception e) {
			log.error(e);
		}
	}

	// 从连接池中取得连接
	protected static Connection getPooledConnection(String dsName) {
		JdbcConnectionPool ds = poolMap.get(dsName);
		if (ds != null) {
			return ds.getConnection();
		}
		// An unregistered name yields null, which callers treat as no connection available.
		return null;
	}

	protected static void clear() {
		Iterator<String> it = poolMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			JdbcConnectionPool ds = poolMap.get(key);
			if (ds != null) {
				ds.close();
			}
		}
		poolMap.clear();
	}

	static class JdbcConnectionPool {
		private DataSource dataSource = null;

		JdbcConnectionPool(DBConnectPara dcp, DBPoolPara dpp) throws Exception {
			try {
				Class.forName(dcp.getDriver());
				DataSource unpooled = DataSources.unpooledDataSource(
						dcp.getDburl(), dcp.getUser(), dcp.getPass());
				// Wraps the unpooled source in a c3p0 pool configured by the options from
				// DBPoolPara.
				dataSource = DataSources
						.pooledDataSource(unpooled, dpp.getOptions());
			} catch (Exception e) {
				log.error("Error When init datasource from JdbcConnectionPool");
				throw e;
			}

		}

		int close() {

			try {
				DataSources.destroy(dataSource);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return 0;
		}

		Connection getConnection() {
			try {
				return dataSource.getConnection();
			} catch (Exception e) {
				log.error(e);
				return null;
			}
		}
	}
}
