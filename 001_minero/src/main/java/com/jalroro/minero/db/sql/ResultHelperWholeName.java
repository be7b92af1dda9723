/*
 * Performs the same row-to-ModelBean conversion as ResultHelper, but keys unaliased columns by
 * table and column name, so same-named columns from joined tables get distinct keys. parseResult
 * checks the column types once and chooses a loop. Any JAVA_OBJECT column sends rows through the
 * path that expands result-set values into nested bean lists. A positive targetCnt caps the number
 * of rows read.
 */
package com.jalroro.minero.db.sql;

import com.jalroro.minero.model.ModelBean;
import com.jalroro.minero.util.New;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.List;

public class ResultHelperWholeName {

	protected static void parseResult(ResultSet rs, List<ModelBean> list, int targetCnt) throws Exception {
		ResultSetMetaData metaData = rs.getMetaData();
		int columnCount = metaData.getColumnCount();
		
		boolean hasJavaObjectInColumn = false;
		for(int i = 0; i < columnCount; i++) {
			if(metaData.getColumnType(i + 1) == Types.JAVA_OBJECT) {
				hasJavaObjectInColumn = true;
				break;
			}
		}
		
		if(hasJavaObjectInColumn) {
			parseResultComplicate(rs, list, targetCnt);
		} else {
			parseResultSimple(rs, list, targetCnt);
		}
	}
	
	private static void parseResultSimple(ResultSet rs, List<ModelBean> list, int targetCnt) throws Exception {
		ResultSetMetaData metaData = rs.getMetaData();
		int columnCount = metaData.getColumnCount();
		
		while (rs.next()) {
			ModelBean model = new ModelBean();
			for(int i = 1; i <= columnCount; i++) {
				String columnName = metaData.getColumnName(i);
				String columnLabel = metaData.getColumnLabel(i);
				String tableName = metaData.getTableName(i);
				String key = null;
				// An alias that differs from the column name ignoring case is used alone;
				// otherwise the key is table.column, for example orders.id for column id of table
				// orders.
				if (columnLabel != null && !columnLabel.equalsIgnoreCase(columnName)) {
					key = columnLabel;
				} else {
					key = tableName + "." + columnName;
				}
				Object val = rs.getObject(i);
				model.set(key, val);
			}
			list.add(model);
			
			// Zero or a negative value means no cap; with 1 the loop returns right after the first
			// bean is added.
			if(targetCnt > 0 && list.size() >= targetCnt) {
				return;
			}
		}
	}
	
	private static void parseResultComplicate(ResultSet rs, List<ModelBean> list, int targetCnt) throws Exception {
		ResultSetMetaData metaData = rs.getMetaData();
		int columnCount = metaData.getColumnCount();
		
		while (rs.next()) {
			ModelBean model = new ModelBean();
			for(int i = 1; i <= columnCount; i++) {
				
				String columnName = metaData.getColumnName(i);
				String columnLabel = metaData.getColumnLabel(i);
				String tableName = metaData.getTableName(i);
				String key = null;
				if (columnLabel != null && !columnLabel.equalsIgnoreCase(columnName)) {
					key = columnLabel;
				} else {
					key = tableName + "." + columnName;
				}
				
				Object val = rs.getObject(i);
				// Each value is tested on its own, so only values that really are a ResultSet
				// become sub-lists, and other JAVA_OBJECT values are stored unchanged.
				if(val instanceof ResultSet) {
					List<ModelBean> sublist = New.arrayList();
					// Nested rows take the simple path, so any deeper result set is stored as a
					// raw value. All nested rows are kept, whatever the outer targetCnt.
					parseResultSimple((ResultSet)val, sublist, 0);
					model.set(key, sublist);
				} else {
					model.set(key, val);
				}
			}
			list.add(model);
			
			if(targetCnt > 0 && list.size() >= targetCnt) {
				return;
			}
		}
	}
	
}
