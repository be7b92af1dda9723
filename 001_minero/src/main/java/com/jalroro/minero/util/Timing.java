/*
 * Measures elapsed wall-clock time from creation through start() or from the last reset. endToMS
 * and endToS return the elapsed time and restart the clock, while cutdown reads it without
 * restarting.
 */
package com.jalroro.minero.util;

import java.math.BigDecimal;

/**
 * 计时类
 * 
 */
public class Timing {
	private long start = 0;
	private long end = 0;

	final static int scale = 1;// 保留小数位
	final static int roundingMode = BigDecimal.ROUND_HALF_UP;// 四舍五入方式
	
	protected Timing(){
		start=System.currentTimeMillis();
	}
	
	/**
	 * 重置计时器
	 */
	public void reset(){
		start=System.currentTimeMillis();
	}
	
	/**
	 * 结束并返回ms
	 * 
	 * @return 时间 单位毫秒
	 */
	public long endToMS(){
		end=System.currentTimeMillis();
		long exetime = end-start;
		this.reset();
		return exetime;
	}
	
	/**
	 * 结束并返回秒，保留小数点一位
	 * @return
	 */
	public float endToS(){
		end=System.currentTimeMillis();
		// Converts ms to seconds and rounds to one decimal via NumberUtil.formatFloat, so 1234 ms
		// becomes 1.234 and then 1.2.
		double val = (end-start)/(double)1000;
		float exetimeFloat  = NumberUtil.formatFloat(val, scale);
		this.reset();
		return exetimeFloat;
	}
	
	/**
	 * 结束返回字符串
	 * @return
	 */
	public String endToStr(){
		// Goes through endToS, so the timer is reset as well.
		return Float.toString(endToS());
	}
	
	/**
	 * 返回ms，不重置计时器
	 * 
	 * @return 时间 单位毫秒
	 */
	public long cutdown(){
		end=System.currentTimeMillis();
		// start is left unchanged, so repeated calls measure from the same point.
		return (end-start);
	}
	
	public static Timing start(){
		return new Timing();
	}
}
