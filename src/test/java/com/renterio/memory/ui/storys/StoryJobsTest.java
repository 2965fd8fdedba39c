/*
 * Drives a story from creation to deletion through the app's screens under Robolectric, with
 * network answers coming from a StubServer started before each test and stopped after it. Each
 * test first logs in through login(), which posts a LoginRequest and marks the session logged in.
 * The flow then builds one activity after another, handing each the Intent the previous one
 * started. Answers arrive asynchronously, so every step that sends a request is followed by an
 * await() before the next step reads the screen.
 */
package com.renterio.memory.ui.storys;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.login.OnLoginListener;
import com.renterio.memory.api.dao.utils.AlbumDaoUtils;
import com.renterio.memory.api.dao.utils.StoryCheckDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.data.story.SugSearchInfo;
import com.renterio.memory.api.data.story.TimeLineInfo;
import com.renterio.memory.api.https.login.LoginRequest;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.stubserver.StubServer;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.ui.edits.CreateStoryActivity;
import com.renterio.memory.ui.storys.details.StoryDetailsActivity;
import com.frame.library.api.https.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The story jobs through the screens as the app starts them, against the in-process stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MemoryApplication.class)
public class StoryJobsTest {
    /**
     * A new server for each test, created in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Points the property at this test's server port; tearDown clears it so nothing after the
        // test sees this port.
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("memory.server");
    }

    /**
     * Polls done up to 100 times, sleeping 50 ms and then running queued main-looper work each
     * time, so a condition gets about 5 s to come true. The first check comes before any sleep, so
     * a condition that is already true returns at once; the final assertTrue fails the test if it
     * never came true.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Makes a password account and logs in through the app's own login request; returns the user id. */
    private int login(String account) throws Exception {
        com.renterio.memory.AppStart.account(account, "secret");
        // uid[0] stays 0 until the listener answers: requestLogin stores the user's uid and
        // requestFailure stores -1, and either one ends the await below. The one-element array
        // lets the lambda write the value.
        final int[] uid = {0};
        LoginRequest request = new LoginRequest();
        // The proxy implements OnLoginListener without a class of its own; any method other than
        // the two it names does nothing and returns null.
        request.setOnResponseListener((OnLoginListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OnLoginListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("requestLogin")) uid[0] = ((com.renterio.memory.api.data.login.UserInfo) args[0]).getUid();
                    else if (method.getName().equals("requestFailure")) uid[0] = -1;
                    return null;
                }));
        request.setType(LoginRequest.LOGIN_ACCOUNT_TYPE);
        request.setAccount(account);
        request.setAccountToken("secret");
        request.executePost();
        await(() -> uid[0] != 0);
        LoadStore.getInstances().setLogin(true);
        return uid[0];
    }

    /**
     * Set by timeline() and used afterwards to find the list's rows and the activity a tap starts,
     * so timeline() must run before those steps.
     */
    private FragmentActivity host;

    /**
     * Opens StoryFragment in a fresh FragmentActivity and waits until the list it keeps in
     * BaseSwipeRecyclerFragment's private arrayList holds a story. commitNow attaches the fragment
     * before the field is read; the list object is read once, and await then watches that same
     * object fill.
     */
    private List<TimeLineInfo> timeline() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoryFragment fragment = new StoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        java.lang.reflect.Field field = com.frame.library.base.fragment.BaseSwipeRecyclerFragment.class.getDeclaredField("arrayList");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") List<TimeLineInfo> list = (List<TimeLineInfo>) field.get(fragment);
        await(() -> !list.isEmpty());
        return list;
    }

    /**
     * Clicks the view with this id under root, then runs the main-looper work the click posted, so
     * its immediate effects show on return; network answers still need await.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storyLivesFromCreateToDelete() throws Exception {
        // The first account's uid is kept so it can be added as a member later; the second account
        // logs in last, just before the story is written.
        int friend = login("13800000001");
        login("13800000002");

        // create: a text and two photos picked in the album (result 1002 reads the checked photos)
        CreateStoryActivity create = Robolectric.buildActivity(CreateStoryActivity.class, new Intent().putExtra("flag", "")).setup().get();
        ((EditText) create.findViewById(R.id.details_edt)).setText("海边的一天");
        List<ImgInfo> picks = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            ImgInfo info = new ImgInfo();
            info.setName(name);
            info.setUrl("file:///sdcard/" + name);
            picks.add(info);
        }
        // Position 0 starts the album screen, whose intent is answered below. The picks must be
        // saved before receiveResult delivers 1002, because the result handler reads them at that
        // moment.
        create.onItemClick(null, null, 0);
        AlbumDaoUtils.getInstances().saveCheckPhotoList(picks);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), 1002, null);
        // Submitting is asynchronous; the activity finishing shows the answer arrived.
        click(create.getWindow().getDecorView(), R.id.title_right_tv);
        await(create::isFinishing);
        // Two check entries, one for each picked photo.
        assertEquals(2, StoryCheckDaoUtils.getInstance().getStoryCheckListSize());

        // the stories tab shows it, and a tap on its row opens it
        TimeLineInfo story = timeline().get(0);
        assertEquals("海边的一天", story.getEventtitle());
        View decor = host.getWindow().getDecorView();
        // The list filled after the first layout pass, so a forced 1080×1920 measure and layout
        // binds its rows; without it, findViewHolderForAdapterPosition(0) can be null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        androidx.recyclerview.widget.RecyclerView rows = host.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(StoryDetailsActivity.class.getName(), opened.getComponent().getClassName());

        // details: text, date, place, a member, a picture, delete
        StoryDetailsActivity details = Robolectric.buildActivity(StoryDetailsActivity.class, opened).setup().get();
        TextView text = details.findViewById(R.id.details_tv);
        await(() -> "海边的一天".equals(text.getText().toString()));
        details.onModifyStoryText("山里的一天");
        await(() -> "山里的一天".equals(text.getText().toString()));
        // each edit waits for its answer ("修改成功" toast), as a user does between the dialogs: the screen's one request cancels an unanswered one
        int toasts = ShadowToast.shownToastCount();
        // The month goes in as shown: (2020, 5, 3) is read back below as 2020年5月3日.
        details.onUpdateDate(2020, 5, 3);
        await(() -> ShadowToast.shownToastCount() > toasts);
        SugSearchInfo place = new SugSearchInfo();
        place.setCity("杭州市");
        place.setDistrict("西湖区");
        place.setKey("断桥");
        // The place label joins city, district and key: 杭州市 + 西湖区 + 断桥 gives 杭州市西湖区断桥.
        details.onUpdatePlace(place, false);
        await(() -> ShadowToast.shownToastCount() > toasts + 1);
        // Menu item 4 starts the member picker; its intent is answered with code 1007 and the
        // chosen friends under "lists".
        details.storyDetailMenuItem(4);
        FriendInfo member = new FriendInfo();
        member.setUid(friend);
        ArrayList<FriendInfo> members = new ArrayList<>();
        members.add(member);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), 1007, new Intent().putParcelableArrayListExtra("lists", members));
        TextView owners = details.findViewById(R.id.num_tv);
        // The date and place labels are checked only after this wait, when all the edits have been
        // answered.
        await(() -> owners.getText().toString().contains("2位成员"));
        assertEquals("2020年5月3日", ((TextView) details.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("杭州市西湖区断桥", ((TextView) details.findViewById(R.id.place_tv)).getText().toString());

        // Adds photos the same way as on create: open the picker, save the picks, then deliver
        // 1002.
        click(details.getWindow().getDecorView(), R.id.add_tv);
        AlbumDaoUtils.getInstances().saveCheckPhotoList(picks);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), 1002, null);
        // Tapping picture 1 shows the big-picture fragment in big_pic_layout; its list is expected
        // to hold as many pictures as were picked, two here.
        details.onItemClick(null, null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.big_pic_layout).getVisibility());
        Fragment big = details.getSupportFragmentManager().findFragmentById(R.id.big_pic_layout);
        assertEquals(picks.size(), ((androidx.recyclerview.widget.RecyclerView) big.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Menu item 6 asks for confirmation in a dialog fragment. The last fragment in the
        // manager's list is taken as that dialog, so it must be the most recently added one.
        details.storyDetailMenuItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().getFragments().get(details.getSupportFragmentManager().getFragments().size() - 1);
        // Confirming deletes the story: the screen finishes, and the latest toast mentions 删除
        // (delete).
        click(confirm.getDialog().getWindow().getDecorView(), R.id.enter_tv);
        await(details::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("删除"));
    }

    @Test
    public void storyWithNeitherTextNorPhotoIsRefused() throws Exception {
        login("13800000002");
        CreateStoryActivity create = Robolectric.buildActivity(CreateStoryActivity.class, new Intent().putExtra("flag", "")).setup().get();
        // Submits with no text and no photo; the refusal toast is read right after the click, with
        // no wait.
        click(create.getWindow().getDecorView(), R.id.title_right_tv);
        assertEquals("发故事需要选择图片或者填写回忆内容任意一项！！", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms and runs queued work, so a delayed finish would already have happened
        // before the check that the screen stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!create.isFinishing());
    }
}
