/*
 * Wraps the JDK MIME Base64 codec in null-tolerant static helpers. The String forms convert text
 * through the platform default charset, and the byte forms work on raw bytes. Any encoding or
 * decoding failure prints a stack trace and returns null instead of throwing. main decodes an
 * embedded Base64 text, gunzips it and prints the result as 32-bit integers.
 */
package com.jalroro.minero.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

public class Base64Coder
{

    public Base64Coder()
    {
    }

	/*
	 * 编码
	 */
    public static String encode(String src)
    {
        if(src == null)
            return null;
        try
        {
            // MIME encoding splits the output into lines of at most 76 characters separated by
            // CRLF, so input longer than 57 bytes produces text with line breaks.
            return Base64.getMimeEncoder().encodeToString(src.getBytes());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

	/*
	 * 解码
	 */
    public static String decode(String code)
    {
        if(code == null)
            return null;
        try
        {
            // The MIME decoder skips characters outside the Base64 alphabet, such as those line
            // breaks. The bytes are turned back into text with the platform default charset,
            // mirroring encode.
            return new String(Base64.getMimeDecoder().decode(code));
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /*
	 * 编码
	 */
    public static String encode(byte[] src)
    {
        if(src == null)
            return null;
        try
        {
            return Base64.getMimeEncoder().encodeToString(src);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

	/*
	 * 解码
	 */
    public static byte[] decodeByte(String code)
    {
        if(code == null)
            return null;
        try
        {
            return Base64.getMimeDecoder().decode(code);
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args)
    {

        try {
            String encoded = "H4sIAAAAAAAAC3XLVVZCUQBA0Ue3hJTSLY0tIMj8R8UegPestT9PLIqiOAmSpEiTIRv9X448BYqUeKBMJfBUqfFInQZNWrQDzxPPdOjSo8+AYeAZMWbClBlzFrwEniUr1mzYsmPPIfC88sY7H3zyxTc/gefIiTO/XLjyxy3w3AE1XIlhoAEAAA==";

			byte[] compressed = Base64.getMimeDecoder().decode(encoded);
            try {
                byte[] buf = new byte[1024];

                GZIPInputStream gzi = new GZIPInputStream(new ByteArrayInputStream(compressed));
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                int ln = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((ln = gzi.read(buf)) > 0) {
                    out.write(buf, 0, ln);
                }
                gzi.close();
                out.close();
                buf = out.toByteArray();

                ByteBuffer b = ByteBuffer.wrap(buf);
                // The view is big-endian, so reverseBytes turns each four-byte group into its
                // little-endian value; for example, bytes 01 00 00 00 print as 1. Leftover bytes
                // beyond a multiple of four are not printed.
                IntBuffer tiles = b.asIntBuffer();
                while(tiles.hasRemaining()){
                    System.out.println(Integer.reverseBytes(tiles.get()));
                }
            }
            catch (Exception x) {
                x.printStackTrace();
            }

		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
    }

}
