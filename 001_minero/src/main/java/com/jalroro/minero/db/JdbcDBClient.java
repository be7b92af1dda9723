/*
 * Defines the query and update operations shared by the direct and pooled clients, with results
 * mapped into ModelBean objects. Whether close is needed after each call, and whether a returned
 * ResultSet or DatabaseMetaData stays usable, depends on the implementation.
 */
package com.jalroro.minero.db;

import com.jalroro.minero.model.ModelBean;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface JdbcDBClient {

	public void close();

	public ModelBean selectOne(String selectSql, Object[] parameters);

	public List<ModelBean> selectList(String selectSql, Object[] parameters);

	public ModelBean selectOne(String selectSql, Object[] parameters,
			boolean isGetTableNameInKey);

	public List<ModelBean> selectList(String selectSql, Object[] parameters,
			boolean isGetTableNameInKey);

	public ResultSet query(String selectSql, Object[] parameters);

	public void update(String updateSql, Object[] parameters);

	public Object updateAndReturnKey(String updateSql, Object[] parameters);

	public DatabaseMetaData getMetaData() throws SQLException;
	
	public Connection getConnection();
	
	public String getCatalog() throws SQLException;
}
