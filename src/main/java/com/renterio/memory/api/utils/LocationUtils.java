/*
 * Wraps the Baidu location and search SDKs behind one lazily created, process-wide instance.
 * initLocation asks for a fix, and its callback writes latitude, longitude, city, district and a
 * joined address into LocationStore. startSugSearch later reads that stored city to scope its
 * keyword search, so suggestions follow whatever city was last stored. latLngToPlace is
 * independent: each call builds its own GeoCoder and hands a joined place string to the given
 * listener. All results arrive through SDK callbacks, not return values.
 */
package com.renterio.memory.api.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.model.LatLng;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.api.data.story.SugSearchInfo;
import com.renterio.memory.api.utils.store.LocationStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Baidu location for the newer screens: the device position (kept in LocationStore), the place name of
 * a coordinate, and place suggestions for a keyword in the stored city.
 */
public class LocationUtils {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still share one object.
     */
    private static LocationUtils instance;

    /**
     * Built on the first initLocation and then reused; its listener is registered only at
     * creation, so later calls add no extra listeners.
     */
    private LocationClient client;
    private PoiSearch poiSearch;
    /**
     * Only one suggestion listener is held: setting another replaces it, and results that arrive
     * while it is null are dropped.
     */
    private OnSugSearchListener onSugSearchListener;

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * One fix per call; a good fix (GPS, network or cache) replaces the stored position and city.
     */
    public void initLocation() {
        if (client == null) {
            client = new LocationClient(MemoryApplication.getContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // bd09ll asks for coordinates in Baidu's own BD-09 latitude and longitude system
            // rather than raw GPS ones.
            option.setCoorType("bd09ll");
            // Asks for address data with the fix, so getCity and getDistrict can be filled.
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            client.setLocOption(option);
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping before the type check means a failed fix also ends the request; the
                    // next initLocation starts the client again.
                    client.stop();
                    // Any other type, for example a failure code, returns here, so LocationStore
                    // keeps its previous values.
                    if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                            && location.getLocType() != BDLocation.TypeNetWorkLocation
                            && location.getLocType() != BDLocation.TypeCacheLocation)) {
                        return;
                    }
                    LocationStore store = LocationStore.getInstance();
                    store.setLat(location.getLatitude());
                    store.setLon(location.getLongitude());
                    // text() turns a missing city or district into an empty string. For example,
                    // city "A" with no district stores city "A", district "" and address "A",
                    // never the word null.
                    store.setCity(text(location.getCity()));
                    store.setDistrict(text(location.getDistrict()));
                    store.setAddress(text(location.getCity()) + text(location.getDistrict()));
                }
            });
        }
        // The isStarted guard avoids a second start while a request is pending; after the listener
        // stops the client, the next call starts it again.
        if (!client.isStarted()) {
            client.start();
        }
    }

    /**
     * Reverse geocode; the listener hears only of a found place: city, district and the nearest place name.
     */
    public void latLngToPlace(double lat, double lng, final OnLatLngAddressListener listener) {
        // A fresh GeoCoder per call, destroyed either in its callback or right away when the
        // request cannot be sent, so concurrent lookups share no state.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed first so the coder is released on every result, including the early
                // failure returns below.
                geoCoder.destroy();
                // On an error or a missing address the listener is never called, so callers get no
                // failure signal.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
                    return;
                }
                // The parts are joined with no separator. For example, city "A", district "B" and
                // first POI "C" give "ABC"; without POIs the result is "AB".
                String place = text(result.getAddressDetail().city) + text(result.getAddressDetail().district);
                if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                    place += text(result.getPoiList().get(0).name);
                }
                listener.latLngAddress(place);
            }
        });
        // reverseGeoCode returns false when the request is not sent; no callback would then
        // destroy the coder, so it is destroyed here.
        if (!geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)))) {
            geoCoder.destroy();
        }
    }

    public void setOnSugSearchListener(OnSugSearchListener onSugSearchListener) {
        this.onSugSearchListener = onSugSearchListener;
    }

    /**
     * Places matching the keyword in the stored city; the listener gets the list (empty when none).
     */
    public void startSugSearch(String keyword) {
        // Created once, with its listener bound at creation; later searches reuse it and report to
        // whatever onSugSearchListener holds when results arrive.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult result) {
                    List<SugSearchInfo> list = new ArrayList<>();
                    // A null or failed result still reaches the listener, with an empty list, so
                    // the listener hears back even when nothing matched.
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        for (PoiInfo poi : result.getAllPoi()) {
                            SugSearchInfo info = new SugSearchInfo();
                            info.setKey(poi.name);
                            info.setCity(text(poi.city));
                            // Name and location are copied as given, without the null guard used
                            // for city; district is always set empty.
                            info.setDistrict("");
                            info.setPt(poi.location);
                            list.add(info);
                        }
                    }
                    if (onSugSearchListener != null) {
                        onSugSearchListener.onSugSearch(list);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult result) {
                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult result) {
                }
            });
        }
        // The city is read at search time from LocationStore, as last written by initLocation;
        // results come back asynchronously to onGetPoiResult.
        poiSearch.searchInCity(new PoiCitySearchOption().city(LocationStore.getInstance().getCity()).keyword(keyword));
    }

    /**
     * Maps null to an empty string so joined place text never contains "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public interface OnLatLngAddressListener {
        void latLngAddress(String place);
    }

    public interface OnSugSearchListener {
        void onSugSearch(List<SugSearchInfo> list);
    }
}
