/*
 * Moves bytes between streams, byte arrays and strings, with utf-8 as the default charset. Every
 * string helper goes through inStreamToOutStream, which copies, flushes and then closes both
 * streams, so a caller cannot use either stream after any of these methods.
 */
package com.jalroro.minero.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies between streams and strings. Every stream handed in is closed here; failures leave as
 * RuntimeException.
 */
public class StreamUtil {
	private static final String DEF_CHARSET = "utf-8";

	public static void inStreamToOutStream(InputStream is, OutputStream os) {
		try {
			try {
				is.transferTo(os);
				os.flush();
			} finally {
				try {
					is.close();
				} finally {
					os.close();
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String inStreamToString(InputStream is) {
		return inStreamToString(is, DEF_CHARSET);
	}

	public static String inStreamToString(InputStream is, String charset) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// bos is closed here as well, but a ByteArrayOutputStream keeps its bytes readable after
		// close, so toString still works.
		inStreamToOutStream(is, bos);
		try {
			return bos.toString(charset);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void stringToOutStream(String str, OutputStream os) {
		stringToOutStream(str, os, DEF_CHARSET);
	}

	public static void stringToOutStream(String str, OutputStream os, String charset) {
		try {
			// getBytes with a charset name throws UnsupportedEncodingException, an IOException,
			// when the name is unknown.
			inStreamToOutStream(new ByteArrayInputStream(str.getBytes(charset)), os);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
