/*
 * Opens two dialogs through the screens that show them and checks their layout and their result.
 * The date wheel is opened from the birthday edit screen: its choice band must sit centred on the
 * year wheel, and its tomorrow button must set the date shown in the field. The album picker is
 * opened from the profile photo and must list the albums of the photos put into the temporary
 * folder. Each test logs in a fresh phone number, through MineJobsTest.lead or
 * PhotoJobsTest.timeline, and reads the dialog from ShadowDialog's latest one.
 */
package com.renterio.memory.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.view.ChooseFolderView;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.renterio.memory.fragment.MineJobsTest.click;
import static com.renterio.memory.fragment.MineJobsTest.lead;
import static com.renterio.memory.fragment.MineJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older version's dialogs, opened the way its screens open them: the date wheel and the photo picker's albums. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
    /**
     * A class rule, so both tests share one folder root for the photos they put.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    @Test
    public void dateWheelSetsTheBirthdayToTomorrow() throws Exception {
        MainActivity activity = lead("13800001601", BirthdayEditFragment.class, "2");
        view(activity, BirthdayEditFragment.class, R.id.birthday_time_edit).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        // Lets the wheels lay out so the heights and screen positions read below are set.
        AppStart.idle(300);
        // the band that shows the chosen year, month and day lies across the middle of the wheels
        View band = wheel.findViewById(R.id.choose_layout), year = wheel.findViewById(R.id.year);
        int[] bandAt = new int[2], yearAt = new int[2];
        band.getLocationOnScreen(bandAt);
        year.getLocationOnScreen(yearAt);
        // The band must have height and be shorter than the year wheel, so the centre check below
        // compares two real boxes.
        assertTrue(band.getHeight() > 0 && year.getHeight() > band.getHeight());
        // Compares vertical centres within 1 px: a year wheel at y 100 with height 300 centres at
        // 250, so a band at y 230 with height 40 (centre 250) passes.
        assertTrue(Math.abs(yearAt[1] + year.getHeight() / 2 - bandAt[1] - band.getHeight() / 2) <= 1);
        wheel.findViewById(R.id.goto_tomorrow).performClick();
        wheel.findViewById(R.id.enter).performClick();
        assertFalse(wheel.isShowing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Builds the expected text from Calendar, whose MONTH counts from 0, hence the +1;
        // tomorrow is taken after the click, so a run across midnight could differ.
        String date = tomorrow.get(Calendar.YEAR) + "年" + (tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals(date, ((TextView) view(activity, BirthdayEditFragment.class, R.id.birthday_time_edit)).getText().toString().trim());
    }

    @Test
    public void profilePhotoPickerListsThePhonesAlbums() throws Exception {
        // putPhotos fills the folder whose albums the picker lists; it runs before the login so
        // the app finds them at start.
        PhotoJobsTest.putPhotos(temp.getRoot());
        MainActivity activity = PhotoJobsTest.timeline("13800001602");
        click(activity, TimeLineFragment.class, R.id.moreLay, MoreFragment.class);
        click(activity, MoreFragment.class, R.id.user, PresonalCenterFragment.class);
        click(activity, PresonalCenterFragment.class, R.id.user_lay, UserInfoFragment.class);
        view(activity, UserInfoFragment.class, R.id.user_img).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseFolderView, 3000));
        Dialog albums = ShadowDialog.getLatestDialog();
        ListView list = albums.findViewById(R.id.list);
        AppStart.idle(300);
        // Two album rows are expected from those photos, Camera first; clicking the second must
        // close the picker.
        assertEquals(2, list.getChildCount());
        assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(1).performClick();
        assertTrue(AppStart.waitFor(() -> !albums.isShowing(), 3000));
    }
}
