package com.jalroro.minero.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads from and writes to a source given as a file path, an http:// URL or a res:// classpath resource.
 *
 */
public class Streams {
	public static final String HTTP_PRIX = "http://";
	public static final String RES_PRIX = "res://";	
	
	private final static String defaultEncode = "utf-8";
	
	private final static int TYPE_HTTP = 0;
	private final static int TYPE_RES = 1;
	private final static int TYPE_FILE = 2;
	 
	private int type;
	private String sourceName = null; 

	private URL sourceURL = null;
	private URLConnection urlconnection = null;
	
	private File sourceFile = null;
	
	protected Streams(String sourceName){
		this.sourceName = sourceName;
		try{
			if (sourceName.startsWith(HTTP_PRIX)) {
				this.type = TYPE_HTTP;
				sourceURL = new URL(sourceName);				
			}else if (sourceName.startsWith(RES_PRIX)){
				this.type = TYPE_RES;
				String resourceName =sourceName.substring(RES_PRIX.length());
				this.sourceURL=ClassLoader.getSystemResource(resourceName);
				if (sourceURL == null)
					sourceURL = Thread.currentThread().getContextClassLoader().getResource(resourceName);
			}else{				
				this.type = TYPE_FILE;
				this.sourceFile =new File(sourceName);
			}
			if (sourceURL == null && sourceFile == null)
			{
				throw new RuntimeException("The resource " + sourceName  + " can't be found or connected!" );
			}
		}catch( Throwable e ){
			throw new RuntimeException(e);
		}
	}
	
	public String getStreamsPath(){
		if (type == TYPE_FILE){
			if (sourceFile == null) return null;
			return sourceFile.getAbsolutePath();
		}else{
			if (sourceURL == null) return null;
			return sourceURL.getPath();
		}
	}
	
	/**
	 * Only file sources report a length, truncated to int; URL sources always give 0.
	 */
	public int getStreamsLength(){
		if (type == TYPE_FILE){
			if (sourceFile == null) return 0;
			return (int)sourceFile.length();
		}else{
			return 0;
		}
	}
	
	/**
	 * For files this is the last path segment, but for URLs it is the same full path that
	 * getStreamsPath returns.
	 */
	public String getStreamsName(){
		if (type == TYPE_FILE){
			if (sourceFile == null) return null;
			return sourceFile.getName();
		}else{
			if (sourceURL == null) return null;
			return sourceURL.getPath();
		}
	}
	
	public InputStream getInputStream(){
		try{
			if (type == TYPE_FILE){
				if (sourceFile == null) return null;
				return new FileInputStream(sourceFile);
			}else{
				if (sourceURL == null) return null;
				return sourceURL.openStream();
			}
		}catch(Throwable e){
			throw new RuntimeException(e);
		}		
	}
	
	/**
	 * For a file this opens the file at sourceName for writing; for http it keeps the connection
	 * in urlconnection so a from* method can read the response after writing.
	 */
	public OutputStream getOutputStream(){
		try{
			if (type == TYPE_FILE){
				return new FileOutputStream(sourceName);
			}else{
				if (type != TYPE_HTTP) return null;
				urlconnection = sourceURL.openConnection();				
				urlconnection.setDoInput(true);
				// Output must be enabled before URLConnection.getOutputStream is called, otherwise
				// that call throws.
				urlconnection.setDoOutput(true);   
				urlconnection.setUseCaches(false);
				urlconnection.setRequestProperty("Content-Type","application/octet-stream");
				
				return urlconnection.getOutputStream();
			}
		}catch(Throwable e){
			throw new RuntimeException(e);
		}			
	}
	
	@Override
	public String toString(){
		return toString(defaultEncode);
	}
	
	public String toString(String encode){
		InputStream is = getInputStream();
		// A null encoding falls back to utf-8.
		if (encode ==null)encode = defaultEncode;
		return StreamUtil.inStreamToString(is, encode);
	}
	
	public void toFile(String destFileName){
		try{
			InputStream is = getInputStream();
			FileOutputStream fos= new FileOutputStream(destFileName);
			StreamUtil.inStreamToOutStream(is, fos);
		}catch(Throwable e){
			throw new RuntimeException(e);
		}	
	}
	
	public void toOutputStream(OutputStream os){
		try{
			InputStream is = getInputStream();		
			StreamUtil.inStreamToOutStream(is, os);
		}catch(Throwable e){
			throw new RuntimeException(e);
		}	
	}
	
	public String fromString(String source){
		return fromString(source , null );
	}
	
	/**
	 * Returns the response body only for http targets; file targets leave urlconnection null and
	 * return null after writing.
	 */
	public String fromString(String source , String encode){
		try{
			OutputStream os = getOutputStream();
			if (os ==null) return null;
			if (encode == null)encode = defaultEncode;
			StreamUtil.stringToOutStream(source, os, encode);
			if (urlconnection == null) return null;
			String result = StreamUtil.inStreamToString( urlconnection.getInputStream());
			// Clearing the connection keeps a later write from reading a stale response.
			urlconnection = null;
			return result;
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
	public String fromInputStream(InputStream is){
		try{
			OutputStream os = getOutputStream();
			if (os ==null) return null;
			StreamUtil.inStreamToOutStream(is, os);
			if (urlconnection == null) return null;
			String result = StreamUtil.inStreamToString( urlconnection.getInputStream());
			urlconnection = null;
			return result;
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
	public String fromFile(String srcFileName){
		try{
			InputStream is = new FileInputStream(srcFileName);
			OutputStream os = getOutputStream();
			// The input file is opened before the target is checked, so it is closed here when
			// there is nothing to write to.
			if (os ==null) {
				is.close();
				return null;
			}
			StreamUtil.inStreamToOutStream(is, os);
			if (urlconnection == null) return null;
			String result = StreamUtil.inStreamToString(urlconnection.getInputStream());
			urlconnection = null;
			return result;
		}catch(Throwable e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Creates a Streams for a file path, http:// URL or res:// resource; null if it cannot be created.
	 * @param sourceName
	 * @return
	 */
	public static Streams get(String sourceName){
		if (sourceName == null) return null;
		try{
			return new Streams(sourceName);
		}catch(Throwable e){
			return null;
		}
	}
	
	
	public static void main(String[] args){
	}
}
