// Stand-in for RongCloud IMKit's private conversation row: title from the user info the app
// provides, summary from the latest message's provider, unread count and time.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, group, false);
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ((TextView) view.findViewById(R.id.rc_conversation_title)).setText(data.getUIConversationTitle());
        ((TextView) view.findViewById(R.id.rc_conversation_content)).setText(data.getConversationContent());
        int unread = data.getUnReadMessageCount();
        ((TextView) view.findViewById(R.id.rc_unread_message)).setText(unread > 0 ? String.valueOf(unread) : "");
        ((TextView) view.findViewById(R.id.rc_conversation_time)).setText(RongDateUtils.getConversationFormatDate(data.getUIConversationTime(), view.getContext()));
        // A portrait given as a web link shows nothing here, because AsyncImageView draws only
        // file, content and resource URIs; the library loads network images.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getConversationTargetId());
        ((AsyncImageView) view.findViewById(R.id.rc_left)).setResource(userInfo == null ? null : userInfo.getPortraitUri());
    }

    @Override
    public String getTitle(String userId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        return userInfo == null ? userId : userInfo.getName();
    }
}
