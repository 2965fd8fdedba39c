/*
 * On init, it requests flag 1105 with getListByLid for the bundle's "lid" and shows loading. It
 * does not check for the key first, so a missing lid is sent as null.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class SmallGoalDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }


    @Override
    public void init() {
        getData(1105, CreateArrayMap.getListByLid(getBundle().getString("lid")), true);

    }
}
