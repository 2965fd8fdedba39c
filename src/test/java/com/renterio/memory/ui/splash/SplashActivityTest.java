/*
 * Runs the app from SplashActivity through its guide pages to the login screen and on to the main
 * screen. The server is a StubServer started once for the class, unless the memory.server property
 * already names one. Before each test the LoadStore singleton and the UserUtils state are reset,
 * so each test starts as a fresh install. next builds whichever activity was last asked for,
 * layout measures it at 1080 by 1920, click and waitFor drain the main looper, and save renders a
 * screen to a PNG file under target.
 */
package com.renterio.memory.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newer version from its launcher SplashActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    /**
     * Class names below the common package prefix, in the same order as the five tab ids in the
     * login test.
     */
    private static final String[] TABS = {"ui.clouds.CloudSetFragment", "ui.cloudalbum.CloudAlbumFragment",
            "ui.storys.StoryFragment", "ui.friends.FriendFragment", "ui.mine.MineFragment"};

    @BeforeClass
    public static void server() throws Exception {
        // A server given from outside is kept; otherwise the stub server starts on a free port (0)
        // and its address is put in the property.
        if (System.getProperty("memory.server") == null)
            System.setProperty("memory.server", "http://127.0.0.1:" + StubServer.start(0).getPort());
    }

    /** Each test is a fresh install: the stores the app keeps for its process read this test's preferences. */
    @Before
    public void freshInstall() throws Exception {
        // Clears the static loadStore field by reflection, so the next getInstances creates a new
        // store.
        Field store = LoadStore.class.getDeclaredField("loadStore");
        store.setAccessible(true);
        store.set(null, null);
        UserUtils.getInstances().reset();
    }

    @Test
    public void newUserGoesThroughGuideToLogin() throws Exception {
        Activity login = toLogin("start-guide.png");
        save(login, "start-login.png");
        assertTrue(login.findViewById(R.id.login_tv).isShown());
        // the agreement's box shows, and a tap on it shows the other one
        TextView agree = login.findViewById(R.id.mixed_agree);
        // Index 1 of getCompoundDrawables is the top drawable.
        Drawable ticked = agree.getCompoundDrawables()[1];
        click(login, R.id.mixed_agree);
        // The drawable object itself must change; a null before the tap also fails the check.
        assertTrue(ticked != null && agree.getCompoundDrawables()[1] != ticked);
    }

    @Test
    public void registeredUserLogsInWithCodeAndSwitchesFiveTabs() throws Exception {
        Activity login = toLogin(null);
        // sendCode returns the code the server logged, so the login uses exactly the code the
        // server expects.
        String code = sendCode(login, "13900000001");
        ((EditText) login.findViewById(R.id.pwd_edt)).setText(code);
        click(login, R.id.login_tv);
        assertTrue(waitFor(login::isFinishing, 5000));
        FragmentActivity main = (FragmentActivity) next(login);
        int[] tabs = {R.id.fragment_table_one, R.id.fragment_table_two, R.id.fragment_table_three, R.id.fragment_table_four, R.id.fragment_table_five};
        // Taps the tabs from last to first, so the first tab is checked after the others rather
        // than as the screen opens.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // A condition that never holds simply drains the looper for 300 ms.
            waitFor(() -> false, 300);
            // The last visible fragment found is the one compared with the tab's expected class.
            Fragment shown = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments())
                if (fragment.isVisible())
                    shown = fragment;
            assertEquals("com.renterio.memory." + TABS[i], shown.getClass().getName());
        }
        save(main, "start-main.png");
    }

    @Test
    public void wrongCodeRefusedWithServerMessage() throws Exception {
        Activity login = toLogin(null);
        sendCode(login, "13900000002");
        ((EditText) login.findViewById(R.id.pwd_edt)).setText("000000");
        click(login, R.id.login_tv);
        TextView error = login.findViewById(R.id.error_tv);
        assertTrue(waitFor(error::isShown, 5000));
        assertEquals("验证码错误", error.getText().toString());
    }

    /** From the launcher through the guide pages to the login screen, with the agreement ticked. */
    private static Activity toLogin(String guidePng) throws Exception {
        // Loads the launcher class by name and builds it; next then follows it to the guide screen
        // it starts.
        Activity guide = next(Robolectric.buildActivity(Class.forName("com.renterio.memory.ui.splash.SplashActivity").asSubclass(Activity.class)).setup().get());
        if (guidePng != null)
            save(guide, guidePng);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        layout(guide);
        click(guide, R.id.enter_tv);
        Activity login = next(guide);
        click(login, R.id.mixed_agree);
        return login;
    }

    /** Asks for a code through the login screen and reads it from the stand-in server's log. */
    private static String sendCode(Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.account_edt)).setText(phone);
        // The server prints the code to System.out, so output is captured in memory while the code
        // is requested and restored in finally, even if waiting fails.
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(login, R.id.verify_tv);
            waitFor(() -> !login.findViewById(R.id.verify_tv).isEnabled(), 5000);
        } finally {
            System.setOut(console);
        }
        // The DOTALL pattern keeps only the digits after this phone's line; if no line matches,
        // the whole log is returned unchanged.
        return log.toString().replaceAll("(?s).*Verification code for " + phone + ": (\\d+).*", "$1");
    }

    /** Taps a view and lets the main looper run (ButterKnife takes the next tap only after that). */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        waitFor(() -> false, 50);
    }

    private static Activity next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Loads the class the intent names and builds it with that same intent, so the screen sees
        // its extras.
        Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        layout(started);
        return started;
    }

    /**
     * Idles the main looper and tests the condition every 20 ms until it holds or ms have passed,
     * then returns one last check. A condition that never holds therefore waits the full time.
     */
    private static boolean waitFor(BooleanSupplier condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return condition.getAsBoolean();
    }

    /** Lays the screen out at 1080x1920 (a pager makes its pages then). */
    private static View layout(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Lets the work posted during layout run.
        waitFor(() -> false, 100);
        return decor;
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = layout(activity);
        // The bitmap size matches the layout size; with GraphicsMode NATIVE, drawing produces real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so target is resolved against the working directory and must
        // already exist.
        try (OutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
