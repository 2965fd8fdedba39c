/*
 * Progress report set once through the constructor; no method changes it afterwards, and getters
 * expose every value except createTime, which is stored but read nowhere here.
 */
package com.renterio.memory.eventBusData;

public class ProgressDataEvent {

    private boolean isDown = false;
    private String tleid;
    private String key;
    private double mprogress;
    private long createTime;

    /**
     * mprogress is kept exactly as given, with no range check.
     */
    public ProgressDataEvent(String tleid, String key, double mprogress, long createTime, boolean isDown) {
        this.tleid=tleid;
        this.key = key;
        this.mprogress = mprogress;
        this.createTime = createTime;
        this.isDown = isDown;
    }

    public String getTleid() {
        return tleid;
    }

    public String getKey() {
        return key;
    }

    public double getMprogress() {
        return mprogress;
    }


    public boolean isDown() {
        return isDown;
    }


}
