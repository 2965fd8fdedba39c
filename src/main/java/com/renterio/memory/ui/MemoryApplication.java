package com.renterio.memory.ui;

import android.content.Context;
import android.os.Handler;
import androidx.multidex.MultiDexApplication;

import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.AllEventImageFragment;
import com.renterio.memory.fragment.DetailPrePicFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.MultiDexUtils;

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

    // -- added for blockA1
    private android.os.Bundle editBundle = new android.os.Bundle();

    /**
     * Arguments kept for the timeline pages when their host hands over none of its own.
     */
    public android.os.Bundle getEditBundle() {
        return editBundle;
    }
}
