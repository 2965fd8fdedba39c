/*
 * Wraps the Tencent IM SDK: it configures the SDK, logs the user in and out, counts unread
 * one-to-one messages and reacts to connection and account-status events. init must run first; it
 * also creates the shared IMReceivedApi, whose message listener loginIM registers again after each
 * login request. A dropped connection triggers a fresh login with the IM id and signature stored
 * in UserUtils.
 */
package com.renterio.memory.api.imsdk;

import android.content.Context;

import com.renterio.memory.api.utils.UserUtils;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.List;

public class IMApi implements TIMConnListener, TIMRefreshListener, TIMUserStatusListener {

    // IM SDK app id
    private static final int IM_SDK_APP_ID = 0;

    private static IMApi imApi = null;
    private Logger logger;
    private IMReceivedApi receivedApi;
    private IMSendApi sendApi;

    /**
     * Lazily creates one shared instance; IMSendApi reaches it through here when it needs to log
     * in again.
     */
    public static IMApi getInstance() {
        if (imApi == null)
            imApi = new IMApi();
        return imApi;
    }

    public IMApi() {
        logger = new Logger(this);
    }

    public void init(Context context) {
        TIMSdkConfig config = new TIMSdkConfig(IM_SDK_APP_ID);
        // SDK log printing is off and the log listener ignores everything, so SDK messages never
        // reach this class's Logger.
        config.enableLogPrint(false);
        config.setLogLevel(0);
        config.setLogListener(new TIMLogListener() {
                    @Override
                    public void log(int i, String s, String s1) {

                    }
                });
        TIMManager.getInstance().init(context, config);

        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(this);
        userConfig.setConnectionListener(this);
        userConfig.setRefreshListener(this);
        // Wrapping the user config in TIMUserConfigMsgExt is what allows read receipts to be
        // enabled before the config is applied.
        TIMUserConfigMsgExt configMsgExt = new TIMUserConfigMsgExt(userConfig);
        configMsgExt.enableReadReceipt(true);
        TIMManager.getInstance().setUserConfig(configMsgExt);

        // Creating the receiver here registers it as a message listener right after SDK setup,
        // before any login.
        getReceivedApi();
    }

    public void loginIM(String IMId, String IMSign) {
        logger.test_i("loginIM --> ", IMId);
        // login runs asynchronously: its callback only logs the outcome, and the message listener
        // below is added straight away without waiting for it.
        TIMManager.getInstance().login(IMId, IMSign, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                logger.i("loginIM Login Failture : " + i + " ** " + s);
            }

            @Override
            public void onSuccess() {
                logger.i("loginIM Login olnSuccess !!");
            }
        });
        getReceivedApi().addMsgListener();
    }

    /**
     * 退出IM
     */
    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public IMReceivedApi getReceivedApi() {
        if (receivedApi == null)
            receivedApi = new IMReceivedApi();
        return receivedApi;
    }

    public IMSendApi getSendApi() {
        if (sendApi == null)
            sendApi = new IMSendApi();
        return sendApi;
    }


    /**
     * Sums getUnReadMsgNum over each identifier; an empty list gives 0.
     */
    public long getUnreadAllCount(List<String> identifier) {
        long unread = 0;
        for (String id : identifier) {
            unread += getUnReadMsgNum(id);
        }
        return unread;
    }

    public long getUnReadMsgNum(String identifier) {
        // Each call looks up the C2C conversation for the identifier and reads its unread count
        // through the message extension.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        return ext.getUnreadMessageNum();
    }

    @Override
    public void onForceOffline() {// 账号被顶号
        // Broadcasts app event 100036 through EventUtils; nothing else happens here on a forced
        // logout.
        EventUtils.getInstances().sendEvent(100036);
    }

    @Override
    public void onUserSigExpired() {//User Sig过期

    }

    /**
     * ****************************************************************TIMConnListener***********************************************************************
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected(int i, String s) {

        // Logs the code and text, then calls loginIM with the stored IM id and signature; since
        // loginIM also re-adds the message listener, each disconnect repeats that registration.
        logger.i("loginIM OnDisconnected --> " + i + " ** " + s);
        // 断网重新连接用
        loginIM(UserUtils.getInstances().getIMId(), UserUtils.getInstances().getIMSign());
    }

    @Override
    public void onWifiNeedAuth(String s) {

    }

    /**
     * ****************************************************************TIMRefreshListener***********************************************************************
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefreshConversation(List<TIMConversation> list) {

    }
}
