/*
 * Per-request carrier between DataController and a worker. The constructor snapshots headers and
 * parameters into maps. The worker reads inputs through it and sets response content, a forward
 * target or a redirect page, plus an optional content type; the controller reads these back to
 * build the reply. The session helpers create a session when none exists.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PassModel{
	
	/**
	 * Lookups for absent names return null.
	 */
	private Map<String,String> paraMap = new HashMap<String,String>();
	
	private Map<String,String> headerMap = new HashMap<String,String>();
	
	protected HttpServletRequest request = null;
	protected HttpServletResponse response = null;
	protected String contextPath = null;
	
	private String requestPath = null;
	private String responseContent = null;
	private String responseForward = null;
	private String directPage = null;
	private String contentType = null;
	
	protected PassModel(HttpServletRequest request,HttpServletResponse response){
		ParameterParser pp = new ParameterParser(request);
		pp.parse(paraMap,headerMap);
		this.requestPath = request.getRequestURI();

		this.request = request;
		this.response = response;
		this.contextPath = request.getContextPath();
	}
	
	protected String getContextPath(){
		return contextPath; 
	}
	
	/**
	 * An IOException while reading the body is rethrown unchecked.
	 */
	public String getInputString(){
		try {
			InputStream is = request.getInputStream();
			return StreamUtil.inStreamToString(is);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public String getPara(String paraName){
		return paraMap.get(paraName);
	}
	
	public String getEncodingPara(String paraName){
		String value = paraMap.get(paraName);
		if(value != null){
			try {
				// Reinterprets a value decoded as ISO-8859-1 as UTF-8 bytes, so the two chars "Ã©"
				// become "é". If the conversion throws, the value is returned unchanged.
				value = new String(value.getBytes("ISO-8859-1"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	public String getHeader(String headerName){
		return headerMap.get(headerName);
	}
	
	public String getRemoteHost(){
		return request.getRemoteHost();
	}
	
	public void setSession(String name,Object value){
		request.getSession().setAttribute(name, value);
	}
	
	public void removeSession(String name){
		request.getSession().removeAttribute(name);
	}
	
	public Object getSession(String name){
		return request.getSession().getAttribute(name);
	}
	
	public String getContentType(){
		return contentType;
	}
	
	public void setContentType(String contentType){
		this.contentType = contentType;
	}
	
	public String getResponseContent(){
		return responseContent;
	}

	public void setResponseContent(String responseContent) {
		this.responseContent = responseContent;
	}

	public String getResponseForward() {
		return responseForward;
	}

	public void setResponseForward(String responseForward) {
		this.responseForward = responseForward;
	}
	
	public String getDirectPage() {
		return directPage;
	}
	public void setDirectPage(String directPage) {
		this.directPage = directPage;
	}
	
	protected Map<String, String> getParaMap() {
		return paraMap;
	}

	protected String getRequestPath() {
		// The suffix is appended only once: afterwards the path contains '?', so later calls
		// return the stored string. The "pic" parameter is skipped, and a 60-char value is logged
		// as its first 50 chars plus "...".
		if(requestPath.indexOf('?')<0){
			// append parameters (values shortened to 50 chars) and client address for logging
			StringBuilder sb = new StringBuilder();
			Iterator<String> it = paraMap.keySet().iterator();
			while(it.hasNext()){
				String paraName = it.next();
				if("pic".equals(paraName)){
					continue;
				}
				String paraValue = paraMap.get(paraName);
				if(paraValue.length()>50){
					paraValue = paraValue.substring(0,50)+"...";
				}
				sb.append("&"+paraName+"="+paraValue);
			}
			requestPath += "?"+sb.toString()+"==== IP:"+request.getRemoteHost();
		}
		return requestPath;
	}
	
	public String getWebInfPath(){
		// getRealPath may return null when the application is not deployed from a directory.
		return request.getSession().getServletContext().getRealPath("/WEB-INF");
	}
}
