/*
 * Implements the base data presenter with empty startLoadData and init, so setting it up triggers
 * no request of its own.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class SearchTimeLineCheckMoreAddressDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {

    }
}
