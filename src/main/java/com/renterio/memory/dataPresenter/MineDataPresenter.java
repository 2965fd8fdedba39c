/*
 * On init, it sends two requests in this order: flag 1110 with getUserSpaceHead, then flag 1055
 * with an empty getNone map.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class MineDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {
        getData(1110, CreateArrayMap.getUserSpaceHead());
        getData(1055, CreateArrayMap.getNone());
    }
}
