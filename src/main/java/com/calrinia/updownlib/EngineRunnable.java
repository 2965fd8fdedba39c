/*
 * Executor task that runs one step of a Job. job.init gets this object as both callback and
 * listener and returns the step's callback. That callback goes to the manager, then the task polls
 * every 200 ms until finishJob or cancel ends the wait. Results flow through finish to the
 * manager's startNext; when init throws and returns no callback, job.error runs.
 */
package com.calrinia.updownlib;

import android.util.Log;

class EngineRunnable implements Runnable, JobCallback, Prioritized, JobListener {
    private final EngineRunnableManager manager;
    private final Job job;
    private static final String TAG = "EngineRunnable";
    private volatile boolean isFinish = false;
    private volatile boolean isCancelled;
    private final int priority;

    EngineRunnable(EngineRunnableManager manager, Job job, int priority) {
        this.manager = manager;
        this.job = job;
        this.priority = priority;
    }

    @Override
    public void cancel() {
        isCancelled = true;
    }

    @Override
    public void run() {

        if (isCancelled) {
            return;
        }
        Exception exception = null;
        JobCallback jobCallback = null;
        // Reset because the same runnable is resubmitted for every step.
        isFinish =false;
        try {
            jobCallback = job.init(this, this);
        } catch (Exception e) {
            exception = e;
            Log.e(TAG, "Exception job", e);
        }

        // A cancel during init drops the result without handing the callback over.
        if (isCancelled) {
            return;
        }

        if (jobCallback != null) {
            manager.setJobCallback(jobCallback);
            //等待后面的任务完成
            while (!isFinish && !isCancelled){
                try{
                    Thread.sleep(200);
                }catch (InterruptedException e){
                    // Restores the interrupt flag, which Future.cancel(true) sets, and stops
                    // waiting.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        } else if (exception != null) {
            job.error(this);
        }
    }

    @Override
    public void finish(JobResource realm) {
        manager.startNext(realm);
    }

    @Override
    public void startManager(JobCallback jobCallback) {
        if (jobCallback instanceof AbstractEngineJobCallback) {
            ((AbstractEngineJobCallback) jobCallback).setEngineManager(manager);
        }
    }

    void setJobResource(JobResource realm){
        job.setResource(realm);
    }
    void finishJob(){
        isFinish = true;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    interface EngineRunnableManager {
        void setJobCallback(JobCallback jobCallback);

        void startNext(JobResource realm);

    }
}
