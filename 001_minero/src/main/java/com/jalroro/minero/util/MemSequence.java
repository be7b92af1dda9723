/*
 * Hands out increasing ints starting at 1, one per synchronized call.
 */
package com.jalroro.minero.util;

/**
 * 获取自增序列
 * 
 * 
 */
public class MemSequence {
	private static int seqNum = 1;

	public static synchronized int getSeqValue() {
		return seqNum++;
	}
}
