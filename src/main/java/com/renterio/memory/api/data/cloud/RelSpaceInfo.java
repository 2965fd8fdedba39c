/*
 * Tracks the total byte size and count of original images. addCloudSize adds to the byte total,
 * and getTotalCount turns that total into a text size.
 */
package com.renterio.memory.api.data.cloud;

import com.renterio.memory.utils.NumUtils;

public class RelSpaceInfo {

    private long cloudSize; //原图总大小/字节
    private int cloudCount; //原图数量

    public int getCloudCount() {
        return cloudCount;
    }

    public void setCloudCount(int cloudCount) {
        this.cloudCount = cloudCount;
    }

    public long getCloudSize() {
        return cloudSize;
    }

    public void setCloudSize(long cloudSize) {
        this.cloudSize = cloudSize;
    }

    public void addCloudSize(long size){
        this.cloudSize += size;
    }

    /**
     * Converts bytes to megabytes through NumUtils and shows MB to two decimals below 1024;
     * otherwise it converts that megabyte value to GB. It formats the size, not cloudCount.
     */
    public String getTotalCount(){
        float m = NumUtils.mathSizeToMB(cloudSize);
        if (m < 1024){
            return NumUtils.decimalDouble(m,2) + "MB";
        }else{
            return NumUtils.decimalDouble(NumUtils.mathSizeToGB(m),2) + "GB";
        }
    }


}
