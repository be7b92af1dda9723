/*
 * Disguises Base64Coder output by inserting three fixed marker characters and turning '=' padding
 * into '*', and reverses both steps to decode. Encoding "abcdefgh" with markers b, w, t gives
 * "abbcdwefght", with a marker after the first character, another after the fourth original
 * character and one at the end. isScurityCoded recognises the format only by those marker
 * positions.
 */
package com.jalroro.minero.util;

public class SecurityBase64Coder {
	private static final char SALT1 = 'b';
	private static final char SALT2 = 'w';
	private static final char SALT3 = 't';
	
	public static String encode(String obj){
		String encodeStr = Base64Coder.encode(obj);
		// The substring(1, 4) call needs at least four Base64 characters, which non-empty input
		// yields.
		encodeStr = encodeStr.substring(0, 1) + SALT1 + encodeStr.substring(1, 4) + SALT2 + encodeStr.substring(4, encodeStr.length())+SALT3;
		encodeStr = encodeStr.replace("=", "*");
		return encodeStr;
	}
	
	public static String encode(byte[] buf){
		String encodeStr = Base64Coder.encode(buf);
		encodeStr = encodeStr.substring(0, 1) + SALT1 + encodeStr.substring(1, 4) + SALT2 + encodeStr.substring(4, encodeStr.length())+SALT3;
		encodeStr = encodeStr.replace("=", "*");
		return encodeStr;
	}
	
	public static String decode(String obj){
		// Seven is the shortest encoded length (four Base64 characters plus three markers), so
		// shorter input is returned unchanged.
		if (obj ==null || obj.length() < 7) return obj;
		String decodeStr = proHttpUrl2Base64(obj);
		
		// Removes the characters at indices 1, 5 and the last one, exactly where encode inserted
		// the markers.
		decodeStr = decodeStr.substring(0, 1) + decodeStr.substring(2, 5) + decodeStr.substring(6 , decodeStr.length() -1);
		decodeStr = Base64Coder.decode(decodeStr);
		return decodeStr;
	}
	
	public static byte[] decodeByte(String obj){
		if (obj ==null) return null;
		if (obj.length() < 7) return obj.getBytes();
		String decodeStr = proHttpUrl2Base64(obj);
		
		decodeStr = decodeStr.substring(0, 1) + decodeStr.substring(2, 5) + decodeStr.substring(6 , decodeStr.length() -1);
		return Base64Coder.decodeByte(decodeStr);
	}
	
	private static String proHttpUrl2Base64(String str){
		if (StringUtil.isEmpty(str))return str;
		// Form decoding of a query string turns '+' into a space, so spaces are restored to '+'
		// before the Base64 decode.
		str = str.replace(" ", "+");
		str = str.replace("*", "=");	
		return str;
	}
	
	public static boolean isScurityCoded(String str){
		if (StringUtil.isEmpty(str))return false;
		int len = str.length();
		if (len < 7) return false;

		// Any string of length seven or more with these characters at these positions passes,
		// whether or not it came from encode.
		if (str.charAt(1) == SALT1 && str.charAt(5) == SALT2 && str.charAt(len -1) == SALT3)
			return true;
		else
			return false;
	}
	
	public static final void main(String[] args){
		log(SecurityBase64Coder.encode("&"));
		log(SecurityBase64Coder.decode("YzXBwwPW10bCZ1aWQ9MiZjbj05ODEyMDEzNTY2NTI3NTMmY3A9OTgwNjk1ODA1NjI1ODUzOTQ3NSZjbT0yMCZ3YXk9MTI*t"));
		log(SecurityBase64Coder.isScurityCoded("Jzg**wt"));
	}
	
	private static void log(Object s){
		System.out.println(s);
	}
}
