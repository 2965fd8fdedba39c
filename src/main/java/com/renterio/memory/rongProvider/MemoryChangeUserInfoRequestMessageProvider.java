/*
 * Shows a chat item that asks the local user to share a contact detail and handles the user's
 * answer. The type code selects the detail: "0" for phone, "1" for WeChat and "2" for QQ. The
 * enter button calls isHaveUserInfo. If the local profile already holds the detail, the listener
 * runs at once. Otherwise a dialog collects the detail, editUser saves it, and the listener then
 * calls reChange. reChange asks the server for the exchange and deletes the request message once
 * the server accepts. The ignore button only deletes the message. The dialog and bindingDialog
 * fields are shared by every call on one provider instance.
 */
package com.renterio.memory.rongProvider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.framework.data.BaseResult;
import com.renterio.framework.model.HttpUtil;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.data.Result;
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.helper.RongUserRealmHelper;
import com.renterio.memory.myrealm.RongUserInfo;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.rongFragment.MemoryConversationFragment;
import com.renterio.memory.rongMessage.ChangeUserInfoRequestMessage;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Registers this provider for ChangeUserInfoRequestMessage content and hides the kit's progress
 * and warning indicators on these items.
 */
@ProviderTag(messageContent = ChangeUserInfoRequestMessage.class, showProgress = false, showWarning = false)
public class MemoryChangeUserInfoRequestMessageProvider extends IContainerItemProvider.MessageProvider<ChangeUserInfoRequestMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.rc_change_user_info, null);
        // The holder is kept in the view's tag so that bindView can reuse the looked-up children
        // when the row is recycled.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        viewHolder.enter = view.findViewById(R.id.rc_enter);
        viewHolder.ignore = view.findViewById(R.id.rc_ignore);
        // LinkMovementMethod lets link spans inside the message text react to taps.
        viewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, final ChangeUserInfoRequestMessage content, final UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.contentTextView.setText(content.getMessage());
        viewHolder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message's UId is passed as msgId and the target id as null, so the
                // phone-binding page receives only "uid". The callback runs reChange once the
                // requested detail exists or has just been saved.
                isHaveUserInfo(message.getUId(),null,content.getType(), v.getContext(), new MemoryConversationFragment.FinishEditUserInfoListener() {
                    @Override
                    public void finish(String type) {
                        reChange(message.getMessage());
                    }
                });
            }
        });
        viewHolder.ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this message by its id through the IM kit. Both the success and error
                // results are ignored.
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });
    }

    @Override
    public Spannable getContentSummary(ChangeUserInfoRequestMessage data) {
        // Builds the conversation-list summary. It returns null when there is no message or no
        // text. Otherwise it keeps the first 100 characters and applies emoji spans. For example,
        // a 150-character text yields characters 0 to 99.
        if (data != null) {
            String content = data.getMessage();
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
    public void onItemClick(View view, int position, ChangeUserInfoRequestMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, ChangeUserInfoRequestMessage content, UIMessage message) {

    }

    private static class ViewHolder {
        TextView contentTextView;
        View enter;
        View ignore;
    }

    /**
     * Runs on a new thread because it does a blocking local lookup and a network upload. It looks
     * up the stored user for the message's target id. It sends request 1085 with that user's fid
     * and the type, and deletes the message only when the server reports success. When no stored
     * user is found, nothing is sent.
     */
    public void reChange(final Message message){
        new Thread(){
            @Override
            public void run() {
                ChangeUserInfoRequestMessage content = (ChangeUserInfoRequestMessage) message.getContent();
                RongUserRealmHelper rongUserRealmHelper = new RongUserRealmHelper(AppContext.getInstance().getMemoryApplication());
                RongUserInfo rongUserInfo = rongUserRealmHelper.getUserInfoFromTargetId(content.getTargetId());
                if (rongUserInfo != null){
                    String uid = rongUserInfo.getFid();
                    BaseResult result = HttpUtil.getInstance().upload(1085, false, CreateArrayMap.exchangeuserinfo(uid, content.getType()));
                    if (result.isSu()){
                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }

                }
            }
        }.start();
    }

    /**
     * Holds the detail-entry dialog that is currently open. It is reset at the start of each
     * isHaveUserInfo call and cleared after a valid submit.
     */
    private Dialog dialog;
    private Dialog bindingDialog;
    /**
     * Returns true only when no dialog is needed; in that case listener.finish has already run on
     * this thread. Returns false when a dialog is shown, and the listener then fires later from
     * editUser. Any type other than "0", "1" or "2" counts as already present. type must be
     * non-null because equals is called on it.
     */
    public boolean isHaveUserInfo(final String msgId, final String mTargetId, final String type, final Context context, final MemoryConversationFragment.FinishEditUserInfoListener listener) {
        boolean isHave = false;
        UserRealm userRealm = AppContext.getInstance().getMemoryApplication().getUserRealm();
        dialog = null;
        // A missing phone opens the binding dialog instead of the text-entry dialog. On this path
        // the listener is not called.
        if (type.equals("0") && ToolUtil.isEmpty(userRealm.getPhone())) {
            showPhoneDialog(context, msgId, mTargetId);
        } else {
            if (type.equals("1") && ToolUtil.isEmpty(userRealm.getWechat())) {
                // Only types "1" and "2" build this entry dialog, which has an edit field and a
                // "done" button.
                dialog = DialogUtil.creatapplyForChatDialog(context, "请完善你的微信号", null, "", "完成");
            }
            if (type.equals("2") && ToolUtil.isEmpty(userRealm.getQq())) {
                dialog = DialogUtil.creatapplyForChatDialog(context, "请完善你的qq号", null, "", "完成");
            }
            if (dialog != null) {
                dialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validates the entry by type. An invalid value shows a toast and returns,
                        // leaving the dialog open so the user can correct it.
                        final String str = ((EditText) dialog.findViewById(R.id.edit)).getText().toString();
                        if (type.equals("0")) {
                            if (!PatternUtil.isMobileNO(str)) {
                                ToastUtils.showToast(v.getContext(), v.getResources().getString(R.string.login_phone_num_toast));
                                return;
                            }
                        }
                        if (type.equals("1")) {
                            if (!DataUtils.isWx(str)) {
                                ToastUtils.showToast(v.getContext(), v.getResources().getString(R.string.wx_num_toast));
                                return;
                            }
                        }
                        if (type.equals("2")) {
                            if (!DataUtils.isQQ(str)) {
                                ToastUtils.showToast(v.getContext(), v.getResources().getString(R.string.qq_num_toast));
                                return;
                            }
                        }
                        // editUser is asynchronous, so the dialog closes before the server
                        // answers. The listener fires only if the save succeeds.
                        editUser(type, str,listener);
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                dialog.show();
            } else {
                if (listener != null) {
                    listener.finish(type);
                }
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * Maps type "1" to the key "wechat" and type "2" to "qq"; any other type leaves the key empty.
     * It posts request 1018 on a new thread. On success it writes the value into the local user
     * profile and calls the listener on that background thread, not on the UI thread.
     */
    public void editUser(final String type, final String str, final MemoryConversationFragment.FinishEditUserInfoListener listener) {
        new Thread(){
            @Override
            public void run() {
                String key = "";
                if (type.equals("1"))
                    key = "wechat";
                if (type.equals("2"))
                    key = "qq";
                Result result = (Result) HttpUtil.getInstance().upload(1018, false, CreateArrayMap.editTimeLineUserInfo(key, str));
                if (result.isSu()) {//如果修改成功
                    UserRealm info = AppContext.getInstance().getMemoryApplication().getUserRealm();
                    if (type.equals("1"))
                        info.setWechat(str);
                    if (type.equals("2"))
                        info.setQq(str);
                    if (listener != null)
                        listener.finish(type);
                }
            }
        }.start();
    }

    /**
     * 绑定手机号码 dialog
     */
    public void showPhoneDialog(final Context context, final String msgId, final String mTargetId) {
        // Built again on every call, so the click listener keeps this call's msgId and mTargetId
        // and the dialog belongs to the current context.
        bindingDialog = null;
        if (bindingDialog == null) {
            bindingDialog = DialogUtil.creatBindingPhoneDialog(context, context.getResources().getString(R.string.owner_binding_phone_hint),
                    context.getResources().getString(R.string.owner_binding_phone_hint2),
                    context.getResources().getString(R.string.owner_binding_phone_hint3),
                    context.getResources().getString(R.string.owner_binding_phone_immediately),
                    R.drawable.owner_binding_phone);
            bindingDialog.findViewById(R.id.open_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bindingDialog != null)
                        bindingDialog.dismiss();
                    // Puts msgId under "uid" and mTargetId under "isTask", each only when it is
                    // non-null. It always sets the boolean key "1" to true.
                    Bundle bundle = new Bundle();
                    if (msgId != null)
                        bundle.putString("uid", msgId);
                    if (mTargetId != null)
                        bundle.putString("isTask", mTargetId);
                    bundle.putBoolean("1", true);
                    // Opens BindingPhoneFragment through the application's current activity, with
                    // the bundle built above.
                    AppContext.getInstance().getMemoryApplication().getActivity().add(BindingPhoneFragment.class, bundle);
                }
            });
        }
        bindingDialog.show();
    }
}
