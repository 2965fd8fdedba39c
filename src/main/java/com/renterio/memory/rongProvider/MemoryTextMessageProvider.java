/*
 * newView builds a vertical pair of TextViews, message above and time below, with the ids that
 * bindView looks up. bindView picks the bubble side and time alignment from the message direction.
 * It composes the time text from the kit's date format, a "今天" prefix and, for sent messages, an
 * HTML-coloured status. getContentSummary gives the conversation list a text preview capped at 100
 * characters.
 */
package com.renterio.memory.rongProvider;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.util.TimeUnit;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Text messages in a bubble, with the same time line as the image and voice providers: "今天" for
 * today and, on sent messages, the coloured sending/delivered/read status.
 */
@ProviderTag(messageContent = TextMessage.class, showProgress = false)
public class MemoryTextMessageProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Views are built in code. The ids rc_msg and rc_time are what let bindView find them in a
        // recycled row.
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setId(R.id.rc_msg);
        // LinkMovementMethod makes links in the message text clickable.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        view.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView time = new TextView(context);
        time.setId(R.id.rc_time);
        // The time view's LinearLayout.LayoutParams are needed later, when bindView casts them to
        // set left or right gravity.
        view.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView text = (TextView) v.findViewById(R.id.rc_msg);
        TextView time = (TextView) v.findViewById(R.id.rc_time);
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        // Sent messages use the right-side bubble and received ones the left.
        text.setBackgroundResource(send ? R.drawable.rc_ic_bubble_no_right : R.drawable.rc_ic_bubble_no_left);
        text.setText(AndroidEmoji.ensure(content.getContent()));
        // The kit's date string comes first. Then "今天  " is prepended when the sent time falls on
        // today's date, with both times passed to isSameDate in seconds.
        String tv = RongDateUtils.getConversationFormatDate(message.getSentTime(), v.getContext());
        if (TimeUnit.isSameDate(message.getSentTime() / 1000, System.currentTimeMillis() / 1000))
            tv = "今天  " + tv;
        ((LinearLayout.LayoutParams) time.getLayoutParams()).gravity = send ? Gravity.RIGHT : Gravity.LEFT;
        // Only sent messages get a status. SENDING is red "发送中", SENT blue "送达", READ green "已读".
        // Any other status, such as a failure, appends nothing.
        if (send) {
            if (message.getSentStatus() == Message.SentStatus.SENDING) {
                tv = tv + "  <font color=\"#df4438\">发送中</font>";
            } else if (message.getSentStatus() == Message.SentStatus.SENT) {
                tv = tv + "  <font color=\"#388bff\">送达</font>";
            } else if (message.getSentStatus() == Message.SentStatus.READ) {
                tv = tv + "  <font color=\"#2ecd39\">已读</font>";
            }
            // The status is added as font tags, so Html.fromHtml is what renders the colours.
            time.setText(Html.fromHtml(tv));
        } else {
            // Received messages carry no markup, so their time string is set as plain text.
            time.setText(tv);
        }
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        // A null message or null content yields no summary.
        if (data == null || data.getContent() == null) return null;
        String content = data.getContent();
        // Content longer than 100 characters is cut to its first 100 before emoji are converted
        // for display.
        if (content.length() > 100) content = content.substring(0, 100);
        return new SpannableString(AndroidEmoji.ensure(content));
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
