/*
 * Wraps SLF4J loggers in two forms. Static methods all write to one logger named MLog. Instances
 * made by getLog write to a logger named after a given string or a class's simple name. Instance
 * logging methods honour a per-instance shield flag that silences every message, while the static
 * methods and the level queries ignore it. setLogFactory configures log4j from the paths a factory
 * supplies.
 */
package com.jalroro.minero.log;

import org.apache.log4j.PropertyConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MLog {
	
	private static final Logger static_logger = LoggerFactory.getLogger("MLog");
	
	public static void setLogFactory(MLogFactory logFactory) {
		//set log.file in system property
		String logFile = logFactory.getLogFile();
		if(logFile != null) {
			System.setProperty("log.file", logFile);
		}
		//configure(log4j.configuration)
		String configFilename = logFactory.getConfigFilePath();
		// A null path means this call does not configure log4j.
		if(configFilename != null) {
			PropertyConfigurator.configure(configFilename);
		}
	}
	
	public static boolean isDebugable_s() {
		return static_logger.isDebugEnabled();
	}
	
	public static boolean isInfoable_s() {
		return static_logger.isInfoEnabled();
	}
	
	public static void debug_s(String message) {
		static_logger.debug(message);
	}
	
	public static void info_s(String message) {
		static_logger.info(message);
	}
	
	public static void warn_s(String message) {
		static_logger.warn(message);
	}
	
	public static void error_s(String message) {
		static_logger.error(message);
	}
	
	public static void error_s(Throwable cause) {
		static_logger.error("Error Occurred!", cause);
	}
	
	public static void error_s(String message, Throwable cause) {
		static_logger.error(message, cause);
	}
	
	public static MLog getLog(String logSource) {
		return new MLog(logSource);
	}
	
	/**
	 * Uses the simple name, so classes with the same simple name in different packages share one
	 * logger.
	 */
	public static MLog getLog(Class<?> clazz) {
		return new MLog(clazz);
	}
	
	private String logSource = null;
	private Logger logger = null;
	
	/**
	 * When true, every instance logging method returns without writing; isDebugable and isInfoable
	 * still report the underlying levels.
	 */
	protected boolean isShieldLog = false;
	
	protected MLog(String logSource) {
		this.logSource = logSource;
		logger = LoggerFactory.getLogger(logSource);
	}
	
	protected MLog(Class<?> clazz) {
		this.logSource = clazz.getSimpleName();
		logger = LoggerFactory.getLogger(logSource);
	}
	
	public boolean isDebugable() {
		return this.logger.isDebugEnabled();
	}
	
	public boolean isInfoable() {
		return this.logger.isInfoEnabled();
	}
	
	public boolean isShieldLog() {
		return isShieldLog;
	}

	public void setShieldLog(boolean isShieldLog) {
		this.isShieldLog = isShieldLog;
	}

	public void debug(String message) {
		if (this.isShieldLog) {
            return;
        }
		logger.debug(message);
	}
	
	public void debug(String message, Throwable cause) {
		if (this.isShieldLog) {
            return;
        }
		logger.debug(message, cause);
	}
	
	public void info(String message) {
		if (this.isShieldLog) {
            return;
        }
		logger.info(message);
	}
	
	public void warn(String message) {
		if (this.isShieldLog) {
            return;
        }
		logger.warn(message);
	}
	
	public void warn(String message, Throwable cause) {
		if (this.isShieldLog) {
            return;
        }
		logger.warn(message, cause);
	}
	
	public void error(String message) {
		if (this.isShieldLog) {
            return;
        }
		logger.error(message);
	}
	
	/**
	 * The cause is logged under the fixed message "Error Occurred!", along with its stack trace.
	 */
	public void error(Throwable cause) {
		if (this.isShieldLog) {
            return;
        }
		logger.error("Error Occurred!", cause);
	}
	
	public void error(String message, Throwable cause) {
		if (this.isShieldLog) {
            return;
        }
		logger.error(message, cause);
	}
	
	public static void main(String[] args) throws Exception {
	}	

}
