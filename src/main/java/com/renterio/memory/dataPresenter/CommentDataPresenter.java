/*
 * Issues request code 1027 through the base class's getData when init runs, passing the map built
 * by CreateArrayMap.getList("1", "20"); startLoadData is empty.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class CommentDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }

    @Override
    public void init() {
        //请求网络数据
        getData(1027, CreateArrayMap.getList("1", "20"), true);
    }
}
