package com.renterio.memory.fragment;

import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinia.medialib.TakeResource;
import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.stubserver.StubSeed;
import com.renterio.memory.stubserver.StubServer;
import com.renterio.memory.ui.MainActivity;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static com.renterio.memory.fragment.MineJobsTest.delete;
import static com.renterio.memory.fragment.MineJobsTest.find;
import static com.renterio.memory.fragment.MineJobsTest.click;
import static com.renterio.memory.fragment.MineJobsTest.lead;
import static com.renterio.memory.fragment.MineJobsTest.login;
import static com.renterio.memory.fragment.MineJobsTest.row;
import static com.renterio.memory.fragment.MineJobsTest.top;
import static com.renterio.memory.fragment.MineJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The jobs of the older version's days screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DaysJobsTest {

    static StubServer server;

    static {
        // the phone keeps China time, the days the app counts its stories by (util/TimeUnit.isSameDate: +8 h)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.start(0);
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
    }

    @Test
    public void sendFeedback() throws Exception {
        MainActivity activity = login("13800001413", "secret1");
        // the older mine screen's setting row (MineViewPresenter) opens the settings
        activity.add(SettingFragment.class);
        AppStart.idle(300);
        click(activity, SettingFragment.class, R.id.setting_suggest, SuggestFragment.class);
        ((EditText) view(activity, SuggestFragment.class, R.id.edit)).setText("Please add albums");
        view(activity, SuggestFragment.class, R.id.right).performClick();
        assertTrue(AppStart.waitFor(() -> StubSeed.rows(server, "feedback").stream()
                .anyMatch(f -> f.has("content") && f.get("content").getAsString().equals("Please add albums") && f.get("type").getAsString().equals("18")), 3000));
    }

    @Test
    public void festivalList() throws Exception {
        MainActivity activity = login("13800001414", "secret1");
        // the lead's festival icon (LeadViewPresenter.leadClick, type 10001) opens the festival groups
        activity.add(FestivalFragment.class);
        AppStart.idle(300);
        row(activity, FestivalFragment.class, "传统节日");
        assertTrue(AppStart.waitFor(() -> top(activity, FestivalListFragment.class) != null
                && find(top(activity, FestivalListFragment.class).getView(), "中秋节") != null, 3000));
    }

    @Test
    public void festivalSwitchRefreshesTheLeadOfAUserWithAStory() throws Exception {
        MainActivity activity = login("13800001415", "secret1");
        AppStart.post("event/addEvent", ApplicationManager.getInstants().getUserRealm().getToken(), "eventtitle=Trip");
        activity.add(FestivalFragment.class);
        assertTrue(AppStart.waitFor(() -> find(top(activity, FestivalFragment.class).getView(), "传统节日") != null, 3000));
        View row = find(top(activity, FestivalFragment.class).getView(), "传统节日");
        while (row.findViewById(R.id.festival_state) == null)
            row = (View) row.getParent();
        // switched off: the fixed toast, then the lead's stories asked again (request 1088) without an error toast after it
        int toasts = ShadowToast.shownToastCount();
        row.findViewById(R.id.festival_state).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("修改成功！"), 3000));
        AppStart.waitFor(() -> ShadowToast.shownToastCount() > toasts + 1, 1500);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void leadDayWithTwoStoriesListsThoseTwoAfterAPullToo() throws Exception {
        // today: two stories released from this phone, one with two of its photos, one with three; a third story three days before
        phonePhotos();
        MainActivity activity = login("13800004201", "secret1");
        assertTrue(AppStart.waitFor(() -> TakeResource.getInstants().isInit(), 15000));
        String token = ApplicationManager.getInstants().getUserRealm().getToken();
        String[][] released = {{"Zoo", "3.jpg", "4.jpg"}, {"Lake", "5.jpg", "6.jpg", "7.jpg"}};
        for (int i = 0; i < released.length; i++) {
            String tleid = ReleaseJobsTest.release(activity, released[i][0], Arrays.copyOfRange(released[i], 1, released[i].length));
            // the upload is done when its photos stand under the story; the story dated at noon, as the detail's time edit dates it
            int photos = released[i].length - 1;
            assertTrue(AppStart.waitFor(() -> StubSeed.rows(server, "photo").stream().filter(p -> p.get("tleid").getAsString().equals(tleid)).count() == photos, 20000));
            AppStart.post("event/edittitletimeaddr", token, "tleid=" + tleid + "&occur=" + noon(TODAY, i));
            activity.onBackPressed();
        }
        AppStart.post("event/addEvent", token, "eventtitle=Hill&occur=" + noon(TODAY.minusDays(3), 0));
        // as the clear-space screen's "前往始记" button opens the lead, whose day row offers its stories
        activity.add(LeadFragment.class);
        AppStart.waitFor(() -> top(activity, LeadFragment.class) != null && find(top(activity, LeadFragment.class).getView(), "查看事件") != null, 15000);
        row(activity, LeadFragment.class, "查看事件");
        Supplier<List<String>> stories = () -> AppStart.texts(activity).stream().filter(t -> t.matches(".*(Lake|Zoo|Hill)"))
                .map(t -> t.replaceAll(".*(Lake|Zoo|Hill)", "$1")).collect(Collectors.toList());
        assertTrue(AppStart.waitFor(() -> top(activity, SortingTimeLineFragment.class) != null && stories.get().equals(List.of("Lake", "Zoo")), 3000));
        // each released story's row shows its photos, with no upload bar once the server has confirmed them
        View zoo = photosOf(activity, "Zoo", R.id.gridView), lake = photosOf(activity, "Lake", R.id.third_img_lay);
        assertEquals(2, ((ViewGroup) zoo).getChildCount());
        assertTrue(AppStart.waitFor(() -> shownBars(zoo) + shownBars(lake) == 0, 3000));
        AppStart.idle(1100); // HttpUtil drops a repeat of the same request within a second
        ((SwipyRefreshLayout) view(activity, SortingTimeLineFragment.class, R.id.list)).getmListener().onRefresh();
        AppStart.idle(1000);
        assertEquals(List.of("Lake", "Zoo"), stories.get());
    }

    /** The view of that id showing the photos of the row of the same-day list whose text is "[ 今天 ]" and title. */
    static View photosOf(MainActivity activity, String title, int id) {
        View row = find(top(activity, SortingTimeLineFragment.class).getView(), "[ 今天 ]" + title);
        while (row.findViewById(id) == null)
            row = (View) row.getParent();
        assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        return row.findViewById(id);
    }

    /** The progress bars shown within view. */
    static int shownBars(View view) {
        int bars = view instanceof ProgressBar && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            bars += shownBars(((ViewGroup) view).getChildAt(i));
        return bars;
    }

    @Test
    public void addEditDeleteMemorialDay() throws Exception {
        MainActivity activity = lead("13800001411", MemorialDayEditFragment.class, "3");
        ((EditText) view(activity, MemorialDayEditFragment.class, R.id.memorial_title_edit)).setText("Wedding");
        view(activity, MemorialDayEditFragment.class, R.id.finish).performClick();
        row(activity, MemorialDayListFragment.class, "Wedding");
        EditText title = view(activity, MemorialDayEditFragment.class, R.id.memorial_title_edit);
        assertTrue(AppStart.waitFor(() -> "Wedding".equals(title.getText().toString()), 3000));
        title.setText("First date");
        view(activity, MemorialDayEditFragment.class, R.id.finish).performClick();
        row(activity, MemorialDayListFragment.class, "First date");
        assertTrue(AppStart.waitFor(() -> "First date".equals(title.getText().toString()), 3000));
        delete(activity, MemorialDayEditFragment.class);
        assertTrue(AppStart.waitFor(() -> top(activity, MemorialDayListFragment.class) != null, 3000));
        assertTrue(AppStart.waitFor(() -> find(top(activity, MemorialDayListFragment.class).getView(), "First date") == null, 3000));
    }

    @Test
    public void addEditDeleteSmallGoal() throws Exception {
        MainActivity activity = lead("13800001412", SmallGoalEditFragment.class, "4");
        ((EditText) view(activity, SmallGoalEditFragment.class, R.id.goal_edit)).setText("Run 10k");
        view(activity, SmallGoalEditFragment.class, R.id.finish).performClick();
        row(activity, SmallGoalListFragment.class, "Run 10k");
        EditText goal = view(activity, SmallGoalEditFragment.class, R.id.goal_edit);
        assertTrue(AppStart.waitFor(() -> "Run 10k".equals(goal.getText().toString()), 3000));
        goal.setText("Swim 1k");
        view(activity, SmallGoalEditFragment.class, R.id.finish).performClick();
        row(activity, SmallGoalListFragment.class, "Swim 1k");
        assertTrue(AppStart.waitFor(() -> "Swim 1k".equals(goal.getText().toString()), 3000));
        delete(activity, SmallGoalEditFragment.class);
        assertTrue(AppStart.waitFor(() -> top(activity, SmallGoalListFragment.class) != null, 3000));
        assertTrue(AppStart.waitFor(() -> find(top(activity, SmallGoalListFragment.class).getView(), "Swim 1k") == null, 3000));
    }

    @Test
    public void leadRowsArePhotoDaysWithTheirCounts() throws Exception {
        phonePhotos();
        MainActivity activity = login("13800004101", "secret1");
        // as the clear-space screen's "前往始记" button opens it (SettingClearSpaceViewPresenter)
        activity.add(LeadFragment.class);
        // the phone's photos are scanned (after a pause) and grouped into the lead's day rows
        assertTrue(AppStart.waitFor(() -> !com.renterio.memory.Media.MediaManager.getInstants().isInitPhoto(), 15000));
        AppStart.idle(500);
        Map<String, String> rows = new HashMap<>();
        ViewGroup list = view(activity, LeadFragment.class, R.id.list);
        // a user scrolls down the rows under the lead's head
        for (int scroll = 0; scroll < 4; scroll++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title), count = list.getChildAt(i).findViewById(R.id.img_num);
                if (title != null && count != null)
                    rows.put(title.getText().toString().split("[ ，]")[1], count.getText().toString().split("，")[0]);
            }
            list.scrollBy(0, list.getHeight() / 2);
            AppStart.idle(100);
        }
        // each day its own row with its count (the title reads e.g. "6天前 2026年12月11日")
        DateTimeFormatter date = DateTimeFormatter.ofPattern("yyyy年M月d日");
        assertEquals("1张原图", rows.get(TODAY.format(date)));
        assertEquals("2张原图", rows.get(BEFORE.format(date)));
    }

    static final LocalDate TODAY = LocalDate.now(), BEFORE = TODAY.minusDays(6);

    /** Seconds of day's noon and minute on the phone's clock. */
    static long noon(LocalDate day, int minute) {
        return day.atTime(12, minute).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The phone's camera photos, the same for each test as the app scans them once: two of noon 6 days ago, one of noon today, five of a month before. */
    static void phonePhotos() throws Exception {
        if (PhotoJobsTest.Media.rows.length == 0) {
            File camera = new File(Files.createTempDirectory("phone").toFile(), "DCIM/Camera");
            camera.mkdirs();
            LocalDate[] days = {BEFORE, BEFORE, TODAY, BEFORE.minusMonths(1), BEFORE.minusMonths(1), BEFORE.minusMonths(1), BEFORE.minusMonths(1), BEFORE.minusMonths(1)};
            PhotoJobsTest.Media.rows = new Object[days.length][];
            for (int i = 0; i < days.length; i++) {
                File file = new File(camera, i + ".jpg");
                Files.write(file.toPath(), PhotoPreviewJobsTest.jpeg(8 + i)); // each its own content, as the app tells photos by it
                file.setLastModified(noon(days[i], i) * 1000);
                PhotoJobsTest.Media.rows[i] = new Object[]{i + 1, "Camera", file.getPath()};
            }
        }
        Robolectric.setupContentProvider(PhotoJobsTest.Media.class, MediaStore.AUTHORITY);
    }
}
