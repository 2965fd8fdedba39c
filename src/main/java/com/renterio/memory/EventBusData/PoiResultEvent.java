package com.renterio.memory.EventBusData;

import androidx.collection.ArrayMap;

import com.renterio.memory.data.ChooseAddressData;

import java.util.List;

/**
 * Places found for photos: by day (the day's start in seconds, as text) and by image name.
 */
public class PoiResultEvent {
    private ArrayMap<String, List<ChooseAddressData>> map = new ArrayMap<>();
    private ArrayMap<String, ChooseAddressData> singleMap = new ArrayMap<>();

    public ArrayMap<String, List<ChooseAddressData>> getMap() { return map; }

    public ArrayMap<String, ChooseAddressData> getSingleMap() { return singleMap; }
}
