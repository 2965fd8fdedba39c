/*
 * On init, issues request 1067 with parameters built by CreateArrayMap.initChooseSharePicData from
 * the bundle's isTask and share_url values. A missing key reaches the builder as null.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class ChooseSharePicDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1067, CreateArrayMap.initChooseSharePicData(getBundle().getString("isTask"), getBundle().getString("share_url")), true);
    }

}
