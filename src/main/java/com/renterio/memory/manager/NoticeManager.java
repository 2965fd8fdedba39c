/*
 * Shows a chat-message notification that opens ChatActivity for the sending friend.
 * createNoticeManger must be called first, because it sets the NotificationManager and Context
 * that createNotice uses. Each notice gets a new id, so several can show at once.
 */
package com.renterio.memory.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.ui.chats.ChatActivity;

/**
 * <p> 通知管理者 </p>
 */
public class NoticeManager {
    public static NoticeManager noticeManager = null;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Context context;
    /**
     * The id is incremented before each notify, so the first notice uses 100001.
     * createNoticeManger cancels whichever id was used last.
     */
    private int noticeId = 100000;
    private Notification notice;

    public static NoticeManager getInstance(){
        if (noticeManager == null) {
            noticeManager = new NoticeManager();
        }
        return noticeManager;
    }

    public void createNoticeManger(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(noticeId);
        this.context = context;
    }

    /**
     * The String parameter is the message text. It shadows the context field, so this.context is
     * used for the Android context. A null friend shows nothing.
     */
    public void createNotice(FriendInfo friend, String context) {
        if (friend == null) return;
        Intent intent = new Intent(this.context, ChatActivity.class);
        intent.putExtra("flag",friend);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending intent for
        // ChatActivity, because extras do not make intents distinct. Taps on earlier notices then
        // no longer open a chat.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
        // From Android O a notification needs a channel, so one is created with the AppUtils id
        // and name. The other branch builds the same notice without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(AppUtils.getChannelId(),AppUtils.getChannel(),NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this.context,AppUtils.getChannelId());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(friend.getName()+"发来一条消息");
            builder.setContentText(context);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        } else {
            builder = new NotificationCompat.Builder(this.context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(friend.getName()+"发来一条消息");
            builder.setContentText(context);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        noticeId++;
        notificationManager.notify(noticeId,builder.build());
    }

}
