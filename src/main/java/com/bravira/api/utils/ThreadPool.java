/*
 * Runs tasks on one shared pool of four threads, so at most four run at once, and the rest wait in
 * the pool's unbounded queue.
 */
package com.bravira.api.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static ExecutorService pool = Executors.newFixedThreadPool(4);

	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
