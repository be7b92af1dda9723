package com.jalroro.minero.web;

import javax.servlet.http.HttpServletRequest;

public class PageFilterManager {
	
	/**
	 * Returns the page text unchanged and does not use the request.
	 */
	public static String doFilter(String pageString,HttpServletRequest request){
		return pageString;
	}
}
