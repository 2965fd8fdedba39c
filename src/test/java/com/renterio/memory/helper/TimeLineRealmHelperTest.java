/*
 * Checks the time line cache that TimeLineRealmHelper keeps on the default Realm, emptied before
 * each test. Rows are stored from a JSON string shaped like a reply, {"result":[...]}, and read
 * back as their tleids in listing order. upgradeTo rewrites the package's versionCode, clears
 * ApplicationManager's configuration field and calls its private initSdk through reflection. This
 * lets one test reopen the store as successive versions.
 */
package com.renterio.memory.helper;

import android.content.pm.PackageInfo;


import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.manager.ApplicationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The time line cache (TimeLineRealmHelper) on the Realm that ApplicationManager configures at start. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineRealmHelperTest {
    /**
     * In seconds, since occur is a Unix time in seconds. NOW is fixed once, so NOW - 10 * DAY is
     * exactly ten days earlier in every row.
     */
    private static final long DAY = 86400, NOW = System.currentTimeMillis() / 1000;

    @Before
    public void emptyStore() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    private static void store(String rows) throws Exception {
        new TimeLineRealmHelper().addTimeLineDataRealmFromJson("{\"result\":[" + rows + "]}");
    }

    /**
     * Builds one JSON row; for example, row("a", NOW - 864000, 1, false, false) is a ten-day-old
     * unreleased event that is not a guide.
     */
    private static String row(String tleid, long occur, long created, boolean released, boolean lead) {
        return "{\"tleid\":\"" + tleid + "\",\"occur\":" + occur + ",\"created\":" + created
                + ",\"isRelease\":" + released + ",\"isLead\":" + lead + ",\"eventtitle\":\"t\"}";
    }

    private static List<String> listed() {
        List<String> ids = new ArrayList<>();
        // Passes null and false to the listing query and keeps only the tleids, in the order
        // returned.
        for (TimeLineData data : new TimeLineRealmHelper().queryAllTimeLineDataRealm(null, false))
            ids.add(data.getTleid());
        return ids;
    }

    @Test
    public void listsUnreleasedPastEventsNewestFirstAndCountsThoseThatAreNotGuides() throws Exception {
        store(row("a", NOW - 10 * DAY, 1, false, false) + "," + row("b", NOW - 10 * DAY, 2, false, false) + ","
                + row("released", NOW - 5 * DAY, 3, true, false) + "," + row("far", NOW + 40 * DAY, 4, false, false) + ","
                + row("guide", NOW - DAY, 5, false, true));
        // "released" and "far" (40 days ahead) are left out. "guide" is newest by occur, and "b"
        // precedes "a" because both share occur but b's created is 2 against 1.
        assertEquals(List.of("guide", "b", "a"), listed());
        // Only a and b count: the guide row is a lead, and the released and future rows are
        // excluded.
        assertEquals(2, new TimeLineRealmHelper().getAllTimeLineCount());
    }

    /** A new app version reopens the store through MyMigration: below version 32 the cache is dropped, later kept. */
    @Test
    public void anUpgradeKeepsTheCacheFromVersion32On() throws Exception {
        upgradeTo(31);
        store(row("old", NOW - DAY, 1, false, false));
        upgradeTo(32);
        // The row stored under version 31 is gone once the store reopens as 32.
        assertEquals(List.of(), listed());
        store(row("kept", NOW - DAY, 1, false, false));
        upgradeTo(33);
        // The row stored under 32 survives reopening as 33.
        assertEquals(List.of("kept"), listed());
    }

    /** Installs versionCode and lets ApplicationManager build its Realm configuration again, as a new start does. */
    private static void upgradeTo(int versionCode) throws Exception {
        android.app.Application application = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info, so the new versionCode is what a later read of the
        // package sees.
        PackageInfo info = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName());
        info.versionCode = versionCode;
        Field configuration = ApplicationManager.class.getDeclaredField("configuration");
        configuration.setAccessible(true);
        // Cleared first, so that initSdk builds the configuration again instead of keeping the
        // earlier one.
        configuration.set(ApplicationManager.getInstants(), null);
        Method initSdk = ApplicationManager.class.getDeclaredMethod("initSdk");
        initSdk.setAccessible(true);
        initSdk.invoke(ApplicationManager.getInstants());
    }
}
