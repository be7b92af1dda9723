/*
 * Reads at most the first row into a list of zero or one beans, keying unaliased columns as
 * table.column, and logs and returns null on any failure.
 */
package com.jalroro.minero.db.sql;

import com.jalroro.minero.log.LogObject;
import com.jalroro.minero.model.ModelBean;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class OneRecordResultHandlerWholeName extends LogObject implements ResultHandler {

	@Override
	public List<ModelBean> handleRows(ResultSet rs) {
		try {
			List<ModelBean> resultList = new ArrayList<ModelBean>();
			ResultHelperWholeName.parseResult(rs, resultList, 1);
			return resultList;
		} catch (Exception e) {
			log.error("When handling the result Rows for OneRecord.");
			log.error(e);
			return null;
		}
	}

}
