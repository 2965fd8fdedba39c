/*
 * Event payload carrying one flag, isStart, with a plain getter and setter.
 */
package com.renterio.memory.EventBusData;

public class GuideCoverDataEvent {
    private boolean isStart;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
