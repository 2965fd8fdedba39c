/*
 * Both its init and startLoadData bodies are empty, so this presenter adds no requests or loading
 * beyond whatever MemoryBaseDataPresenter does.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class TopicReleaseDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {

    @Override
    public void init() {
    }

    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }
}
