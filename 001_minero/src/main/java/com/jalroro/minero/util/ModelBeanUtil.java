package com.jalroro.minero.util;

import com.jalroro.minero.model.ModelBean;

import java.util.Properties;

public class ModelBeanUtil {

	/**
	 * Puts each property into the bean, keyed by its name.
	 */
	public static void prop2Bean(Properties prop, ModelBean bean) {
		for (String name : prop.stringPropertyNames()) {
			bean.set(name, prop.getProperty(name));
		}
	}
}
