/*
 * On init, it requests flag 1039 with getOwnerTimeLineList for the bundle's "friendId", page "1"
 * and size "20". There is no key check, so a missing id is passed on as null.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class OwnerTimeLineDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {

        getData(1039, CreateArrayMap.getOwnerTimeLineList(getBundle().getString("friendId"), "1", "20"), true);

    }
}
