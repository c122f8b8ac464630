/*
 * Lazily creates one shared pool of ten fixed threads and hands each submitted Runnable to it.
 */
package com.bravavik.mobile.client.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManagerUtils{

	private static final int CORE_POOL_SIZE = 10;
	
	private ExecutorService mExecutorService;
	
	private static TaskManagerUtils mInstance;
	
	private TaskManagerUtils(){
		mExecutorService = Executors.newFixedThreadPool(CORE_POOL_SIZE);
	}
	
	public static TaskManagerUtils getInstance(){
		return mInstance == null? (mInstance = new TaskManagerUtils()) : mInstance;
	}
	
	/**
	 * 添加任务
	 * @param task 要执行的任务
	 */
	public void addTask(Runnable task){
		// Tasks beyond the ten that are running wait in the pool's unbounded queue. The Future is
		// discarded, so exceptions thrown by a task go unobserved.
		mExecutorService.submit(task);
	}
}
