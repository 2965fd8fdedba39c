/*
 * On init, it requests flag 1054 with getmyfiles_setting("1", "50", true), which means page "1",
 * size "50" and the true switch, and shows loading.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class SettingAllImgDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {
    }

    @Override
    public void init() {
        getData(1054, CreateArrayMap.getmyfiles_setting("1", "50", true), true);
    }
}
