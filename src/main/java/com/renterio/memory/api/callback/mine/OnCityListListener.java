/*
 * Callback extending OnResponseListener that delivers a list of CityInfo entries, with no
 * BaseResponse.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.mine.CityInfo;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 城市列表
 */

public interface OnCityListListener extends OnResponseListener {
    void requestCityList(List<CityInfo> cityInfoList);
}
