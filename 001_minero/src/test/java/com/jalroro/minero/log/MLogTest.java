/*
 * Installs an MLogFactory that points MLog at a test log4j configuration and a log file in a
 * temporary folder, then checks that an info line reaches that file.
 */
package com.jalroro.minero.log;

import static org.junit.Assert.assertTrue;

import com.jalroro.minero.util.Streams;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MLogTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void setLogFactorySendsLinesToTheLogFile() throws Exception {
		final File logFile = new File(dir.getRoot(), "app.log");
		final String config = new File(getClass().getResource("/log4j-test.properties").toURI()).getPath();
		MLog.setLogFactory(new MLogFactory() {
			public String getConfigFilePath() {
				return config;
			}

			public String getLogFile() {
				return logFile.getPath();
			}
		});
		MLog.getLog(MLogTest.class).info("hello log");
		// The check expects the short class name right before the message, which is how the test
		// configuration must lay out each line.
		assertTrue(Streams.get(logFile.getPath()).toString().contains("MLogTest hello log"));
	}
}
