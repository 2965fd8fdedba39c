/*
 * Lazily creates one shared DownFactoryUtil through double-checked locking on a volatile field;
 * the private constructor prevents construction from other classes.
 */
package com.renterio.memory.util;

public class DownFactoryUtil {
    private static volatile DownFactoryUtil downFactoryUtil;

    private DownFactoryUtil() {

    }

    public static DownFactoryUtil getInstance() {
        if (downFactoryUtil == null) {
            synchronized (DownFactoryUtil.class) {
                if (downFactoryUtil == null)
                    downFactoryUtil = new DownFactoryUtil();
            }
        }
        return downFactoryUtil;
    }

}
