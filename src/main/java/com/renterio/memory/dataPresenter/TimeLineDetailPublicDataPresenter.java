/*
 * On init, if the bundle holds "detailid", it requests flag 1020 with getListByTleid for that id,
 * page "1" and size "20", and shows loading. Otherwise nothing is sent.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class TimeLineDetailPublicDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {


    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {
        if (getBundle().containsKey("detailid")) {
            getData(1020, CreateArrayMap.getListByTleid(getBundle().getString("detailid"), "1", "20"), true);
        }
    }


}
