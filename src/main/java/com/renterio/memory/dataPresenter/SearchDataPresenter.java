/*
 * Data presenter for SearchFragment whose init and startLoadData are both empty, so it adds no
 * loading of its own.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class SearchDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {

    @Override
    public void init() {
    }

    @Override
    public void startLoadData(int what, ArrayMap arr) {

    }

}
