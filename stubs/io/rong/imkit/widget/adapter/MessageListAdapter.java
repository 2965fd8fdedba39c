// Stand-in for RongCloud IMKit's message list adapter: each row is the time (rc_time), the sender's
// name from the app's user info (rc_title) and the view of the provider registered for the message
// type (inside rc_content); taps go to the app's behaviour listener, then to the provider.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Rows are built in code and hold only the time, a name and the content. There is no portrait
 * image, sending progress or failure mark, which the library's rows show, and the tag's
 * showPortrait here only shows or hides the name.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> list = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        list.clear();
    }

    public void addCollection(Collection<UIMessage> messages) {
        list.addAll(messages);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(context, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView time = new TextView(context);
        time.setId(R.id.rc_time);
        time.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setId(R.id.rc_title);
        row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        content.setId(R.id.rc_content);
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        final Message message = data.getMessage();
        ((TextView) v.findViewById(R.id.rc_time)).setText(RongDateUtils.getConversationFormatDate(message.getSentTime(), context));
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        FrameLayout content = v.findViewById(R.id.rc_content);
        TextView title = v.findViewById(R.id.rc_title);
        if (content.getTag() != provider) {
            content.removeAllViews();
            View itemView = provider == null ? null : provider.newView(context, content);
            if (itemView != null) content.addView(itemView);
            content.setTag(provider);
        }
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        title.setText(sender == null ? message.getSenderUserId() : sender.getName());
        title.setVisibility(tag != null && tag.showPortrait() ? View.VISIBLE : View.GONE);
        int gravity = tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                : message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.RIGHT : Gravity.LEFT;
        ((LinearLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        ((LinearLayout.LayoutParams) title.getLayoutParams()).gravity = gravity;
        if (content.getChildCount() == 0) return;
        final View itemView = content.getChildAt(0);
        provider.bindView(itemView, position, data);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener == null || !listener.onMessageClick(view.getContext(), view, message)) {
                    provider.onItemClick(view, position, message.getContent(), data);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener == null || !listener.onMessageLongClick(view.getContext(), view, message)) {
                    provider.onItemLongClick(view, position, message.getContent(), data);
                }
                return true;
            }
        });
    }
}
