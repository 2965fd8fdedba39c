/*
 * Issues request code 1042 through the base class's getData when init runs, with the map from
 * CreateArrayMap.getList("1", "4"); startLoadData has an empty body.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class FindDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }

    @Override
    public void init() {
        //请求网络数据
        getData(1042, CreateArrayMap.getList("1","4"), true);
    }
}
