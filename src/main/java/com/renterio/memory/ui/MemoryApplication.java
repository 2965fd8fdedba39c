package com.renterio.memory.ui;

import android.content.Context;
import androidx.multidex.MultiDexApplication;

import com.renterio.memory.manager.ApplicationManager;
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
}
