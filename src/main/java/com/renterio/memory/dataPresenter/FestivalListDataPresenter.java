/*
 * On init, issues request 1099 with parameters built by CreateArrayMap.getlistByCid from the
 * bundle's isTask value, which is null when that key is missing.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class FestivalListDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1099, CreateArrayMap.getlistByCid(getBundle().getString("isTask")), true);
    }
}
