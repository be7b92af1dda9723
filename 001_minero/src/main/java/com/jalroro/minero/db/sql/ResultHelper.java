/*
 * Converts result-set rows into ModelBeans and builds small JSON status strings. parseResult scans
 * the column types once and picks one of two row loops. The simple loop copies each value as it
 * is. The other loop, used when any column is JAVA_OBJECT, expands values that are themselves
 * result sets into nested bean lists. Both loops stop after targetCnt rows when targetCnt is
 * positive.
 */
package com.jalroro.minero.db.sql;

import com.jalroro.minero.model.ModelBean;
import com.jalroro.minero.util.New;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.List;

public class ResultHelper {
	
	/**
	 * Builds JSON through ModelBean.toJson with "s" set to 0 and "i" set to info; getSuccess
	 * differs only by setting "s" to 1.
	 */
	public static String getError(String info) {
		ModelBean mb = new ModelBean();
		mb.set("s", 0);
		mb.set("i", info);
		return mb.toJson();
	}
	
	public static String getSuccess(String info) {
		ModelBean mb = new ModelBean();
		mb.set("s", 1);
		mb.set("i", info);
		return mb.toJson();
	}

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
				String key = null;
				// An alias wins only when it differs from the name ignoring case: for SELECT name
				// AS n the key is n, while for SELECT name AS NAME it stays name.
				if (columnLabel != null && !columnLabel.equalsIgnoreCase(columnName)) {
					key = columnLabel;
				} else {
					key = columnName;
				}
				Object val = rs.getObject(i);
				model.set(key, val);
			}
			list.add(model);
			
			// The check comes after adding, so a target of 1 returns after one row without
			// advancing the cursor again.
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
				String key = null;
				if (columnLabel != null && !columnLabel.equalsIgnoreCase(columnName)) {
					key = columnLabel;
				} else {
					key = columnName;
				}
				
				Object val = rs.getObject(i);
				// Only this level is expanded, because nested rows go through the simple loop, so
				// a result set found inside a nested row is stored as a raw value.
				if(val instanceof ResultSet) {
					List<ModelBean> sublist = New.arrayList();
					// A nested list keeps all its rows, whatever the outer targetCnt.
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
