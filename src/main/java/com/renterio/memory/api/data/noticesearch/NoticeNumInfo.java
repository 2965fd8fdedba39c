/*
 * Holds two counters, isNewNumber and attachNumber, as plain ints with a getter and setter each;
 * both stay 0 until set.
 */
package com.renterio.memory.api.data.noticesearch;

public class NoticeNumInfo {
    private int isNewNumber;
    private int attachNumber;

    public int getIsNewNumber() {
        return isNewNumber;
    }

    public void setIsNewNumber(int isNewNumber) {
        this.isNewNumber = isNewNumber;
    }

    public int getAttachNumber() {
        return attachNumber;
    }

    public void setAttachNumber(int attachNumber) {
        this.attachNumber = attachNumber;
    }
}
