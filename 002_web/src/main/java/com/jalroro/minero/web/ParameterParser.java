/*
 * Copies every header and request parameter of one request into maps supplied by the caller. Only
 * the first value of a multi-valued parameter is kept, and non-empty values are trimmed.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.util.StringUtil;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

class ParameterParser{
	
	HttpServletRequest request = null;
	
	ParameterParser(HttpServletRequest request){
		
		this.request = request;
	}

	void parse(Map<String,String> paraMap,Map<String,String> headerMap){
		Enumeration<String> headerNames = request.getHeaderNames();
		while(headerNames.hasMoreElements()){
			String headerName = headerNames.nextElement();
			// getHeader returns only the first value of a repeated header.
			headerMap.put(headerName, request.getHeader(headerName));
		}
		@SuppressWarnings("unchecked")
		Enumeration<String> paraNames = request.getParameterNames();
		while(paraNames.hasMoreElements()){
			String paraName = paraNames.nextElement();
			String paraValue = request.getParameter(paraName);
			if(!StringUtil.isEmpty(paraValue)){
				paraValue = paraValue.trim();
			}
			paraMap.put(paraName, paraValue);
		}
	}
}
