/*
 * Event payload naming a time line by tleid, posted by TopicUpload.run.
 */
package com.renterio.memory.EventBusData;

public class TopicEndEvent {
    private String tleid;

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }
}
