/*
 * Connects the Rong IM kit to the rest of the app. A single instance, created by init, registers
 * itself with the kit as the listener for conversations, the conversation list, connection status,
 * received messages and user info, and it installs the app's message templates, message types and
 * extension modules. Clicks and received messages are turned into fragment navigation through
 * ApplicationManager's current activity, into updates of the Realm helpers and the kit's user-info
 * cache, or into blocking HttpUtil requests run on new threads. The callback from
 * getConnectCallback starts the notice fetch and the unread-count badges once a connection
 * succeeds. It also fetches a new token and reconnects when the token is rejected.
 */
package com.renterio.memory.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.collection.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.framework.data.BaseResult;
import com.renterio.framework.model.HttpUtil;
import com.renterio.framework.model.ParseImpl;
import com.renterio.memory.R;
import com.renterio.memory.contact.ContactCardExtensionModule;
import com.renterio.memory.contact.ContactMessage;
import com.renterio.memory.contact.IContactCardClickListener;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.MessageArrayData;
import com.renterio.memory.data.OtherUserData;
import com.renterio.memory.data.Result;
import com.renterio.memory.dataManager.TimeLineDataManager;
import com.renterio.memory.fragment.AllNoticeFragment;
import com.renterio.memory.fragment.OtherUserInfoFragment;
import com.renterio.memory.fragment.OwnerTimeLineFragment;
import com.renterio.memory.helper.CommonRealmHelper;
import com.renterio.memory.helper.LoginHelper;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.helper.RongUserRealmHelper;
import com.renterio.memory.helper.TimeLineRealmHelper;
import com.renterio.memory.module.SjExtensionModule;
import com.renterio.memory.myrealm.RongUserInfo;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.rongFragment.MemoryConversationFragment;
import com.renterio.memory.rongFragment.MemorySubConversationListFragment;
import com.renterio.memory.rongMessage.ChangeUserInfoMessage;
import com.renterio.memory.rongMessage.ChangeUserInfoRequestMessage;
import com.renterio.memory.rongMessage.MemorySystemMessage;
import com.renterio.memory.rongMessage.PhotoMessage;
import com.renterio.memory.rongMessage.WarningMessage;
import com.renterio.memory.rongProvider.MemoryChangeUserInfoMessageProvider;
import com.renterio.memory.rongProvider.MemoryChangeUserInfoRequestMessageProvider;
import com.renterio.memory.rongProvider.MemoryConversationPrivateProvider;
import com.renterio.memory.rongProvider.MemoryImageProvider;
import com.renterio.memory.rongProvider.MemorySystemConversationPrivateProvider;
import com.renterio.memory.rongProvider.MemorySystemMessageProvider;
import com.renterio.memory.rongProvider.MemoryTextMessageProvider;
import com.renterio.memory.rongProvider.MemoryVoiceProvider;
import com.renterio.memory.rongProvider.MemoryWarningMessageProvider;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ParseUitl;
import com.renterio.memory.tool.ToolUtil;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as every kit listener this code registers, so each callback below runs on this
 * shared instance and can use its fields and helper methods.
 */
public class AppContext implements RongIM.ConversationListBehaviorListener ,RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener, RongIM.ConversationBehaviorListener{

    /**
     * Set once by init. getInstance returns null until init has run, so callers such as the
     * reconnect path in getConnectCallback depend on init having run first.
     */
    private static AppContext mRongCloudInstance;
    private MemoryApplication memoryApplication;
    /**
     * Set to true just before getNotices starts its worker thread and set back to false on that
     * thread when the fetch ends. isInNotice exposes it so callers can tell whether a notice fetch
     * is still running.
     */
    private boolean isGetNotice=false;

    public static  final String UPDATE_FRIEND = "update_friend";
    public static  final String UPDATE_RED_DOT = "update_red_dot";
    /**
     * The constructor registers every listener with the kit at once. Building a second instance
     * would register them again, so instances should come only from init.
     */
    public AppContext(MemoryApplication mContext) {
        memoryApplication = mContext;
        initListener();
    }

    /**
     * Double-checked locking keeps only the first application passed in. Later calls return
     * without doing anything, even if they pass a different context.
     */
    public static void init(MemoryApplication context) {

        if (mRongCloudInstance == null) {
            synchronized (AppContext.class) {

                if (mRongCloudInstance == null) {

                    mRongCloudInstance = new AppContext(context);
                }
            }
        }
    }

