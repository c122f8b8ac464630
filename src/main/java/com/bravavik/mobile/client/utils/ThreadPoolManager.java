/*
 * Lazily created singleton around a ThreadPoolExecutor with 4 core threads, at most 10 threads and
 * a 10-slot queue.
 */
package com.bravavik.mobile.client.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
	//核心线程数，即最小工作线程数，如果小于该值总是尽量创建线程以保证有核心线程在执行
    private static final int CORE_POOL_SIZE = 4;
    //最大线程数，即线程池最多能容纳的线程总数，当执行提交的任务时如果核心线程用完则只在任务列队未满前提下继续扩展至最大值
    private static final int MAX_POOL_SIZE = 10;
    //任务列队的容量，共享存储于一个阻塞列队，如果任务执行时间非常快可以缩小该值
    private static final int QUEUE_CAPACITY = 10;
    //线程的保留时间，大于核心线程数的线程如果空闲并超过保留时间将被停止
    private static final int KEEP_ALIVE_SECONDS = 60;
    private static ThreadPoolManager instance;
    private static ThreadPoolExecutor executor;
    private ThreadPoolManager() {
        // Threads beyond the core four start only when this bounded queue is full. With the 4 core
        // threads busy, the next 10 tasks queue, tasks 15 to 20 add threads up to 10, and the 21st
        // runs on the calling thread under CallerRunsPolicy.
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY);
        // 创建线程池
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, //核心线程数
                MAX_POOL_SIZE, //最大线程数
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, //时间单位
                queue,
                new ThreadPoolExecutor.CallerRunsPolicy()); //处理被拒绝的任务策略
    }
    
    public static ThreadPoolManager getInstance() {
    	if (instance == null) {
    		instance = new ThreadPoolManager();
    	}
    	return instance;
    }
    
    public void execute(Runnable task) {
        ThreadPoolManager.executor.execute(task);
    }
}
