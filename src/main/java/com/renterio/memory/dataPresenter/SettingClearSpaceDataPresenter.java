/*
 * Has empty startLoadData and init and does not implement HttpUrl, so it requests nothing.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.base.MemoryBaseDataPresenter;

public class SettingClearSpaceDataPresenter extends MemoryBaseDataPresenter {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {

    }
}
