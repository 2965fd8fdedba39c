/*
 * On init, issues request 1054 with parameters from CreateArrayMap.getmyfiles_setting, given "1",
 * "20" and false; startLoadData stays empty.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class AllVideoDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1054, CreateArrayMap.getmyfiles_setting("1", "20", false), true);
    }


}
