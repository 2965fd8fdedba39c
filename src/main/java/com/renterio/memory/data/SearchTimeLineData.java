/*
 * Pairs a TimeRealm list with an eventsnum count stored apart from it. The setter changes only the
 * count, so the count need not equal the list size.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.TimeRealm;

import java.util.List;

public class SearchTimeLineData {
    /**
     * eventsnum : 22
     * list : [{"tleid":1067,"count":106,"cts":1439258291,"name":"...","thumb":"..."}]
     */

    private int eventsnum;
    private List<TimeRealm> list;

    public int getEventsnum() {
        return eventsnum;
    }

    public void setEventsnum(int eventsnum) {
        this.eventsnum = eventsnum;
    }

    public List<TimeRealm> getList() {
        return list;
    }
}
