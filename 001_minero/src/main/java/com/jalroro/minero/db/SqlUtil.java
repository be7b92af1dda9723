/*
 * Runs prepared SQL on a connection it is given and never opens or closes that connection itself.
 * Queries go through doQuery, which binds parameters, runs the statement and hands the ResultSet
 * to one of four shared ResultHandler instances, chosen by single-versus-list and by
 * isGetTableNameInKey. It then closes the result set and statement. update does the same for
 * writes and can return a generated key, while query leaves its statement open so the caller can
 * read the returned ResultSet. SQL failures and a null connection surface as MineroDBException.
 */
package com.jalroro.minero.db;

import com.jalroro.minero.db.sql.ListRecordResultHandler;
import com.jalroro.minero.db.sql.ListRecordResultHandlerWholeName;
import com.jalroro.minero.db.sql.OneRecordResultHandler;
import com.jalroro.minero.db.sql.OneRecordResultHandlerWholeName;
import com.jalroro.minero.db.sql.ResultHandler;
import com.jalroro.minero.log.MLog;
import com.jalroro.minero.model.ModelBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SqlUtil {

	private static final MLog log = MLog.getLog(SqlUtil.class);
	private static final OneRecordResultHandler oneRecordResultHandler = new OneRecordResultHandler();
	private static final ListRecordResultHandler listRecordResultHandler = new ListRecordResultHandler();
	
	private static final OneRecordResultHandlerWholeName oneRecordResultHandlerWholeName = new OneRecordResultHandlerWholeName();
	private static final ListRecordResultHandlerWholeName listRecordResultHandlerWholeName = new ListRecordResultHandlerWholeName();

	
	protected static ModelBean selectOne(Connection conn, String selectSql,
			Object[] parameters, boolean isGetTableNameInKey) {
		if (conn == null) {
			throw new MineroDBException(
					"WANT TO QUERY WITH NULL CONNECTION!!!");
		}

		List<ModelBean> resultList = null;
		
		if (isGetTableNameInKey) {
			resultList = doQuery(conn, selectSql, parameters, oneRecordResultHandlerWholeName);
		} else {
			resultList = doQuery(conn, selectSql, parameters, oneRecordResultHandler);
		}

		if (resultList != null
				&& !resultList.isEmpty()) {
			// Only the first element is used, so a handler that yields several rows still gives
			// one bean; no rows gives null.
			return resultList.get(0);
		}
		
		return null;
	}

	protected static List<ModelBean> selectList(Connection conn,
			String selectSql, Object[] parameters, boolean isGetTableNameInKey) {
		if (conn == null) {
			throw new MineroDBException(
					"WANT TO QUERY WITH NULL CONNECTION!!!");
		}
		
		List<ModelBean> resultList = null;
		if (isGetTableNameInKey) {
			resultList = doQuery(conn, selectSql, parameters, listRecordResultHandlerWholeName);
		} else {
			resultList = doQuery(conn, selectSql, parameters, listRecordResultHandler);
		}
		
		// doQuery replaces a null handler result with an empty list, so this is not null.
		return resultList;
	}

	protected static ResultSet query(Connection conn, String selectSql,
			Object[] parameters) {
		if (conn == null) {
			throw new MineroDBException(
					"WANT TO QUERY WITH NULL CONNECTION!!!");
		}
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectSql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			setParameters(pstmt, parameters);
			return pstmt.executeQuery();
		} catch (Throwable e) {
			// On failure the statement is closed here because no ResultSet reaches the caller to
			// close it; on success it stays open with the result set.
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException ex) {
				log.error(ex);
			}
			throw new MineroDBException(e);
		}

	}

	private static List<ModelBean> doQuery(Connection conn, String sqlString, 
			Object[] parameters, ResultHandler resultHandler) {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(sqlString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			setParameters(pstmt, parameters);

			rs = pstmt.executeQuery();

			// The handler reads rows while rs is still open; finally closes rs, so the handler
			// must not keep it.
			List<ModelBean> mbList = resultHandler.handleRows(rs);
			if (mbList != null) {
				return mbList;
			} else {
				return new ArrayList<>();

			}

		} catch (Throwable e) {
			throw new MineroDBException(e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (pstmt != null)
					pstmt.close();

			} catch (Throwable e) {
				throw new MineroDBException(e);
			}

		}

	}

	protected static Object update(Connection conn, String updateSql,
			Object[] parameters) {
		// Returns null, since generated keys are not requested.
		return update(conn, updateSql, parameters, false);
	}

	protected static Object update(Connection conn, String updateSql,
			Object[] parameters, boolean isReturnGeneratedId) {
		
		if (conn == null) {
			throw new MineroDBException(
					"WANT TO QUERY WITH NULL CONNECTION!!!");
		}

		ResultSet rs = null;

		PreparedStatement pstmt = null;
		Object returnId = null;

		int updateRows = 0;
		try {
			// The flag picks RETURN_GENERATED_KEYS or NO_GENERATED_KEYS; only the former lets
			// getGeneratedKeys below return rows.
			if (isReturnGeneratedId) {
				pstmt = conn.prepareStatement(updateSql,
						Statement.RETURN_GENERATED_KEYS);
			} else {
				pstmt = conn.prepareStatement(updateSql,
						Statement.NO_GENERATED_KEYS);
			}
			setParameters(pstmt, parameters);
			updateRows = pstmt.executeUpdate();
			if (isReturnGeneratedId) {
				rs = pstmt.getGeneratedKeys();
				if (rs.next()) {
					// Only the first column of the first key row is returned, for example the
					// auto-increment id of a single-row insert; any further keys are ignored.
					returnId = rs.getObject(1);
				} else {
					log.error("couldn't get the generated id when inserting new model.");
				}
			}

		} catch (Throwable e) {
			throw new MineroDBException(e);

		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException ex) {
					log.error(ex);
				}
			}

			// updateRows stays 0 if executeUpdate never completed, so this info line also appears
			// after a failure, before the MineroDBException leaves.
			if (updateRows == 0) {
				if (log.isInfoable())
					log.info("No Rows is updated!");
			}

		}

		return returnId;

	}


	/**
	 * Binds parameters to 1-based JDBC positions: null and the empty string both become SQL NULL
	 * via setString, any java.util.Date becomes a Timestamp with the same milliseconds, and
	 * everything else goes to setObject. For example {"", new Date(0), 5} binds NULL at 1, the
	 * epoch Timestamp at 2 and 5 at 3. A null list binds nothing.
	 */
	protected static void setParameters(PreparedStatement pstmt,
			List<Object> parameters) throws SQLException {
		if (parameters != null) {
			int size = parameters.size();
			for (int i = 0; i < size; i++) {
				Object parameter = parameters.get(i);
				if (parameter == null || "".equals(parameter)) {
					pstmt.setString(i + 1, null);
				} else if (parameter instanceof java.util.Date) {
					pstmt.setTimestamp(i + 1, new java.sql.Timestamp(
							((java.util.Date) parameter).getTime()));
				} else {
					pstmt.setObject(i + 1, parameter);
				}
			}
		}
	}

	/**
	 * Same binding rules as the List overload, applied to an array; a null array binds nothing and
	 * leaves any placeholders unset.
	 */
	protected static void setParameters(PreparedStatement pstmt,
			Object[] parameters) throws SQLException {
		if (parameters != null) {
			int size = parameters.length;
			for (int i = 0; i < size; i++) {
				Object parameter = parameters[i];
				if (parameter == null || "".equals(parameter)) {
					pstmt.setString(i + 1, null);
				} else if (parameter instanceof java.util.Date) {
					pstmt.setTimestamp(i + 1, new java.sql.Timestamp(
							((java.util.Date) parameter).getTime()));
				} else {
					pstmt.setObject(i + 1, parameter);
				}
			}
		}

	}

}
