package com.jalroro.minero.model;

public abstract interface JSONString {
	  public abstract String toJSONString();
}
