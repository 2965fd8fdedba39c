/*
 * Event object carrying one double progress value, which stays 0.0 until set.
 */
package com.renterio.memory.eventBusData;

public class LoadResourceEvent {
    private double progress;

    public double getProgress() { return progress; }
    public void setProgress(double progress) { this.progress = progress; }
}
