package com.renterio.memory.EventBusData;

/**
 * Upload progress of one photo of a time line, posted by Upload.UploadProgressManager: mprogress is
 * the progress or one of its state codes, createTime the task's creation time as text.
 */
public class ProgressDataEvent {
    private String tleid;
    private String key;
    private double mprogress;
    private String createTime;

    public ProgressDataEvent(String tleid, String key, double mprogress, String createTime) {
        this.tleid = tleid;
        this.key = key;
        this.mprogress = mprogress;
        this.createTime = createTime;
    }

    public String getTleid() { return tleid; }

    public String getKey() { return key; }

    public double getMprogress() { return mprogress; }

    public String getCreateTime() { return createTime; }
}
