/*
 * Carries backup storage figures as floats: total space, picture and video sizes, and each one's
 * share. Setters store values exactly as given. Nothing here derives the percentages from the
 * sizes or checks that they add up, so callers must fill every field themselves.
 */
package com.renterio.memory.api.data.cloud;

public class BackUpInfo {
    private float totalSize; //总空间大小
    private float picSize; //图片大小
    private float percentPic; //图片占比

    private float videoSize; //视频大小
    private float percentVideo; //视频占比

    public float getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
    }

    public float getPicSize() {
        return picSize;
    }

    public void setPicSize(float picSize) {
        this.picSize = picSize;
    }

    public float getPercentPic() {
        return percentPic;
    }

    public void setPercentPic(float percentPic) {
        this.percentPic = percentPic;
    }

    public float getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(float videoSize) {
        this.videoSize = videoSize;
    }

    public float getPercentVideo() {
        return percentVideo;
    }

    public void setPercentVideo(float percentVideo) {
        this.percentVideo = percentVideo;
    }
}
