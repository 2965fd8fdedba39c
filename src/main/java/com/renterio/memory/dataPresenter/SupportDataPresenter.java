package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class SupportDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }

    /**
     * Same arguments as the comment list but request 1026. startLoadData handles nothing.
     */
    @Override
    public void init() {
        //请求网络数据
        getData(1026, CreateArrayMap.getList("1", "20"), true);
    }
}
