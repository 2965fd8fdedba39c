/*
 * Drives the app's topic and notice screens end to end under Robolectric against a StubServer
 * started once for the class, whose address reaches the app through the memory.server system
 * property. Each test seeds data on the server through AppStart.post or StubSeed, logs a phone
 * account in through PhotoJobsTest, then clicks through fragments found by TimeLineJobsTest.shown.
 * It waits with AppStart.waitFor until the expected text shows. Every test uses its own phone
 * numbers, so accounts on the shared server never collide between tests.
 */
package com.renterio.memory.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.Upload.TopicUpload;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.TopicUploadRealm;
import com.renterio.memory.stubserver.StubSeed;
import com.renterio.memory.stubserver.StubServer;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.view.NoticeInvitedView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.net.URLEncoder;

import static com.renterio.memory.fragment.TimeLineJobsTest.row;
import static com.renterio.memory.fragment.TimeLineJobsTest.shown;
import static com.renterio.memory.fragment.TimeLineJobsTest.texts;
import static org.junit.Assert.assertTrue;

/** The older version's topics and notices, after the app's phone login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TopicNoticeJobsTest {
    /**
     * Static because the server is started once for the whole class and is shared by every test.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StubServer.start(0);
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
    }

    /** A test starts a second after the last one's requests: HttpUtil drops a repeat of the same request within a second. */
    @org.junit.Before
    public void pause() throws Exception {
        // 1100 ms rather than exactly 1000 leaves a margin over the one-second window.
        AppStart.idle(1100);
    }

    /** Waits until a list on the shown fragment's screen has a row holding text, then clicks that row. */
    private static void clickRow(Activity activity, Class<?> fragment, String text) throws Exception {
        // shown is re-read on every poll, so a fragment or list that appears after the first check
        // is still found. The assert fails the test after 5000 ms instead of letting the click
        // below throw on null.
        assertTrue(AppStart.waitFor(() -> shown(activity, fragment) != null && rowWith(shown(activity, fragment).getView(), text) != null, 5000));
        // Looked up again, since the wait's lambda returns only a boolean and keeps no row.
        rowWith(shown(activity, fragment).getView(), text).performClick();
    }

    /**
     * Depth-first search that returns a matching row from the first RecyclerView, in child order,
     * that has one. It returns null when no list holds the text, including for a leaf view or a
     * null view.
     */
    private static View rowWith(View view, String text) {
        // A RecyclerView's own rows are checked first through TimeLineJobsTest.row; only if none
        // matches does the loop descend into its children.
        View found = view instanceof RecyclerView ? row((RecyclerView) view, text) : null;
        // The loop stops at the first non-null hit and never runs for a view that is not a
        // ViewGroup.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found = rowWith(((ViewGroup) view).getChildAt(i), text);
        return found;
    }

    @Test
    public void storyPostedToATopicShowsAmongItsStories() throws Exception {
        // Seeds the topic on the server and keeps its id for both the story post and the final
        // server check.
        String tpid = StubSeed.topic(server, "First trip");
        // The story is posted by account 13800001311, while 13800001312 logs in, so the detail
        // screen has to show another user's story loaded from the server.
        AppStart.post("topic/addTopicEvent", AppStart.account("13800001311", "secret"), "tpid=" + tpid + "&uname=Lily&year=2010&content=Rain in Rome");
        MainActivity activity = PhotoJobsTest.timeline("13800001312");
        // No screen of the older code opens the topic list (a main screen: its tab bar is not in the code); added as main screens are.
        activity.add(TopicListFragment.class);
        // A tap on the topic's row should open TopicDetailFragment listing that topic's stories.
        clickRow(activity, TopicListFragment.class, "First trip");
        assertTrue(AppStart.waitFor(() -> shown(activity, TopicDetailFragment.class) != null
                && texts(shown(activity, TopicDetailFragment.class).getView()).contains("Rain in Rome"), 5000));

        // release_btn on the detail screen leads to TopicReleaseFragment, where the new story is
        // typed.
        shown(activity, TopicDetailFragment.class).getView().findViewById(R.id.release_btn).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TopicReleaseFragment.class) != null, 2000));
        View release = shown(activity, TopicReleaseFragment.class).getView();
        ((EditText) release.findViewById(R.id.content_edit)).setText("Snow in Oslo");
        release.findViewById(R.id.right).performClick();
        // The latest dialog has to be the one the right-button tap opened; its confirm button is
        // what sends the story.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_time_sure).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("发布成功"), 5000));
        // After the post, the detail list must hold the new story alongside the earlier one.
        assertTrue(AppStart.waitFor(() -> shown(activity, TopicDetailFragment.class) != null
                && texts(shown(activity, TopicDetailFragment.class).getView()).contains("Snow in Oslo"), 5000));
        // The token of the logged-in account, read from the app's user record, so the server query
        // runs as the same user.
        String token = ApplicationManager.getInstants().getUserRealm().getToken();
        // Confirms that the story reached the server, not only the screen.
        assertTrue(AppStart.post("topic/getTopicEvents", token, "id=" + tpid).contains("Snow in Oslo"));
    }

    @Test
    public void topicPhotoGoneFromThePhoneEndsItsUpload() throws Exception {
        // Logs in first, so the default Realm and UpLoadManager exist before the row is written.
        PhotoJobsTest.timeline("13800001313");
        // a waiting topic photo as TopicUpload stores it, whose file has since been deleted from the phone
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The same "41" is passed to TopicUpload below.
        realm.copyToRealm(new TopicUploadRealm("u/gone.jpg", "/sdcard/DCIM/gone.jpg", "1", "gone.jpg", "41", "0"));
        // Committed and closed before the upload starts, so the row is already in the store when
        // the upload thread runs.
        realm.commitTransaction();
        realm.close();
        // Reflection takes the qiniu UploadManager held in the UpLoadManager singleton's
        // uploadManager field.
        TopicUpload upload = new TopicUpload((com.qiniu.android.storage.UploadManager) PhotoJobsTest.field(
                UpLoadManager.getInstance(ApplicationManager.getApplication()), "uploadManager"), "41");
        upload.start();
        // Passes only if the upload thread finishes within 5 s despite the missing file; a thread
        // that kept waiting on it would fail here.
        assertTrue(AppStart.waitFor(() -> !upload.isAlive(), 5000));
    }

    @Test
    public void commentByAnotherShowsAsNoticeThatOpensTheStory() throws Exception {
        // The story owner, who logs in, and a second account that comments.
        String token = AppStart.account("13800001321", "secret"), other = AppStart.account("13800001322", "secret");
        String otherUid = TimeLineJobsTest.uid(other);
        // The other user is named in uids, and the story id is parsed from the reply for the
        // comment and the later checks.
        String tleid = TimeLineJobsTest.tleid(AppStart.post("timeline/photoevent", token, "eventtitle=Beach&uids=" + otherUid));
        // The other user's comment is what should reach the owner as a notice.
        AppStart.post("event/addcomment", other, "tleid=" + tleid + "&content=Lovely");

        MainActivity activity = PhotoJobsTest.login("13800001321");
        // the notices reach the app's local conversations after it connects to chat (AppContext.getNotices)
        assertTrue(AppStart.waitFor(() -> !RongIMClient.getInstance().getConversationList(Conversation.ConversationType.SYSTEM).isEmpty(), 5000));
        // moreLay opens MoreFragment, whose notice button opens NoticeFragment.
        activity.findViewById(R.id.moreLay).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, MoreFragment.class) != null, 2000));
        shown(activity, MoreFragment.class).getView().findViewById(R.id.notice).performClick();
        // the notice shows under its story's title, in its own words
        assertTrue(AppStart.waitFor(() -> shown(activity, NoticeFragment.class) != null
                && texts(shown(activity, NoticeFragment.class).getView()).containsAll(java.util.Arrays.asList("Beach", "评论：Lovely")), 5000));
        // A tap on the notice row opens NoticeEventDetailFragment for the story.
        clickRow(activity, NoticeFragment.class, "评论：Lovely");

        assertTrue(AppStart.waitFor(() -> shown(activity, NoticeEventDetailFragment.class) != null, 2000));
        View detail = shown(activity, NoticeEventDetailFragment.class).getView();
        assertTrue(AppStart.waitFor(() -> texts(detail).contains("Beach"), 5000));
        // A second tap, on the same notice inside the story's detail, opens the story itself in
        // TimeLineDetailFragment.
        clickRow(activity, NoticeEventDetailFragment.class, "评论：Lovely");
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineDetailFragment.class) != null
                && texts(shown(activity, TimeLineDetailFragment.class).getView()).stream().anyMatch(t -> t.contains("Beach")), 5000));
    }

    @Test
    public void galleryNoticeEndsItsLoadingWhenThePhoneHasNoGallery() throws Exception {
        String token = AppStart.account("13800001341", "secret"), other = AppStart.account("13800001342", "secret");
        String tleid = TimeLineJobsTest.tleid(AppStart.post("timeline/photoevent", token, "eventtitle=Hills&uids=" + TimeLineJobsTest.uid(other)));
        AppStart.post("event/addcomment", other, "tleid=" + tleid + "&content=Saved");
        // a notice of the kind a tap on which opens the phone's gallery (type 40), which only the back end sends
        StubSeed.rows(server, "notice").stream().filter(n -> n.get("content").getAsString().equals("评论：Saved")).forEach(n -> n.addProperty("type", 40));

        MainActivity activity = PhotoJobsTest.login("13800001341");
        // the story's notices, opened as its system conversation opens them (AppContext)
        android.os.Bundle bundle = new android.os.Bundle();
        // isTask carries the story id that AllNoticeFragment lists notices for.
        bundle.putString("isTask", tleid);
        activity.add(AllNoticeFragment.class, bundle);
        clickRow(activity, AllNoticeFragment.class, "评论：Saved");
        // Taken right after the tap, so the latest dialog is the loading dialog that the tap
        // opened.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // no launcher app of the phone is a gallery: the loading closes, nothing opened
        assertTrue(AppStart.waitFor(() -> !loading.isShowing(), 3000));
    }

    @Test
    public void invitationToAStoryShowsUnderInvitesAndOpensTheStory() throws Exception {
        String token = AppStart.account("13800001331", "secret"), other = AppStart.account("13800001332", "secret");
        // No uids are sent here, so the other user joins only through addOwners below.
        String tleid = TimeLineJobsTest.tleid(AppStart.post("timeline/photoevent", token, "eventtitle=Lake"));
        // 添加共有人 sends the chosen contacts as a JSON array of their ids (ChooseCommonViewPresenter)
        AppStart.post("event/addOwners", token, "tleid=" + tleid + "&uids=" + URLEncoder.encode("[\"" + TimeLineJobsTest.uid(other) + "\"]", "UTF-8"));

        MainActivity activity = PhotoJobsTest.login("13800001332");
        // Waits until a SYSTEM conversation whose target id is the story id has arrived, meaning
        // that the invitation reached the app.
        assertTrue(AppStart.waitFor(() -> RongIMClient.getInstance().getConversationList(Conversation.ConversationType.SYSTEM).stream()
                .anyMatch(c -> c.getTargetId().equals(tleid)), 5000));
        activity.findViewById(R.id.moreLay).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, MoreFragment.class) != null, 2000));
        shown(activity, MoreFragment.class).getView().findViewById(R.id.notice).performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, NoticeFragment.class) != null, 2000));
        ViewPager pager = shown(activity, NoticeFragment.class).getView().findViewById(R.id.pager);
        // Selects the invitations page before its view is looked for among the pager's children.
        shown(activity, NoticeFragment.class).getView().findViewById(R.id.title1).performClick(); // 邀请
        View invites = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i) instanceof NoticeInvitedView) invites = pager.getChildAt(i);
        // Copied into an effectively final local so that the lambda can capture it.
        View invited = invites;
        assertTrue(AppStart.waitFor(() -> rowWith(invited, "邀请你加入「Lake」") != null && texts(rowWith(invited, "邀请你加入「Lake」")).contains("Lake"), 5000));
        // A tap on the invitation row should open the story in TimeLineDetailFragment.
        rowWith(invited, "邀请你加入「Lake」").performClick();
        assertTrue(AppStart.waitFor(() -> shown(activity, TimeLineDetailFragment.class) != null
                && texts(shown(activity, TimeLineDetailFragment.class).getView()).stream().anyMatch(t -> t.contains("Lake")), 5000));
    }
}
