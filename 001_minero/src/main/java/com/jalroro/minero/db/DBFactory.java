/*
 * Static entry point that builds JdbcDBClient objects. getJdbcDB wraps one direct connection and
 * returns null if it could not be opened. The pooled variant needs only the name given earlier to
 * regPooledJdbcDB and does not check it against the registered pools.
 */
package com.jalroro.minero.db;

import java.sql.Connection;

public class DBFactory {

	public static JdbcDBClient getJdbcDB(DBConnectPara dcp) {
		Connection connection = DBConnectionManager.createJdbcConnection(dcp);
		if (connection == null) {
			return null;
		} else {
			return new DirectJdbcDBClient(connection);
		}
	}

	public static void regPooledJdbcDB(String dsName, DBConnectPara dcp,
			DBPoolPara dpp) {

		DBConnectionManager.regDataSource(dsName, dcp, dpp);
	}

	public static JdbcDBClient getPooledJdbcDB(String dsName) {

		return new PooledJdbcDBClient(dsName);
	}

	public static void clearRegPooledJdbcDB() {

		DBConnectionManager.clear();
	}

}
