/*
 * Holds capacity figures for image and video items as a mutable bean with one plain getter and
 * setter per field; no method computes anything, so the values are only as consistent as whatever
 * sets them.
 */
package com.renterio.memory.api.data.mine;

public class CapacityInfo {

    /**
     * Item counts use int while the capacity totals use long, so a total above Integer.MAX_VALUE
     * (2147483647) still fits; the two scale fields are plain ints.
     */
    private int image_number;
    private long image_capacity;
    private int video_number;
    private long video_capacity;
    private long capacity;
    private int video_scale;
    private int image_scale;

    public int getImage_number() {
        return image_number;
    }

    public void setImage_number(int image_number) {
        this.image_number = image_number;
    }

    public long getImage_capacity() {
        return image_capacity;
    }

    public void setImage_capacity(long image_capacity) {
        this.image_capacity = image_capacity;
    }

    public int getVideo_number() {
        return video_number;
    }

    public void setVideo_number(int video_number) {
        this.video_number = video_number;
    }

    public long getVideo_capacity() {
        return video_capacity;
    }

    public void setVideo_capacity(long video_capacity) {
        this.video_capacity = video_capacity;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public int getImage_scale() {
        return image_scale;
    }

    public void setImage_scale(int image_scale) {
        this.image_scale = image_scale;
    }

    public int getVideo_scale() {
        return video_scale;
    }

    public void setVideo_scale(int video_scale) {
        this.video_scale = video_scale;
    }
}
