package com.calrinia.updownlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Process-wide entry point: load starts the job of a key on the executor of its type, clear stops
 * it. The app's jobs come from the EngineJobProvider named in the manifest, as an application
 * meta-data entry whose name is the provider class and whose value is "EngineJobProvider".
 */
public class Updown {
    private static final String PROVIDER_VALUE = "EngineJobProvider";
    private static volatile Updown updown;
    private final Engine engine;

    Updown(Engine engine) {
        this.engine = engine;
    }

    public static Updown get(Context context) {
        if (updown == null) {
            synchronized (Updown.class) {
                if (updown == null) {
                    updown = new UpdownBuilder().setEngineJobProvider(findProvider(context.getApplicationContext()))
                            .createGlide();
                }
            }
        }
        return updown;
    }

    private static EngineJobProvider findProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    if (PROVIDER_VALUE.equals(metaData.get(name))) {
                        return (EngineJobProvider) Class.forName(name).newInstance();
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to create the EngineJobProvider", e);
        }
        throw new IllegalStateException("No meta-data with value " + PROVIDER_VALUE + " in the manifest");
    }

    public void load(Key key) {
        engine.load(key);
    }

    public void clear(Key key) {
        engine.clear(key);
    }
}
