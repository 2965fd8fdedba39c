package com.renterio.memory.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.ui.MainActivity;

import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The older version's timeline jobs, logged in through the app's own login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineJobsTest {
    private static long phone = 13900000100L;

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    static Fragment shown(Activity activity, Class<?> fragmentClass) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** A new account with one event titled title; logs in from the launcher and waits for the timeline. */
    static Activity loggedIn(String title) throws Exception {
        String number = String.valueOf(phone++);
        String token = AppStart.account(number, "secret");
        if (title != null)
            AppStart.post("timeline/photoevent", token, "eventtitle=" + title + "&location=Park");
        Activity activity = AppStart.launch();
        // the phone login screen's request and its success step (PhoneLoginViewPresenter.setData); LoginHelper stores the user
        ApplicationManager.getInstants().getData(1005, CreateArrayMap.login(number, DataUtils.getMd5("secret")), true);
        assertTrue(AppStart.waitFor(() -> ApplicationManager.getInstants().getUserRealm() != null, 5000));
        ((MainActivity) activity).loginSuTo();
        ApplicationManager.getInstants().loginSu(ApplicationManager.getInstants().getUserRealm());
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineFragment.class) != null, 5000));
        return activity;
    }

    /** Clicks the timeline row whose texts hold text and waits for the event's detail. */
    static Activity openDetail(String title) throws Exception {
        Activity activity = loggedIn(title);
        RecyclerView list = ((RenterioSwipyRefreshLayout) activity.findViewById(R.id.list)).getRecyClerView();
        assertTrue(AppStart.waitFor(() -> row(list, title) != null, 5000));
        row(list, title).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineDetailFragment.class) != null, 5000));
        return activity;
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text)))
                return list.getChildAt(i);
        return null;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    @Test
    public void timelineShowsEvents() throws Exception {
        Activity activity = loggedIn("Picnic");
        assertTrue(AppStart.waitFor(() -> AppStart.texts(activity).stream().anyMatch(t -> t.contains("Picnic")), 5000));
    }

    @Test
    public void eventDetailOpensFromTimeline() throws Exception {
        Activity activity = openDetail("Lunch");
        View detail = shown(activity, TimeLineDetailFragment.class).getView();
        assertTrue(AppStart.waitFor(() -> texts(detail).stream().anyMatch(t -> t.contains("Lunch")), 5000));
    }
}
