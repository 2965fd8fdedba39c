/*
 * Opens one private preferences file per instance, named when the instance is built, and gives
 * subclasses typed reads and writes on it. The file is reached through the running Application,
 * which is found by reflection, so no Context has to be passed in. Writes go through apply(),
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.frame.library.api.spf;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of the running application.
 */
public class BaseSPF {
    private final SharedPreferences preferences;

    public BaseSPF(String name) {
        preferences = currentApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            // Calls ActivityThread.currentApplication by reflection; any reflective failure is
            // rethrown unchecked as IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected String readString(String key) {
        return preferences.getString(key, "");
    }

    protected void writeString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    protected int readInt(String key) {
        return readInt(key, 0);
    }

    protected int readInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    protected void writeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected boolean readBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    protected void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected double readDouble(String key) {
        // A double is stored as its raw 64-bit pattern in a long, because preferences have no
        // double type, so a value such as 0.1 reads back exactly; a missing key decodes to 0.0.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(0)));
    }

    protected void writeDouble(String key, double value) {
        preferences.edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }
}
