/*
 * Event payload for download progress: a percent value and a flag marking that the download has
 * ended.
 */
package com.renterio.memory.EventBusData;

public class DownProgressEvent {
    private boolean isEnd;
    private double percent;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
