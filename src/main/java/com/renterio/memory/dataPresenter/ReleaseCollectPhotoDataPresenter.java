/*
 * Both init and startLoadData have empty bodies, so attaching this presenter to a view starts no
 * requests of its own.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class ReleaseCollectPhotoDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap params) {

    }

    @Override
    public void init() {
    }
}
