/*
 * Callback for one step: finish passes its result on, and cancel stops it.
 */
package com.calrinia.updownlib;

public interface JobCallback {

    void finish(JobResource realm);

    void cancel();

}
