/*
 * Pairs a del list of id Strings with a result list of TimeRealm records, and the getters return
 * both lists as stored.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.TimeRealm;

import java.util.List;

public class CheckTimeLine {

    private List<String> del;
    private List<TimeRealm> result;

    public List<String> getDel() {
        return del;
    }

    public List<TimeRealm> getResult() {
        return result;
    }
}
