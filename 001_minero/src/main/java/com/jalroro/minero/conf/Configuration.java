/*
 * Holds settings in one static ModelBean that maps a namespace key to a nested ModelBean. Property
 * files are read as UTF-8, converted with ModelBeanUtil and stored under their file name. XML
 * files are merged into the same root through fromXML, and set replaces the root outright. Readers
 * call get with a namespace.
 */
package com.jalroro.minero.conf;

import com.jalroro.minero.model.ModelBean;
import com.jalroro.minero.util.ModelBeanUtil;
import com.jalroro.minero.util.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class Configuration {
	@SuppressWarnings("unused")
	private static void log(Object o) {
		System.out.println(o);
	}

	private static ModelBean valueProps = new ModelBean();
	private static final String UTF8 = "utf-8";

	/**
	 * adds prop file for Configuration
	 * 
	 * @param fileName
	 */
	public static void addPropertyConfigFile(String fileName) {
		Properties prop = new Properties();
		FileInputStream fis = null;
		try {
			File file = new File(fileName);
			String fileKey = file.getName();
			// The key is the name before the first dot, so "db.pool.properties" becomes "db";
			// loading another file with the same key overwrites the earlier bean.
			if (fileKey.contains(".")) {
				fileKey = fileKey.substring(0, fileKey.indexOf("."));
			}
			fis = new FileInputStream(fileName);
			prop.load(new InputStreamReader(fis, UTF8));
			ModelBean bean = new ModelBean();
			ModelBeanUtil.prop2Bean(prop, bean);
			valueProps.set(fileKey, bean);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * add xml config
	 * 
	 * @param fileName
	 */
	public static void addXMLConfigFile(String fileName) {
		Streams configStream = Streams.get(fileName);
		valueProps.fromXML(configStream.toString());
	}

	public static void set(ModelBean model) {
		valueProps = model;
	}

	/**
	 * get the config for a namespace, or an empty one if there is none.
	 * 
	 * @param namespace
	 * @return
	 */
	public static ModelBean get(String namespace) {
		ModelBean conf = valueProps.getModel(namespace);
		if (conf == null) {
			// A fresh empty bean spares callers a null check, but values set on it are not kept in
			// the store.
			return new ModelBean();
		}
		return conf;
	}

	public static void main(String[] args) throws Exception {
	}

}
