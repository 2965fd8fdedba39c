/*
 * On init, if the bundle holds "lid", it requests flag 1105 with CreateArrayMap.getListByLid(lid)
 * and shows loading. Without that key, no request is sent at all.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class MemorialDayDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {
        if (getBundle().containsKey("lid")) {
            String lid = getBundle().getString("lid");
            getData(1105, CreateArrayMap.getListByLid(lid), true);

        }
    }
}
