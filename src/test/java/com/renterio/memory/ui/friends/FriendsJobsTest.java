/*
 * Robolectric tests that drive the friends list, remark dialog, friend details, member chooser,
 * notices, search, recall cards and chat screens against a FriendsServer built fresh for each
 * test. Before each test the server registers Alice, Bob and Carl and logs the app in as Alice,
 * with Alice and Bob sharing the story "Lake". Most tests open a screen, act on its views, then
 * call await to run the main looper until asynchronous replies reach the views. They then check
 * view text, toasts, activity results, notifications or private fields read by reflection. After
 * each test the queued main-thread work is run before the server is stopped.
 */
package com.renterio.memory.ui.friends;

import static com.renterio.memory.ui.friends.FriendsServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.ui.chats.ChatActivity;
import com.renterio.memory.ui.friends.details.FriendDetailsActivity;
import com.renterio.memory.ui.friends.fragments.ModifyRemarkDialog;
import com.renterio.memory.ui.noticesearch.NoticeDynamicActivity;
import com.renterio.memory.ui.noticesearch.SearchOverallActivity;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MemoryApplication.class)
public class FriendsJobsTest {
    /**
     * Replaced in every setUp, so no registered user, story or photo carries over from one test to
     * the next.
     */
    private FriendsServer server;

    @Before
    public void setUp() throws Exception {
        // The constructor must run first: it starts the server and sets the memory.server property
        // before login sends its request.
        server = new FriendsServer();
        server.login();
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce re-enables clicks through a main-thread post; run it before the next test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Stopping comes after the looper is drained, so posted work still runs while the server
        // answers.
        server.stop();
    }

