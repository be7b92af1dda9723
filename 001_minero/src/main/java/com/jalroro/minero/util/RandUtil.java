/*
 * Produces random ints in a closed range, random dates between two bounds and random sets of
 * distinct array positions, all drawn from one shared static Random.
 */
package com.jalroro.minero.util;

import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandUtil {
	private static final Random RANDOM = new Random();	
	
	/**
	 * Keeps the raw draw if it is already in [min, max], then tries it shifted by
	 * Integer.MIN_VALUE (with wraparound), and otherwise folds it in with a modulo; a range too
	 * wide for int makes interval non-positive and throws Error.
	 */
	public static int random(int min, int max) {
        int next = RANDOM.nextInt();
        if (next >= min && next <= max)
            return next;
        next -= Integer.MIN_VALUE;
        if (next >= min && next <= max)
            return next;
        int interval = 1 + max - min;
        if (interval <= 0)
            throw new Error("Interval [" + min + ".." + max + "] error");
        return Math.abs(next % interval) + min;
    }
	
	/**
	 * start must precede end, since the offset is taken modulo the span in milliseconds.
	 */
	public static Date randomDate(Date start , Date end){
		long interval = end.getTime() -start.getTime();
		long randlong = Math.abs(RANDOM.nextLong()) % interval;
		return new Date(start.getTime() + randlong);
	}
	
	public static int[] randArray(int[] orgArray , int size){
		// An array no longer than size is returned as is, without copying or shuffling.
		if (orgArray == null || orgArray.length <= size)return orgArray;
		
		Set<Integer> set = new HashSet<Integer>();
		int max=orgArray.length -1;
		while(set.size() < size){
			int i = random(0 , max);
			if (!set.contains(i))
				set.add(i);
		}
		
		int[] res = new int[size];
		int i = 0;
		// Picks come out in HashSet iteration order, not in draw order.
		for(Integer index : set){
			res[i++] = orgArray[index];
		}
		return res;
	}
	
	/**
	 * size must not exceed orgLength, because the loop only stops once size distinct indices have
	 * been found.
	 */
	public static int[] randArray(int orgLength , int size){		
		Set<Integer> set = new HashSet<Integer>();
		int max= orgLength -1;
		while(set.size() < size){
			int i = random(0 , max);
			if (!set.contains(i))
				set.add(i);
		}
		
		int[] res = new int[size];
		int i = 0;
		for(Integer index : set){
			res[i++] = index;
		}
		return res;
	}
	
	/**
	 * Redraws until the value differs from excluded. If min == max == excluded, this never returns.
	 */
	public static int random(int min, int max , int excluded) {
        int num =0;
        do{
        	num = random(min, max);
        }while(num == excluded);
        return num;
    }
}
