/*
 * Supplies the log file path and log4j config path that setLogFactory uses.
 */
package com.jalroro.minero.log;

public interface MLogFactory {

	public String getConfigFilePath();

	public String getLogFile();
}
