/*
 * On init, issues request 1106 with parameters built by CreateArrayMap.editLeadById from the
 * bundle's isTask value.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class BirthdayEditDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        // Without an isTask entry in the bundle, init sends nothing.
        if (getBundle().containsKey("isTask"))
            getData(1106, CreateArrayMap.editLeadById(getBundle().getString("isTask")), true);
    }

}
