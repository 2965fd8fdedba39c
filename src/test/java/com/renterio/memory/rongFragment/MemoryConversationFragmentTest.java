package com.renterio.memory.rongFragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.contact.ContactMessage;
import com.renterio.memory.fragment.OtherUserInfoFragment;
import com.renterio.memory.fragment.PhotoJobsTest;
import com.renterio.memory.fragment.TimeLineJobsTest;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older chat: a logged-in user (connected to Rong on login) chats in MemoryConversationFragment. */
@RunWith(RobolectricTestRunner.class)
public class MemoryConversationFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    private static boolean isText(Object content, String text) {
        return content instanceof TextMessage && text.equals(((TextMessage) content).getContent());
    }

    @Test
    public void sentTextShowsInConversationAndList() throws Exception {
        AppStart.account("13800000031", "secret");
        MainActivity activity = PhotoJobsTest.login("13800000031");

        // The uri AppContext.onConversationClick opens a private chat with.
        String base = "rong://" + activity.getPackageName();
        activity.addUriFragment(MemoryConversationFragment.class, new android.os.Bundle(), Uri.parse(base + "/conversation/private?targetId=u&title=t&num=1&isShow=false"));
        AppStart.idle(300);
        MemoryConversationFragment chat = (MemoryConversationFragment) activity.getSupportFragmentManager().findFragmentByTag(MemoryConversationFragment.class.getName());
        // The user types and taps send; the app's send listener (num=1: no greeting lock) lets it through.
        ((EditText) chat.getView().findViewById(R.id.rc_edit_text)).setText("hi");
        chat.getView().findViewById(R.id.rc_send_toggle).performClick();
        AppStart.idle(300);
        ListAdapter messages = ((ListView) chat.getView().findViewById(R.id.rc_layout_msg_list)).getAdapter();
        boolean inChat = false;
        for (int i = 0; i < messages.getCount(); i++) {
            UIMessage message = (UIMessage) messages.getItem(i);
            // SENT only while connected with the Rong token the login stored.
            inChat |= isText(message.getContent(), "hi") && message.getSentStatus() == Message.SentStatus.SENT;
        }
        assertTrue(inChat);

        activity.addUriFragment(MemorySubConversationListFragment.class, null, Uri.parse(base + "/conversationlist?private=false"));
        AppStart.idle(300);
        MemorySubConversationListFragment list = (MemorySubConversationListFragment) activity.getSupportFragmentManager().findFragmentByTag(MemorySubConversationListFragment.class.getName());
        ListAdapter conversations = ((ListView) list.getView().findViewById(R.id.rc_list)).getAdapter();
        UIConversation row = (UIConversation) conversations.getItem(0);
        assertTrue("u".equals(row.getConversationTargetId()) && isText(row.getMessageContent(), "hi"));
    }

    /** A token the chat refuses (its SDK calls onTokenIncorrect) is renewed from the server, kept, and the chat connects as the user. */
    @Test
    public void refusedTokenIsRenewedAndTheChatConnects() throws Exception {
        AppStart.account("13800000042", "secret");
        PhotoJobsTest.login("13800000042");
        String refused = ApplicationManager.getInstants().getUserRealm().getRongtoken();
        RongIMClient.getInstance().logout();
        AppContext.getInstance().getConnectCallback().onTokenIncorrect();
        assertTrue(AppStart.waitFor(() -> !refused.equals(ApplicationManager.getInstants().getUserRealm().getRongtoken())
                && ApplicationManager.getInstants().getUserRealm().getTarget_id().equals(RongIMClient.getInstance().getCurrentUserId()), 5000));
    }

    /**
     * Logs in to an account made before, lets a text of the peer (an account of the stand-in server) arrive as the
     * chat service stores one, and opens its conversation from the list of chats, as a tap on its row does.
     */
    private static MemoryConversationFragment chatWith(String phone, String peerUid, String peerName) throws Exception {
        MainActivity activity = PhotoJobsTest.login(phone);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, peerUid, peerUid, new Message.ReceivedStatus(0), TextMessage.obtain("hello"), null);
        activity.addUriFragment(MemorySubConversationListFragment.class, null, Uri.parse("rong://" + activity.getPackageName() + "/conversationlist?private=false"));
        // the row is named through the app's user info, asked of the server by the peer's chat id
        assertTrue(AppStart.waitFor(() -> AppStart.texts(activity).contains(peerName), 5000));
        ListView rows = list(activity).getView().findViewById(R.id.rc_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(AppStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MemoryConversationFragment.class.getName()) != null, 2000));
        return (MemoryConversationFragment) activity.getSupportFragmentManager().findFragmentByTag(MemoryConversationFragment.class.getName());
    }

    private static MemorySubConversationListFragment list(MainActivity activity) {
        return (MemorySubConversationListFragment) activity.getSupportFragmentManager().findFragmentByTag(MemorySubConversationListFragment.class.getName());
    }

    private static void send(MemoryConversationFragment chat, String text) throws Exception {
        ((EditText) chat.getView().findViewById(R.id.rc_edit_text)).setText(text);
        chat.getView().findViewById(R.id.rc_send_toggle).performClick();
        AppStart.idle(300);
    }

    private static List<UIMessage> messages(MemoryConversationFragment chat) {
        ListAdapter adapter = ((ListView) chat.getView().findViewById(R.id.rc_layout_msg_list)).getAdapter();
        List<UIMessage> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            list.add((UIMessage) adapter.getItem(i));
        return list;
    }

    @Test
    public void chatWithAFriendIsTitledWithTheNameTakesTwoTextsAndLeavesNothingUnread() throws Exception {
        String token = AppStart.account("13800000032", "secret"), friend = AppStart.account("13800000033", "secret"), friendUid = TimeLineJobsTest.uid(friend);
        AppStart.post("login/perfectUserInfo", friend, "name=Lily");
        // a story told with the other makes the two friends
        AppStart.post("timeline/photoevent", token, "eventtitle=Beach&uids=" + friendUid);
        MemoryConversationFragment chat = chatWith("13800000032", friendUid, "Lily");
        assertEquals("Lily", ((TextView) chat.getView().findViewById(R.id.title)).getText().toString());
        // how close the two are (the stories they share) shows without the friend's timeline opened first
        TextView intimacy = chat.getView().findViewById(R.id.im_intimacy);
        assertTrue(AppStart.waitFor(() -> intimacy.getVisibility() == View.VISIBLE && "1".equals(intimacy.getText().toString()), 5000));

        // a friend is no stranger: both texts go out (no greeting lock), under the user's own chat id
        send(chat, "hi");
        send(chat, "are you there");
        List<String> sent = new ArrayList<>();
        for (UIMessage message : messages(chat))
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                assertTrue(message.getContent() instanceof TextMessage && message.getSentStatus() == Message.SentStatus.SENT);
                assertEquals(ApplicationManager.getInstants().getUserRealm().getTarget_id(), message.getMessage().getSenderUserId());
                sent.add(((TextMessage) message.getContent()).getContent());
            }
        assertEquals(Arrays.asList("hi", "are you there"), sent);

        // the friend's answer, arriving while the chat is open, is read there: back in the list no count is left
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, friendUid, friendUid, new Message.ReceivedStatus(0), TextMessage.obtain("yes"), null);
        AppStart.idle(300);
        assertTrue(isText(messages(chat).get(messages(chat).size() - 1).getContent(), "yes"));
        MainActivity activity = (MainActivity) chat.getActivity();
        activity.onBackPressed();
        AppStart.idle(300);
        ListView rows = list(activity).getView().findViewById(R.id.rc_list);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("yes", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.rc_unread_message)).getText().toString());
    }

    /** A tap on the friend's avatar in the chat opens the stories the two share, not the user's others. */
    @Test
    public void avatarOpensTheStoriesSharedWithTheFriend() throws Exception {
        String token = AppStart.account("13800000036", "secret"), friend = AppStart.account("13800000037", "secret"), friendUid = TimeLineJobsTest.uid(friend);
        AppStart.post("login/perfectUserInfo", friend, "name=Lily");
        AppStart.post("timeline/photoevent", token, "eventtitle=Beach&content=Waves&uids=" + friendUid);
        AppStart.post("timeline/photoevent", token, "eventtitle=Alone&content=Quiet");
        MemoryConversationFragment chat = chatWith("13800000036", friendUid, "Lily");
        // the chat kit hands a tap on the peer's avatar to the app's behaviour listener
        RongContext.getInstance().getConversationBehaviorListener().onUserPortraitClick(chat.getActivity(), Conversation.ConversationType.PRIVATE,
                RongUserInfoManager.getInstance().getUserInfo(friendUid));
        assertTrue(AppStart.waitFor(() -> AppStart.texts(chat.getActivity()).contains("Waves"), 5000));
        assertFalse(AppStart.texts(chat.getActivity()).contains("Quiet"));
    }

    /** The card a friend sends in the chat opens their profile: their name and city. */
    @Test
    public void contactCardOpensTheUsersProfile() throws Exception {
        String token = AppStart.account("13800000038", "secret"), friend = AppStart.account("13800000039", "secret"), friendUid = TimeLineJobsTest.uid(friend);
        AppStart.post("login/perfectUserInfo", friend, "name=Lily");
        AppStart.post("user/editLocation", friend, "city=杭州");
        AppStart.post("timeline/photoevent", token, "eventtitle=Beach&uids=" + friendUid);
        MemoryConversationFragment chat = chatWith("13800000038", friendUid, "Lily");
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, friendUid, friendUid, new Message.ReceivedStatus(0),
                new ContactMessage(("{\"id\":\"" + friendUid + "\",\"name\":\"Lily\"}").getBytes(StandardCharsets.UTF_8)), null);
        AppStart.idle(300);
        ListView list = chat.getView().findViewById(R.id.rc_layout_msg_list);
        View card = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) card.findViewById(R.id.rc_content)).getChildAt(0).performClick();
        assertTrue(AppStart.waitFor(() -> chat.getActivity().getSupportFragmentManager().findFragmentByTag(OtherUserInfoFragment.class.getName()) != null
                && AppStart.texts(chat.getActivity()).containsAll(Arrays.asList("Lily", "杭州")), 5000));
    }

    @Test
    public void secondTextToAStrangerIsHeldBackWithItsNotice() throws Exception {
        AppStart.account("13800000034", "secret");
        String stranger = AppStart.account("13800000035", "secret");
        AppStart.post("login/perfectUserInfo", stranger, "name=Tom");
        MemoryConversationFragment chat = chatWith("13800000034", TimeLineJobsTest.uid(stranger), "Tom");
        send(chat, "hi");
        send(chat, "hi again");
        // one greeting until the stranger answers: the second text gives way to the chat's notice, shown in its words
        assertTrue(messages(chat).stream().anyMatch(m -> isText(m.getContent(), "hi")));
        assertTrue(messages(chat).stream().noneMatch(m -> isText(m.getContent(), "hi again")));
        ListView list = chat.getView().findViewById(R.id.rc_layout_msg_list);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("24小时后才可以再次打招呼哦！", ((TextView) row.findViewById(R.id.rc_msg)).getText().toString());
    }

    /** A greeting that fails while the chat is offline holds back no later one: back online, the next text goes out. */
    @Test
    public void greetingThatFailedOfflineHoldsBackNoLaterOne() throws Exception {
        AppStart.account("13800000045", "secret");
        String stranger = AppStart.account("13800000046", "secret");
        AppStart.post("login/perfectUserInfo", stranger, "name=Ann");
        MemoryConversationFragment chat = chatWith("13800000045", TimeLineJobsTest.uid(stranger), "Ann");
        RongIMClient.getInstance().logout();
        send(chat, "hi");
        RongIM.connect(ApplicationManager.getInstants().getUserRealm().getRongtoken(), AppContext.getInstance().getConnectCallback());
        send(chat, "hi again");
        assertTrue(messages(chat).stream().anyMatch(m -> isText(m.getContent(), "hi again") && m.getSentStatus() == Message.SentStatus.SENT));
    }

    /** A long text shows whole in its bubble, on as many lines as it needs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void longTextShowsWholeInItsBubble() throws Exception {
        AppStart.account("13800000040", "secret");
        String stranger = AppStart.account("13800000041", "secret");
        AppStart.post("login/perfectUserInfo", stranger, "name=Amy");
        MemoryConversationFragment chat = chatWith("13800000040", TimeLineJobsTest.uid(stranger), "Amy");
        send(chat, "明天灵隐寺见？我们九点在山门口集合，记得带上相机和雨伞，下午再去西湖边走走。".repeat(3));
        ListView list = chat.getView().findViewById(R.id.rc_layout_msg_list);
        TextView text = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.rc_msg);
        assertTrue(text.getLayout().getLineCount() > 1 && text.getLayout().getHeight() <= text.getHeight());
    }
}
