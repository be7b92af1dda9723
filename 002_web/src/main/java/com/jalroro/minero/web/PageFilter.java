/*
 * Contract for a transformation that takes page text and returns the resulting text.
 */
package com.jalroro.minero.web;

public interface PageFilter {

	public String filter(String pageString);
}
