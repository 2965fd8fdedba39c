/*
 * On init, issues request 1105 with parameters built by CreateArrayMap.getListByLid from the
 * bundle's lid value.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class BirthdayDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        // Without a lid entry in the bundle, no request is sent at all.
        if (getBundle().containsKey("lid"))
            getData(1105, CreateArrayMap.getListByLid(getBundle().getString("lid")), true);
    }
}
