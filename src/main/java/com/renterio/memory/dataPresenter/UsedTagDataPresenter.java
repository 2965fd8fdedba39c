/*
 * On init, requests 1028 with the map CreateArrayMap.getList builds from "1" and "20";
 * startLoadData is empty.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class UsedTagDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {

    @Override
    public void init() {
        getData(1028,CreateArrayMap.getList("1","20"),true);
    }

    @Override
    public void startLoadData(int what, ArrayMap arr) {

    }

}
