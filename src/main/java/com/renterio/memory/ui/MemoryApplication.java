package com.renterio.memory.ui;

import android.content.Context;
import android.os.Handler;
import androidx.multidex.MultiDexApplication;

import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.UserData;
import com.renterio.memory.helper.RongUserRealmHelper;
import com.renterio.memory.fragment.AllEventImageFragment;
import com.renterio.memory.fragment.DetailPrePicFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.service.LocationService;
import com.renterio.memory.tool.MultiDexUtils;
import com.renterio.memory.util.LocationUtil;
import com.renterio.memory.tool.ToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MemoryApplication extends MultiDexApplication {
    private static MemoryApplication context;

    /** The application context, for the newer screens and services. */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
       super.onCreate();
        context = this;
        locationService = new LocationService(this);

        // Initialises ApplicationManager once per process, before any activity uses it.
        ApplicationManager.getInstants().loadInit(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the secondary dex files are installed before the class scan
        // below.
        super.attachBaseContext(base);

        new MultiDexUtils().getLoadedExternalDexClasses(this);

    }

    // What the screens read from the application is held by ApplicationManager; these hand it on.
    public MainActivity getActivity() {
        return ApplicationManager.getInstants().getActivity();
    }

    public UserRealm getUserRealm() {
        return ApplicationManager.getInstants().getUserRealm();
    }

    public Handler getHandler() {
        return ApplicationManager.getInstants().getHandler();
    }

    public void exitApp() {
        ApplicationManager.getInstants().exitApp();
    }

    /**
     * A timeline photo finished uploading: the event screens that show it update it in place.
     */
    public void finishTimeLinePhoto(final ImageData imageData) {
        final MainActivity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object fragment = activity.getNowFragment();
                if (fragment instanceof AllEventImageFragment)
                    ((AllEventImageFragment) fragment).finishTimeLinePhoto(imageData);
                else if (fragment instanceof DetailPrePicFragment)
                    ((DetailPrePicFragment) fragment).finishTimeLinePhoto(imageData);
            }
        });
    }

    // -- held here for the older upload, media, location and chat code, which reads them from the
    // application.
    /** The one location client; util/LocationUtil registers on it and starts it. */
    public LocationService locationService;
    private ChooseAddressData cityData;
    private UserData userData;
    private final List<RongUserRealmHelper.ChangeRemarkListener> listenerList = new ArrayList<>();
    private String uuid;

    /** The place last located (release and invite screens fill it in as a default address). */
    public ChooseAddressData getCityData() {
        return cityData;
    }

    public void setCityData(ChooseAddressData cityData) {
        this.cityData = cityData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /** Chat screens told when a friend's remark name changes. */
    public List<RongUserRealmHelper.ChangeRemarkListener> getListenerList() {
        return listenerList;
    }

    public void addChangeRemarkListener(RongUserRealmHelper.ChangeRemarkListener listener) {
        listenerList.add(listener);
    }

    public void removeChangeRemarkListener(RongUserRealmHelper.ChangeRemarkListener listener) {
        listenerList.remove(listener);
    }

    /**
     * This installation's id: made once and kept in the shared preferences, so a photo's sign (id
     * plus local path) stays the same between runs.
     */
    public String getUuid() {
        if (uuid == null) {
            uuid = ToolUtil.getSahrePreference(this, "app_uuid");
            if (uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString();
                ToolUtil.setSharedPreference(this, "app_uuid", uuid);
            }
        }
        return uuid;
    }

    /** The JSON text kept by ToolUtil.saveProgressJson under key ("" when none). */
    public String loadProgressJson(String key) {
        return ToolUtil.getSahrePreference(this, key);
    }

    /** Locates the user; the listener gets the fix. */
    public void location(LocationUtil.LocationEndListener listener) {
        LocationUtil.getInstange().statrLocation(this, listener);
    }

    /** Locates the user and keeps the place as the city data. */
    public void location() {
        location(new LocationUtil.LocationEndListener() {
            @Override
            public void finishLocation(com.baidu.location.BDLocation bdLocation) {
                ChooseAddressData data = new ChooseAddressData();
                data.setCityName(bdLocation.getCity());
                data.setName(bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty() ? bdLocation.getPoiList().get(0).getName() : "");
                data.setAddress(bdLocation.getDistrict());
                data.setLongitude(bdLocation.getLongitude() + "");
                data.setLatitude(bdLocation.getLatitude() + "");
                setCityData(data);
            }
        });
    }

    public void backToLogin(MainActivity mainActivity) {
        ApplicationManager.getInstants().backToLogin(mainActivity);
    }

    private android.os.Bundle editBundle = new android.os.Bundle();

    /**
     * Arguments kept for the timeline pages when their host hands over none of its own.
     */
    public android.os.Bundle getEditBundle() {
        return editBundle;
    }
}
