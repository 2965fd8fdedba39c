/*
 * Drives two dialogs through the app against a stub server, which is started once on a port it
 * picks and published through the memory.server system property. One test picks female in the
 * profile's sex dialog, then waits for the user realm to hold "2" and for the dialog to close. The
 * other backs up two phone photos and opens More and then Clear space. It clears the photos and
 * waits for the finish dialog. It then checks the stub's deletefile rows against this user's uid,
 * the photo count and the summed byte size, checks the hint text and the empty screen below the
 * dialog, and checks that continue closes both.
 */
package com.renterio.memory.fragment;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.stubserver.StubSeed;
import com.renterio.memory.stubserver.StubServer;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile's sex dialog and the clear-space finish dialog, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSexAndClearSpaceDialogsTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /**
     * Shared by both tests; the clear-space test reads its stored rows.
     */
    static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // Given 0, the stub's actual port is read back from getPort rather than fixed here.
        server = StubServer.start(0);
        // Set in @BeforeClass, so the address is in place before either test opens an activity.
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
    }

    @Test
    public void choosingFemaleOnTheProfileSavesIt() throws Exception {
        MainActivity activity = MineJobsTest.personalCenter("13800002501");
        MineJobsTest.click(activity, PresonalCenterFragment.class, R.id.user_lay, UserInfoFragment.class);
        MineJobsTest.view(activity, UserInfoFragment.class, R.id.sex_lay).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        assertTrue(sex.isShowing());
        sex.findViewById(R.id.female_lay).performClick();
        // The choice is saved asynchronously, so the realm is polled until the sex reads "2".
        assertTrue(AppStart.waitFor(() -> "2".equals(ApplicationManager.getInstants().getUserRealm().getSex()), 3000));
        // Checked after the save, so the dialog must have closed by then.
        assertFalse(sex.isShowing());
    }

    @Test
    public void clearingSpaceFromMoreEndsWithTheFinishDialog() throws Exception {
        PhotoJobsTest.putPhotos(temp.getRoot());
        FragmentActivity activity = PhotoJobsTest.backUpTwo("13800002502");
        // Two presses leave the backup screens and return to the timeline, which is then waited
        // for.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "TimeLineFragment"), 3000));
        PhotoCloudJobsTest.open(activity, R.id.moreLay, "MoreFragment");
        PhotoCloudJobsTest.open(activity, R.id.clear, "ClearSpaceFragment");
        assertTrue(AppStart.waitFor(() -> activity.findViewById(R.id.clear_btn).isClickable(), 3000));
        // The expected freed size is the sum of the two camera files, e.g. 3000 + 4000 bytes gives
        // 7000, which the deletefile row's filesize must equal.
        long bytes = new File(temp.getRoot(), "DCIM/Camera/a.jpg").length() + new File(temp.getRoot(), "DCIM/Camera/b.jpg").length();
        activity.findViewById(R.id.clear_btn).performClick();
        Dialog finish = (Dialog) PhotoJobsTest.field(PhotoJobsTest.presenter(activity, "ClearSpaceFragment"), "delFinishDialog");
        assertTrue(AppStart.waitFor(finish::isShowing, 5000));
        // the server keeps what the user freed: the two backed-up photos and their bytes
        String uid = ApplicationManager.getInstants().getUserRealm().getUid();
        // Matches any deletefile row of this uid with num 2, videonum 0 and that exact byte total,
        // polled because the report is sent asynchronously.
        assertTrue(AppStart.waitFor(() -> StubSeed.rows(server, "deletefile").stream().anyMatch(f -> f.get("uid").getAsString().equals(uid)
                && f.get("num").getAsInt() == 2 && f.get("videonum").getAsInt() == 0 && f.get("filesize").getAsLong() == bytes), 2000));
        // String.valueOf turns a missing toast into "null", so the check also passes when no toast
        // was shown.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("没有这个接口"));
        assertTrue(((TextView) finish.findViewById(R.id.del_hint)).getText().toString().startsWith("总共为您节省了"));
        // the screen under the dialog, with nothing left to clear, speaks the app's words
        ViewGroup empty = PhotoJobsTest.screen(activity, "ClearSpaceFragment").findViewById(R.id.empty_lay);
        assertTrue(empty.isShown());
        // Every child of the empty layout is cast to TextView, and a single Latin letter in any of
        // them fails the test.
        for (int i = 0; i < empty.getChildCount(); i++)
            assertFalse(((TextView) empty.getChildAt(i)).getText().toString().matches(".*[A-Za-z].*"));
        finish.findViewById(R.id.continu).performClick();
        assertFalse(finish.isShowing());
        // Continue must close the dialog and then leave the clear-space screen.
        assertTrue(AppStart.waitFor(() -> !PhotoJobsTest.showing(activity, "ClearSpaceFragment"), 3000));
    }
}
