/*
 * Reads the "isTask" string from the bundle and, on init, requests data under flag 1111 through
 * the inherited getData, with a map that CreateArrayMap.getListById builds from that string and
 * the values "1" and "20"; startLoadData does nothing.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class TopicDetailDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {


    @Override
    public void init() {
        String isTask = getBundle().getString("isTask");
        getData(1111, CreateArrayMap.getListById(isTask, "1", "20"));
    }

    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }
}
