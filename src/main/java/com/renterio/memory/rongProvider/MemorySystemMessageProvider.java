/*
 * Provides only the conversation-list summary for MemorySystemMessage. newView returns null and
 * bindView does nothing. The summary puts the actor's name in front of the message text: "you" for
 * the local user, otherwise a stored nickname or the nickname carried in the message. System
 * messages use the bare text.
 */
package com.renterio.memory.rongProvider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.renterio.memory.helper.RongUserRealmHelper;
import com.renterio.memory.myrealm.RongUserInfo;
import com.renterio.memory.rongMessage.MemorySystemMessage;
import com.renterio.memory.ui.AppContext;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = MemorySystemMessage.class)
public class MemorySystemMessageProvider extends IContainerItemProvider.MessageProvider<MemorySystemMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void bindView(View v, int position, MemorySystemMessage memorySystemMessage, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(MemorySystemMessage data) {
        if (data != null) {
            String content = null;
            // isSystem 0 marks a message about a user, which gets a name prefix. Any other value
            // uses the message text alone.
            if (data.getIsSystem()==0){
                // Compares the message uid with the local user's uid. A match adds the "you"
                // prefix.
                if (data.getUid()!= null && data.getUid().equals(AppContext.getInstance().getMemoryApplication().getUserRealm().getUid())){
                    content = "你"+ data.getMessage();
                } else {
                    // A helper is created for this single lookup and closed right after it.
                    RongUserRealmHelper rongUserRealmHelper = new RongUserRealmHelper(AppContext.getInstance().getMemoryApplication());
                    RongUserInfo rongUserInfo = rongUserRealmHelper.getUserInfo(data.getUid());
                    rongUserRealmHelper.close();
                    if (rongUserInfo != null){
                        content = rongUserInfo.getNickName() + data.getMessage();
                    } else {
                        // Falls back first to the stored nickname, then to the message's nickname,
                        // then to no prefix. For example, with no stored user, nickname "X" and
                        // message " joined", the summary is "X joined".
                        if (data.getNickname() != null){
                            content = data.getNickname() + data.getMessage();
                        } else {
                            content = data.getMessage();
                        }
                    }
                }
            } else {
                content = data.getMessage();
            }

            // Cuts the summary to 100 characters, the same limit the other providers here use.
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
    public void onItemClick(View view, int i, MemorySystemMessage memorySystemMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, MemorySystemMessage memorySystemMessage, UIMessage uiMessage) {

    }
}
