/*
 * Parses date text by trying a full timestamp pattern first and then a date-only one, each strict
 * and each required to use up the whole string.
 */
package com.jalroro.minero.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when the text is neither.
	 */
	public static Date string2Date(String str) {
		if (StringUtil.isEmpty(str)) {
			return null;
		}
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Strict parsing rejects fields out of range, so 2023-02-29 gives null instead of
			// rolling over into March.
			format.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(str, pos);
			// The index check rejects trailing text: "2024-01-02 x" fails the first pattern and
			// leaves index 10 of 12 under the second.
			if (date != null && pos.getIndex() == str.length()) {
				return date;
			}
		}
		return null;
	}

	public static boolean isDate(String str) {
		return string2Date(str) != null;
	}
}
