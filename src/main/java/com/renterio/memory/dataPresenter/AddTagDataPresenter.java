/*
 * Data presenter for the add-tag screen: on init it asks the base getData for request 1001 with no
 * parameter map, and startLoadData adds nothing.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class AddTagDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {

    @Override
    public void init() {
        getData(1001,true);
    }

    @Override
    public void startLoadData(int what, ArrayMap arr) {

    }

}
