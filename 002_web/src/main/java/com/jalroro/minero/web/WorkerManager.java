/*
 * Creates and caches one worker instance per package-and-name key, so all requests for a worker
 * share the same object and its fields. Because getWorker is synchronized, concurrent first
 * requests create only one instance.
 */
package com.jalroro.minero.web;

import com.jalroro.minero.util.ClassUtil;
import com.jalroro.minero.util.New;
import com.jalroro.minero.util.StringUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WorkerManager {
	private static final Map<String,BaseWorker> workerMap = New.hashMap();

	public static synchronized BaseWorker getWorker(String workerName,String workerPackage,HttpServletRequest request){
		String workerKey = workerPackage+"."+workerName;
		BaseWorker worker = workerMap.get(workerKey);
		if(worker!=null){
			return worker;
		}
		
		String contextPath = request.getContextPath();

		if(workerPackage == null){
			throw new RuntimeException("the worker package hasn't been set for path "+contextPath);
		}
		// Worker "user" in package "a.b" resolves to class "a.b.UserWorker".
		String workerClass = workerPackage + "." + StringUtil.upperFirstChar(workerName) + "Worker";
		worker = (BaseWorker)ClassUtil.classInstance(workerClass);
		workerMap.put(workerKey, worker);
		return worker;
	}
}
