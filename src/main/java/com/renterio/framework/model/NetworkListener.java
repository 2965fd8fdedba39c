/*
 * Reports whether a network connection is currently available to its caller.
 */
package com.renterio.framework.model;

/**
 * 用于获取网络状态
 */
public interface NetworkListener {
    boolean isNetworkAvailable();

}
