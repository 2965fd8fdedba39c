/*
 * Releases a story with a phone photo from the timeline's today row, then follows it to the server
 * and back. The release helper walks the release screen, the photo picker and the submit button,
 * and reads the new tleid from the detail fragment. The test polls the server until the event's
 * image list names the photo and yields its attid. It then dates the event at today's noon in
 * Shanghai and returns to the timeline. After a refresh, it waits for the adapter to hold the
 * event with that title, date and attid, and for the title to show near today's row. The test runs
 * with the h1600dp screen qualifier.
 */
package com.renterio.memory.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ReleaseChoosePhotoAdapter;
import com.renterio.memory.adapter.TimeLineAdapter;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.ui.MainActivity;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** The older version's release of a timeline event with a phone photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReleaseJobsTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any test logs in.
        AppStart.server();
    }

    @Test
    public void releasedEventWithPhotoIsOnTheTimeline() throws Exception {
        // Writes the phone photos into the temporary folder, including c.jpg, which is released
        // below.
        PhotoJobsTest.putPhotos(temp.getRoot());
        MainActivity activity = PhotoJobsTest.timeline("13800001301");
        // Leaves the app on the event's detail screen and returns the new event's tleid.
        String tleid = release(activity, "Kite day", "c.jpg");
        RecyclerView timeline = ((RenterioSwipyRefreshLayout) activity.findViewById(R.id.list)).getRecyClerView();
        TimeLineAdapter adapter = (TimeLineAdapter) timeline.getAdapter();
        // the upload job puts the photo's file record on the server, under the new event
        String token = ApplicationManager.getInstants().getUserRealm().getToken();
        // A one-slot array lets the polling lambda hand the attid out to the later check.
        String[] attid = {null};
        assertTrue(AppStart.waitFor(() -> {
            try {
                String files = AppStart.post("event/geteventimage", token, "tleid=" + tleid);
                // replaceAll returns its input unchanged when no attid matches, so the next line
                // rejects the case where the result still equals the whole reply.
                attid[0] = files.replaceAll("(?s).*\"attid\":(\\d+).*", "$1");
                return files.contains("c.jpg") && !attid[0].equals(files);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 20000));
        // dated at noon of today, China time (the days the app counts), as the detail's time edit (request 1022) dates it
        ZoneId china = ZoneId.of("Asia/Shanghai");
        // Today at 12:00 in Shanghai (UTC+8) is 04:00 UTC, given here as epoch seconds.
        long noon = LocalDate.now(china).atTime(12, 0).atZone(china).toEpochSecond();
        // Sets that time on the server, so the refreshed event's occur must equal noon exactly.
        AppStart.post("event/edittitletimeaddr", token, "tleid=" + tleid + "&occur=" + noon);
        // back on the timeline, a refresh (the app's event list request) brings the event with its photo
        activity.onBackPressed();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "TimeLineFragment"), 2000));
        ((com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout.OnRefreshListener) PhotoJobsTest.presenter(activity, "TimeLineFragment")).onRefresh();
        assertTrue(AppStart.waitFor(() -> {
            // Passes only when one event matches on tleid, title and noon, and holds an image with
            // the attid found above.
            for (TimeRealm event : adapter.getData())
                if (tleid.equals(event.getTleid()) && "Kite day".equals(event.getEventtitle()) && event.getOccur() == noon)
                    for (ImageDataRealm image : event.getImages())
                        if (attid[0].equals(image.getAttid()))
                            return true;
            return false;
        }, 5000));
        // its row, beside today's, reads the title with no "days ahead" before it
        timeline.scrollToPosition(adapter.getTodayIndex());
        // Scrolling to today's index brings the row on screen, so its title can be found among the
        // activity's texts.
        assertTrue(AppStart.waitFor(() -> AppStart.texts(activity).contains("Kite day"), 2000));
    }

    /** From the timeline's today row, releases a story of content with the phone's photos of those names; answers its tleid. */
    static String release(MainActivity activity, String content, String... names) throws Exception {
        // today's row of the timeline opens the release screen; its add button the phone's photos
        RecyclerView timeline = ((RenterioSwipyRefreshLayout) activity.findViewById(R.id.list)).getRecyClerView();
        TimeLineAdapter adapter = (TimeLineAdapter) timeline.getAdapter();
        // Finds today's row by the timeline manager's today lead in the adapter's data.
        int today = adapter.getData().indexOf(TimeLineManager.getInstance().getTodayLead());
        timeline.scrollToPosition(today);
        // A view holder exists only once the row has been laid out after the scroll, so it is
        // waited for before the click.
        assertTrue(AppStart.waitFor(() -> timeline.findViewHolderForAdapterPosition(today) != null, 3000));
        timeline.findViewHolderForAdapterPosition(today).itemView.performClick();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "ReleaseFragment"), 2000));
        GridView grid = activity.findViewById(R.id.imgGrid);
        // The grid fills asynchronously, and its first child holds the add button.
        assertTrue(AppStart.waitFor(() -> grid.getChildCount() > 0, 1000));
        grid.getChildAt(0).findViewById(R.id.addImg).performClick();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "ReleaseChoosePicFragment"), 2000));
        RecyclerView photos = PhotoJobsTest.screen(activity, "ReleaseChoosePicFragment").findViewById(R.id.list);
        // More than one child is waited for, since day headers share the list with the photos.
        assertTrue(AppStart.waitFor(() -> photos.getChildCount() > 1, 3000));
        ReleaseChoosePhotoAdapter choices = (ReleaseChoosePhotoAdapter) photos.getAdapter();
        for (int at = 0; at < choices.getCount(); at++) // a day's header has no file
            if (Arrays.asList(names).contains(new File(choices.getItem(at).getFilePath()).getName())) {
                photos.scrollToPosition(at);
                // A final copy of the index for the lambda, which cannot read the changing loop
                // variable.
                int shown = at;
                assertTrue(AppStart.waitFor(() -> photos.findViewHolderForAdapterPosition(shown) != null, 3000));
                // Each photo whose file name is among names is ticked, and names given more than
                // once still tick it once per match.
                photos.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.choose).performClick();
            }
        // Submitting the picker returns to the release screen with the chosen photos.
        PhotoJobsTest.screen(activity, "ReleaseChoosePicFragment").findViewById(R.id.submit).performClick();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "ReleaseFragment"), 2000));
        View release = PhotoJobsTest.screen(activity, "ReleaseFragment");
        ((EditText) release.findViewById(R.id.content)).setText(content);
        release.findViewById(R.id.submit).performClick();
        // A successful release opens the event's detail screen.
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "TimeLineDetailFragment"), 5000));
        // Reads the detail fragment's tleid field by reflection, finding the fragment by its
        // class-name tag.
        return (String) PhotoJobsTest.field(activity.getSupportFragmentManager().findFragmentByTag(TimeLineDetailFragment.class.getName()), "tleid");
    }
}
