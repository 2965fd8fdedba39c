/*
 * On init, it sends a single request with flag 1117 and the empty parameter map from
 * CreateArrayMap.getNone.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class MyTopicEventDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {

    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {
        getData(1117, CreateArrayMap.getNone());
    }
}
