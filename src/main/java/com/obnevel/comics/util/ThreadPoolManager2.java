/*
 * Process-wide holder of three lazily created executors: an unbounded cached pool, a pool fixed at
 * four threads, and a single-thread pool. The singleton is built when the class loads. Each getter
 * creates its pool on the first call and returns the same one after, with no locking around that
 * first creation.
 */
package com.obnevel.comics.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理工具类
 */
public class ThreadPoolManager2 {
	private static ThreadPoolManager2 instance = new ThreadPoolManager2();
	
	private ExecutorService cachedPool;//按需创建线程池
	private ExecutorService fixedPool;//固定线程池
	private ExecutorService singlePool; //单线程池
	
	private ThreadPoolManager2() {
		
	}
	
	public static ThreadPoolManager2 getInstance() {
		return instance;
	}
	
	/**获取按需创建的线程池*/
	public ExecutorService getCachedPool() {
		if (cachedPool == null) {
			cachedPool = Executors.newCachedThreadPool();
		}
		return cachedPool;
	} 
	
	/**获取固定线程池*/
	public ExecutorService getFixedPool() {
		if (fixedPool == null) {
			// At most four tasks run at once; further tasks wait in the queue.
			fixedPool = Executors.newFixedThreadPool(4);
		}
		return fixedPool;
	} 
	
	/**获取单线程池*/
	public ExecutorService getSinglePool() {
		if (singlePool == null) {
			singlePool = Executors.newSingleThreadExecutor();
		}
		return singlePool;
	}
}
