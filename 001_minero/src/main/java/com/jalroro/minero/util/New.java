package com.jalroro.minero.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generic factories, so that callers need not repeat the type arguments.
 */
public class New {

	public static <K, V> HashMap<K, V> hashMap() {
		return new HashMap<K, V>();
	}

	public static <T> ArrayList<T> arrayList() {
		return new ArrayList<T>();
	}
}
