/*
 * Checks that tapping the avatar on the mine screen opens that avatar in the big-picture screen.
 * The test signs in, gives the user a head image on the test server, and reads the started
 * intent's "lists" extra. It then starts CommonBigImgActivity with that same intent and expects
 * its frame to hold an ImagePreviewFragment.
 */
package com.renterio.memory.ui.bigimage.normal;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.ui.mine.MineFragment;
import com.renterio.memory.ui.mine.MineTestSupport;
import com.renterio.memory.widget.bigimage.view.ImagePreviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonBigImgActivityTest {
    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the next test does not inherit a
        // started and signed-in state.
        MineTestSupport.stop();
    }

    @Test
    public void avatarOpensInTheBigPicture() throws Exception {
        MineTestSupport.startAndLogin("13800000071");
        // The URL is built from the system property, so it points at whichever server the run was
        // given.
        String head = System.getProperty("memory.server") + "/img/head.jpg";
        UserUtils.getInstances().getUserInfo().setHead(head);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its avatar view exists for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();

        host.findViewById(R.id.avatar_civ).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The picture list travels as a string ArrayList extra named "lists", and the avatar must
        // be its first entry.
        assertEquals(head, opened.getStringArrayListExtra("lists").get(0));
        // The intent is passed through unchanged, so the screen gets exactly the extras the mine
        // screen put in it.
        CommonBigImgActivity big = Robolectric.buildActivity(CommonBigImgActivity.class, opened).setup().get();
        // Lets pending work run before the fragment check, so the preview fragment has been placed
        // in big_frame.
        MineTestSupport.idle();
        assertTrue(big.getSupportFragmentManager().findFragmentById(R.id.big_frame) instanceof ImagePreviewFragment);
    }
}
