package com.calrinia.updownlib;

/**
 * One queued task: the resource of its current step and the provider that does the work.
 * EngineRunnable starts each step through init, swaps in the next step's resource with
 * setResource, and reports an exception thrown by init through error.
 */
public class Job {
    private volatile JobResource resource;
    private final JobProvider provider;

    public Job(JobResource resource, JobProvider provider) {
        this.resource = resource;
        this.provider = provider;
    }

    JobCallback init(JobCallback jobCallback, JobListener jobListener) {
        return provider.startJob(resource, jobCallback, jobListener);
    }

    void error(JobCallback jobCallback) {
        provider.onException(resource, jobCallback);
    }

    void setResource(JobResource resource) {
        this.resource = resource;
    }

    public interface JobProvider {
        /**
         * Either finishes jobCallback at once and returns null, or starts async work and returns
         * the callback that will finish the step (handed first to jobListener.startManager).
         */
        JobCallback startJob(JobResource jobResource, JobCallback jobCallback, JobListener jobListener);

        void onException(JobResource jobResource, JobCallback jobCallback);
    }
}
