/*
 * Static file helpers: checking existence, creating a directory, appending text, and writing
 * bytes, a stream or a string to a file, replacing its contents. StreamUtil does the copying for
 * the write methods. The append and write methods are synchronized on the class, so within one JVM
 * their calls never overlap. Failures in these methods come back as RuntimeException, while
 * isExistentDir and mkdir only print them.
 */
package com.jalroro.minero.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

/**
 * 文件操作工具类
 *
 */
public class FileUtil{
	/**
	 * 判断目录是否存在
	 */
	public static boolean isExistentDir(String dirName){
		try{
			File dir = new File(dirName);
			return dir.exists();
		}catch(Throwable e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 创建目录
	 */
	public static void mkdir(String dirName){
		try{
			File dir = new File(dirName);
			if(!dir.exists()){
				// mkdir creates only the last path element, and its boolean result is not checked,
				// so a missing parent means no directory and no exception.
				dir.mkdir();
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * 追加文件内容
	 * @param fileName 目标名
	 * @param source 追加内容字符串
	 */
	public static synchronized void appendFile(String fileName,String source){
		try{
	        // The true argument opens the file in append mode, and try-with-resources closes the
	        // writer even when write fails.
	        try(FileWriter fw = new FileWriter(fileName,true)){
	        	fw.write(source);
	        	fw.flush();
	        }
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	public static synchronized void writeFileStream(String destFileName,byte[] cont) {
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(cont);
			FileOutputStream fos = new FileOutputStream(destFileName);
			StreamUtil.inStreamToOutStream(is, fos);

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

		public static synchronized void writeFileStream(String destFileName,InputStream is) {
			try {
				FileOutputStream fos = new FileOutputStream(destFileName);
				StreamUtil.inStreamToOutStream(is, fos);

			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
	}
	public static synchronized void writeFileString(String destFileName,String content) {
		try {
			FileOutputStream fos = new FileOutputStream(destFileName);
			StreamUtil.stringToOutStream(content, fos);

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void main(String[] args){
		FileUtil.appendFile("d:/test", "mytestonnnn3333\n");
	}
}
