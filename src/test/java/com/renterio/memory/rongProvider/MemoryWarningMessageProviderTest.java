/*
 * Checks a custom warning message end to end through the RongIM kit: the content type and its
 * display template are registered, a WarningMessage is inserted into a private conversation, the
 * latest message is read back, and the read-back content is drawn by the kit's message list
 * adapter. Registration comes first because without it the stored message could not be decoded as
 * WarningMessage or drawn by MemoryWarningMessageProvider. The callback result is read straight
 * after getLatestMessages returns, so the test depends on that call answering before it returns in
 * this environment.
 */
package com.renterio.memory.rongProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.rongMessage.WarningMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class MemoryWarningMessageProviderTest {

    @Test
    public void storedWarningIsDecodedAndDrawnByTheAppsProvider() {
        RongIM.registerMessageType(WarningMessage.class);
        RongIM.registerMessageTemplate(new MemoryWarningMessageProvider());
        WarningMessage sent = WarningMessage.obtain("请谨慎辨别对方身份");
        // The target id "friend" must match the one used in the read below, which asks for just
        // the single latest message of that conversation.
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "friend", "-1", sent, null);
        // A one-element array lets the anonymous callback hand its result out; it stays null if
        // onError fires, and the cast below then throws a NullPointerException.
        final Message[] stored = new Message[1];
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "friend", 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                stored[0] = messages.get(0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        WarningMessage decoded = (WarningMessage) stored[0].getContent();
        // A different instance shows the content was rebuilt from its stored form rather than
        // handed back as the sent object.
        assertNotSame(sent, decoded);
        assertEquals("请谨慎辨别对方身份", decoded.getMessage());

        Context context = RuntimeEnvironment.getApplication();
        MessageListAdapter adapter = new MessageListAdapter(context);
        adapter.addCollection(Collections.singletonList(UIMessage.obtain(stored[0])));
        // A null convertView makes the adapter build a fresh row, which goes through the
        // registered provider.
        View row = adapter.getView(0, null, new FrameLayout(context));
        // The drawn text is the provider's prefix followed by the stored text, so decoding and the
        // provider's formatting are checked together.
        assertEquals("温馨提示：请谨慎辨别对方身份", ((TextView) row.findViewById(R.id.rc_msg)).getText().toString());
    }

}
