/*
 * Reads at most the first row of a result set into a list of zero or one beans, or logs and
 * returns null on failure.
 */
package com.jalroro.minero.db.sql;

import com.jalroro.minero.log.LogObject;
import com.jalroro.minero.model.ModelBean;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class OneRecordResultHandler extends LogObject implements ResultHandler {

	@Override
	public List<ModelBean> handleRows(ResultSet rs) {
		try {
			List<ModelBean> resultList = new ArrayList<ModelBean>();
			// A target of one stops parsing right after the first row is added, leaving later rows
			// unread.
			ResultHelper.parseResult(rs, resultList, 1);
			return resultList;
		} catch (Exception e) {
			log.error("When handling the result Rows for OneRecord.");
			log.error(e);
			return null;
		}
	}

}
