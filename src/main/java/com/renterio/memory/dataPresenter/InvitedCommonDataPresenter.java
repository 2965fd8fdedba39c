/*
 * Presenter whose init and startLoadData overrides are both empty, so it issues no request of its
 * own.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class InvitedCommonDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void init() {

    }

    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

}
