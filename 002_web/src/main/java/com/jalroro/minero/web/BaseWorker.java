/*
 * Base for request handlers. requestProcess runs the beforeProcess hook, then calls, by
 * reflection, the public method named by the command that takes a single PassModel.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.log.LogObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseWorker extends LogObject{
	
	private static Class<?>[] types = {PassModel.class};
	
	void requestProcess(PassModel pm,String commandStr) throws Throwable {
		try {
			if(!this.beforeProcess(pm)){
				return;
			}
			Method method = this.getClass().getMethod(commandStr,types);
			method.invoke(this,pm);
		} catch (InvocationTargetException e) {
			// Rethrows the handler's own exception instead of the reflection wrapper.
			throw e.getCause();
		}
	}
	
	protected boolean beforeProcess(PassModel pm){
		return true;
	}
}