    public static AppContext getInstance() {

        return mRongCloudInstance;
    }

    public MemoryApplication getMemoryApplication()
    {
        return memoryApplication;
    }

    public boolean isInNotice()
    {
        return isGetNotice;
    }

    /**
     * Order matters here: setInputProvider swaps the default extension module first, and the
     * contact-card module is registered after that, so it is added next to the replacement module.
     */
    private void initListener() {
        RongIM.setConversationBehaviorListener(this);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConnectionStatusListener(this);
        RongIM.setUserInfoProvider(this, true);
        setInputProvider();
        setReadReceiptConversationType();
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目


          /*
     * 通逛消息模板（任务/笔记/图片...）
     */

        try {

            // One try block covers all the template and type registrations. If any call throws,
            // the registrations after it in this block are skipped and the exception is only
            // printed, but the contact-card module below is still registered.
            RongContext.getInstance().registerConversationTemplate(new MemoryConversationPrivateProvider());
            RongContext.getInstance().registerConversationTemplate(new MemorySystemConversationPrivateProvider());
            // The voice provider is the only template here that takes a Context, and it gets the
            // application's base context.
            RongIM.registerMessageTemplate(new MemoryVoiceProvider(getMemoryApplication().getBaseContext()));
            RongIM.registerMessageTemplate(new MemoryTextMessageProvider());
            RongIM.registerMessageTemplate(new MemoryImageProvider());
            RongIM.registerMessageTemplate(new MemoryWarningMessageProvider());
            RongIM.registerMessageTemplate(new MemoryChangeUserInfoMessageProvider());
            RongIM.registerMessageTemplate(new MemoryChangeUserInfoRequestMessageProvider());
            RongIM.registerMessageTemplate( new MemorySystemMessageProvider());
            RongIM.registerMessageType(WarningMessage.class);
            RongIM.registerMessageType(ChangeUserInfoMessage.class);
            RongIM.registerMessageType(ChangeUserInfoRequestMessage.class);
            RongIM.registerMessageType(MemorySystemMessage.class);
            RongIM.registerMessageType(PhotoMessage.class);



        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置名片的监听事件
        RongExtensionManager.getInstance().registerExtensionModule(new ContactCardExtensionModule(
                new IContactCardClickListener() {
                    @Override
                    public void onContactCardClick(View view, ContactMessage content) {

                        // Tapping a contact card opens OtherUserInfoFragment on the current
                        // activity and passes the card's id under the bundle key "isTask".
                        Bundle bundle = new Bundle();
                        bundle.putString("isTask",content.getId());
                        ApplicationManager.getInstants().getActivity().add(OtherUserInfoFragment.class,bundle);

                    }

                    @Override
                    public Intent onSendContatcCard(Intent intent) {

                        // When a card is sent, the intent is filled from the logged-in user's
                        // UserRealm, so the card this code builds describes the current user.
                        UserRealm userRealm = ApplicationManager.getInstants().getUserRealm();
                        intent.putExtra("contactName",userRealm.getName());
                        intent.putExtra("contactId", userRealm.getUid());
                        intent.putExtra("contactUrl", userRealm.getPhoto());
                        return intent;
                    }
                }));
    }


    /**
     * Read receipts are turned on for private, group and discussion conversations only. System
     * conversations are not in this list.
     */
    private void setReadReceiptConversationType() {

        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[] {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION
        };

        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }



    /**
     * Besides the input modules, this is where the receive-message listener is set. The kit's
     * DefaultExtensionModule is replaced by SjExtensionModule only when it is found in the list.
     * If the list is null or has no default module, nothing is removed or added.
     */
    private void setInputProvider() {

        RongIM.setOnReceiveMessageListener(this);

        final List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                //加入
                RongExtensionManager.getInstance().registerExtensionModule(new SjExtensionModule());
            }
        }
    }
    /**
     * Returning true tells the kit that portrait clicks in the conversation list are handled, so
     * the kit takes no default action for them.
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {


        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * Returns true for every conversation type, so the kit's own opening behaviour is always
     * suppressed. Private and system conversations are routed to app fragments, and clicks on any
     * other type do nothing.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {

        if(uiConversation.getConversationType()== Conversation.ConversationType.PRIVATE) {


            Bundle bundle = new Bundle();
            // A cached RongUserInfo supplies the num and isShow values. When there is no record,
            // they stay at 0 and false, and a background fetch is started so that a later open can
            // find the record.
            RongUserInfo rongUserInfo = new RongUserRealmHelper(memoryApplication).getUserInfoFromTargetId(uiConversation.getConversationTargetId());
            int num=0;
            boolean isShow=false;
            if(rongUserInfo!=null)
            {
                num=rongUserInfo.getNum();
                isShow=rongUserInfo.isRecevice();
            }

            else
                getUserInfoFromNetWork(uiConversation.getConversationTargetId(),false);
            Uri uri = Uri.parse("rong://" + memoryApplication.getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", uiConversation.getConversationTargetId())
                    .appendQueryParameter("title", uiConversation.getUIConversationTitle())
                    .appendQueryParameter("num",num+"")
                    .appendQueryParameter("isShow",isShow+"")
                    .build();
            ApplicationManager.getInstants().getActivity().addUriFragment(MemoryConversationFragment.class,bundle,uri);

        }

        else if(uiConversation.getConversationType()==Conversation.ConversationType.SYSTEM)
        {

            // A system conversation opens only when its latest content is a MemorySystemMessage.
            // Any other content leaves the click with no effect, and true is still returned.
            if(uiConversation.getMessageContent() instanceof MemorySystemMessage)
            {
                MemorySystemMessage memorySystemMessage = (MemorySystemMessage) uiConversation.getMessageContent();
                Bundle bundle = new Bundle();
                bundle.putString("isTask",uiConversation.getConversationTargetId());
                bundle.putString("title",uiConversation.getUIConversationTitle());

                // A value of 1 marks the notice as a system notice. Any other value, including 0,
                // maps to false.
                bundle.putBoolean("isSystem",memorySystemMessage.getIsSystem()==  1? true:false);

                ApplicationManager.getInstants().getActivity().add(AllNoticeFragment.class,bundle);

                // Unread status is cleared after the notice fragment is opened. Success and
                // failure are both ignored.
                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });

            }

        }

        return true;
    }


    /**
     * Only incoming messages are inspected. Every path returns false, so the kit keeps handling
     * each message as usual after this code has reacted to it.
     */
    @Override
    public boolean onReceived(final Message message, int i) {

        //当接收到的消息,如果是文本消息给自己根据targetId判断是
        if(message.getMessageDirection() == Message.MessageDirection.RECEIVE) {

            if(message.getConversationType()== Conversation.ConversationType.PRIVATE)
            {
                // getUserInfo fills the cache from Realm, or starts a network fetch, as a side
                // effect. A null result means no record was found locally.
                UserInfo userInfo = getUserInfo(message.getTargetId());//以前就有聊天记录的朋友,查看他是否修改了资料
                if(userInfo!=null)//没有聊过天 则会缓存信息
                {
                    changeStatus(message.getTargetId());
                }

                return false;
            }

            else if(message.getConversationType()== Conversation.ConversationType.SYSTEM)
            {

                if(message.getContent() instanceof MemorySystemMessage)
                {
                    MemorySystemMessage msg = (MemorySystemMessage) message.getContent();

                    Uri uri;
                    // An empty extra falls back to a fixed drawable URI, so the system
                    // conversation always has a portrait.
                    if(DataUtils.isEmpty(msg.getExtra()))
                        uri =  Uri.parse("drawable://2130837830");
                    else
                        uri = Uri.parse(msg.getExtra());

                    // Caching the target id with the message title and portrait makes the system
                    // conversation show that title and image in the list.
                    UserInfo userInfo = new UserInfo(message.getTargetId(),msg.getTitle(),uri);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);

                    // The sender's uid, when present, refreshes that user's profile separately
                    // from the conversation's own entry.
                    if(msg.getUid()!=null) {
                      refreshUserInfoFromUid(msg.getUid());
                    }

                    // Timeline details are fetched only when none exist locally for this target
                    // id. The upload is a blocking call, so it runs on a new thread rather than on
                    // the receive callback's thread.
                    if(!new TimeLineRealmHelper().isTimeLineDataRealmExist(message.getTargetId())) {

                        new Thread() {
                            @Override
                            public void run() {

                                HttpUtil.getInstance().upload(1006, false, CreateArrayMap.initTimeLineDetail(message.getTargetId()));
                            }
                        }.start();
                    }

                }

                else if(message.getContent() instanceof CommandMessage)
                {
                    CommandMessage cmdMessage = (CommandMessage) message.getContent();
                    // Command names are compared exactly. A command with any other name is
                    // ignored.
                    if(cmdMessage.getName().equals("MC:PhotoCmdMsg"))//图片版本号更新
                    {
                       PhotoRecevie(cmdMessage.getData());
                    }

                    else if(cmdMessage.getName().equals("MC:ReceviceMsg"))//更改私聊通知
                    {
                        updateRecevice(cmdMessage.getData());
                    }

                    else if(cmdMessage.getName().equals("MC:AddOwner"))//更改联系人后重新获取数据
                    {
                        updateCommonData(cmdMessage.getData());
                    }

                    else if(cmdMessage.getName().equals("MC:NoticeMsg"))//添加时间轴时添加新的会话
                    {
                      String str = cmdMessage.getData();
                        try {
                            // The data is parsed as a string map and wrapped in a one-element
                            // list. Passing it through addMessageFromList applies the same
                            // duplicate check as the bulk notice fetch. A parse failure is
                            // swallowed and nothing is inserted.
                            ArrayMap<String,String> data = (ArrayMap) ParseUitl.getResult(str,new TypeToken<ArrayMap<String,String>>(){}.getType());
                            if(data!=null)
                            {
                                List<MessageArrayData> list = new ArrayList<>();
                                MessageArrayData messageArrayData = new MessageArrayData(data);
                                list.add(messageArrayData);
                                addMessageFromList(list);

                            }
                        }
                        catch (Exception e)
                        {

                        }

                    }
                    else if(cmdMessage.getName().equals("MC:RemoveOwner"))//删除会话
                    {
                        // Removing an owner deletes two things: the system conversation keyed by
                        // the timeline id, and the local timeline data.
                        getInstance().delMessageFromTleid(cmdMessage.getData());
                        TimeLineDataManager.getInstants().delTimeLine(cmdMessage.getData());
                    }
                    else if(cmdMessage.getName().equals("MC:ADDEVENT"))//本地后台不存在对应的时间轴信息时
                    {

                        // Same guard as the system-message branch: details are fetched on a new
                        // thread only when no local timeline record exists for the id.
                        final String tleid = cmdMessage.getData();
                        if(!new TimeLineRealmHelper().isTimeLineDataRealmExist(tleid)) {
                            new Thread() {
                                @Override
                                public void run() {

                                    HttpUtil.getInstance().upload(1006, false, CreateArrayMap.initTimeLineDetail(tleid));
                                }
                            }.start();
                        }
                    }
                    else if(cmdMessage.getName().equals("MC:TopicCmdMsg"))//活动类消息
                    {
                        String str = cmdMessage.getData();
                        try
                        {
                       // The topic data becomes an otherwise empty MemorySystemMessage that
                       // carries only the id and, in its extra, the comment id. It is inserted as
                       // an incoming message into the system conversation named by "tleid", with
                       // the current user as sender.
                       ArrayMap<String,String> data = (ArrayMap) ParseUitl.getResult(str,new TypeToken<ArrayMap<String,String>>(){}.getType());
                            if(data!=null)
                            {
                                // The status is built from 0, so no received-status flags such as
                                // read are set on the inserted message.
                                Message.ReceivedStatus status = new Message.ReceivedStatus(0);

                                MemorySystemMessage memorySystemMessage = MemorySystemMessage.obtain(new MessageArrayData());
                                memorySystemMessage.setId(data.get("id"));
                                memorySystemMessage.setExtra(data.get("commentid"));

                                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM, data.get("tleid"), RongIM.getInstance().getCurrentUserId(), status, memorySystemMessage, new RongIMClient.ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                });

                            }
                        }
                        catch (Exception e)
                        {

                        }

                    }

            }

        }

        }

        return false;
    }

    /**
     * Lookup order: first the kit's memory cache, then the Realm record, which is copied into the
     * kit cache so the next lookup hits memory, and last a network fetch. When the fetch is
     * needed, this call returns null right away. When the fetch succeeds,
     * getUserInfoFromNetWorkWithCallback calls this method again for the returned target id.
     */
    @Override
    public UserInfo getUserInfo(String key) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(key);

        if(userInfo==null) {
            RongUserInfo rongUserInfo = new RongUserRealmHelper(memoryApplication).getUserInfoFromTargetId(key);
            if(rongUserInfo==null)
            {
                getUserInfoFromNetWork(key,false);

                return null;
            }
            // The cache entry is keyed by the target id the kit asked for, with the stored
            // nickname and the head URL parsed into a Uri.
            UserInfo userInfo1 = new UserInfo(key,rongUserInfo.getNickName(), Uri.parse(rongUserInfo.getHead()));//添加聊过天的朋友进去
            RongUserInfoManager.getInstance().setUserInfo(userInfo1);
            userInfo = userInfo1;
        }


        return userInfo;
    }

    /**
     * The current user's own uid is skipped. Other uids are looked up in Realm by uid; a missing
     * record, or a record without a target id, triggers a fetch by uid. Otherwise the kit cache is
     * updated under the record's target id, not under the uid.
     */
    public void refreshUserInfoFromUid(String uid)
    {
        if(!uid.equals(ApplicationManager.getInstants().getUserRealm().getUid())) {
            RongUserInfo rongUserInfo = new RongUserRealmHelper(memoryApplication).getUserInfo(uid);
            if (rongUserInfo == null || rongUserInfo.getTargetId() == null)
                getUserInfoFromNetWork(uid, true);
            else {
                UserInfo userInfo1 = new UserInfo(rongUserInfo.getTargetId(), rongUserInfo.getNickName(), Uri.parse(rongUserInfo.getHead()));
                RongUserInfoManager.getInstance().setUserInfo(userInfo1);
            }

        }
    }
    /**
     * Returning false lets the kit run its default portrait handling. That happens for system
     * conversations, for the user's own portrait, and for users with no Realm record. A known
     * friend opens OwnerTimeLineFragment with the stored friend id and returns true. A null
     * userInfo in a non-system conversation also returns true and does nothing.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo) {

       if(type!= Conversation.ConversationType.SYSTEM)//系统会话聊天界面
        {
            if (userInfo!=null&&ApplicationManager.getInstants().getUserRealm().getTarget_id().equals(userInfo.getUserId()))//个人的时候
            {
                return false;
            } else if (userInfo != null) {
                RongUserInfo cdata = new RongUserRealmHelper(memoryApplication).getUserInfoFromTargetId(userInfo.getUserId());
                if (cdata == null)
                    return false;
                Bundle bundle = new Bundle();
                bundle.putString("friendId", cdata.getFid());
                ApplicationManager.getInstants().getActivity().add(OwnerTimeLineFragment.class, bundle);
                return true;
            }
            return true;
        }
        return false;

    }

    /**
     * Long presses on portraits are reported as handled, so the kit takes no action and nothing
     * else happens.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return true;
    }

    /**
     * Returns false for every message, so the kit's default click handling always runs.
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        if(message.getContent() instanceof ImageMessage)
        {

        }
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


    //融云连接状态变化时执行的方法
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        // Only being kicked offline by another client is acted on, and only while a current
        // activity exists. The dialog is built on the UI thread. Pressing its button can be
        // followed by its dismissal, and the one-element array makes sure backToLogin runs only
        // once, whichever path comes first.
        if(connectionStatus== ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)
        {
            if(ApplicationManager.getInstants().getActivity()!=null) {
                ApplicationManager.getInstants().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean[] handled = new boolean[1];
                        MaterialDialog dialog=DialogUtil.creatNomalDialog(ApplicationManager.getInstants().getActivity(), "", "您的网络不给力哦，请重新登录！", "", R.color.rf85959, "确定", R.color.rf85959, null, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                if(!handled[0]) {
                                    handled[0] = true;
                                    ApplicationManager.getInstants().backToLogin(ApplicationManager.getInstants().getActivity());
                                }
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(!handled[0]) {
                                    handled[0] = true;
                                    ApplicationManager.getInstants().backToLogin(ApplicationManager.getInstants().getActivity());
                                }
                            }
                        });
                        dialog.show();

                    }
                });
            }

        }
    }

    /**
     * Each call builds a new callback. onSuccess starts the notice fetch, asks the current
     * activity, if any, to refresh its unread state, and sets up the badge counts. Connection
     * errors are ignored.
     */
    public RongIMClient.ConnectCallback getConnectCallback()
    {

        RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                //重新获取token

                new Thread() {
                    @Override
                    public void run() {
                        // The new token is requested on a worker thread. On success it is stored
                        // in the in-memory UserRealm and in the local login data, and then the
                        // connection is retried with a new callback from the singleton. A failed
                        // request ends the attempt with no further retry.
                        BaseResult<String> result = HttpUtil.getInstance().upload(1093, false, CreateArrayMap.getNone());
                        if(result.isSu()) {//重新连接融云
                            ArrayMap<String,String> map = new ArrayMap<>();
                            map.put("rongtoken",result.getRe());
                            ApplicationManager.getInstants().getUserRealm().setRongtoken(result.getRe());
                            new LoginHelper().updateUserData(ApplicationManager.getInstants().getUserRealm().getUid(),map);
                            RongIM.connect(result.getRe(), AppContext.getInstance().getConnectCallback());
                        }
                    }
                }.start();
            }

            @Override
            public void onSuccess(String s) {
                getNotices();

                if(ApplicationManager.getInstants().getActivity()!=null)
                ApplicationManager.getInstants().getActivity().getUnRead();
                getUnread();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        };


        return connectCallback;
    }



    /**
     * First reads the current unread total for private and system conversations, then registers an
     * observer for later changes. Both feed setUnread, and a failed read sets the badge to 0.
     */
    public void getUnread() {

        RongIM.getInstance().getUnreadCount(conversationTypes, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                setUnread(integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                setUnread(0);
            }
        });

        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                setUnread(i);
            }
        }, conversationTypes);

    }

    /**
     * Field initializers run before the constructor body, so this array is already set whenever
     * getUnread uses it, even though it is declared below that method.
     */
    final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM};

    /**
     * Build.BRAND is lowercased and matched by substring against two vendor names. One vendor gets
     * a content-provider call carrying the package, the launch activity class and the count. The
     * other gets a broadcast with the same three values. Other brands get nothing. Any exception,
     * such as a missing launch intent, is swallowed, so the only effect of a failure is that no
     * badge is shown.
     */
    public void setUnread(int msgCount)
    {
        try {
            if (Build.BRAND.toLowerCase().indexOf("huawei") != -1) {

                Bundle bundle = new Bundle();
                bundle.putString("package", getMemoryApplication().getPackageName()); //包名
                String launchClassName = getMemoryApplication().getPackageManager().getLaunchIntentForPackage(getMemoryApplication().getPackageName()).getComponent().getClassName();

                bundle.putString("class", launchClassName);

                bundle.putInt("badgenumber", msgCount);
                getMemoryApplication().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
            } else if (Build.BRAND.toLowerCase().indexOf("samsung") != -1) {
                ComponentName componentName = getMemoryApplication().getPackageManager().getLaunchIntentForPackage(getMemoryApplication().getPackageName()).getComponent();

                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");

                intent.putExtra("badge_count", msgCount);

                intent.putExtra("badge_count_package_name", componentName.getPackageName());

                intent.putExtra("badge_count_class_name", componentName.getClassName());

                getMemoryApplication().sendBroadcast(intent);

            }

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Logs out of the kit. The listeners registered by initListener stay in place.
     */
    public void quit() {
       RongIM.getInstance().logout();
    }



    public void changeStatus(String targetId) {

    }

    /**
     * The Realm helper applies the command data and returns the affected target id, or null when
     * nothing matched. Open OtherUserInfoFragment and MemoryConversationFragment instances are
     * then updated on the UI thread, and each fragment is skipped if it is not found by its tag.
     */
    public void updateRecevice(String str)
    {
        final String targetId = new RongUserRealmHelper(memoryApplication).updateRecevice(str);
        if(targetId!=null&&ApplicationManager.getInstants().getActivity()!=null) {

            ApplicationManager.getInstants().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OtherUserInfoFragment otherUserInfoFragment = (OtherUserInfoFragment) ApplicationManager.getInstants().getActivity().getFragmentByTag(OtherUserInfoFragment.class.getName());
                    if (otherUserInfoFragment != null)
                        otherUserInfoFragment.setRecevice(targetId);
                    MemoryConversationFragment memoryConversationFragment = (MemoryConversationFragment) ApplicationManager.getInstants().getActivity().getFragmentByTag(MemoryConversationFragment.class.getName());
                    if(memoryConversationFragment!=null)
                        memoryConversationFragment.setRecevice(targetId);
                }
            });
        }

    }

    /**
     * Picks the request code from isUid: 1080 when the key is a uid, 1087 when it is a target id.
     * The blocking request runs on a new thread. On success it calls getUserInfo with the returned
     * target id so that cache entry is loaded, and then it invokes the callback on that same
     * worker thread. On failure the callback is never invoked.
     */
    public void getUserInfoFromNetWorkWithCallback(final String tagretId,final boolean isUid,final FinishGetUesrInfo finishGetUesrInfo)
    {
        new Thread() {
            @Override
            public void run() {

                int url=1087;
                if(isUid)
                    url=1080;

                Result<OtherUserData> result = (Result) HttpUtil.getInstance().upload(url, false, CreateArrayMap.getFriendInfo(tagretId));
                if(result.isSu())//获取成功
                {
                    getUserInfo(result.getRe().getTarget_id());
                    changeStatus(result.getRe().getTarget_id());
                    if(finishGetUesrInfo!=null)
                    {
                        finishGetUesrInfo.finish();
                    }
                }
            }
        }.start();
    }

    //向网络获取用户信息
    public void getUserInfoFromNetWork(final String tagretId,final boolean isUid)
    {
       // Fire-and-forget form of the fetch above, with no completion callback.
       getUserInfoFromNetWorkWithCallback(tagretId,isUid,null);
    }
    //图片入库版本号处理
    public void PhotoRecevie(String str)
    {
        // initParseImpl is called before ParseImpl.getResult parses the payload. The Realm helper
        // merges the image data and returns the stored version, which is passed to the
        // application. Parse or merge errors are swallowed.
        try
        {
            ApplicationManager.getInstants().initParseImpl();
            ImageData data = (ImageData) ParseImpl.getResult(str,new TypeToken<ImageData>(){}.getType());
            if(data!=null)
            {
               ImageData nowData = new TimeLineRealmHelper().pushUpdateImageData(data);
               memoryApplication.finishTimeLinePhoto(nowData);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The flag is raised before the thread starts and lowered on the worker thread after the
     * request, whether or not it succeeded. Only then is the sub-conversation list fragment told,
     * and only if it is the current fragment.
     */
    public void getNotices() {

        isGetNotice=true;
        new Thread() {
            @Override
            public void run() {

                ArrayMap<String, String> map = new ArrayMap<>();
                // The notice request sends an empty parameter map. A successful result is a list
                // of notices, which goes through the same duplicate check as single notices.
                Result<List<MessageArrayData>> result = (Result) HttpUtil.getInstance().upload(1032, false, map);
                if (result.isSu()) {//获取成功
                    addMessageFromList(result.getRe());
                }
                isGetNotice=false;
                if(ApplicationManager.getInstants().getActivity()!=null)
                {
                    Fragment fragment = (Fragment) ApplicationManager.getInstants().getActivity().getNowFragment();
                    if (fragment instanceof MemorySubConversationListFragment)
                        ((MemorySubConversationListFragment) fragment).finishNotice();
                }
            }
        }.start();


    }


    /**
     * For each notice, the system conversation's title and portrait are cached first. Then the
     * existing conversation is queried, and the insert is decided inside the asynchronous
     * callback. There is an insert when no conversation exists. There is also an insert when the
     * latest message is a MemorySystemMessage whose non-null id differs, for example latest "7"
     * and incoming "8". A matching id, a null id, or a latest message of another type skips the
     * notice. An empty list does nothing.
     */
    public void addMessageFromList(List<MessageArrayData> list)
    {
        final int size=list.size();
        for (int i=0;i<size;i++)
        {
            final MessageArrayData msg = list.get(i);

            Uri uri;
            // Same portrait fallback as in onReceived: an empty URL uses the fixed drawable URI.
            if(ToolUtil.isEmpty(msg.getUrl()))
                uri =  Uri.parse("drawable://2130837830");
            else
                uri = Uri.parse(msg.getUrl());

            UserInfo userInfo = new UserInfo(msg.getTleid(),msg.getTitle(),uri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            RongIM.getInstance().getConversation(Conversation.ConversationType.SYSTEM, msg.getTleid(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {

                    if(conversation!=null) {

                        if(conversation.getLatestMessage() instanceof MemorySystemMessage)
                        {
                            MemorySystemMessage memorySystemMessage = (MemorySystemMessage) conversation.getLatestMessage();
                            if(memorySystemMessage.getId()!=null&&!memorySystemMessage.getId().equals(msg.getId())) {
                                addMessage(msg);
                            }
                        }
                    }
                    else
                        addMessage(msg);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * The notice is written locally as a sent outgoing system message. Its created value is in
     * seconds and is multiplied by 1000 for the kit's millisecond time, for example "1234" becomes
     * 1234000. A non-numeric created value throws NumberFormatException from Long.parseLong.
     */
    public void addMessage(MessageArrayData msg)
    {
        MemorySystemMessage memorySystemMessage = MemorySystemMessage.obtain(msg);//拉取到本地数据库
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.SYSTEM, msg.getTleid(), Message.SentStatus.SENT, memorySystemMessage, Long.parseLong(msg.getCreated()) * 1000l, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {


            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }


        });
    }

    /**
     * Type "0" selects the phone text and "1" the WeChat text, and any other value falls back to
     * the QQ text. The notice is first inserted locally into the private conversation. Then a
     * worker thread sends the exchange request with the friend id from Realm, and it sends nothing
     * when no record exists for the target.
     */
    public void sendMessage(final String type, final String mTargetId) {


        int strId ;
        if(type.equals("0"))
            strId=R.string.change_phone_msg;
        else if(type.equals("1"))
            strId=R.string.change_wechat_msg;
        else strId=R.string.change_qq_msg;
        ChangeUserInfoMessage informationNotificationMessage = ChangeUserInfoMessage.obtain(getMemoryApplication().getResources().getString(strId));


        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, mTargetId, null, informationNotificationMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

        new Thread() {
            @Override
            public void run() {

                RongUserInfo userInfo =  new RongUserRealmHelper(memoryApplication).getUserInfoFromTargetId(mTargetId);
                if(userInfo==null)
                {
                   return;
                }
                if(userInfo!=null) {

                    HttpUtil.getInstance().upload(1081, false, CreateArrayMap.exchangeuserinfo(userInfo.getFid(), type));
                }
            }
        }.start();
    }

    /**
     * Runs on a new thread. Ids equal to the user's own uid, or already in the common data, are
     * dropped. Each remaining id is appended with a comma and counted into the contact number. For
     * example, ["a","me","b"] with "b" already stored gives "a,", trimmed to "a", and adds 1 to
     * the count. The helper is closed before the upload, and the upload happens only when at least
     * one id remains. Any parse or Realm error is swallowed.
     */
    public void updateCommonData(final String data)
    {


      new Thread() {
                    @Override
                    public void run() {
                        try
                        {
                            ApplicationManager.getInstants().initParseImpl();
                            List<String> list = (List) ParseImpl.getResult(data,new TypeToken<List<String>>(){}.getType());
                            if(list!=null)
                            {
                                CommonRealmHelper helper = new CommonRealmHelper(memoryApplication);
                                int size = list.size();
                                int num=ApplicationManager.getInstants().getUserRealm().getContactNum();
                                String fids="";
                                String myUid = ApplicationManager.getInstants().getUserRealm().getUid();
                                for(int i=0;i<size;i++)
                                {
                                    if(!list.get(i).equals(myUid)&&!helper.isCommonDataExist(list.get(i)))
                                    {
                                        fids+=list.get(i)+",";
                                        num++;
                                    }
                                }
                                helper.close();
                                ApplicationManager.getInstants().getUserRealm().setContactNum(num);
                                if(fids.length()>0)
                                {
                                    fids = fids.substring(0,fids.length()-1);
                                    HttpUtil.getInstance().upload(1091,false,CreateArrayMap.addUserInfo(fids));

                                }
                            }

                        }
                        catch (Exception e)
                        {

                        }

                    }
                }.start();
    }

    //删除时间轴对应的系统会话
    public void delMessageFromTleid(final String tleid)
    {
        // Messages are cleared first, and the conversation is removed only when the clear reports
        // true. Errors from either step are ignored.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.SYSTEM, tleid, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(aBoolean)
                {
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.SYSTEM, tleid, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Invoked on the worker thread of getUserInfoFromNetWorkWithCallback, and only after a
     * successful fetch. Implementations that touch views must move to the UI thread themselves.
     */
    public interface FinishGetUesrInfo
    {
        public void finish();
    }
}
