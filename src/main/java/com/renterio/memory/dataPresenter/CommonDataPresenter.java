/*
 * On init, sends two requests in order. First is request 1023 with getCommonList("0", "1", "30"),
 * then request 1103 with the empty map through the two-argument getData.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class CommonDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1023, CreateArrayMap.getCommonList("0", "1", "30"), true);
        getData(1103, CreateArrayMap.getNone());
    }
}
