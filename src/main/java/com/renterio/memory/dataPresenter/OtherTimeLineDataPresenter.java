/*
 * When init runs, issues request code 1120 via getData with CreateArrayMap.otherTimelineData(1,
 * tlid, tlid), where tlid is the bundle's "tlid" string, passed as both the second and third
 * arguments.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class OtherTimeLineDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }

    @Override
    public void init() {
        //请求网络数据
        getData(1120, CreateArrayMap.otherTimelineData(1, getBundle().getString("tlid"), getBundle().getString("tlid")), true);
    }
}
