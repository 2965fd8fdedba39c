/*
 * Builds the Rong IM private chat screen on top of the library's ConversationFragment.
 * onCreateView inflates a custom toolbar, stacks it above the library's message list, and then
 * initListener reads targetId, title, num and content from the conversation URI. Title changes
 * from typing status, blacklist results and remark edits all go through mHandler: its messages
 * either show a typing title or restore titleTv via setPrivateActionBar. The canSendMessage flag
 * is shared by the history scan, the send listener, contact and setRecevice to limit greetings.
 * The fragment registers itself as a remark listener, which back or onDestroyView removes.
 */
package com.renterio.memory.rongFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.MemoryMessageListAdapter;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.fragment.OwnerTimeLineFragment;
import com.renterio.memory.fragment.ReportFragment;
import com.renterio.memory.helper.RongUserRealmHelper;
import com.renterio.memory.myrealm.RongUserInfo;
import com.renterio.memory.rongMessage.ChangeUserInfoRequestMessage;
import com.renterio.memory.rongMessage.WarningMessage;
import com.renterio.memory.rongProvider.MemoryChangeUserInfoRequestMessageProvider;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 融云 对话界面
 */
public class MemoryConversationFragment extends ConversationFragment implements View.OnClickListener, RongUserRealmHelper.ChangeRemarkListener {

    /**
     * Typing titles, shown by mHandler: "the other side is typing..." for text and "the other side
     * is speaking..." for voice.
     */
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private Handler mHandler;
    private String titleTv;
    private PopupWindow menuDialog;
    private TextView black;
    private View report_line, change_lay;
    private View change_phone;
    private View change_wechat;
    private View change_qq;
    private View top_line;
    private TextView report;
    /**
     * Gates outgoing messages in onSend. It starts true. It is cleared when a message sent today
     * is found in a num=0 conversation, after an allowed num=0 send, or after contact succeeds. It
     * is set again by setRecevice for this target or by a failed num=0 send.
     */
    private boolean canSendMessage = true;
    private MemoryBaseActivity activity;
    /**
     * Holds the blacklist state last applied by initMenu. It picks the action of the black button
     * and adds the rejected suffix to the title.
     */
    private boolean isInBlack = false;
    private EditText remarkEdit;
    private MaterialDialog remarkDialog;
    /**
     * Limits remark input to MAX characters; the listener set in onCreateView shows a centred
     * toast naming the limit.
     */
    private LengthFilter filter;
    private int MAX = 20;
    private ImageView remarkuser_img;
    private TextView remarkuser_name;
    private TextView im_intimacy;
    private View im_intimacy_line;

