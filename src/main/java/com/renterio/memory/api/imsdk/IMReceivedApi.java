/*
 * Receives incoming IM messages, forwards those from the open chat partner to an
 * OnIMReceivedMsgListener and raises notifications for the rest. Each message is expected to carry
 * the sender's FriendInfo as JSON in a Face element, as IMSendApi attaches, while text, image and
 * type-1 custom elements supply the notice text. A chat screen calls setOnIMReceivedMsgListener
 * with its partner's id and removeOnIMReceivedMsgListener when it closes.
 */
package com.renterio.memory.api.imsdk;

import android.text.TextUtils;

import com.renterio.memory.api.data.chats.ChatCustomInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.imsdk.impl.OnIMReceivedMsgListener;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.manager.NoticeManager;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;

public class IMReceivedApi implements TIMMessageListener {

    private Logger logger;
    private OnIMReceivedMsgListener listener;
    private String chatId;

    public IMReceivedApi() {
        this.logger = new Logger(this);
        // Registration happens in the constructor, so each new instance joins the SDK's listeners
        // immediately.
        addMsgListener();
    }

    /**
     * 接收到消息后，直接在这里通知回传
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        logger.i(" --- onNewMessages : " + (list == null ? -1 : list.size()) + " --- ");
        // Null or empty batches are only logged; no notice or event follows.
        if (list != null && list.size() != 0) {

            for (TIMMessage timMessage : list) {

                // Reset per message; the last Text, Image or matching Custom element seen decides
                // the notice text, and info stays null without a readable Face element.
                String msg = "";
                FriendInfo info = null;
                // A message from the open chat's friend is also passed to that chat's listener.
                boolean toChat = listener != null && TextUtils.equals(timMessage.getSender(), chatId);
                //可以遍历
                for (int i = 0; i < timMessage.getElementCount(); ++i) {
                    TIMElem elem = timMessage.getElement(i);
                    //获取当前元素的类型
                    TIMElemType elemType = elem.getType();
                    switch (elemType) {
                        case Text:// 文本消息
                            if (toChat) {
                                listener.onIMReceivedMsg(timMessage);
                            }
                            //处理文本消息
                            TIMTextElem textElem = (TIMTextElem) elem;
                            msg = textElem.getText();
                            break;
                        case Image:
                            if (toChat) {
                                listener.onIMReceivedMsg(timMessage);
                            }
                            msg = "发来一张图片";
                            break;
                        case Custom:// 图片
                            // Custom data is decoded as UTF-8 JSON ChatCustomInfo; only type 1
                            // counts as an image, and any other type, empty data or parse failure
                            // leaves msg unchanged and the chat listener uncalled.
                            TIMCustomElem customElem = (TIMCustomElem) elem;
                            try {
                                String customStr = new String(customElem.getData(), "utf-8");
                                if (!TextUtils.isEmpty(customStr)) {
                                    ChatCustomInfo customInfo = GsonUtils.analysisJson(customStr, ChatCustomInfo.class);
                                    if (customInfo != null && customInfo.getType() == 1) {
                                        if (toChat) {
                                            listener.onIMReceivedMsg(timMessage);
                                        }
                                        msg = "发来一张图片";
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // The Face element carries the sender's FriendInfo JSON; if decoding
                        // fails, info stays null.
                        case Face:
                            // 处理自定义消息
                            TIMFaceElem faceElem = (TIMFaceElem) elem;
                            try {
                                String customStr = new String(faceElem.getData(), "utf-8");
                                info = GsonUtils.analysisJson(customStr, FriendInfo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                logger.i(" --- " + msg + " --- " + (info == null));
                // With no chat open, a notice is made even when info is null; with a chat open,
                // messages lacking sender info or coming from the open partner get none.
                if (listener == null) {
                    NoticeManager.getInstance().createNotice(info, msg);
                } else {
                    if (info == null || TextUtils.equals(info.getTencent_identifier(), chatId))
                        continue;

                    NoticeManager.getInstance().createNotice(info, msg);
                }
            }
            // Sent once per non-empty batch after all notices, whether or not any notice was
            // created.
            EventUtils.getInstances().sendEvent(100032);
        }
        return true;//返回true将终止回调链，不再调用下一个新消息监听器
    }

    /**
     * 监听消息
     */
    public void addMsgListener() {
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * chatId is compared with each message's sender id and with the identifier inside its
     * FriendInfo, so it must be the partner's IM identifier.
     */
    public void setOnIMReceivedMsgListener(String chatId, OnIMReceivedMsgListener listener) {
        this.chatId = chatId;
        this.listener = listener;
    }

    public void removeOnIMReceivedMsgListener() {
        listener = null;
        chatId = null;
    }

    /**
     * Unregisters this instance from the SDK; addMsgListener can register it again.
     */
    public void onDestory() {
        TIMManager.getInstance().removeMessageListener(this);
    }
}
