/*
 * Contract for objects that render themselves as JSON text through toJSONString.
 */
package com.jalroro.minero.model;

public interface JSONString {
	  public String toJSONString();
}
