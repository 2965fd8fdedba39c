/*
 * Receives download progress as bytes read so far, total content length, and a done flag.
 */
package com.renterio.framework.model;

/**
 * 自定义进度监听
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
