/*
 * Hook that Callback calls with the urlFlag when a request fails.
 */
package com.renterio.framework.model;

/**
 * 请求失败重试的回调
 */

public interface CacheRetry {
    public void retry(int urlFlag);
}
