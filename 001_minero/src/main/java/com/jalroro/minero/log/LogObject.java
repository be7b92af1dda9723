/*
 * Gives each subclass instance a logger named after its runtime class.
 */
package com.jalroro.minero.log;

public class LogObject {
	
	protected MLog log = MLog.getLog(getClass());

}
