package com.jalroro.minero.db;

import com.jalroro.minero.util.New;

import java.util.Map;

/**
 * The c3p0 properties of a pool (minPoolSize, maxPoolSize and the like); put them into the map
 * that getOptions returns.
 */
public class DBPoolPara {
	private final Map<String, Object> options = New.hashMap();

	public Map<String, Object> getOptions() {
		return options;
	}
}
