package com.renterio.memory.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renterio.memory.fragment.MineJobsTest.click;
import static com.renterio.memory.fragment.MineJobsTest.login;
import static com.renterio.memory.fragment.MineJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's More rows and downloads, the Lead screen, and an event's time-and-place page, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MoreLeadAndPlaceJobsTest {

    @BeforeClass
    public static void account() throws Exception {
        TimeLineJobsTest.account();
    }

    /** The view lies on the screen, not pushed out or squeezed to nothing by its neighbours. */
    static void onScreen(View view) {
        Rect rect = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(rect) && rect.height() > 0);
    }

    @Test
    public void moreShowsItsRowsAndOpensDownloads() throws Exception {
        MainActivity activity = login("13800001421", "secret1");
        click(activity, TimeLineFragment.class, R.id.moreLay, MoreFragment.class);
        for (int id : new int[]{R.id.user, R.id.active, R.id.notice, R.id.owners, R.id.uploads, R.id.downloads,
                R.id.clear, R.id.recycle_bin, R.id.memory})
            onScreen(view(activity, MoreFragment.class, id));

        click(activity, MoreFragment.class, R.id.downloads, DownloadFragment.class);
        assertEquals("无下载任务", ((TextView) view(activity, DownloadFragment.class, R.id.downSpeed)).getText().toString());
        onScreen(view(activity, DownloadFragment.class, R.id.list));
    }

    @Test
    public void leadOpensMineAndSetting() throws Exception {
        MainActivity activity = login("13800001422", "secret1");
        // as the clear-space screen's "前往始记" button opens it (SettingClearSpaceViewPresenter)
        activity.add(LeadFragment.class);
        AppStart.idle(500);
        View toolbar = view(activity, LeadFragment.class, R.id.toolbar);
        View list = view(activity, LeadFragment.class, R.id.list);
        onScreen(list);
        assertTrue(list.getTop() >= toolbar.getBottom());
        click(activity, LeadFragment.class, R.id.user_img_lay, MineFragment.class);
        onScreen(view(activity, MineFragment.class, R.id.mine_setting));
        click(activity, MineFragment.class, R.id.mine_setting, SettingFragment.class);
    }

    @Test
    public void eventTimeAndPlacePageOpensThePlaceSearch() throws Exception {
        MainActivity activity = (MainActivity) TimeLineJobsTest.openDetail("Dinner");
        click(activity, TimeLineDetailFragment.class, R.id.timeLocation, DetailEditFragment.class);
        assertEquals("Park", ((TextView) view(activity, DetailEditFragment.class, R.id.location)).getText().toString());
        onScreen(view(activity, DetailEditFragment.class, R.id.time));
        onScreen(view(activity, DetailEditFragment.class, R.id.map_lay));

        click(activity, DetailEditFragment.class, R.id.location, ChooseAddressFragment.class);
        onScreen(view(activity, ChooseAddressFragment.class, R.id.search_ed));
        onScreen(view(activity, ChooseAddressFragment.class, R.id.list));
    }
}
