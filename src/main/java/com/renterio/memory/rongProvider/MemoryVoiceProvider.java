/*
 * Extends the kit's voice-message item with a time line. The parent builds and binds the voice
 * bubble. This class then fills rc_time with the sent time, adding a "today" prefix for same-day
 * messages. Outgoing messages also get a colored send-status label rendered from HTML. Its holder
 * is stored under the tag key R.id.key1, so the parent's default tag is left untouched.
 */
package com.renterio.memory.rongProvider;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.util.TimeUnit;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = VoiceMessage.class)
public class MemoryVoiceProvider extends VoiceMessageItemProvider {
    public MemoryVoiceProvider(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The parent creates the view and its own holder. Using a keyed tag keeps this holder
        // separate from the parent's.
        View v = super.newView(context,group);
        MemoryVoiceProvider.ViewHolder vh = new MemoryVoiceProvider.ViewHolder();
        vh.mTime = (TextView) v.findViewById(R.id.rc_time);
        v.setTag(R.id.key1,vh);

        return v;
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        // super binds the playback state first, then only the time text is overwritten.
        super.bindView(v,position,content,message);
        MemoryVoiceProvider.ViewHolder vh = (MemoryVoiceProvider.ViewHolder) v.getTag(R.id.key1);
        String tv = RongDateUtils.getConversationFormatDate(message.getSentTime(), v.getContext());
        long nowTime = System.currentTimeMillis()/1000;
        // Times are compared in seconds. The sent time in milliseconds is divided by 1000 before
        // the check.
        if(TimeUnit.isSameDate(message.getSentTime()/1000,nowTime))
            tv = "今天  "+tv;
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            String statustv;
            // Statuses other than SENDING, SENT or READ add no label.
            if(message.getSentStatus() == Message.SentStatus.SENDING){
                statustv = "发送中";
                tv = tv+"  <font color=\"#df4438\">"+statustv+"</font>";
            }else if(message.getSentStatus() == Message.SentStatus.SENT){
                statustv = "送达";
                tv = tv+"  <font color=\"#388bff\">"+statustv+"</font>";
            }else if(message.getSentStatus() == Message.SentStatus.READ){
                statustv = "已读";
                tv = tv+"  <font color=\"#2ecd39\">"+statustv+"</font>";
            }
            vh.mTime.setText(Html.fromHtml(tv));
        }else{
            // Incoming messages show only the time, without HTML.
            vh.mTime.setText(tv);
        }
    }

    private static final String TAG = "VoiceMessageItemProvider";
    private static class ViewHolder {
        TextView mTime;
    }
}
