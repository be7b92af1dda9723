/*
 * Stores base64 content as files under a configured directory and returns their "/pic/" web path.
 * init must run first. The directory string is concatenated directly, so it needs a trailing
 * separator. Files are named by the MD5 of the id, optionally under a type subfolder.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.log.MLog;
import com.jalroro.minero.util.MD5Coder;
import com.jalroro.minero.util.SecurityBase64Coder;
import com.jalroro.minero.util.StreamUtil;
import com.jalroro.minero.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileManager {
	static MLog log = MLog.getLog(FileManager.class);
	
	private static String fileDir = null;
	
	private static boolean TEST = false;

	public static void init(String dir){
		fileDir = dir;
	}
	
	public static String getFileDir() {
		return fileDir;
	}
	
	public static String saveFile(String fileType,String fileId,String inStr){
		try{
			if(TEST){
				return getHttpPath("test");
			}
			// The same id always maps to the same file name.
			String fileName = MD5Coder.encode(fileId);
			if(StringUtil.isNotEmpty(fileType)){
				fileName = fileType+"/"+fileName;
			}
			String filePath = fileDir + fileName;
			File file = new File(filePath);
			// An existing file is kept, and its path is returned without decoding the new content.
			if(!file.exists()){
				ByteArrayInputStream bais = new ByteArrayInputStream(SecurityBase64Coder.decodeByte(inStr));
				StreamUtil.inStreamToOutStream(bais, new FileOutputStream(file));
			}
			return getHttpPath(fileName);
		}catch(Exception e){
			log.error(e);
			return null;
		}
	}
	
	protected static FileInputStream getFileInputStream(String fileName){
		try{
			String filePath = fileDir + fileName;
			return new FileInputStream(filePath);
		}catch(Exception e){
			log.error(e);
			return null;
		}
	}
	private static String getHttpPath(String path){
		return "/pic/"+path;
	}
}
