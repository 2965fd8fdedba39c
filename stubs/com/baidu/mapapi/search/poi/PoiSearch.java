// Stand-in for Baidu's PoiSearch (a map service): searches, on the main thread, the places given in the system
// property "stub.poi" = "name|city|address|lat|lng;..." for the keyword within the city, one page at a time;
// nothing given or nothing matching answers RESULT_NOT_FOUND through the caller's own result path.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = new ArrayList<>();
        String setting = System.getProperty("stub.poi", "");
        String keyword = option.keyword == null ? "" : option.keyword;
        for (String entry : setting.split(";")) {
            String[] p = entry.split("\\|", -1);
            if (p.length < 5 || !(p[0].contains(keyword) || p[2].contains(keyword))
                    || (option.city != null && !p[1].contains(option.city) && !option.city.contains(p[1]))) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.uid = "poi" + found.size();
            info.name = p[0];
            info.city = p[1];
            info.address = p[2];
            info.location = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
            found.add(info);
        }
        int from = option.pageNum * option.pageCapacity;
        if (from < found.size()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.allPoi.addAll(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
