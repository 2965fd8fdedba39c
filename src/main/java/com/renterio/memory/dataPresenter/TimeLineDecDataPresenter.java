/*
 * Data presenter for the timeline detail page that requests tag 1023 for the "detailid" in its
 * bundle during init; startLoadData ignores its arguments.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

/**
 * 时间轴 详情 数据控制
 */

public class TimeLineDecDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int loadTAG, ArrayMap params) {

    }

    @Override
    public void init() {
        // Without a "detailid" key init sends nothing, which keeps a null id out of the request.
        if(getBundle().containsKey("detailid"))
        {
            getData(1023,CreateArrayMap.getListByTleid(getBundle().getString("detailid"),"1","20"),true);
        }
    }
}
