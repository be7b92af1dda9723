/*
 * Contract for converting a JDBC result set into a list of ModelBeans.
 */
package com.jalroro.minero.db.sql;

import com.jalroro.minero.model.ModelBean;

import java.sql.ResultSet;
import java.util.List;

public interface ResultHandler {

	public List<ModelBean> handleRows(ResultSet rs);

}
