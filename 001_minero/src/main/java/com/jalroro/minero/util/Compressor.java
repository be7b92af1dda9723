/*
 * Turns a string into the GZIP bytes of its utf-8 encoding and back; uncompress expects GZIP data
 * of utf-8 text, such as what compress returns.
 */
package com.jalroro.minero.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP over utf-8 text.
 */
public class Compressor {
	private static final String UTF8 = "utf-8";

	public static byte[] compress(String str) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(str.getBytes(UTF8));
		// Closing writes the GZIP trailer, so it must come before toByteArray, or the bytes would
		// be cut short.
		gzip.close();
		return bos.toByteArray();
	}

	public static String uncompress(byte[] buf) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(buf));
		try {
			return new String(gzip.readAllBytes(), UTF8);
		} finally {
			gzip.close();
		}
	}
}
