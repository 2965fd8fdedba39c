/*
 * On init, asks for request code 1023 with the common-list parameters "0", "1" and "30" and a true
 * flag, while startLoadData does nothing.
 */
package com.renterio.memory.contact;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class ContactDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void init() {
        getData(1023, CreateArrayMap.getCommonList("0", "1", "30"),true);
    }

    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }
}
