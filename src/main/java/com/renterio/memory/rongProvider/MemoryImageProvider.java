/*
 * Draws image messages in a custom layout. The layout has a direction-specific bubble, the
 * thumbnail, an upload percentage while sending, and a time line. The time gets a "today" prefix
 * when the message was sent today. Outgoing items show the time right-aligned with a colored
 * send-status label rendered from HTML. Incoming items show plain left-aligned text.
 * MemoryVoiceProvider repeats the same time and status rules.
 */
package com.renterio.memory.rongProvider;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.util.TimeUnit;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * showProgress is false so that the kit draws no progress indicator of its own; the percentage is
 * shown in rc_msg instead.
 */
@ProviderTag(messageContent = ImageMessage.class,showProgress = false)
public class MemoryImageProvider extends ImageMessageItemProvider {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message, null);
        ViewHolder holder = new ViewHolder();
        holder.mTime = (TextView) view.findViewById(R.id.rc_time);
        holder.message = (TextView) view.findViewById(R.id.rc_msg);
        holder.img = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.frameLayout = view.findViewById(R.id.frameLayout);
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.frameLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        } else {
            holder.frameLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }

        // Only the thumbnail URI is loaded into the item, not the full image.
        holder.img.setResource(content.getThumUri());

        int progress = message.getProgress();
        Message.SentStatus status = message.getSentStatus();
        // The percentage appears only while sending and below 100. For example, progress 42 shows
        // "42%", while progress 100 hides the label.
        if (status.equals(Message.SentStatus.SENDING)) {
            if (progress < 100) {
                holder.message.setText(progress + "%");
                holder.message.setVisibility(View.VISIBLE);
            } else {
                holder.message.setVisibility(View.GONE);
            }
        } else {
            holder.message.setVisibility(View.GONE);
        }

        String timeTv = RongDateUtils.getConversationFormatDate(message.getSentTime(), v.getContext());
        // Both values are passed in seconds. The sent time is in milliseconds and is divided by
        // 1000 before the same-day check.
        long nowTime = System.currentTimeMillis()/1000;
        if(TimeUnit.isSameDate(message.getSentTime()/1000,nowTime))
            timeTv = "今天  "+timeTv;
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.mTime.getLayoutParams();
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            lp1.gravity = Gravity.RIGHT;
            String statustv;
            // Any status other than SENDING, SENT or READ adds no label, and only the time is
            // shown.
            if(message.getSentStatus() == Message.SentStatus.SENDING){
                statustv = "发送中";
                timeTv = timeTv+"  <font color=\"#df4438\">"+statustv+"</font>";
            }else if(message.getSentStatus() == Message.SentStatus.SENT){
                statustv = "送达";
                timeTv = timeTv+"  <font color=\"#388bff\">"+statustv+"</font>";
            }else if(message.getSentStatus() == Message.SentStatus.READ){
                statustv = "已读";
                timeTv = timeTv+"  <font color=\"#2ecd39\">"+statustv+"</font>";
            }
            // Html.fromHtml is needed so the font tag renders as colored text instead of literal
            // markup.
            holder.mTime.setText(Html.fromHtml(timeTv));
        }else{
            holder.mTime.setText(timeTv);
            lp1.gravity = Gravity.LEFT;
        }
        // The params are set back on the view so that the changed gravity takes effect in layout.
        holder.mTime.setLayoutParams(lp1);
    }

    private static class ViewHolder {
        TextView message;
        AsyncImageView img;
        TextView mTime;
        View frameLayout;
    }
}
