/*
 * On init, if the bundle holds "isTask", it reads that value as an id and requests flag 1106 with
 * CreateArrayMap.editLeadById, showing loading. Otherwise nothing is sent.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class MemorialDayEditDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }


    @Override
    public void init() {
        if (getBundle().containsKey("isTask")) {
            String lid = getBundle().getString("isTask");
            getData(1106, CreateArrayMap.editLeadById(lid), true);
        }
    }
}
