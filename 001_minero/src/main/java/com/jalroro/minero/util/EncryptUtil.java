package com.jalroro.minero.util;

import java.io.IOException;

public class EncryptUtil{

	private static final String REG = "#";
	public EncryptUtil()
	{
	}
  /**
	 * 将文件名和文件内容一起编码成字符串.
	 * @param fileName 文件名
	 * @param fileContent 文件内容
	 * @return 编码后的字符串
	 */
	public static String encodeString(String fileName, String fileContent) {
		StringBuilder sb = new StringBuilder(fileName);
		sb.append(REG);
		try {
			// 进行压缩
			byte[] buf = Compressor.compress(fileContent);
			// 加密压缩后的 string
			sb.append(SecurityBase64Coder.encode(ExtCoder.encode(buf)));
			return sb.toString();
		} catch (Exception e) {
			// 加密失败就不进行加密
			sb.append(fileContent);
			return sb.toString();
		}
	}
	/**
	 * 将文件内容编码成字符串.
	 * @param fileContent 文件内容
	 * @return 编码后的字符串
	 */
	public static String encodeString(String fileContent) {
		try {
			// 进行压缩
			byte[] buf = Compressor.compress(fileContent);
			// 加密压缩后的 string
			return SecurityBase64Coder.encode(ExtCoder.encode(buf));
		} catch (Exception e) {
			// 加密失败就不进行加密
			return fileContent;
		}
	}
  /**
	 * 将文件名和文件内容一起编码成字符串.
	 * @param fileName 文件名
	 * @param fileContent 文件内容
	 * @return 编码后的字符串
	 */
	public static String encodeStringREG(String fileName, String fileContent) {
		StringBuilder sb = new StringBuilder(fileName);
		sb.append(REG);
		sb.append(fileContent);
		return sb.toString();
	}
	/**
	 * 将字符串decode
	 * @param str
	 * @return 包括两个元素的string 分别是fileName 和 内容
	 */
	public static String[] decodeString(String str)
	{
		if (str==null)
			return null;
		int ind = str.indexOf(REG);
		if (ind<0)
			return null;
		String[] res = new String[2];
		res[0] = str.substring(0,ind);
		String sbase64=str.substring(ind+1);
	    byte[] buf= SecurityBase64Coder.decodeByte(sbase64);
	    buf = ExtCoder.decode(buf);
	    try {
			 res[1] =  Compressor.uncompress(buf);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return res;
	}
	/**
	 * 将整个字符串decode
	 * @param str
	 * @return 解码后的内容
	 */
	public static String decodeStringAll(String str)
	{
		if (str==null)
			return null;
	
	     byte[] buf= SecurityBase64Coder.decodeByte(str);
	    buf = ExtCoder.decode(buf);
	    try {
			 return Compressor.uncompress(buf);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
}
	/**
	 * 将字符串decode
	 * @param str
	 * @return 包括两个元素的string 分别是fileName 和 内容
	 */
	public static String[] decodeStringREG(String str)
	{
		if (str==null)
			return null;
		int ind = str.indexOf(REG);
		if (ind<0)
			return null;
		String[] res = new String[2];
		res[0] = str.substring(0,ind);
		res[1]=str.substring(ind+1);
		return res;
	}
}
