/*
 * On init, issues request 1096 through the overload that takes no parameter map. checkUpdate
 * separately reads the app's own package version and sends it as request 1033.
 */
package com.renterio.memory.dataPresenter;

import android.content.pm.PackageInfo;
import androidx.collection.ArrayMap;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;

public class LeadDataPresenter extends MemoryBaseDataPresenter implements HttpUrl {
    @Override
    public void startLoadData(int flag, ArrayMap map) {

    }

    @Override
    public void init() {
        getData(1096, false);
    }


    /**
     * Holds the package info from the most recent checkUpdate call that got past the lookup.
     */
    private PackageInfo info;

    public String checkUpdate() {
        String versionName = "";
        try {
            ArrayMap params = new ArrayMap();
            // This needs fragment() and its activity to be available. Any exception thrown before
            // getData skips request 1033, and the method then returns an empty string.
            info = fragment().getPresenterActivity().getPackageManager().getPackageInfo(fragment().getPresenterActivity().getPackageName(), 0);
            int code = info.versionCode;
            // All three values are sent as strings: os is "2", code is the versionCode and ver is
            // the versionName.
            params.put("os", "2");
            params.put("code", code + "");
            params.put("ver", info.versionName + "");
            getData(1033, params);
            versionName = info.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }
}
