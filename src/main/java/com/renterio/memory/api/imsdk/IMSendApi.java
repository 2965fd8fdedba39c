/*
 * Sends one-to-one IM messages to a single chat partner and loads that conversation's local
 * history. setIdentifier must be called first: it stores the partner's FriendInfo, which every
 * send, history and read call needs to find the C2C conversation, and starts an initial history
 * load. Each outgoing message gets a Face element holding the current user's FriendInfo as JSON,
 * which IMReceivedApi reads back. The instance is itself the send callback, forwarding results to
 * an OnIMSendMsgListener, while history goes to an OnIMHistoryMsgListener.
 */
package com.renterio.memory.api.imsdk;

import android.text.TextUtils;

import com.renterio.memory.api.data.chats.ChatCustomInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.imsdk.impl.OnIMHistoryMsgListener;
import com.renterio.memory.api.imsdk.impl.OnIMSendMsgListener;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.frame.library.rxnet.utils.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.List;

public class IMSendApi implements TIMValueCallBack<TIMMessage> {

    private Logger logger;
    private OnIMSendMsgListener listener;
    private OnIMHistoryMsgListener historyMsgListener;
    private TIMConversation conversation;
    /**
     * info is the partner set by setIdentifier; mineInfo is the current user's profile, built on
     * the first send and then reused.
     */
    private FriendInfo info, mineInfo;

    public IMSendApi() {
        logger = new Logger(this);
    }

    public void setIdentifier(FriendInfo info) {
        this.info = info;
        // Local storage is initialised for the partner before history is read; on success the
        // newest page loads with no anchor and isMore false, and a failure is ignored.
        TIMManagerExt.getInstance().initStorage(info.getTencent_identifier(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                loadHistoryMsg(null, false);
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendText(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem textElm = new TIMTextElem();
        textElm.setText(text);
        message.addElement(textElm);
        // Appended after the text so the message carries the sender profile IMReceivedApi reads.
        message.addElement(createSendElem());
        logger.test_i("Send ChatId: ",info.getTencent_identifier());
        createConver().sendMessage(message, this);
    }

    /**
     * 发送图片消息
     */
    public void sendImage(String path) {
        TIMMessage message = new TIMMessage();
        TIMImageElem imageElem = new TIMImageElem();
        imageElem.setPath(path);
        message.addElement(imageElem);
        message.addElement(createSendElem());
        logger.test_i("Send ChatId: ",info.getTencent_identifier());
        createConver().sendMessage(message, this);
    }

    /**
     * 自定义消息
     */
    public void sendCustom(ChatCustomInfo customInfo) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        // Serialised with the platform default charset; IMReceivedApi decodes the bytes as UTF-8
        // and treats type 1 as an image.
        customElem.setData(GsonUtils.toJson(customInfo, ChatCustomInfo.class).getBytes());
        customElem.setDesc("Custom Msg Data!!");
        int addResult = message.addElement(customElem);
        // A non-zero result means the element was not added, so the message is abandoned without
        // calling either listener.
        if (addResult != 0) {
            logger.w("addCustomElem failed !!");
            return;
        }
        message.addElement(createSendElem());
        logger.test_i("Send ChatId: ",info.getTencent_identifier());
        createConver().sendMessage(message, this);
    }

    /**
     * 添加自定义面板表情
     */
    private TIMFaceElem createSendElem() {
        TIMFaceElem faceElem = new TIMFaceElem();
        faceElem.setData(GsonUtils.toJson(createSendData(), FriendInfo.class).getBytes());
        // Index 100 marks this face element; the receiving code never checks it and relies on the
        // data alone.
        faceElem.setIndex(100);
        return faceElem;
    }

    /**
     * 添加自定义数据到表情上
     */
    private FriendInfo createSendData() {
        // Built from UserUtils once per instance, so later profile changes do not reach messages
        // sent by this instance.
        if (mineInfo == null) {
            mineInfo = new FriendInfo();
            mineInfo.setUid(UserUtils.getInstances().getUserInfo().getUid());
            mineInfo.setNickname(UserUtils.getInstances().getUserInfo().getName());
            mineInfo.setHead(UserUtils.getInstances().getUserInfo().getHead());
            mineInfo.setTencent_identifier(UserUtils.getInstances().getIMId());
        }
        return mineInfo;
    }

    public void sendCopyFrom(TIMMessage msg) {
    }

    /**
     * *******************************************************TIMValueCallBack*********************************************
     */
    @Override
    public void onError(int i, String s) {
        // Called by the SDK for every send started with this as the callback; it only logs and
        // forwards when a listener is set.
        logger.i("--- onError --> " + i + " ** " + s + " --- ");
        if (listener != null)
            listener.onIMSendFailture(i, s);
    }

    @Override
    public void onSuccess(TIMMessage message) {
        logger.i("--- onSuccess --> SenderId: " + UserUtils.getInstances().getUserInfo().getTencent_identifier() + " ** IMId: " + TIMManager.getInstance().getLoginUser() + " ** TargetId: " + info.getTencent_identifier());
        if (listener != null)
            listener.onIMSendSuccess(message);
    }

    public void loadHistoryMsg(TIMMessage timMessage, final boolean isMore) {
        TIMConversationExt ext = new TIMConversationExt(createConver());
        // Requests up to 10 local messages anchored at timMessage (null for the first page, as
        // setIdentifier passes); isMore is only echoed back so the listener can tell paging from
        // the first load.
        ext.getLocalMessage(10, timMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                if (historyMsgListener != null) {
                    historyMsgListener.onIMHistoryError(i, s);
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                if (historyMsgListener != null) {
                    historyMsgListener.onIMHistorySuccess(list, isMore);
                }
            }
        });

    }

    /**
     * Reports msg as read in the partner's conversation; the outcome is only logged.
     */
    public void setReadMsg(TIMMessage msg) {
        TIMConversationExt ext = new TIMConversationExt(createConver());
        ext.setReadMessage(msg, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                logger.i("readMsg Error : " + i + " ** " + s);
            }

            @Override
            public void onSuccess() {
                logger.i("readMsg Success !!");
            }
        });
    }

    private TIMConversation createConver() {
        // Looks the conversation up afresh on every call and stores it; with no logged-in user a
        // login starts, but asynchronously, and the conversation is returned without waiting.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, info.getTencent_identifier());
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            IMApi.getInstance().loginIM(UserUtils.getInstances().getIMId(), UserUtils.getInstances().getIMSign());
        }
        return conversation;
    }

    /**
     * *******************************************************Callback*********************************************
     */

    public void setOnIMSendMsgListener(OnIMSendMsgListener listener) {
        this.listener = listener;
    }

    public void removeOnImSendMsgListener() {
        listener = null;
    }

    public void setOnIMHistoryMsgListener(OnIMHistoryMsgListener listener) {
        this.historyMsgListener = listener;
    }

    public void removeOnIMHistoryMsgListener() {
        historyMsgListener = null;
    }

}
