/*
 * When init runs, issues request code 1030 via getData with a map from
 * CreateArrayMap.getTagDetailListById("1", "20", id), where id is the "id" string read from the
 * presenter's bundle.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class HotTagListDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }

    @Override
    public void init() {
        //请求网络数据
        getData(1030, CreateArrayMap.getTagDetailListById("1", "20", getBundle().getString("id")), true);
    }
}
