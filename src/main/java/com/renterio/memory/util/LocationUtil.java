/*
 * Gets the device location once through the application's LocationService and keeps the last good
 * fix for later callers and its POI list. It also turns a coordinate into an address through a
 * fresh GeoCoder each call. statrLocation wires the shared service to mListener on first use. That
 * listener hands a usable fix to the current LocationEndListener, stores it and stops the service.
 * Later calls replay the stored fix. The instance is created lazily and shared process-wide.
 */
package com.renterio.memory.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renterio.memory.service.LocationService;
import com.renterio.memory.ui.MemoryApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationUtil {
    private LocationUtil(){

    }
    private static LocationUtil instange;
    public static LocationUtil getInstange(){
        if (instange == null) {
            synchronized (LocationUtil.class){
                instange = new LocationUtil();
            }
        }
        return instange;
    }

    private LocationService locationService;
    /**
     * Only cache, GPS and network fix types count; any other result is dropped. The service is
     * stopped after every callback, good or not, so each start delivers at most one fix.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null != bdLocation && (bdLocation.getLocType() == BDLocation.TypeCacheLocation
                    || bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
                if (listener != null) {
                    listener.finishLocation(bdLocation);
                }
                // Stored after the listener runs; statrLocation replays it and getLoactionPoi
                // reads its POIs.
                location = bdLocation;
            }
            locationService.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    private LocationEndListener listener;
    private BDLocation location;

    /**
     * The listener is replaced on every call, so a fix still pending goes to the latest caller.
     * Only the first call registers and starts the service; later calls never start it again and
     * only hand back the stored fix, if one has arrived.
     */
    public void statrLocation(MemoryApplication application, LocationEndListener listener){
        this.listener = listener;
        if (locationService == null) {
            locationService = application.locationService;
            locationService.registerListener(mListener);
            locationService.start();
        }else {
            if (location != null) {
                if (listener != null) {
                    listener.finishLocation(location);
                }
            }
        }
    }

    /**
     * Each call creates its own GeoCoder and destroys it after the reverse result arrives. If
     * reverseGeoCode returns false, the request is not sent, the coder is destroyed at once and
     * the listener is never called.
     */
    public void location(LatLng locationPoint, final LocationListener listener){
        // 经纬度反向地理编码
        // 创建 GeoCoder 实例对象
        final GeoCoder mGeoCoder = GeoCoder.newInstance();
        /**
         * 反地理编码查询结果回调函数
         */
        OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Forward geocode results are not acted on; this class only sends reverse
                // requests.
                if (geoCodeResult == null || geoCodeResult.error
                        != SearchResult.ERRORNO.NO_ERROR) {
                    // 详情检索失败
                } else {

                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (listener != null) {
                    // The result is passed on as delivered, with no error check, so the listener
                    // must inspect its error field itself.
                    listener.finishLocation(result);
                }
                mGeoCoder.destroy();
            }
        };

        // 设置反地理编码查询结果回调函数
        mGeoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);

        if (!mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(locationPoint))) {
            mGeoCoder.destroy();
        }


    }

    /**
     * Returns an empty list until a fix has been stored; after that, the POI list of the last fix.
     */
    public List<Poi> getLoactionPoi(){
        if (location != null) {
            return location.getPoiList();
        }
        return new ArrayList<>();
    }

    public interface LocationListener{
        void finishLocation(ReverseGeoCodeResult target);
    }

    public interface LocationEndListener{
        void finishLocation(BDLocation target);
    }
}
