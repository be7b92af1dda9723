package com.jalroro.minero.db;

/**
 * What a JDBC connection is opened with: driver class, URL, user and password.
 */
public class DBConnectPara {
	private String driver = null;
	private String dburl = null;
	private String user = null;
	private String pass = null;

	public DBConnectPara(String driver, String dburl, String user, String pass) {
		this.driver = driver;
		this.dburl = dburl;
		this.user = user;
		this.pass = pass;
	}

	public String getDriver() {
		return driver;
	}

	public String getDburl() {
		return dburl;
	}

	public String getUser() {
		return user;
	}

	public String getPass() {
		return pass;
	}
}
