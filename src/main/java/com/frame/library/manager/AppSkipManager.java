package com.frame.library.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the app (BaseActivity adds and removes itself), so that the app can be left at once.
 */
public class AppSkipManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every open screen. */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) activity.finish();
        ACTIVITIES.clear();
    }
}
