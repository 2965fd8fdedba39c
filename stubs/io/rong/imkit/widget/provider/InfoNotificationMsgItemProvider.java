// Stand-in for RongCloud IMKit's row of a grey notice inside a chat (InformationNotificationMessage):
// its text, centred, without portrait or name; the kit draws it unless the app registers its own.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.InformationNotificationMessage;

@ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false,
        showSummaryWithName = false)
public class InfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
    }

    @Override
    public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
        ((TextView) v.findViewById(R.id.rc_msg)).setText(content.getMessage());
    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage data) {
        return new SpannableString(data.getMessage());
    }

    @Override
    public void onItemClick(View view, int position, InformationNotificationMessage content, UIMessage message) {
    }
}
