/*
 * Two no-argument hooks, downLoad and upData, for an implementer to run.
 */
package com.renterio.memory.allInterface;

public interface DownLoadFactory {
    void downLoad();

    void upData();
}