    /**
     * Hosts a FriendFragment in a bare FragmentActivity and waits until the list lays out exactly
     * one row, which is Bob, Alice's only friend through the shared story. Every call builds a new
     * activity, so it reloads the list from the server.
     */
    private RecyclerView friendList() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The theme is set before the fragment is added, so its views inflate with the app theme.
        host.setTheme(R.style.AppTheme);
        // commitNow attaches the fragment at once, so the recycler_view is in the tree before
        // findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendFragment()).commitNow();
        final RecyclerView list = host.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1);
        return list;
    }

    /**
     * Clicks the remark field of the first row and runs the looper so the dialog's transaction
     * commits. The dialog is then found by the tag "more_black" in the child fragment manager of
     * fragment 0, which assumes the host's only fragment is the FriendFragment.
     */
    private ModifyRemarkDialog openRemark(RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.remark_tv).performClick();
        FragmentActivity host = (FragmentActivity) list.getContext();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ModifyRemarkDialog) host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("more_black");
    }

    @Test
    public void friendRemarkIsChangedFromTheList() {
        final RecyclerView list = friendList();
        // Before any remark is set, the row shows the nickname from registration.
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        ModifyRemarkDialog dialog = openRemark(list);
        ((EditText) dialog.getView().findViewById(R.id.edt)).setText(" Bobby ");
        // The text had spaces on both sides; the expected name has none, so the remark is trimmed
        // before it is saved and shown.
        dialog.getView().findViewById(R.id.enter_tv).performClick();
        // The row changes only after the server answers, so this waits instead of asserting right
        // away.
        await(() -> "Bobby".equals(((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString()));
        assertEquals("修改成功！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRemarkIsRefused() {
        // Text made only of spaces counts as empty once trimmed.
        ModifyRemarkDialog dialog = openRemark(friendList());
        ((EditText) dialog.getView().findViewById(R.id.edt)).setText("   ");
        dialog.getView().findViewById(R.id.enter_tv).performClick();
        assertEquals("请输入备注！！", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the dialog open, so the user can retype.
        assertTrue(dialog.isAdded());
    }

    @Test
    public void remarkDialogRebuiltWithItsScreenStillChangesTheRemark() {
        // The ActivityController is kept, unlike setupActivity, so the same activity can be
        // recreated later in this test.
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendFragment()).commitNow();
        final RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1);
        // The returned dialog is not kept, because recreating the activity replaces it.
        openRemark(list);
        // turning the phone builds the screen and its open dialog anew
        controller.recreate();
        // Idling lets the restored fragments and dialog finish their transactions before the
        // lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog is looked up again on the new activity, using the same fragment-0 and tag
        // path as openRemark.
        ModifyRemarkDialog dialog = (ModifyRemarkDialog) controller.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("more_black");
        ((EditText) dialog.getView().findViewById(R.id.edt)).setText("Bobby");
        dialog.getView().findViewById(R.id.enter_tv).performClick();
        await(() -> "修改成功！！".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly built list reads from the server, so seeing "Bobby" proves the rebuilt dialog
        // saved the remark there.
        final RecyclerView again = friendList();
        assertEquals("Bobby", ((TextView) again.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void detailsShowSharedStoryAndPictures() throws Exception {
        // The photo is added first, so the shared story has one picture when the details screen
        // loads.
        server.bobAddsPhoto();
        // The "flag" extra carries Bob as a FriendInfo, built the way the friend list gives him.
        Intent intent = new Intent().putExtra("flag", server.bobInfo());
        FriendDetailsActivity activity = Robolectric.buildActivity(FriendDetailsActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // One row is expected: "Lake", the only story Alice and Bob share.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // the friend's header bar sits above the list, not over it
        assertTrue(activity.findViewById(R.id.behavior_bar).getBottom() <= list.getTop());
        assertEquals("Lake", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // The row's inner picture list holds the single photo Bob added.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.img_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void usersTickedInTwoSearchesAreAddedAsMembers() {
        // Only the story id is set. The chooser is given this story through the "flag" extra.
        StoryDetailInfo story = new StoryDetailInfo();
        story.setTleid(server.tleid);
        AddFriendsAcitivity activity = Robolectric.buildActivity(AddFriendsAcitivity.class, new Intent().putExtra("flag", story)).setup().get();
        ((EditText) activity.findViewById(R.id.edt)).setText("Carl");
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Typing alone starts the search, with no button press. The check waits for both the row
        // count and the name, so a stale row is not mistaken for the result.
        await(() -> list.getChildCount() == 1 && "Carl".equals(((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString()));
        list.getChildAt(0).findViewById(R.id.check_cb).performClick();
        // a second search keeps the ticked Carl above its results
        ((EditText) activity.findViewById(R.id.edt)).setText("Bob");
        // Two rows after searching "Bob": the Carl ticked earlier stays at index 0, and the new
        // result is at index 1.
        await(() -> list.getChildCount() == 2 && "Bob".equals(((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString()));
        list.getChildAt(1).findViewById(R.id.check_cb).performClick();
        // Confirming finishes the chooser with result code 1007 and the ticked users in the
        // "lists" extra, in the order they were ticked.
        activity.findViewById(R.id.title_right_tv).performClick();
        assertEquals(1007, shadowOf(activity).getResultCode());
        List<FriendInfo> added = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("lists");
        assertEquals(2, added.size());
        assertEquals(server.carl.get("uid").getAsInt(), added.get(0).getUid());
        assertEquals(server.bob.get("uid").getAsInt(), added.get(1).getUid());
    }

    @Test
    public void memberTickedBeforeASearchIsListedOnceAfterIt() throws Exception {
        // Alice has seen the guide pages on an earlier start, so the launcher opens the main screen
        Robolectric.buildActivity(com.renterio.memory.ui.splash.SplashGuideActivity.class).setup();
        // The test follows the app from the splash screen to the main screen through
        // AppStart.next. It checks that the chain ends at AddFriendsAcitivity.
        Activity main = com.renterio.memory.AppStart.next(Robolectric.buildActivity(com.renterio.memory.ui.splash.SplashActivity.class).setup().get());
        main.findViewById(R.id.fragment_table_three).performClick();
        // The tab switch is run through the looper so its views exist before edit_story_iv is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.edit_story_iv).performClick();
        Activity create = com.renterio.memory.AppStart.next(main);
        create.findViewById(R.id.add_tv).performClick();
        Activity chooser = com.renterio.memory.AppStart.next(create);
        assertTrue(chooser instanceof AddFriendsAcitivity);
        final RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // Before any search, the chooser lists Alice's two users with Bob first.
        await(() -> list.getChildCount() == 2);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.check_cb).performClick();
        EditText search = chooser.findViewById(R.id.edt);
        search.setText("Carl");
        // The ticked Bob is kept at index 0, and the Carl result is at index 1.
        await(() -> list.getChildCount() == 2 && "Carl".equals(((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString()));
        // Clearing the text reloads the full list, which shows the pull-to-refresh spinner while
        // it loads.
        search.setText("");
        // the list is the unfiltered one once its spinner stops
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = chooser.findViewById(R.id.refresh_layout);
        // Waiting until every adapter item is laid out means the names read below cover the whole
        // list.
        await(() -> !refresh.isRefreshing() && list.getChildCount() == list.getAdapter().getItemCount());
        // Each name is added with a trailing space, so the expected "Bob Carl " proves Bob is
        // listed once, not once for the tick and once for the result.
        String names = "";
        for (int i = 0; i < list.getChildCount(); i++)
            names += ((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText() + " ";
        assertEquals("Bob Carl ", names);
        // The tick made before the search is still shown after it.
        assertTrue(((android.widget.CheckBox) list.getChildAt(0).findViewById(R.id.check_cb)).isChecked());
    }

    @Test
    public void noticesOfTheSharedStoryAreListed() throws Exception {
        server.bobAddsPhoto();
        // The activity may hold more than one RecyclerView, so the wait accepts any list in the
        // window that has exactly one row.
        NoticeDynamicActivity activity = Robolectric.buildActivity(NoticeDynamicActivity.class).setup().get();
        await(() -> {
            for (RecyclerView list : recyclers(activity.getWindow().getDecorView()))
                if (list.getChildCount() == 1)
                    return true;
            return false;
        });
        // Every one-row list is checked, and the test passes if any of them holds a notice naming
        // the story "Lake".
        boolean found = false;
        for (RecyclerView list : recyclers(activity.getWindow().getDecorView()))
            if (list.getChildCount() == 1)
                found |= ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString().contains("在「Lake」中添加了照片");
        assertTrue(found);
    }

    @Test
    public void mainScreenShowsTheUnreadNoticeCount() throws Exception {
        server.bobAddsPhoto();
        // Bob creates a second story, "Hike", with only himself as member. The next call adds
        // Alice as an owner.
        int hike = server.post("event/newAddEvent", server.bob.get("token").getAsString(), "eventtitle=Hike&uids=" + server.bob.get("uid")).getAsInt();
        server.post("event/addowners", server.bob.get("token").getAsString(), "tleid=" + hike + "&uids=" + server.alice.get("uid"));
        com.renterio.memory.widget.titlebar.NavigationView nav = Robolectric.buildActivity(com.renterio.memory.ui.mainac.MainActivity.class).setup().get().findViewById(R.id.navigation_view);
        // QBadgeView keeps its count in a private field, which is read by reflection because no
        // accessor is used here.
        java.lang.reflect.Field number = com.frame.library.widget.badgeview.QBadgeView.class.getDeclaredField("number");
        number.setAccessible(true);
        // The badge is the second child of the left icon's parent view.
        View badge = ((android.view.ViewGroup) nav.getIvLeft().getParent()).getChildAt(1);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // the notices (type 1) the server holds for Alice, as its list gives them
        int held = server.post("event/newNotices", com.renterio.memory.api.utils.UserUtils.getInstances().getUserInfo().getToken(), "type=1").getAsJsonArray().size();
        assertEquals(1, held);
        // The badge must show the same count as the server's list.
        assertEquals(held, number.getInt(badge));
    }

    @Test
    public void searchFindsFriendsAndStories() throws Exception {
        server.bobAddsPhoto();
        SearchOverallActivity activity = Robolectric.buildActivity(SearchOverallActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt)).setText("Bob");
        // This search needs the button; typing alone does not start it here.
        activity.findViewById(R.id.search_tv).performClick();
        final RecyclerView friends = activity.findViewById(R.id.friend_recycler_view);
        final RecyclerView stories = activity.findViewById(R.id.story_recycler_view);
        // the results are laid out on the screen
        await(() -> friends.getChildCount() == 1 && stories.getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.friend_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.story_layout).getVisibility());
        // the story row is given the story's text and its photo
        com.renterio.memory.api.data.noticesearch.SOStoryInfo story = com.renterio.memory.ui.clouds.CloudJobsTest.<com.renterio.memory.api.data.noticesearch.SOStoryInfo>items(stories).get(0);
        assertEquals("Lake walk with Bob", story.getContent());
        // The story's photo URL is the one the server returned in bobAddsPhoto.
        assertEquals(server.photoUrl, story.getUrl());
    }

    @Test
    public void storiesWithAFriendAreGroupedByMonth() {
        // Opened with flag 2 and Bob's uid as the "id" extra; the result is grouped by month.
        Intent intent = new Intent().putExtra("flag", 2).putExtra("id", server.bob.get("uid").getAsInt());
        com.renterio.memory.ui.friends.search.FriendSearchActivity activity = Robolectric.buildActivity(com.renterio.memory.ui.friends.search.FriendSearchActivity.class, intent).setup().get();
        // The list is fetched once and then polled below, so the test depends on it being filled
        // in place.
        List<com.renterio.memory.api.data.friends.FSInfo> months = com.renterio.memory.ui.clouds.CloudJobsTest.items(activity.findViewById(R.id.recycler_view));
        await(() -> months.size() == 1);
        com.renterio.memory.api.data.friends.FSInfo month = months.get(0);
        // The story was created during setUp, so its month is the current one, formatted with the
        // same pattern and locale.
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月", java.util.Locale.CHINA).format(new java.util.Date()), month.getYearMonth());
        assertEquals("Lake", month.getList().get(0).getEventtitle());
    }

    @Test
    public void recallCardShowsTheStorysTextAndPhoto() throws Exception {
        server.bobAddsPhoto();
        RecyclerView list = friendList();
        // The card pager is looked up from the root view, since it lies outside the list.
        androidx.viewpager.widget.ViewPager cards = ((View) list.getParent().getParent()).getRootView().findViewById(R.id.card_view_pager);
        await(() -> cards.getChildCount() == 1);
        assertEquals("Lake walk with Bob", ((TextView) cards.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // CardGrallyView keeps its recalls in the private field "arrayList", read here by
        // reflection to check each photo's address.
        java.lang.reflect.Field recalls = com.renterio.memory.ui.friends.widget.CardGrallyView.class.getDeclaredField("arrayList");
        recalls.setAccessible(true);
        List<?> shown = (List<?>) recalls.get(cards.getRootView().findViewById(R.id.card_grally_view));
        assertEquals(server.photoUrl, ((com.renterio.memory.api.data.friends.RecallInfo) shown.get(0)).getImage());
    }

    @Test
    public void textAndPictureSentToAFriendAreInTheChat() {
        org.robolectric.android.controller.ActivityController<ChatActivity> controller =
                Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("flag", server.bobInfo())).setup();
        ChatActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.edt)).setText("Hello Bob");
        chat.findViewById(R.id.send_tv).performClick();
        // The toast is checked right after the click, before any waiting.
        assertEquals("发送成功！！", ShadowToast.getTextOfLatestToast());
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        // the sent message shows at once
        await(() -> list.getChildCount() == 1);
        assertEquals("Hello Bob", ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());
        // The menu button starts the picture picker. Its intent is taken from the shadow and
        // answered with request code 1002 and one local ImgInfo in "lists".
        chat.findViewById(R.id.menu_ibtn).performClick();
        ImgInfo picture = new ImgInfo();
        picture.setNative(true);
        picture.setName("/sdcard/lake.jpg");
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), 1002,
                new Intent().putParcelableArrayListExtra("lists", new java.util.ArrayList<>(java.util.Collections.singletonList(picture))));
        // The activity is paused and resumed before waiting for the picture row.
        controller.pause().resume();
        await(() -> list.getChildCount() == 2);
        String texts = "";
        int pictures = 0;
        // Each row shows either its text or its picture. Counting visible views across both rows
        // should give one text and one picture.
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.content_tv).getVisibility() == View.VISIBLE)
                texts += ((TextView) row.findViewById(R.id.content_tv)).getText();
            if (row.findViewById(R.id.img_iv).getVisibility() == View.VISIBLE)
                pictures++;
        }
        assertEquals("Hello Bob", texts);
        assertEquals(1, pictures);
        boolean listed = false;
        // After sending, the IM SDK's conversation list includes one whose peer is Bob's Tencent
        // identifier.
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList())
            listed |= conversation.getPeer().equals(server.bobInfo().getTencent_identifier());
        assertTrue(listed);
    }

    @Test
    public void textFromAnotherFriendDuringAChatIsNotifiedWithItsTextAndNotShownInThatChat() {
        // The notice manager is set up with the application before the message arrives, so it can
        // post notifications.
        com.renterio.memory.manager.NoticeManager.getInstance().createNoticeManger(org.robolectric.RuntimeEnvironment.getApplication());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("flag", server.bobInfo())).setup().get();
        RecyclerView rows = chat.findViewById(R.id.recycler_view);
        // Row count before Carl's message; it must not change.
        int shown = rows.getAdapter().getItemCount();
        // Carl writes while the chat with Bob is open: the SDK hands over his text with his details
        com.tencent.imsdk.TIMMessage message = new com.tencent.imsdk.TIMMessage();
        com.tencent.imsdk.TIMTextElem text = new com.tencent.imsdk.TIMTextElem();
        text.setText("Are you coming?");
        message.addElement(text);
        // Carl's details travel as FriendInfo JSON in the data of a TIMFaceElem added after the
        // text.
        com.tencent.imsdk.TIMFaceElem sender = new com.tencent.imsdk.TIMFaceElem();
        sender.setData(com.renterio.memory.api.utils.GsonUtils.toJson(server.info(server.carl), FriendInfo.class).getBytes());
        message.addElement(sender);
        // The message is handed straight to the app's received-messages callback, as the IM SDK
        // would hand it over.
        IMApi.getInstance().getReceivedApi().onNewMessages(java.util.Collections.singletonList(message));
        List<android.app.Notification> notices = shadowOf((android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest posted notification carries Carl's text.
        assertEquals("Are you coming?", String.valueOf(notices.get(notices.size() - 1).extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    @Test
    public void ownMessagesAreOnTheOtherSideFromTheFriends() throws Exception {
        // Carl writes to Alice, who answers
        server.login("13900000003");
        IMApi.getInstance().loginIM(UserUtils.getInstances().getIMId(), UserUtils.getInstances().getIMSign());
        ChatActivity carls = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("flag", server.info(server.alice))).setup().get();
        ((EditText) carls.findViewById(R.id.edt)).setText("Hi Alice");
        carls.findViewById(R.id.send_tv).performClick();
        // The app and IM are switched back to Alice before she opens her chat with Carl.
        server.login();
        IMApi.getInstance().loginIM(UserUtils.getInstances().getIMId(), UserUtils.getInstances().getIMSign());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("flag", server.info(server.carl))).setup().get();
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        // The single row is Carl's message, loaded from the conversation history.
        await(() -> list.getChildCount() == 1);
        ((EditText) chat.findViewById(R.id.edt)).setText("Hi Carl");
        chat.findViewById(R.id.send_tv).performClick();
        await(() -> list.getChildCount() == 2);
        View friends = list.getChildAt(0), own = list.getChildAt(1);
        assertEquals("Hi Alice", ((TextView) friends.findViewById(R.id.content_tv)).getText().toString());
        // The friend's text is pinned to the row's left padding.
        assertEquals(friends.getPaddingLeft(), friends.findViewById(R.id.content_tv).getLeft());
        assertEquals("Hi Carl", ((TextView) own.findViewById(R.id.content_tv)).getText().toString());
        // Alice's own text is pinned to the row's right padding, on the other side from Carl's.
        assertEquals(own.getWidth() - own.getPaddingRight(), own.findViewById(R.id.content_tv).getRight());
    }

    /**
     * Walks the view tree depth-first and collects every RecyclerView, including the starting view
     * itself. Each parent is listed before its children.
     */
    private static java.util.List<RecyclerView> recyclers(View view) {
        java.util.List<RecyclerView> found = new java.util.ArrayList<>();
        if (view instanceof RecyclerView)
            found.add((RecyclerView) view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                found.addAll(recyclers(((android.view.ViewGroup) view).getChildAt(i)));
        return found;
    }
}
