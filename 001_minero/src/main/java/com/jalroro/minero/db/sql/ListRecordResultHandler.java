/*
 * Turns every row of a JDBC result set into a ModelBean keyed by column label or name and returns
 * the list, or logs and returns null when parsing throws.
 */
package com.jalroro.minero.db.sql;

import com.jalroro.minero.log.LogObject;
import com.jalroro.minero.model.ModelBean;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ListRecordResultHandler extends LogObject implements ResultHandler {

	@Override
	public List<ModelBean> handleRows(ResultSet rs) {
		try {
			List<ModelBean> resultList = new ArrayList<ModelBean>();
			// A target count of zero means no row limit.
			ResultHelper.parseResult(rs, resultList, 0);
			return resultList;
		} catch (Exception e) {
			log.error("When handling the result Rows for ListRecord.");
			log.error(e);
			return null;
		}
	}

}
