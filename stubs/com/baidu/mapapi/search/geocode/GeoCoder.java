// Stand-in for Baidu's GeoCoder (a map service): answers a reverse geocode on the main thread from the system
// property "stub.geocode" = "province|city|district|place name|place address"; unset, the answer is
// RESULT_NOT_FOUND, which the callers handle on their own no-result path.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true and answers from the stub.geocode property instead of Baidu's service; a
     * null location gives RESULT_NOT_FOUND.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        String setting = System.getProperty("stub.geocode");
        if (setting != null && !setting.isEmpty() && option.location != null) {
            String[] parts = (setting + "||||").split("\\|", -1);
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.location = option.location;
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = parts[0];
            result.addressDetail.city = parts[1];
            result.addressDetail.district = parts[2];
            if (!parts[3].isEmpty()) {
                PoiInfo poi = new PoiInfo();
                poi.name = parts[3];
                poi.address = parts[4];
                poi.city = parts[1];
                poi.location = option.location;
                result.poiList = Collections.singletonList(poi);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
