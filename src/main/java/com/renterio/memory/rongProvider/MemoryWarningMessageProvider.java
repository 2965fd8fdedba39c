/*
 * Shows WarningMessage items as centered notices. The text is restyled to grey on a rounded
 * background and prefixed with a colored tip label rendered from HTML, and links in it react to
 * taps. The conversation-list summary is the message text cut to 100 characters, with emoji spans
 * applied. Clicks and long clicks do nothing.
 */
package com.renterio.memory.rongProvider;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.rongMessage.WarningMessage;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

// 不展示头像、不显示消息发送状态、居中显示
@ProviderTag(showSummaryWithName = false, showPortrait = false, showProgress = false, showWarning = false, centerInHorizontal = true, messageContent = WarningMessage.class)
public class MemoryWarningMessageProvider extends IContainerItemProvider.MessageProvider<WarningMessage> {
    public MemoryWarningMessageProvider () {}

    @Override
    public Spannable getContentSummary(WarningMessage data) {

        // Returns null when there is no message or no text. Otherwise it returns the first 100
        // characters with emoji spans applied.
        if (data != null) { String content = data.getMessage();
            if (content != null) {
                if (content.length() > 100) {
                    content = content.substring(0, 100);
                }
                return new SpannableString(AndroidEmoji.ensure(content));
            }
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, WarningMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Reuses the kit's information-notification layout and restyles its text view once, when
        // the view is created.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod makes link spans in the HTML text respond to taps.
        viewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.contentTextView.setTextColor(context.getResources().getColor(R.color.g909090));
        viewHolder.contentTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gd7d7d7_radu_5));
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, WarningMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // When the message is null or empty, setText is not called, so the text view keeps
        // whatever it last showed.
        if(content != null && !TextUtils.isEmpty(content.getMessage())){
            // The tip prefix and the message are joined into one HTML string, so markup inside the
            // message is rendered as well.
            String str = "<font color=\"#bf4438\">温馨提示：</font>"+content.getMessage();
            viewHolder.contentTextView.setText(Html.fromHtml(str));
        }
    }


    @Override
    public void onItemLongClick(View view, int position, WarningMessage content, UIMessage message) {

    }

    private static class ViewHolder {
        TextView contentTextView;
    }
}
