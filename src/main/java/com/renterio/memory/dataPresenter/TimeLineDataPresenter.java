/*
 * Reports the installed app version to the server through checkUpdate. startLoadData and init are
 * empty, so nothing is sent until checkUpdate is called.
 */
package com.renterio.memory.dataPresenter;

import android.content.pm.PackageInfo;
import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class TimeLineDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    private PackageInfo info;

    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {
    }

    @Override
    public void init() {
    }


    /**
     * @return
     * @desc 检测新版本
     */
    public String checkUpdate() {
        // Stays empty if anything in the try block throws, for example when the package lookup
        // fails. In that case the caller gets "" and possibly no request.
        String version = "";
        try {
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            info = fragment().getPresenterActivity().getPackageManager().getPackageInfo(fragment().getPresenterActivity().getPackageName(), 0);
            int version_code = info.versionCode;
            arrayMap.put("os", "2");
            // For versionCode 12 and versionName "1.2.0", the request holds code "12" and ver
            // "1.2.0", and "1.2.0" is returned.
            arrayMap.put("code", version_code + "");
            arrayMap.put("ver", info.versionName + "");
            getData(1033, arrayMap);
            version = info.versionName;
        } catch (Exception e) {

        }
        return version;
    }

}
