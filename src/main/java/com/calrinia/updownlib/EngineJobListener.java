/*
 * Notifications from an EngineJob: its key finished, or this job was cancelled.
 */
package com.calrinia.updownlib;

public interface EngineJobListener {

    void onEngineJobComplete(Key key);

    void onEngineJobCancelled(EngineJob engineJob, Key key);
}
