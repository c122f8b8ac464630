/*
 * Holds one lazily created ThreadPoolExecutor in a static field and runs commands on it.
 */
package com.bravavik.mobile.client.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

	private static ThreadManager mThreadManager;
	private static ThreadPoolExecutor mExecutor;
	private static final int corePoolSize = 4;
	private static final int maximumPoolSize = 10;
	private static final int keepAliveTime = 60;
	private static final int blockSize = 10;

	private ThreadManager() {
		BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(blockSize);
		// The first 4 commands in flight get core threads, the next 10 queue, and after that extra
		// threads start until there are 10 in total. For example, with 20 commands in flight, the
		// 21st runs on the caller's own thread. Threads above the 4 core ones end after 60 seconds
		// idle.
		mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveTime, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.CallerRunsPolicy());
	}
	
	public static ThreadManager getInstance() {
		return mThreadManager == null ? (mThreadManager = new ThreadManager())
				: mThreadManager;
	}
	
	public void execute(Runnable command) {
		mExecutor.execute(command);
	}
	
}
