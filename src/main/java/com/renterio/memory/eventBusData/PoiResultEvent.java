/*
 * Carries a map from string keys to ResourceDataRealm entries; it starts empty, and setSingleMap
 * replaces it with the caller's map object.
 */
package com.renterio.memory.eventBusData;

import androidx.collection.ArrayMap;

import com.renterio.memory.myrealm.ResourceDataRealm;

public class PoiResultEvent {


    public ArrayMap<String, ResourceDataRealm> getSingleMap() {
        return singleMap;
    }

    private ArrayMap<String, ResourceDataRealm> singleMap=new ArrayMap<>();

    public void setSingleMap(ArrayMap<String, ResourceDataRealm> singleMap) {
        this.singleMap = singleMap;
    }

}
