/*
 * Runs RecallAllActivity's paging end to end against a local StubServer. The test signs in through
 * GetVerifyCodeRequest and LoginRequest, creates twelve stories with CreateStoryRequest, then
 * opens the screen from FriendFragment's all link. It checks that the first load holds ten entries
 * and that scrolling to the bottom brings in the other two. One dynamic proxy serves as the
 * listener for all three request types and counts calls to their requestGetVerifyCode,
 * requestLogin and requestCreateStory methods in a shared one-element array, so each wait compares
 * against a running total.
 */
package com.frame.library.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.login.OnLoginListener;
import com.renterio.memory.api.callback.storys.OnCreateStoryListener;
import com.renterio.memory.api.data.friends.RecallInfo;
import com.renterio.memory.api.callback.login.OnGetVerifyCodeListener;
import com.renterio.memory.api.https.login.GetVerifyCodeRequest;
import com.renterio.memory.api.https.login.LoginRequest;
import com.renterio.memory.api.https.storys.CreateStoryRequest;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.stubserver.StubServer;
import com.renterio.memory.ui.friends.FriendFragment;
import com.renterio.memory.ui.friends.recall.RecallAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Paging through the app's RecallAllActivity (pages of 10) against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BaseSwipeRecyclerMoreActivityTest {
    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        // Port 0 lets the server pick a free port. The property is built from that port and
        // cleared in the finally block, so a later test in this JVM does not inherit it.
        StubServer server = StubServer.start(0);
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
        try {
            // This is a one-element array so the lambda below can increment it. It reaches 1 after
            // the code request, 2 after login and 14 after the twelve stories.
            int[] answers = {0};
            Class<?>[] listeners = {OnGetVerifyCodeListener.class, OnLoginListener.class, OnCreateStoryListener.class};
            // Any other listener method returns null without counting, so an unexpected callback
            // shows up only as a waitFor timeout.
            Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), listeners, (proxy, method, args) -> {
                if (method.getName().matches("requestGetVerifyCode|requestLogin|requestCreateStory")) answers[0]++;
                return null;
            });
            // Signs in with a code as the login screen does; the stand-in server prints the code it sends.
            PrintStream console = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // Autoflush is on so the server's printed code reaches the buffer at once, and
            // System.out is restored in finally even if the wait fails.
            System.setOut(new PrintStream(printed, true));
            try {
                GetVerifyCodeRequest code = new GetVerifyCodeRequest();
                code.setOnResponseListener((OnGetVerifyCodeListener) listener);
                code.setPhone("13900000009");
                code.executePost();
                assertTrue(waitFor(() -> answers[0] == 1));
            } finally {
                System.setOut(console);
            }
            LoginRequest login = new LoginRequest();
            login.setOnResponseListener((OnLoginListener) listener);
            login.setAccount("13900000009");
            // The regex keeps the digits after the phone number and colon. If nothing matches,
            // replaceAll returns the whole log unchanged.
            login.setAccountToken(printed.toString().replaceAll("(?s).*13900000009: (\\d+).*", "$1"));
            login.executePost();
            assertTrue(waitFor(() -> answers[0] == 2));
            LoadStore.getInstances().setLogin(true);
            // Twelve stories is two more than the first page of ten, so the second page must hold
            // exactly two.
            for (int i = 0; i < 12; i++) {
                CreateStoryRequest story = new CreateStoryRequest();
                story.setOnResponseListener((OnCreateStoryListener) listener);
                story.setTitle("Day " + i);
                story.executePost();
            }
            assertTrue(waitFor(() -> answers[0] == 14));

            // The friends tab's "all" link on its recall cards opens the screen.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow attaches the fragment synchronously, so its all_tv view exists when the
            // next line clicks it.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendFragment()).commitNow();
            host.findViewById(R.id.all_tv).performClick();
            // Under Robolectric the click only records the start intent. The screen is built from
            // that intent so it gets whatever extras the link sets.
            Intent intent = shadowOf(host).getNextStartedActivity();
            RecallAllActivity activity = Robolectric.buildActivity(RecallAllActivity.class, intent).setup().get();
            // Waits for both the first page and the end of the refresh, so the scroll below does
            // not happen during the initial load.
            assertTrue(waitFor(() -> activity.arrayList.size() == 10 && !activity.refreshLayout.isRefreshing()));

            // A scroll far beyond the content reaches the end of the list, which is what the next
            // assertion expects to load the second page.
            activity.recyclerView.scrollBy(0, 100000);
            assertTrue(waitFor(() -> activity.arrayList.size() == 12));
            Set<Integer> stories = new HashSet<>();
            // Putting the tleid values into a set checks that the pages do not overlap: twelve
            // distinct ids means no entry repeats.
            for (RecallInfo recall : activity.arrayList) stories.add(recall.getTleid());
            assertEquals(12, stories.size());
        } finally {
            server.stop();
            System.clearProperty("memory.server");
        }
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, running the main looper's
     * pending tasks each round. It returns the condition's final value for the caller to assert.
     */
    private static boolean waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
