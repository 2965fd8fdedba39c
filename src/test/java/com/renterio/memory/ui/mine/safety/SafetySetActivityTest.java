/*
 * Checks logout and the phone-change countdown of the safety screen. The EndingProcess shadow
 * makes Process.killProcess throw, so logout's last step can be caught and the test can go on to
 * check the cleared stores and the splash intent. The second test closes the verify screen
 * mid-countdown and advances the main looper past the minute to show the button no longer changes.
 */
package com.renterio.memory.ui.mine.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.login.PhoneVerifyActivity;
import com.renterio.memory.ui.mine.MineTestSupport;
import com.renterio.memory.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SafetySetActivityTest.EndingProcess.class)
public class SafetySetActivityTest {
    /** Process.killProcess never returns: here it throws, so the System.exit after it is not reached. */
    @Implements(Process.class)
    public static class EndingProcess extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // The pid in the message lets the test check that the app's own process was the one
            // ended.
            throw new IllegalStateException("killed " + pid);
        }
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    @Test
    public void logoutClearsTheSessionAndRestartsAtTheSplash() throws Exception {
        MineTestSupport.startAndLogin("13800000049");
        SafetySetActivity safety = Robolectric.buildActivity(SafetySetActivity.class).setup().get();
        try {
            safety.findViewById(R.id.exit_tv).performClick();
            // Reached only if the exit tap returns normally.
            fail("process not ended");
        } catch (IllegalStateException expected) {
            assertEquals("killed " + Process.myPid(), expected.getMessage());
        }
        // Runs the work that logout posted before the exception.
        MineTestSupport.idle();
        assertFalse(LoadStore.getInstances().isLogin());
        // UserUtils never answers null: after logout it holds an empty user
        assertNull(UserUtils.getInstances().getUserInfo().getToken());
        // The stored user value is emptied as well.
        assertEquals("", LoadStore.getInstances().getUserValue());
        Intent next = shadowOf(safety).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen is started with -101 under "flag".
        assertEquals(-101, next.getIntExtra("flag", 0));
    }

    @Test
    public void leavingThePhoneChangeDuringTheCodeCountdownStopsIt() throws Exception {
        MineTestSupport.startAndLogin("13800000050");
        SafetySetActivity safety = Robolectric.buildActivity(SafetySetActivity.class).setup().get();
        safety.findViewById(R.id.phone_click_tv).performClick();
        // Builds the verify screen from the intent the phone row asked for, keeping the controller
        // so the screen's lifecycle can be ended later.
        ActivityController<PhoneVerifyActivity> controller = Robolectric.buildActivity(PhoneVerifyActivity.class, shadowOf(safety).getNextStartedActivity()).setup();
        PhoneVerifyActivity verify = controller.get();
        ((EditText) verify.findViewById(R.id.account_edt)).setText("13800000051");
        TextView button = verify.findViewById(R.id.verify_tv);
        button.performClick();
        // The button disables while the countdown runs.
        MineTestSupport.await(() -> !button.isEnabled());
        // the user closes the screen while the minute runs, and the minute passes
        verify.findViewById(R.id.cancel_iv).performClick();
        // Drives the screen through pause, stop and destroy, as leaving it would.
        controller.pause().stop().destroy();
        CharSequence shown = button.getText();
        // Advances the main looper by 61 seconds, past a one-minute countdown; any timer still
        // posting to it would change the button text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(shown, button.getText());
    }
}
