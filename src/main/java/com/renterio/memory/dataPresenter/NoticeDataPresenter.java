/*
 * Data presenter for the notice screen whose init sends one request, tag 1035, through the base
 * getData; startLoadData ignores its arguments.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

/**
 * 公告 数据控制
 */

public class NoticeDataPresenter extends MemoryBaseDataPresenter implements HttpUrl{
    @Override
    public void startLoadData(int loadTAG, ArrayMap params) {

    }
    @Override
    public void init() {
        getData(1035, CreateArrayMap.getList("1","20"),true);
    }

}
