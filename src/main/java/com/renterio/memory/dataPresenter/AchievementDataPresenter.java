/*
 * Presenter that on init issues request 1110 with the empty parameter map from
 * CreateArrayMap.getNone; startLoadData is left empty.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class AchievementDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1110, CreateArrayMap.getNone());
    }

}
