/*
 * The kit creates a row with newView and fills it with bindView each time a ChangeUserInfoMessage
 * is shown. getContentSummary supplies the short text for the conversation list. Styling happens
 * once per created row, so binding only has to set the text.
 */
package com.renterio.memory.rongProvider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.rongMessage.ChangeUserInfoMessage;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The "asked to exchange" notice, centred like the warning, without portrait or status.
 */
@ProviderTag(showSummaryWithName = false, showPortrait = false, showProgress = false, showWarning = false, centerInHorizontal = true, messageContent = ChangeUserInfoMessage.class)
public class MemoryChangeUserInfoMessageProvider extends IContainerItemProvider.MessageProvider<ChangeUserInfoMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The inflate uses no parent, so the layout's root parameters are not applied here, and
        // the kit places the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        TextView textView = (TextView) view.findViewById(R.id.rc_msg);
        // Colour and rounded background are set here, once per view, so the kit's default
        // information-notice look is replaced.
        textView.setTextColor(context.getResources().getColor(R.color.g909090));
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gd7d7d7_radu_5));
        return view;
    }

    @Override
    public void bindView(View v, int position, ChangeUserInfoMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.rc_msg)).setText(content.getMessage());
    }

    @Override
    public Spannable getContentSummary(ChangeUserInfoMessage data) {
        // Returns null when there is no message text to summarise.
        if (data == null || data.getMessage() == null) return null;
        String content = data.getMessage();
        // Summaries longer than 100 characters are cut to the first 100; a 150-character notice
        // shows only its first 100.
        if (content.length() > 100) content = content.substring(0, 100);
        return new SpannableString(AndroidEmoji.ensure(content));
    }

    /**
     * Tapping the notice does nothing.
     */
    @Override
    public void onItemClick(View view, int position, ChangeUserInfoMessage content, UIMessage message) {
    }
}
