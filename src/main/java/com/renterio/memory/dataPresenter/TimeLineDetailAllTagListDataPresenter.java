/*
 * Loads tags for one timeline entry: init requests code 1037 with the tleid of the TimeLineData
 * stored under "detailData" in the bundle.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.util.CreateArrayMap;

/**
 * 时间轴详情标签获取
 */

public class TimeLineDetailAllTagListDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }

    @Override
    public void init() {
        //请求网络数据
        if (getBundle().containsKey("detailData")) {
            // Precondition: the value under "detailData" is a non-null TimeLineData; without the
            // key no request is sent at all.
            TimeLineData detailData = (TimeLineData) getBundle().getSerializable("detailData");
            getData(1037, CreateArrayMap.getListByTleid(detailData.getTleid()), true);
        }
    }
}
