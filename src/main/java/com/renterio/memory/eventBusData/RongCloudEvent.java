/*
 * Carries two counts; each stays -1 until its setter runs, so -1 marks a count that was never set,
 * apart from a real zero.
 */
package com.renterio.memory.eventBusData;

public class RongCloudEvent {

    private int inviteCount = -1;
    private int unReadCount = -1;

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
