/*
 * Launches MainActivity through AppStart and follows the first screens a user meets: login, the
 * timeline after a good login, back on the timeline, reuse of an already-shown page by
 * MainActivity.add, and the safety-password lock screen. Each test makes its own launch, and
 * account tests first get a token from AppStart.account for the phone and password they then
 * submit. Pages are found by fragment tag, the fragment's full class name, and screen changes are
 * polled with AppStart.waitFor up to a time limit.
 */
package com.renterio.memory.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.fragment.PhoneLoginFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older version from its launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * Runs once for the class, so every test shares one server; each account test uses a different
     * phone number.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    /**
     * True only when a fragment tagged with the package prefix plus the given simple name exists
     * and is visible; an added but hidden page counts as not showing.
     */
    private static boolean showing(Activity activity, String fragmentClass) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment." + fragmentClass);
        return fragment != null && fragment.isVisible();
    }

    /**
     * Opens the phone login form, waits up to two seconds for its phone field, fills both fields
     * and submits; it returns at once, so callers must wait for the result themselves.
     */
    private static Activity login(String phone, String password) throws Exception {
        Activity activity = AppStart.launch();
        activity.findViewById(R.id.login_other).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.login_or_register).performClick();
        return activity;
    }

    /**
     * Clicks the keypad keys in the given order, then idles 300 ms before the caller inspects the
     * lock screen.
     */
    private static void enter(Activity lock, int... ids) throws Exception {
        for (int id : ids)
            lock.findViewById(id).performClick();
        AppStart.idle(300);
    }

    @Test
    public void newUserReachesLogin() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(AppStart.waitFor(() -> showing(activity, "LoginFragment"), 2000));
    }

    @Test
    public void loginReachesTimeline() throws Exception {
        AppStart.account("13800000001", "secret1");
        Activity activity = login("13800000001", "secret1");
        assertTrue(AppStart.waitFor(() -> showing(activity, "TimeLineFragment"), 5000));
    }

    @Test
    public void backOnTheTimelineWithNothingBeneathKeepsIt() throws Exception {
        AppStart.account("13800000003", "secret1");
        MainActivity activity = (MainActivity) login("13800000003", "secret1");
        assertTrue(AppStart.waitFor(() -> showing(activity, "TimeLineFragment"), 5000));
        // the timeline is the only first-level page and the back stack is empty
        activity.back();
        // Idles so any page change started by back has run before the timeline is checked again.
        AppStart.idle(300);
        assertTrue(showing(activity, "TimeLineFragment"));
    }

    @Test
    public void pageAddedWithoutBundleTakesTheBundleOfTheNextAdd() throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        assertTrue(AppStart.waitFor(() -> showing(activity, "LoginFragment"), 2000));
        // The first add carries a null bundle, so the later add with arguments has to reach an
        // instance that already exists.
        activity.add(PhoneLoginFragment.class, null);
        assertTrue(AppStart.waitFor(() -> showing(activity, "PhoneLoginFragment"), 2000));
        // the same page again, now with arguments, reuses the one showing
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", "13800000004");
        activity.add(PhoneLoginFragment.class, bundle);
        AppStart.idle(300);
        assertTrue(showing(activity, "PhoneLoginFragment"));
        // The instance under the class-name tag is the one still visible, and it must now carry
        // the bundle of the second add.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(PhoneLoginFragment.class.getName());
        assertEquals("13800000004", page.getArguments().getString("phone_num"));
    }

    @Test
    public void wrongSafetyPasswordRefusedOnLockScreen() throws Exception {
        String token = AppStart.account("13800000002", "secret2");
        // Sets the account's safety password to the MD5 hash of 1234 before logging in, which is
        // what brings up the lock screen after login.
        AppStart.post("user/editsafepsw", token, "safepsw=" + AppStart.md5("1234"));
        Activity activity = login("13800000002", "secret2");
        AppStart.idle(1000);
        // The next activity started from the main one is taken as the lock screen.
        Activity lock = AppStart.next(activity);
        // Four zeros do not match 1234, so the lock screen must stay open.
        enter(lock, R.id.tv0, R.id.tv0, R.id.tv0, R.id.tv0);
        assertFalse(lock.isFinishing());
        // Entering 1, 2, 3, 4 matches the stored hash, and the lock screen finishes.
        enter(lock, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4);
        assertTrue(lock.isFinishing());
    }
}
