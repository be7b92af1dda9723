package com.jalroro.minero.util;

public class TaskWaiter {
	public static final long SLEEP_INTERVAL = 100;
		
	public static interface TaskChecker{
		/**
		 * if true ,finish the wait
		 * @return
		 */
		boolean isReady();
	}
	
	/**
	 * 
	 * @param timeout unit is ms(1/1000 second)
	 * @param taskChecker
	 * @return
	 */
	public static boolean wait(long timeout , TaskChecker taskChecker){		
		long start = System.currentTimeMillis();
		long end = start;
		while((timeout == 0 || end - start < timeout) && !taskChecker.isReady()){
			TaskWaiter.sleep(SLEEP_INTERVAL);
			end = System.currentTimeMillis();
		}
		if (!taskChecker.isReady()){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * An interrupt is swallowed and the wait simply continues.
	 */
	public static void sleep(long interval){
		try{
			Thread.sleep(interval);
		}catch(Exception e){			
		}
	}
}
