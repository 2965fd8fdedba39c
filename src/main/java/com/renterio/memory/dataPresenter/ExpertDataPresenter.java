/*
 * On init, issues request 1083 with parameters from CreateArrayMap.getDefaultIntroduction, given
 * BriefData.typeConcentrate, "1" and "20"; startLoadData is empty.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.util.CreateArrayMap;

public class ExpertDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1083, CreateArrayMap.getDefaultIntroduction(BriefData.typeConcentrate, "1", "20"), true);
    }

}
