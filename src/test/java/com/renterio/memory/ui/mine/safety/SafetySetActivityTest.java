package com.renterio.memory.ui.mine.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.mine.MineTestSupport;
import com.renterio.memory.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SafetySetActivityTest {
    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    @Test
    @SuppressWarnings("removal")
    public void logoutClearsTheSessionAndRestartsAtTheSplash() throws Exception {
        MineTestSupport.startAndLogin("13800000049");
        LoadStore.getInstances().setLogin(true);
        SafetySetActivity safety = Robolectric.buildActivity(SafetySetActivity.class).setup().get();
        // logout ends the process with System.exit: stop it there
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            safety.findViewById(R.id.exit_tv).performClick();
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertFalse(LoadStore.getInstances().isLogin());
        assertNull(UserUtils.getInstances().getUserInfo());
        Intent next = shadowOf(safety).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-101, next.getIntExtra("flag", 0));
    }
}
