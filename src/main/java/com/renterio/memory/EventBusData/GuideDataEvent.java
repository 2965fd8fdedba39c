/*
 * Event payload carrying a list of GuideData; the setter stores the given list reference as is.
 */
package com.renterio.memory.EventBusData;

import com.renterio.memory.data.GuideData;

import java.util.List;

public class GuideDataEvent {
    private List<GuideData> list;

    public List<GuideData> getList() {
        return list;
    }

    public void setList(List<GuideData> list) {
        this.list = list;
    }
}
