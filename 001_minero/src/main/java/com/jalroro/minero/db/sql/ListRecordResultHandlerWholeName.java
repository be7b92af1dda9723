/*
 * Like the list handler, but unaliased columns are keyed as table.column, and every row is
 * collected.
 */
package com.jalroro.minero.db.sql;

import com.jalroro.minero.log.LogObject;
import com.jalroro.minero.model.ModelBean;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ListRecordResultHandlerWholeName extends LogObject implements
		ResultHandler {

	@Override
	public List<ModelBean> handleRows(ResultSet rs) {
		try {
			List<ModelBean> resultList = new ArrayList<ModelBean>();
			// Passing zero reads to the end of the result set.
			ResultHelperWholeName.parseResult(rs, resultList, 0);
			return resultList;
		} catch (Exception e) {
			log.error("When handling the result Rows for ListRecord.");
			log.error(e);
			// Failure is signalled by null, not by an empty list.
			return null;
		}
	}

}
