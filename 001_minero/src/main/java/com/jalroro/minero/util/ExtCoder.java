/*
 * Static front end to ExtDefaultEncryptor that always uses the one built-in seed. It builds a new
 * encryptor for each call because the encryptor keeps its working buffer in instance fields. The
 * String forms include the encryptor's Base64 layer and the byte forms do not. Null input gives
 * null, and any exception is printed and turned into null.
 */
package com.jalroro.minero.util;

/**
 * 使用固定种子的 ExtDefaultEncryptor 进行编解码。
 *
 */
public class ExtCoder
{
    private static final String SCKEY="<SCKEY>";
    public ExtCoder()
    {
    }
    
    public static String encode(String src)
    {
        if (src == null) return null;
        try {
        	return new ExtDefaultEncryptor(SCKEY).encode(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
       
    }

    public static String decode(String code)
    {
    	if (code == null) return null;
        try {
        	return new ExtDefaultEncryptor(SCKEY).decode(code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
              }
    
	public static byte[] encode(byte[] src) {
		if (src == null) return null;
	

	       try {
	    	return new ExtDefaultEncryptor(SCKEY).encode(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static byte[] decode(byte[] code) {
		if (code == null) return null;
	       try {
	    	   return new ExtDefaultEncryptor(SCKEY).decode(code);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
	}

}
