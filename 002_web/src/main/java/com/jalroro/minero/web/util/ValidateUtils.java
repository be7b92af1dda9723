/*
 * Regex checks for user names, dotted IPv4 addresses and signed integers; each returns false for
 * null, and through matches each needs the whole string to fit.
 */
package com.jalroro.minero.web.util;

import java.util.regex.Pattern;

public class ValidateUtils {
	private static final Pattern USER_NAME = Pattern.compile("[0-9A-Za-z_]+");
	/**
	 * Ranges run from highest to lowest, and [1-9]? bars leading zeros, so 0, 99 and 255 pass
	 * while 256 and 01 fail.
	 */
	private static final Pattern IP4_PART = Pattern.compile("25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9]");
	private static final Pattern IP4 = Pattern.compile("(" + IP4_PART + ")(\\.(" + IP4_PART + ")){3}");
	/**
	 * An optional sign, then digits only: -3 passes, 1.5 fails.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?[0-9]+");

	/**
	 * Digits, English letters and underscore only.
	 */
	public static boolean checkUserName(String str) {
		return str != null && USER_NAME.matcher(str).matches();
	}

	/**
	 * Dotted IPv4, each part 0 to 255.
	 */
	public static boolean checkIP4(String str) {
		return str != null && IP4.matcher(str).matches();
	}

	/**
	 * An integer.
	 */
	public static boolean checkNumber(String str) {
		return str != null && NUMBER.matcher(str).matches();
	}
}
