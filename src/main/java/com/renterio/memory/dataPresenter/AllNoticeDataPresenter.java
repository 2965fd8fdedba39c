/*
 * On init, issues request 1064 with parameters from CreateArrayMap.getNotice, given the bundle's
 * isTask value, the strings "1" and "20", and null. A missing isTask key is passed on as null.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class AllNoticeDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1064, CreateArrayMap.getNotice(getBundle().getString("isTask"), "1", "20", null), true);
    }


}
