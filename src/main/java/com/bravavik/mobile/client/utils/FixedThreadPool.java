/*
 * Lazily created singleton around a fixed pool of POOL_SIZE (10) threads; tasks beyond that wait
 * in the executor's queue.
 */
package com.bravavik.mobile.client.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixedThreadPool {
	private static final int POOL_SIZE = 10;
	private static FixedThreadPool instance;
	private ExecutorService executor = Executors.newFixedThreadPool(FixedThreadPool.POOL_SIZE);
	private FixedThreadPool(){}
	public static FixedThreadPool getInstance(){
		if (instance == null) {
			instance = new FixedThreadPool();
		}
		return instance;
	}
	
	public void execute(Runnable task) {
		 // An exception thrown by a task is captured in the returned Future, which is discarded
		 // here.
		 executor.submit(task);
	}
}
