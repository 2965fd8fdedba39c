/*
 * On init, issues request 1065 with parameters from CreateArrayMap.getownerlist, given the
 * bundle's isTask value, "1" and "50". No containsKey check is made, so a missing key is passed as
 * null.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class ChooseCommonDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1065, CreateArrayMap.getownerlist(getBundle().getString("isTask"), "1", "50"), true);
    }

}
