/*
 * Presenter whose init and startLoadData bodies are both empty, so it starts no loading of its own
 * beyond MemoryBaseDataPresenter.
 */
package com.renterio.memory.dataManager;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class PreLatelyPhotoRealmgDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {

    }


}
