/*
 * Runs as the web app starts and stops. Start must register the pool before any request reaches
 * DemoWorker.items, and stop shuts down all registered pools.
 */
package com.jalroro.minero.example;

import com.jalroro.minero.conf.Configuration;
import com.jalroro.minero.db.DBConnectPara;
import com.jalroro.minero.db.DBFactory;
import com.jalroro.minero.db.DBPoolPara;
import com.jalroro.minero.db.JdbcDBClient;
import com.jalroro.minero.model.ModelBean;
import com.jalroro.minero.web.FileManager;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Sets the example up when it starts: the file folder, and the pool on the database that
 * WEB-INF/db.properties names, with a small ITEM table.
 */
public class ExampleStartup implements ServletContextListener {
	static final String POOL = "example";

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// Saved files go under the JVM temp folder, in a subfolder created if it is missing.
		File files = new File(System.getProperty("java.io.tmpdir"), "minero-example-files");
		files.mkdirs();
		FileManager.init(files.getPath() + File.separator);

		// getRealPath turns the web path into a file-system path; the file's driver, url, user and
		// pass keys are then read back under the namespace db.
		Configuration.addPropertyConfigFile(event.getServletContext().getRealPath("/WEB-INF/db.properties"));
		ModelBean db = Configuration.get("db");
		DBConnectPara para = new DBConnectPara((String) db.get("driver"), (String) db.get("url"),
				(String) db.get("user"), (String) db.get("pass"));
		// An empty DBPoolPara passes no pool options at all.
		DBFactory.regPooledJdbcDB(POOL, para, new DBPoolPara());
		JdbcDBClient client = DBFactory.getPooledJdbcDB(POOL);
		// IF NOT EXISTS together with the DELETE lets a restart reuse an existing table and still
		// leave just the two rows below.
		client.update("CREATE TABLE IF NOT EXISTS ITEM (ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(20))", null);
		client.update("DELETE FROM ITEM", null);
		// One statement inserts both rows, binding apple and pear to the two placeholders in
		// order.
		client.update("INSERT INTO ITEM (NAME) VALUES (?), (?)", new Object[] { "apple", "pear" });
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		// Shuts down every registered pool, this one included.
		DBFactory.clearRegPooledJdbcDB();
	}
}
