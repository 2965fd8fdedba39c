/*
 * On init, issues request 1023 with getCommonList("1", "1", "30"). This differs from the other
 * 1023 callers only in the first argument.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class CommonJoinTimeOrderDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1023, CreateArrayMap.getCommonList("1", "1", "30"), true);
    }
}
