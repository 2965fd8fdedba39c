/*
 * On init, issues request 1040. When the bundle has isTask, the parameters come from
 * initTimeLineDetail; otherwise the getData overload without a parameter map is used.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.util.CreateArrayMap;

public class ChooseAddressPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {
    }

    @Override
    public void init() {
        if (getBundle().containsKey("isTask"))
            getData(1040, CreateArrayMap.initTimeLineDetail(getBundle().getString("isTask")), true);
        else
            getData(1040, true);
    }

}
