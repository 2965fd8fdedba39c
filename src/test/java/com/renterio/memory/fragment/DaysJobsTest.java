package com.renterio.memory.fragment;

import android.view.View;
import android.widget.EditText;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.stubserver.StubSeed;
import com.renterio.memory.stubserver.StubServer;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
}
