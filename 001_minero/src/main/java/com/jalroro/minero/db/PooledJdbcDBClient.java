/*
 * Implements JdbcDBClient over a named pool: each call borrows a fresh connection from
 * DBConnectionManager and, in most methods, gives it back through try-with-resources before
 * returning. Only the pool name is stored, so one instance can serve many calls. When no
 * connection is available the methods return null or do nothing instead of throwing. Exceptions
 * from SqlUtil are unchecked MineroDBException and pass through, so the catch blocks only see
 * SQLException from giving the connection back.
 */
package com.jalroro.minero.db;

import com.jalroro.minero.log.LogObject;
import com.jalroro.minero.model.ModelBean;
import com.jalroro.minero.util.New;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class PooledJdbcDBClient extends LogObject implements
		JdbcDBClient { 
	private String dsName = null;
	/**
	 * Set by updateAndReturnKey and getMetaData, and closed again by close().
	 */
	private Connection cur_conn = null;

	protected PooledJdbcDBClient(String dsName) {
		this.dsName = dsName;
	}

	@Override
	public void close() {
		if (cur_conn != null) {
			try {
				cur_conn.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public ModelBean selectOne(String selectSql, Object[] parameters) {
		return selectOne(selectSql, parameters, false);
	}

	public List<ModelBean> selectList(String selectSql, Object[] parameters) {
		return selectList(selectSql, parameters, false);
	}

	@Override
	public ModelBean selectOne(String selectSql, Object[] parameters,
			boolean isGetTableNameInKey) {
		Connection conn = DBConnectionManager
				.getPooledConnection(dsName);
		// Null when the name is unregistered or the pool could not supply a connection.
		if (conn == null)
			return null;

		ModelBean model = null;
		try (conn) {
			model = SqlUtil.selectOne(conn, selectSql, parameters,
					isGetTableNameInKey);
		} catch (SQLException e) {
			log.error(e);
		}

		return model;

	}

	public List<ModelBean> selectList(String selectSql, Object[] parameters,
			boolean isGetTableNameInKey) {
		Connection conn = DBConnectionManager
				.getPooledConnection(dsName);
		if (conn == null)
			return null;

		List<ModelBean> list = null;
		try (conn) {
			list = SqlUtil.selectList(conn, selectSql, parameters,
					isGetTableNameInKey);
		} catch (SQLException e) {
			log.error(e);
			// Reached only when closing the connection fails, after the list was already built.
			return New.arrayList();
		}

		return list;
	}

	public ResultSet query(String selectSql, Object[] parameters) {
		Connection conn = DBConnectionManager
				.getPooledConnection(dsName);
		if (conn == null)
			return null;
		// The connection is left open because the returned ResultSet still depends on it; a failed
		// query hands it back to the pool.
		try {
			return SqlUtil.query(conn, selectSql, parameters);
		} catch (MineroDBException e) {
			try {
				conn.close();
			} catch (SQLException ex) {
				log.error(ex);
			}
			throw e;
		}

	}

	public void update(String updateSql, Object[] parameters) {
		Connection conn = DBConnectionManager
				.getPooledConnection(dsName);
		if (conn == null)
			return;

		try (conn) {
			SqlUtil.update(conn, updateSql, parameters);
		} catch (SQLException e) {
			log.error(e);
		}

	}

	public Object updateAndReturnKey(String updateSql, Object[] parameters) {

		Connection conn = DBConnectionManager
				.getPooledConnection(dsName);
		if (conn == null)
			return null;
		cur_conn = conn;
		try (conn) {
			// The connection is closed once this returns, so the generated key is read before the
			// connection goes back to the pool.
			return SqlUtil.update(conn, updateSql, parameters, true);
		} catch (SQLException e) {
			log.error(e);
			return null;
		}

	}

	public DatabaseMetaData getMetaData() throws SQLException {
		Connection conn = DBConnectionManager
				.getPooledConnection(dsName);
		if (conn == null)
			return null;
		// The metadata needs its connection, so close() hands it back to the pool.
		cur_conn = conn;
		return conn.getMetaData();
	}

	@Override
	public Connection getConnection() {
		// Borrows a new pooled connection on every call; the caller must close it to return it to
		// the pool, and close() on this client does not track it.
		return DBConnectionManager.getPooledConnection(dsName);
	}

	@Override
	public String getCatalog() throws SQLException {
		Connection conn = DBConnectionManager
				.getPooledConnection(dsName);
		if (conn == null)
			return null;
		try {
			return conn.getCatalog();
		} finally {
			// Closing in finally returns the connection to the pool even if getCatalog throws.
			conn.close();
		}
	}
}
