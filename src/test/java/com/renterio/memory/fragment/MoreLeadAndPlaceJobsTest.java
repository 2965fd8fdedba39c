/*
 * Robolectric tests that log in to the app, reach the More, Lead and event-edit screens by
 * clicking as a user does, and check both layout and server state. Before the screens open, each
 * test writes the data it needs straight to the test server through AppStart.post, such as lead
 * days or an event. It then asserts on the text shown, on visibility through onScreen, and on the
 * JSON the server returns. The @Config qualifier gives a window 1600dp tall, and the row checks
 * below expect every row to fit in it without scrolling.
 */
package com.renterio.memory.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import java.util.stream.StreamSupport;

import static com.renterio.memory.fragment.MineJobsTest.click;
import static com.renterio.memory.fragment.MineJobsTest.find;
import static com.renterio.memory.fragment.MineJobsTest.login;
import static com.renterio.memory.fragment.MineJobsTest.row;
import static com.renterio.memory.fragment.MineJobsTest.top;
import static com.renterio.memory.fragment.MineJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's More rows and downloads, the Lead screen and its icons, and an event's time and place edited, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MoreLeadAndPlaceJobsTest {

    /**
     * Runs once before any test of the class and hands the server-side account setup to
     * TimeLineJobsTest.
     */
    @BeforeClass
    public static void account() throws Exception {
        TimeLineJobsTest.account();
    }

    /** The view lies on the screen, not pushed out or squeezed to nothing by its neighbours. */
    static void onScreen(View view) {
        // isShown needs the view and all its ancestors visible and attached. getGlobalVisibleRect
        // returns false when no part is visible and fills rect with only the clipped visible area,
        // so a view pushed off screen or clipped to zero height fails.
        Rect rect = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(rect) && rect.height() > 0);
    }

    @Test
    public void moreShowsItsRowsAndOpensDownloads() throws Exception {
        // click takes the fragment the tap starts from and the fragment it should lead to.
        MainActivity activity = login("13800001421", "secret1");
        click(activity, TimeLineFragment.class, R.id.moreLay, MoreFragment.class);
        // All nine rows must be visible at once in the tall window, with no scrolling.
        for (int id : new int[]{R.id.user, R.id.active, R.id.notice, R.id.owners, R.id.uploads, R.id.downloads,
                R.id.clear, R.id.recycle_bin, R.id.memory})
            onScreen(view(activity, MoreFragment.class, id));

        click(activity, MoreFragment.class, R.id.downloads, DownloadFragment.class);
        // A fresh account has no downloads, so the speed label holds the empty-list text.
        assertEquals("无下载任务", ((TextView) view(activity, DownloadFragment.class, R.id.downSpeed)).getText().toString());
        onScreen(view(activity, DownloadFragment.class, R.id.list));
    }

    @Test
    public void leadOpensFestivalsDaysMineAndSetting() throws Exception {
        MainActivity activity = login("13800001422", "secret1");
        // The logged-in user's token, used to post the lead days straight to the server.
        String token = ApplicationManager.getInstants().getUserRealm().getToken();
        // a day over a year ago, whose return is not today (that row would read "今天")
        long time = System.currentTimeMillis() / 1000 - 400 * 86400L;
        // Each lid posts one kind of day, matched by position to the birthday, memorial and
        // small-goal lists checked below; the form-encoded "Run+10k" decodes to "Run 10k", the
        // text expected on screen.
        for (String day : new String[]{"lid=2&content=Mum&other=1", "lid=3&content=Wedding&other=1", "lid=4&content=Run+10k&other=0"})
            AppStart.post("lead/addOrUpdateModel", token, day + "&time=" + time);
        // as the clear-space screen's "前往始记" button opens it (SettingClearSpaceViewPresenter)
        activity.add(LeadFragment.class);
        // Gives the Lead screen time to load its days before the list is measured.
        AppStart.idle(500);
        View toolbar = view(activity, LeadFragment.class, R.id.toolbar);
        View list = view(activity, LeadFragment.class, R.id.list);
        onScreen(list);
        // The list begins at or below the toolbar's bottom edge, so the toolbar does not overlap
        // it.
        assertTrue(list.getTop() >= toolbar.getBottom());
        // the row of icons: festivals, then each kind of day, which has entries and so opens its list
        String[] icons = {"节日", "生日", "纪念日", "小目标"}, shows = {"传统节日", "Mum", "Wedding", "Run 10k"};
        Class<?>[] opens = {FestivalFragment.class, BirthdayListFragment.class, MemorialDayListFragment.class, SmallGoalListFragment.class};
        for (int i = 0; i < icons.length; i++) {
            // asSubclass gives top a typed fragment class; screen and text are effectively final
            // copies so the lambda can capture them.
            Class<? extends Fragment> screen = opens[i].asSubclass(Fragment.class);
            String text = shows[i];
            row(activity, LeadFragment.class, icons[i]);
            // Polls for up to 3000 ms until that screen is on top and its view holds the expected
            // text; the icon label is the failure message.
            assertTrue(icons[i], AppStart.waitFor(() -> top(activity, screen) != null && find(top(activity, screen).getView(), text) != null, 3000));
            // Only the birthday (i = 1) and memorial-day (i = 2) lists are checked for the count
            // layout.
            if (i == 1 || i == 2)
                countReadsOnOneLine(top(activity, screen).getView());
            // Returns to Lead so the next icon is tapped from the same screen.
            activity.back();
        }
        // The avatar area opens Mine, whose settings row must be visible and then lead to Setting.
        click(activity, LeadFragment.class, R.id.user_img_lay, MineFragment.class);
        onScreen(view(activity, MineFragment.class, R.id.mine_setting));
        click(activity, MineFragment.class, R.id.mine_setting, SettingFragment.class);
    }

    /** A day row's count of days and its "天后" stand on one line, the count first. */
    static void countReadsOnOneLine(View screen) {
        // The row is taken to be the nearest ancestor of the "天后" text that has a click listener.
        View hint = find(screen, "天后");
        View row = hint;
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        View count = row.findViewById(R.id.next_day);
        onScreen(count);
        Rect c = new Rect(), h = new Rect();
        count.getGlobalVisibleRect(c);
        hint.getGlobalVisibleRect(h);
        // The count ends at or before the hint's left edge, and their vertical ranges overlap.
        // Example: c = (10,100,60,130) and h = (64,102,110,128) pass, since 60 ≤ 64, 100 < 128 and
        // 102 < 130.
        assertTrue(c.right <= h.left && c.top < h.bottom && h.top < c.bottom);
    }

    /** Turns the date wheel to the entry that reads text. */
    static void turn(WheelView wheel, String text) {
        // Compares the text of every item with no early break, so the last match wins; with no
        // match the wheel stays where it was.
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheel.getViewAdapter();
        for (int i = 0; i < adapter.getItemsCount(); i++)
            if (text.equals(adapter.getItemText(i).toString()))
                wheel.setCurrentItem(i);
    }

    /** The Dinner story as the server keeps it. */
    static JsonObject dinner() {
        try {
            // Lists every event of the current user and picks the first titled Dinner; get()
            // throws NoSuchElementException when there is none. Checked exceptions are wrapped so
            // waitFor lambdas can call this.
            String events = AppStart.post("event/events", ApplicationManager.getInstants().getUserRealm().getToken(), "");
            return StreamSupport.stream(JsonParser.parseString(events).getAsJsonObject().getAsJsonArray("result").spliterator(), false)
                    .map(JsonElement::getAsJsonObject).filter(e -> e.get("eventtitle").getAsString().equals("Dinner")).findFirst().get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void editEventTimeAndPlace() throws Exception {
        // Supplies the place search with two candidates, entries split by ';' and fields by '|';
        // the second, 西溪湿地, is the one tapped below.
        System.setProperty("stub.poi", "西湖|杭州|杭州市西湖区龙井路1号|30.25|120.14;西溪湿地|杭州|杭州市西湖区天目山路518号|30.27|120.06");
        MainActivity activity = (MainActivity) TimeLineJobsTest.openDetail("Dinner");
        // The event's time is saved before editing, to prove that changing the place leaves it as
        // it was.
        long occur = dinner().get("occur").getAsLong();
        click(activity, TimeLineDetailFragment.class, R.id.timeLocation, DetailEditFragment.class);
        // The event starts with Park as its place.
        assertEquals("Park", ((TextView) view(activity, DetailEditFragment.class, R.id.location)).getText().toString());
        onScreen(view(activity, DetailEditFragment.class, R.id.time));
        onScreen(view(activity, DetailEditFragment.class, R.id.map_lay));

        click(activity, DetailEditFragment.class, R.id.location, ChooseAddressFragment.class);
        ((EditText) view(activity, ChooseAddressFragment.class, R.id.search_ed)).setText("杭州");
        // Lets the search results for the typed city fill the list.
        AppStart.idle(300);
        View place = find(view(activity, ChooseAddressFragment.class, R.id.list), "西溪湿地");
        // The tap goes to the nearest clickable ancestor of the place's text, the list row.
        while (!place.hasOnClickListeners())
            place = (View) place.getParent();
        place.performClick();
        assertTrue(AppStart.waitFor(() -> top(activity, DetailEditFragment.class) != null, 2000));
        // The place field shows the city and the place name joined by a space.
        assertEquals("杭州 西溪湿地", ((TextView) view(activity, DetailEditFragment.class, R.id.location)).getText().toString());
        // the place is kept with the story's own time (released at the second it was sent, not a day's 08:00)
        assertTrue(AppStart.waitFor(() -> dinner().get("location").getAsString().equals("西溪湿地"), 2000));
        assertEquals(occur, dinner().get("occur").getAsLong());

        AppStart.idle(1100); // a person takes a moment; HttpUtil drops a repeat of the same request within a second
        view(activity, DetailEditFragment.class, R.id.time_lay).performClick();
        // The date wheels are the dialog most recently opened, by the tap on time_lay.
        Dialog wheels = ShadowDialog.getLatestDialog();
        turn(wheels.findViewById(R.id.year), "2024");
        // Month and day wheel items read without leading zeros, so "5" and "9" match.
        turn(wheels.findViewById(R.id.month), "5");
        turn(wheels.findViewById(R.id.day), "9");
        wheels.findViewById(R.id.enter).performClick();
        AppStart.idle(500);
        // The edit screen's label is unpadded, while the server's occurstr pads to "2024,05,09,";
        // the parts after the date are not checked.
        assertEquals("2024年5月9日", ((TextView) view(activity, DetailEditFragment.class, R.id.time)).getText().toString());
        JsonObject kept = dinner();
        assertEquals("西溪湿地", kept.get("location").getAsString());
        assertTrue(kept.get("occurstr").getAsString().startsWith("2024,05,09,"));

        // Back on the detail screen, the date appears zero-padded as "2024年05月09日".
        activity.onBackPressed();
        // the event's detail shows the new place and day
        assertTrue(AppStart.waitFor(() -> AppStart.texts(activity).contains("西溪湿地")
                && AppStart.texts(activity).stream().anyMatch(t -> t.startsWith("2024年05月09日")), 3000));
    }

    @Test
    public void dayLeftOutThenTakenBackKeepsADate() throws Exception {
        // A separate account with its own Tea event, so this test does not touch Dinner; occur is
        // now, in epoch seconds.
        String token = AppStart.account("13800001423", "secret");
        AppStart.post("timeline/photoevent", token, "eventtitle=Tea&city=杭州&location=Park&timeformat=0&occur=" + System.currentTimeMillis() / 1000);
        // Opens Tea's detail after logging in through the phone login helper.
        MainActivity activity = (MainActivity) TimeLineJobsTest.openDetail(PhotoJobsTest.login("13800001423"), "Tea");
        click(activity, TimeLineDetailFragment.class, R.id.timeLocation, DetailEditFragment.class);
        view(activity, DetailEditFragment.class, R.id.time_lay).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        turn(wheels.findViewById(R.id.year), "2024");
        turn(wheels.findViewById(R.id.month), "5");
        // the day is left out, then taken back before the choice is confirmed
        wheels.findViewById(R.id.ignore_day).performClick();
        wheels.findViewById(R.id.ignore_day).performClick();
        // The expected day is 1 rather than the event's own day, so leaving the day out and taking
        // it back does not bring back the earlier day.
        wheels.findViewById(R.id.enter).performClick();
        AppStart.idle(500);
        assertEquals("2024年5月1日", ((TextView) view(activity, DetailEditFragment.class, R.id.time)).getText().toString());
        // The token is read again after this account's login; the check matches occurstr in the
        // raw JSON string.
        String now = ApplicationManager.getInstants().getUserRealm().getToken();
        assertTrue(AppStart.waitFor(() -> {
            try {
                return AppStart.post("event/events", now, "").contains("\"occurstr\":\"2024,05,01,");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 2000));
    }
}
