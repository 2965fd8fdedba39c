package com.calrinia.updownlib;

import java.util.concurrent.ExecutorService;

/**
 * Builds the executor for a job type; the type argument does not change the result.
 */
public class ServiceFactory {

    public static ExecutorService buildService(int type) {
        return new FifoPriorityThreadPoolExecutor(1);
    }

}
