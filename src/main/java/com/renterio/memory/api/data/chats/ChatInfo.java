/*
 * Copies the self, sender and read state out of a TIMMessage. The read flag comes through a
 * TIMMessageExt wrapper, and a null message leaves the earlier values untouched.
 */
package com.renterio.memory.api.data.chats;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;

public class ChatInfo {

    private boolean isSelf = false; //是否是自己的消息
    private String sender; //消息发送者
    private boolean isRead = false; //是否已读


    public void setChatData(TIMMessage msg){
        if (msg == null){
            return;
        }

        isSelf = msg.isSelf();
        sender = msg.getSender();
        TIMMessageExt msgExt = new TIMMessageExt(msg);
        isRead = msgExt.isRead();
    }


}
