/*
 * Event payload whose flag, fixed at construction, reports whether sharing finished.
 */
package com.renterio.memory.EventBusData;

public class ShareData {
    private boolean isShareFinish;

    public ShareData(boolean isShareFinish) {
        this.isShareFinish = isShareFinish;
    }

    public boolean isShareFinish() {
        return isShareFinish;
    }
}
