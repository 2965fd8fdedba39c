/*
 * On init, if the bundle holds "isTask", that value is used as the id for
 * CreateArrayMap.getFriendInfo and sent under flag 1080. Without the key, nothing is requested.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class OtherUserInfoDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    @Override
    public void init() {
        if (getBundle().containsKey("isTask")) {
            String id = getBundle().getString("isTask");
            getData(1080, CreateArrayMap.getFriendInfo(id));

        }
    }
}
