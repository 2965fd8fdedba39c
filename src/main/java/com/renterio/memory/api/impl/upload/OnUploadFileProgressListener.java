/*
 * Callback that UploadFileImpl calls with each progress value it broadcasts.
 */
package com.renterio.memory.api.impl.upload;

public interface OnUploadFileProgressListener {
    /**
     * 更新进度
     */
    void OnUploadFileProgress(float progress);
}
