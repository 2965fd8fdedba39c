/*
 * Runs a backup with both Wi-Fi and mobile reported as disconnected, and checks that the progress
 * screen's pause button then shows the app's no-network toast. The class sets things up in a fixed
 * order: the server is started once, the phone photos are written into the temporary folder before
 * each test, and the network state and its broadcast are set before the user starts the backup.
 */
package com.renterio.memory.fragment;

import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A backup with no network (its own class: the app listens for network changes on the first application it starts with). */
@RunWith(RobolectricTestRunner.class)
public class PhotoNoNetworkTest {
    /**
     * One folder for the whole class, and putPhotos fills it before each test.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    @Before
    public void phonePhotos() throws Exception {
        PhotoJobsTest.putPhotos(temp.getRoot());
    }

    @Test
    public void backUpWithNoNetworkStopsWithTheMessage() throws Exception {
        // The phone number picks the account that the backup runs under.
        FragmentActivity activity = PhotoJobsTest.backUp("13800001503");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Marks both network types as disconnected, so the app can find neither of them connected.
        for (int type : new int[]{android.net.ConnectivityManager.TYPE_WIFI, android.net.ConnectivityManager.TYPE_MOBILE})
            org.robolectric.Shadows.shadowOf(connectivity).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        // Sends the connectivity-change broadcast, so any receiver registered for it reads the new
        // state before the backup starts.
        activity.getApplication().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        PhotoJobsTest.swipeUp(activity);
        // "只选，稍后上传" queues the photo; the progress screen's start button then meets no network.
        android.app.Dialog dialog = (android.app.Dialog) PhotoJobsTest.field(PhotoJobsTest.presenter(activity, "BackUpFragment"), "dialog");
        // The swipe must already have brought this dialog up, or the clicks below reach nothing.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lbtn).performClick();
        activity.findViewById(R.id.cloud_lay).performClick();
        // The screen opens asynchronously, so this polls with 2000 as the limit.
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "BackUpProgressFragment"), 2000));
        activity.findViewById(R.id.backup_pause).performClick();
        // Gives the click's work 200 to post its toast before the toast is read.
        AppStart.idle(200);
        // The latest toast must carry the app's not_network text.
        assertEquals(activity.getString(R.string.not_network), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
