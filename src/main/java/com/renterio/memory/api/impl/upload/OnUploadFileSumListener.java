package com.renterio.memory.api.impl.upload;

/**
 * Callback that UploadFileImpl calls with counts of successful and failed uploads.
 */
public interface OnUploadFileSumListener {

    void OnUplaodFileSum(int success,int fail);

}
