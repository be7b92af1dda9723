/*
 * Implements JdbcDBClient over one connection fixed at construction, passing each call straight to
 * SqlUtil with that connection. The connection stays open across calls until close, so a ResultSet
 * from query remains readable until then.
 */
package com.jalroro.minero.db;

import com.jalroro.minero.log.LogObject;
import com.jalroro.minero.model.ModelBean;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class DirectJdbcDBClient extends LogObject  implements
		JdbcDBClient { 
	private Connection conn = null;

	protected DirectJdbcDBClient(Connection conn) {
		this.conn = conn;
	}

	@Override
	public void close() {
		if (conn != null) {
			try {
				conn.close();
				// Nulled only after a successful close; later queries then hit SqlUtil's
				// null-connection check and throw MineroDBException.
				conn = null;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public ModelBean selectOne(String selectSql, Object[] parameters) {
		// The two-argument overloads pass false for isGetTableNameInKey.
		return selectOne(selectSql, parameters, false);
	}

	public List<ModelBean> selectList(String selectSql, Object[] parameters) {
		return selectList(selectSql, parameters, false);
	}

	@Override
	public ModelBean selectOne(String selectSql, Object[] parameters,
			boolean isGetTableNameInKey) {
		return SqlUtil.selectOne(conn, selectSql, parameters,
				isGetTableNameInKey);
	}

	public List<ModelBean> selectList(String selectSql, Object[] parameters,
			boolean isGetTableNameInKey) {

		return SqlUtil.selectList(conn, selectSql, parameters,
				isGetTableNameInKey);
	}

	public ResultSet query(String selectSql, Object[] parameters) {
		return SqlUtil.query(conn, selectSql, parameters);
	}

	public void update(String updateSql, Object[] parameters) {
		SqlUtil.update(conn, updateSql, parameters);
	}

	public Object updateAndReturnKey(String updateSql, Object[] parameters) {
		// Passing true makes SqlUtil prepare with RETURN_GENERATED_KEYS and return the first
		// generated key, or null when the driver returns none.
		return SqlUtil.update(conn, updateSql, parameters, true);
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		return conn.getMetaData();
	}

	@Override
	public Connection getConnection() {
		return conn;
	}

	@Override
	public String getCatalog() throws SQLException {
		return conn.getCatalog();
	}
}
