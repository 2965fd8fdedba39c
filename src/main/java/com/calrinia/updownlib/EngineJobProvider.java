/*
 * Supplies the job types that need executors, and the Job for each key.
 */
package com.calrinia.updownlib;

import java.util.List;

public interface EngineJobProvider {
     List<Integer> getJobType();
     Job getJob(Key key);
}
