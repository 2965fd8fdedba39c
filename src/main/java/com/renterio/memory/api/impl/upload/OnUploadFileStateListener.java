/*
 * Callback that UploadFileImpl calls when an uploading state is broadcast.
 */
package com.renterio.memory.api.impl.upload;

public interface OnUploadFileStateListener {

    /**
     * 文件是否在上传
     */
    void OnUploadFileState(boolean isUploadFile);
}
