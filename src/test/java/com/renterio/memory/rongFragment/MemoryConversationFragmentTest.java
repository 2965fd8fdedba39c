package com.renterio.memory.rongFragment;

import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertTrue;

/** The older chat: a logged-in user (connected to Rong on login) sends a text in MemoryConversationFragment. */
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
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.findViewById(R.id.login_other).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800000031");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret");
        activity.findViewById(R.id.login_or_register).performClick();
        AppStart.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment.TimeLineFragment") != null, 5000);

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
}
