/*
 * Singleton around the Baidu LocationClient that obtains one location fix and caches it, plus a
 * one-shot reverse geocode from a LatLng. statrLocation answers at once from the cached fix if
 * there is one; otherwise it starts the client. mListener then keeps the first usable fix, passes
 * it to the most recent listener and stops the client. The client is built with a 3000 ms scan
 * span, so the stop in mListener is what ends the repeated requests.
 */
package com.renterio.memory.tool;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renterio.memory.manager.ApplicationManager;

/**
 * <p>
 * 用于获取当前位于的类 本类使用单例模式
 */

public class LocationUtil {
    /**
     * Created lazily by getInstance. The location client is built and configured at that moment.
     */
    private static LocationUtil instange;
    private LocationClientOption mOption;
    private LocationClient client = null;
    private BDLocation location;
    /**
     * Only the listener from the latest statrLocation call is kept. An earlier one still waiting
     * is replaced and never called.
     */
    private LocationEndListener listener;

    public static LocationUtil getInstance(){
        if(instange==null){
            synchronized (LocationUtil.class){
                instange=new LocationUtil();
            }
        }
        return instange;
    }
    private LocationUtil(){
        // Uses the application context, so the singleton holds no activity.
        client = new LocationClient(ApplicationManager.getApplication().getApplicationContext());
        client.setLocOption(getDefaultLocationClientOption());
        // Registered before any start so that the first fix reaches mListener.
        client.registerLocationListener(mListener);
    }


    /**
     * Once a fix is cached, later calls never restart the client and always get that same fix.
     * With a null listener and no cached fix, the client is still started, so a fix gets cached
     * for later.
     */
    public synchronized void statrLocation(LocationEndListener listener) {
        this.listener = listener;
        if (location != null && listener != null) {
            listener.finishLocation(location);
        } else {
            // A client that is already running is not started again. The new listener simply takes
            // over the pending fix.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }
    public void  location(LatLng latLng,final LocationListener listener){
        // Each call gets its own GeoCoder, which is destroyed in the reverse result callback, so
        // calls do not share state.
        final GeoCoder mCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener resultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

                }
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The result is passed on as is, whether or not it carries an error, so the caller
                // has to check it.
                if(listener!=null){
                    listener.finishLocation(reverseGeoCodeResult);
                }
                // Destroyed after delivery; this coder is not used again.
                mCoder.destroy();
            }
        };
        mCoder.setOnGetGeoCodeResultListener(resultListener);
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only cache, GPS and network fixes are accepted. Any other result is dropped but
            // still stops the client below.
            if(location!=null && (location.getLocType()==BDLocation.TypeCacheLocation || location.getLocType()==BDLocation.TypeGpsLocation || location.getLocType()==BDLocation.TypeNetWorkLocation)){
                if(listener!=null)
                    listener.finishLocation(location);
               // Cached after the listener is notified, so later statrLocation calls are answered
               // without starting the client.
               LocationUtil.this. location = location;
            }
            // The client is stopped after every callback, usable or not. A failed attempt
            // therefore ends here, and the next statrLocation starts the client again.
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    };

    /**
     * Built once and reused. The constructor and any other caller get the same option object.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
            mOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，default：gcj02
            // A nonzero span would make the client repeat the request every 3 s; the stop in
            // mListener ends that after the first result.
            mOption.setScanSpan(3000);//可选，设置发起定位请求的间隔，int类型，单位ms
            mOption.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            mOption.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
            mOption.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
            mOption.setLocationNotify(false);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
            mOption.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            mOption.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            mOption.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            mOption.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        }
        return mOption;
    }

    public interface LocationEndListener {
         void finishLocation(BDLocation location);
    }
    public interface LocationListener{
         void finishLocation(ReverseGeoCodeResult result);
    }
}
