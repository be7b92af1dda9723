package com.jalroro.minero.util;

public class Base64 {

	public static byte[] decode(String code) {
		return Base64Coder.decodeByte(code);
	}
}
