// Stand-in for RongCloud IMKit's conversation screen for rong://<pkg>/conversation/<type>?targetId=..:
// the stored messages (oldest first) in rc_layout_msg_list and a text input that sends through
// RongIM; opening it marks the conversation read, and it refreshes when the conversation changes,
// marking read what arrives while it is open.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renterio.memory.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends UriFragment {
    private MessageListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RelativeLayout root = new RelativeLayout(context);
        // An opaque screen that takes the touches on it, as the kit's conversation screen does.
        root.setBackgroundColor(0xFFF5F5F5);
        root.setClickable(true);
        LinearLayout input = new LinearLayout(context);
        input.setId(R.id.rc_extension);
        final EditText edit = new EditText(context);
        edit.setId(R.id.rc_edit_text);
        input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.rc_send_toggle);
        send.setText(R.string.rc_send);
        input.addView(send);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(input, inputParams);
        ListView list = new ListView(context);
        list.setId(R.id.rc_layout_msg_list);
        adapter = onResolveAdapter(context);
        list.setAdapter(adapter);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.ABOVE, R.id.rc_extension);
        root.addView(list, listParams);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString();
                if (text.trim().isEmpty()) return;
                edit.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(getTargetId(), getConversationType(), TextMessage.obtain(text)), null, null, null);
            }
        });
        RongContext.getInstance().getEventBus().register(this);
        RongIM.getInstance().clearMessagesUnreadStatus(getConversationType(), getTargetId(), null);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        if (event.getType() == null || (event.getType() == getConversationType() && getTargetId().equals(event.getTargetId()))) refresh();
    }

    private void refresh() {
        RongIM.getInstance().getLatestMessages(getConversationType(), getTargetId(), Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<UIMessage> rows = new ArrayList<>();
                boolean unread = false;
                for (Message message : messages) {
                    rows.add(UIMessage.obtain(message));
                    unread |= message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isRead();
                }
                Collections.reverse(rows);
                adapter.clear();
                adapter.addCollection(rows);
                adapter.notifyDataSetChanged();
                if (unread) RongIM.getInstance().clearMessagesUnreadStatus(getConversationType(), getTargetId(), null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public String getTargetId() {
        return getUri().getQueryParameter("targetId");
    }

    private Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.valueOf(getUri().getLastPathSegment().toUpperCase(Locale.US));
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }
}
