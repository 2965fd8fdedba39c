package com.renterio.memory.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.AppStart;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void timelineShowsEvents() throws Exception {
        Activity activity = loggedIn("Picnic");
        assertTrue(AppStart.waitFor(() -> AppStart.texts(activity).stream().anyMatch(t -> t.contains("Picnic")), 5000));
    }
}