    /**
     * Message codes for mHandler: 0 restores the stored title, and 1 and 2 show the text and voice
     * typing titles.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar layout is inflated without a parent, so its RelativeLayout params are built
        // by hand below before it joins the library's root.
        View view = inflater.inflate(R.layout.layout_conversation_toolbar, null);
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(activity, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });
        toolbar = (Toolbar) findViewById(view, R.id.toolbar);
        change_lay = findViewById(view, R.id.change_lay);
        top_line= findViewById(view, R.id.top_line);
        change_phone = findViewById(view, R.id.change_phone);
        change_wechat = findViewById(view, R.id.change_wechat);
        change_qq = findViewById(view, R.id.change_qq);
        im_intimacy= (TextView) findViewById(view, R.id.im_intimacy);
        im_intimacy_line= findViewById(view, R.id.im_intimacy_line);
        im_intimacy.setOnClickListener(this);
        change_qq.setOnClickListener(this);
        change_wechat.setOnClickListener(this);
        change_phone.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which pins the toolbar to the top of the root.
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        view.setLayoutParams(lp);

        // The library's root view is cast to RelativeLayout. The toolbar is added last, so it is
        // drawn over the children that were already there.
        RelativeLayout relativeLayout = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);
        relativeLayout.addView(view);

        // Anchors the message list below the view with id titlelay, so the added header does not
        // cover the first messages.
        View list = relativeLayout.findViewById(R.id.rc_layout_msg_list);
        RelativeLayout.LayoutParams listLayoutParams = (RelativeLayout.LayoutParams) list.getLayoutParams();
        listLayoutParams.addRule(RelativeLayout.BELOW, R.id.titlelay);
        list.setLayoutParams(listLayoutParams);
        // activity must be set before initToolBar and initListener, because both dereference it.
        // The cast means this fragment can only be hosted by MainActivity.
        activity = (MainActivity) getActivity();

        initToolBar();

        initListener();
        // Requests RECORD_AUDIO for voice input. On refusal a dialog appears. When isNeedEx is
        // true, its confirm button requests the permission again. Otherwise the text gains a
        // settings-path hint and the button opens this app's system settings page.
        PermissionsUtil.getInstange(activity).handleSingle(Manifest.permission.RECORD_AUDIO,null,new PermissionsUtil.permissonsCallback() {

            @Override
            public void onPermissionGranted(@NonNull String[] permissionName) {
                // Each granted name is forwarded to onPermissionPreGranted, which has an empty
                // body here.
                for (String name:permissionName
                     ) {
                    onPermissionPreGranted(name);
                }
            }

            @Override
            public void onPermissionPreGranted(@NonNull String permissionsName) {

            }

            @Override
            public void onPermissionDeclined(@NonNull String permissionName, boolean isNeedEx) {

                String title = "麦克风：";
                String context = "我们需要获取麦克风的信息权限，用来获取语音；否则，将可能无法正常使用\n";
                if (!isNeedEx){
                    context+="设置路径：设置→应用→始记→权限";
                }
                String[] info = new String[]{title,context};
                if (isNeedEx){
                    DialogUtil.creatNomalDialog(activity,info[1],info[0],"取消","开启权限",null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            PermissionsUtil.getInstange(activity).requset(permissionName,null);
                        }
                    }).show();
                }else{
                    DialogUtil.creatNomalDialog(activity,info[1],info[0],"取消","设置",null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // A package: URI makes ACTION_APPLICATION_DETAILS_SETTINGS open the
                            // details page of this app.
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                            activity.startActivity(intent);
                        }
                    }).show();
                }
            }

            @Override
            public void onNoPermissionNeeded() {

            }

        });
        ((MainActivity)activity).bottomLayChange(true);
        ((MainActivity)activity).getMemoryApplication().addChangeRemarkListener(this);
        // By this point the activity's bottom layout has been switched and this fragment is a
        // remark listener; back and onDestroyView undo the registration.
        return relativeLayout;
    }

    /**
     * Must run after onCreateView has found toolbar and set activity. Wires the more button and
     * makes the toolbar the activity's action bar. Its built-in title is hidden, so only the
     * custom title TextView shows. The navigation icon is routed to back().
     */
    private void initToolBar() {
        right = (TextView) findViewById(toolbar, R.id.right_img);
        right.setOnClickListener(this);
        title = (TextView) findViewById(toolbar, R.id.title);
        title.setTextColor(getResources().getColor(R.color.g464646));

        UiUtil.setImgToTextView(getActivity(), R.drawable.more, right, 4);

        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        // getSupportActionBar is read only after setSupportActionBar, so it returns this toolbar's
        // bar.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.back_r_50px);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Builds the remark dialog once and reuses it; this fragment is passed to the helper, and the
     * close and sand_reply cases of onClick act on this dialog. Each call reloads the cached user
     * for the current target. With no cached user, the dialog is not shown.
     */
    private void creatRemarkDialog() {
        if (remarkDialog==null){
            remarkDialog= DialogUtil.createdRemarkDialog((MainActivity) getContext(),this);
            remarkEdit=(EditText) remarkDialog.findViewById(R.id.edit);
            remarkuser_img=(ImageView) remarkDialog.findViewById(R.id.user_img);
            remarkuser_name=(TextView) remarkDialog.findViewById(R.id.user_name);
        }
        RongUserInfo rongUserInfo = new RongUserRealmHelper(activity.getMemoryApplication()).getUserInfoFromTargetId(getTargetId());
        if (rongUserInfo!=null){
            GlideImagSetUtil.setUserRoundImg(rongUserInfo.getHead(),remarkuser_img);
            remarkuser_name.setText(rongUserInfo.getName());
            remarkDialog.show();
            // The current nickname is preset and fully selected, so typing replaces it. The length
            // filter is attached after setText, so the preset value is not trimmed by it.
            remarkEdit.setText(rongUserInfo.getNickName());
            remarkEdit.setFilters(new InputFilter[]{filter});
            if (rongUserInfo.getNickName()!=null)remarkEdit.setSelection(0,rongUserInfo.getNickName().length());
            // Focus and the soft keyboard are requested 100 ms later through the application
            // handler, after show() has been called.
            activity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    remarkEdit.requestFocus();
                    UiUtil.isHideInpout(remarkEdit,false);
                }
            },100);

        }
    }

    /**
     * Must run after the views are found and activity is set. Derives the conversation from the
     * fragment URI. For example, a URI whose last segment is private with ?targetId=abc gives type
     * PRIVATE and target abc. It then installs, in order, the typing listener, the title, the menu
     * popup, the blacklist query, the history check, the send listener and the intimacy label.
     */
    public void initListener() {
        mTargetId = getUri().getQueryParameter("targetId");
        mConversationType = Conversation.ConversationType.valueOf(getUri().getLastPathSegment().toUpperCase(Locale.US));

        // The Handler binds to the looper of the thread running onCreateView, the main thread.
        // Library callbacks therefore reach the title view on the UI thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_VOICE_TYPING_TITLE:
                        title.setText(VoiceTypingTitle);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        title.setText(TextTypingTitle);
                        break;
                    case SET_TARGET_ID_TITLE:
                        setPrivateActionBar();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Base title for the toolbar; a saved remark or a change() callback overwrites it.
        titleTv = getUri().getQueryParameter("title");

        change_lay.setVisibility(View.VISIBLE);
        // The typing listener is set on RongIMClient rather than on this view, so events are
        // filtered by type and target. The content type of the first status is compared with the
        // MessageTag values of TextMessage and VoiceMessage. Any other type leaves the title as it
        // is.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量，目前只支持单聊，所以判断大于0就可以给予显示了
                    int count = typingStatusSet.size();
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示"对方正在输入"
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示"对方正在讲话"
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }

                    } else {
                        //当前会话没有用户正在输入，标题栏仍显示原来标题
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }

            }
        });
        // Shows the plain title now; the blacklist result may render it again with the suffix.
        setPrivateActionBar();
        initRightPopWindow();
        // Asynchronous blacklist query. On success, initMenu reveals the black button with the
        // right label. On error, initMenu is not called.
        RongIM.getInstance().getBlacklistStatus(mTargetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                initMenu(blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // Loads up to 100 latest messages. With num=0, any message this user sent on the current
        // calendar date clears canSendMessage, so a greeting sent this morning blocks another one
        // today. Times are divided by 1000 to compare seconds. A non-empty content parameter is
        // then sent through contact. With num=1 and an empty history, a local warning message is
        // inserted into the conversation.
        RongIM.getInstance().getLatestMessages(mConversationType, mTargetId, 100, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                if (getUri().getQueryParameter("num").equals("0")) {
                    int size = messages.size();
                    for (int i = 0; i < size; i++) {
                        if (messages.get(i).getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND
                                && TimeUnit.isSameDate(messages.get(i).getSentTime() / 1000, System.currentTimeMillis() / 1000)) {
                            canSendMessage = false;
                        }
                    }
                    if (!ToolUtil.isEmpty(getUri().getQueryParameter("content")))
                        contact(getUri().getQueryParameter("content"));
                } else if (getUri().getQueryParameter("num").equals("1") && messages.size() == 0) {
                    WarningMessage message = WarningMessage.obtain("你和对方仅有1个共同故事，请谨慎辨别对方身份，如发现非法行为，可点击右上角进行举报！");
                    RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, mTargetId, "-1", message, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {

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

        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            // Returning null from onSend drops the outgoing message. While canSendMessage is
            // false, every send is replaced by the local "wait 24 hours" notice. In a num=0
            // conversation, the first allowed send reports the greeting and then locks further
            // sends until setRecevice sees this target, or until that send fails.
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                // Only a num=0 conversation is limited. In any other conversation, sends pass
                // through while the flag stays true.
                if (canSendMessage) {
                    if (getUri().getQueryParameter("num").equals("0")) {
                        sendChat(mTargetId);
                        canSendMessage = false;
                    }
                } else {
                    // The local notice says greeting again is possible only after 24 hours;
                    // message is then nulled so the send is dropped.
                    InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("24小时后才可以再次打招呼哦！");
                    RongIM.getInstance().insertMessage(mConversationType, mTargetId, null, informationNotificationMessage, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    message = null;
                }
                return message;
            }

            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // A non-null error code on a num=0 send reopens sending, so a failed greeting does
                // not use up the allowance.
                if (sentMessageErrorCode != null && getUri().getQueryParameter("num").equals("0")) {
                    canSendMessage = true;
                }
                return false;
            }
        });

        initToolBarInfo(true);

    }

    /**
     * Shows the cached intimacy text for this target in the toolbar. If the user is cached but has
     * no intimacy and isGetWithNetWork is true, it fetches the user from the network. It then runs
     * itself again on the UI thread with false, so one call leads to at most one fetch. With no
     * cached user, nothing changes.
     */
    public void initToolBarInfo(boolean isGetWithNetWork) {
        RongUserInfo userInfo = new RongUserRealmHelper(activity.getMemoryApplication()).getUserInfoFromTargetId(mTargetId);
        if (userInfo != null) {
            if(userInfo != null&&userInfo.getIntimacy()!=null){
                im_intimacy.setVisibility(View.VISIBLE);
                im_intimacy_line.setVisibility(View.VISIBLE);
                im_intimacy.setText(userInfo.getIntimacy());
            }else if (isGetWithNetWork) {
                AppContext.getInstance().getUserInfoFromNetWorkWithCallback(getTargetId(), false, new AppContext.FinishGetUesrInfo() {
                    @Override
                    public void finish() {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initToolBarInfo(false);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Renders titleTv and appends a rejected marker while isInBlack is set. Every path that
     * restores the title ends here.
     */
    private void setPrivateActionBar() {
        if (isInBlack) title.setText(titleTv + "（已拒收）");
        else title.setText(titleTv);
    }

    /**
     * Creates the menu popup once, at screen width and full height with a transparent background.
     * Clicks on main_lay dismiss it through onClick. It must exist before initMenu, because black
     * and report_line are found only here.
     */
    private void initRightPopWindow(){
        if (menuDialog == null) {
            View view = View.inflate(activity,R.layout.view_conversation_menu,null);
            menuDialog = new PopupWindow(view, SystemUtil.getWidth(activity),ViewGroup.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(view);
            menuDialog.setOutsideTouchable(true);
            menuDialog.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
            black= (TextView) view.findViewById(R.id.black);
            report_line= (View) view.findViewById(R.id.report_line);
            report= (TextView) view.findViewById(R.id.report);

            black.setOnClickListener(this);
            view.findViewById(R.id.main_lay).setOnClickListener(this);
            view.findViewById(R.id.modify_remark).setOnClickListener(this);
            report.setOnClickListener(this);
        }
    }

    /**
     * Does nothing while getContext() is null, because the blacklist callbacks can arrive after
     * the fragment is detached. It stores the state and reveals the black toggle. It swaps the
     * toggle's label and icon to the undo form when the user is blacklisted. It posts a title
     * refresh so the suffix matches.
     */
    public void initMenu(boolean isInBlack) {
        if (getContext() != null) {
            this.isInBlack = isInBlack;
            black.setVisibility(View.VISIBLE);
            report_line.setVisibility(View.VISIBLE);
            if (isInBlack) {
                black.setText(getResources().getText(R.string.rc_in_black));
                UiUtil.setImgToTextView(getContext(), R.drawable.not_rejection, black, 3);
            } else {
                UiUtil.setImgToTextView(getContext(), R.drawable.rejection, black, 3);
                black.setText(getResources().getText(R.string.rc_black));
            }
            mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);

        }
    }


    /**
     * Back first closes an open menu and otherwise leaves through back(). It returns true in both
     * cases, so the press is consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (menuDialog.isShowing()) {
            menuDialog.dismiss();
        } else {
            back();
        }
        return true;
    }

    /**
     * Removes the remark listener added in onCreateView. Leaving through any other path removes it
     * in onDestroyView.
     */
    public void back(){
        activity.back();
        activity.getMemoryApplication().removeChangeRemarkListener(this);
    }

    @Override
    public void onDestroyView() {
        // Covers exits that do not go through back(), so the application drops this listener
        // before the view is gone.
        activity.getMemoryApplication().removeChangeRemarkListener(this);
        super.onDestroyView();
    }

    /**
     * Supplies the app's own adapter to the library's message list.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MemoryMessageListAdapter(context);
    }

    /**
     * Shared click handler for the toolbar, the menu popup and the remark dialog. The phone,
     * WeChat and QQ buttons pass types "0", "1" and "2" to change().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_lay:
                menuDialog.dismiss();
                break;
            case R.id.right_img:
                String type = null;
                initRightPopWindow();
                // Shows the menu shifted 100 dp left and 30 dp up from the more button; dip2px
                // converts the offsets to pixels.
                menuDialog.showAsDropDown(v, -SystemUtil.dip2px(activity, 100), -SystemUtil.dip2px(activity, 30));
                break;
            case R.id.change_phone:
                type = "0";
                change(type);

                break;
            case R.id.change_wechat:
                type = "1";
                change(type);

                break;
            case R.id.change_qq:
                type = "2";
                change(type);

                break;
            case R.id.im_intimacy:
                // The upload runs on a new thread, away from the main thread, and its result is
                // not read.
                new Thread(){
                    @Override
                    public void run() {
                        HttpUtil.getInstance().upload(10002,false,CreateArrayMap.log("1111"));
                    }
                }.start();
                menuDialog.dismiss();
                // Opens OwnerTimeLineFragment with the cached user's fid as friendId; with no
                // cached user, nothing opens.
                RongUserInfo userInfo = new RongUserRealmHelper(activity.getMemoryApplication()).getUserInfoFromTargetId(getTargetId());
                if (userInfo!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", userInfo.getFid());
                    activity.add(OwnerTimeLineFragment.class, bundle);
                }
                break;
            case R.id.close:
                // Closing discards the typed remark so the next open starts from the stored
                // nickname.
                remarkDialog.dismiss();
                remarkEdit.setText("");
                break;
            case R.id.modify_remark:
                menuDialog.dismiss();
                creatRemarkDialog();
                break;
            case R.id.black:
                menuDialog.dismiss();
                // Acts on the stored state: it blacklists when the user is not blocked and
                // unblocks otherwise. The menu and title update only in onSuccess, so an error
                // leaves both unchanged.
                if (!isInBlack) {
                    RongIM.getInstance().addToBlacklist(mTargetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            initMenu(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    RongIM.getInstance().removeFromBlacklist(mTargetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            initMenu(false);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                break;
            case R.id.report:
                menuDialog.dismiss();
                // Opens the report page for the cached user's fid; with no cached user, nothing
                // opens.
                RongUserInfo rongUserInfoReport = new RongUserRealmHelper(activity.getMemoryApplication()).getUserInfoFromTargetId(mTargetId);
                if (rongUserInfoReport!=null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", "举报");
                    bundle2.putString("id", rongUserInfoReport.getFid());
                    bundle2.putString("type", "24");
                    activity.add(ReportFragment.class, bundle2);
                }
                break;
            case R.id.sand_reply:
                // Uploads the remark and then uses it as the title at once, without waiting for
                // the upload. The text is read before the field is cleared.
                remarkDialog.dismiss();
                remarkName(getTargetId(),remarkEdit.getText().toString());
                titleTv=remarkEdit.getText().toString();
                remarkEdit.setText("");
                setPrivateActionBar();
                break;
        }
    }

    /**
     * Looks up the provider registered for ChangeUserInfoRequestMessage and casts it to the app's
     * provider class. It hands over the type and this target. When the provider calls finish, the
     * type is sent to this target through AppContext.
     */
    public void change(String type) {
        MemoryChangeUserInfoRequestMessageProvider provider = (MemoryChangeUserInfoRequestMessageProvider) RongContext.getInstance().getMessageTemplate(ChangeUserInfoRequestMessage.class);
        provider.isHaveUserInfo(null, mTargetId, type, getContext(), new FinishEditUserInfoListener() {
            @Override
            public void finish(String type) {
                AppContext.getInstance().sendMessage(type, mTargetId);
            }
        });
    }

    /**
     * Reopens sending only when targetId equals this conversation's target. A null mTargetId or
     * any other target leaves the flag unchanged.
     */
    public void setRecevice(String targetId) {
        if (mTargetId != null && mTargetId.equals(targetId)) {
            canSendMessage = true;
        }
    }

    /**
     * Sends content as a text message with a push notification line. On success it locks sending
     * and inserts a local notice that the greeting succeeded and a reply should be awaited. Errors
     * change nothing.
     */
    public void contact(String content) {
        TextMessage textMessage = TextMessage.obtain(content);
        RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(mTargetId, mConversationType, textMessage), "您有一条消息", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                canSendMessage = false;
                InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain("打招呼成功！请耐心等待对方回复");
                RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, mTargetId, "-1", informationNotificationMessage, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Reports the greeting for the fid of the cached user found through getTargetId(), on a
     * background thread. With no cached user, nothing is reported.
     */
    public void sendChat(String targetId) {
        RongUserInfo rongUserInfo = new RongUserRealmHelper(activity.getMemoryApplication()).getUserInfoFromTargetId(getTargetId());
        if (rongUserInfo != null) {
            final String uid = rongUserInfo.getFid();
            //上报打招呼状态
            new Thread() {
                @Override
                public void run() {
                    HttpUtil.getInstance().upload(1090, false, CreateArrayMap.changeImStatus(uid));
                }
            }.start();
        }
    }
    /**
     * Uploads remarkName for the fid of the given target's cached user on a new thread. With no
     * cached user, nothing is sent.
     */
    public void remarkName(String targetId, final String remarkName) {
        final RongUserInfo rongUserInfo = new RongUserRealmHelper(activity.getMemoryApplication()).getUserInfoFromTargetId(targetId);
        if (rongUserInfo != null) {
            //备注联系人
            new Thread() {
                @Override
                public void run() {
                    HttpUtil.getInstance().upload(1050, false, CreateArrayMap.remarkcontact(rongUserInfo.getFid(), remarkName));
                }
            }.start();
        }
    }

    /**
     * ChangeRemarkListener callback. When fid belongs to this conversation's user, name becomes
     * the base title. The refresh goes through mHandler, so the view update runs on the handler's
     * thread.
     */
    @Override
    public void change(String fid, String name) {
        RongUserInfo rongUserInfo = new RongUserRealmHelper(activity.getMemoryApplication()).getUserInfoFromTargetId(getTargetId());
        if (rongUserInfo!=null&&rongUserInfo.getFid().equals(fid)) {
            titleTv=name;
            mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
        }
    }

    /**
     * Callback passed to the provider in change(type); finish receives the type that is then sent
     * to the target.
     */
    public interface FinishEditUserInfoListener {
        void finish(String type);
    }
}
