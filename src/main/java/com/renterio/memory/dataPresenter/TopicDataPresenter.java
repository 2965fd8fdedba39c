package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

/**
 * On init, reads the tpid string from the screen's bundle and requests 1043 with the map
 * getListByTpid builds from that id, "1" and "4".
 */
public class TopicDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {

    @Override
    public void init() {
        // Bundle.getString returns null when the key is absent, and that null is passed on as the
        // id.
        String tpid = getBundle().getString("tpid");//话题id

       getData(1043,CreateArrayMap.getListByTpid(tpid,"1","4"),true);
    }

    @Override
    public void startLoadData(int what, ArrayMap arr) {

    }

}
