/*
 * Runs submitted work on a fixed number of threads, and work that finds every thread busy waits in
 * a priority queue. Each task is wrapped as a LoadTask that records its priority and a submission
 * number, so the queue orders waiting tasks by priority and then by arrival.
 */
package com.calrinia.updownlib;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fixed-size pool whose queue runs waiting tasks by priority, lowest value first, and tasks of
 * equal priority in the order they were submitted. Tasks that are not {@link Prioritized} count as
 * priority 0.
 */
public class FifoPriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Submission counter shared across threads; each wrapped task takes the next number.
     */
    private final AtomicInteger ordering = new AtomicInteger();

    public FifoPriorityThreadPoolExecutor(int poolSize) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past poolSize. The first tasks start right away whatever their priority.
        super(poolSize, poolSize, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new LoadTask<>(runnable, value, ordering.getAndIncrement());
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new LoadTask<>(callable, ordering.getAndIncrement());
    }

    @Override
    public void execute(Runnable command) {
        // Plain Runnables passed to execute are wrapped too, because the priority queue compares
        // its entries as LoadTasks; tasks coming from submit are already wrapped.
        super.execute(command instanceof LoadTask ? command : newTaskFor(command, null));
    }

    static class LoadTask<T> extends FutureTask<T> implements Comparable<LoadTask<?>> {
        private final int priority;
        private final int order;

        LoadTask(Runnable runnable, T result, int order) {
            super(runnable, result);
            this.priority = runnable instanceof Prioritized ? ((Prioritized) runnable).getPriority() : 0;
            this.order = order;
        }

        LoadTask(Callable<T> callable, int order) {
            super(callable);
            this.priority = callable instanceof Prioritized ? ((Prioritized) callable).getPriority() : 0;
            this.order = order;
        }

        @Override
        public int compareTo(LoadTask<?> other) {
            int result = Integer.compare(priority, other.priority);
            // Priorities 1 and 0 put the 0 first, and equal priorities with orders 3 and 7 put
            // order 3 first.
            return result != 0 ? result : Integer.compare(order, other.order);
        }
    }
}
