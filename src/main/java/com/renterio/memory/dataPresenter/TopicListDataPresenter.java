/*
 * On init, requests data under flag 1097 through the inherited getData, with the map returned by
 * CreateArrayMap.getNone(); startLoadData ignores its flag and map and has an empty body.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class TopicListDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {

    @Override
    public void init() {
        getData(1097, CreateArrayMap.getNone());
    }

    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }
}
