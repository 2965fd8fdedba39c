package com.calrinia.updownlib;

/**
 * Exposes an integer priority; EngineRunnable returns its submit-time busy-thread count.
 */
public interface Prioritized {

     int getPriority();
}
