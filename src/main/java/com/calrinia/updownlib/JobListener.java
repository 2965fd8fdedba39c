/*
 * Lets a job pass its callback back to the runner to be wired up.
 */
package com.calrinia.updownlib;

public interface JobListener {

    void startManager(JobCallback callback);
}
