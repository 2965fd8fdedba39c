/*
 * Provides one shared ThreadPoolExecutor, created on first use and reused after that.
 */
package com.renterio.memory.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>线程池管理得大小 </p>
 */
public class ThreadPoolManager {

    private static ThreadPoolManager poolManager = null;

    private ThreadPoolExecutor executor;
    private final int CORE_POOL_SIZE = 10;// 线程池维护线程的最少数量
    private final int MAX_IMUM_POOL_SIZE = 50;// 线程池维护线程的最大数量
    private final int KEEP_ALIVE_TIME = 1;// 线程池维护线程所允许的空闲时间


    public ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (poolManager == null) {
            poolManager = new ThreadPoolManager();
        }
        return poolManager;
    }

    /**
     * Tasks fill the 10 core threads first, then wait in a queue of 100. Only when the queue is
     * full are extra threads started, up to 50 in total. Beyond 50 running and 100 queued, execute
     * rejects the task, by default with RejectedExecutionException. Idle extra threads stop after
     * 1 second.
     */
    private synchronized void createTheadPool() {
        if (executor == null)
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_IMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(100));
    }

    public ThreadPoolExecutor getExecutor() {
        createTheadPool();
        return executor;
    }
}
