/*
 * Null-tolerant string tests and a first-letter upper-caser; null and "" both count as empty.
 */
package com.jalroro.minero.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * True when str2 occurs anywhere in str1.
	 */
	public static boolean existIn(String str1, String str2) {
		// An empty str1 gives false even for an empty str2, though "".indexOf("") is 0.
		if (isEmpty(str1) || str2 == null) {
			return false;
		}
		return str1.indexOf(str2) > -1;
	}

	/**
	 * "user" becomes "User".
	 */
	public static String upperFirstChar(String str) {
		if (isEmpty(str)) {
			return str;
		}
		// Only the first char changes; "uSER" becomes "USER".
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}
}
