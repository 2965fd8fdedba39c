/*
 * Dialog that edits a friend's remark. setData stores the row position and friend, and initView
 * builds a ModifyFriendRemarkRequest and pre-fills the text box with the current remark. The
 * confirm button posts the trimmed text, and a loading dialog shows while the request runs. On
 * success the dialog passes the position and new remark to the optional listener and closes
 * itself. The setters return this, so callers can chain setData, setOnModifyRemarkListener and
 * show.
 */
package com.renterio.memory.ui.friends.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.friends.OnModifyFriendRemarkListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.friends.ModifyFriendRemarkRequest;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.dialogs.BaseDialogLoadFragment;
import com.frame.library.utils.ToastUtils;

/**
 *
 * 修改好友备注编辑框
 */

public class ModifyRemarkDialog extends BaseDialogLoadFragment implements OnModifyFriendRemarkListener {

    @BindView(R.id.edt)
    EditText edt;

    private OnModifyRemarkListener listener;
    private ModifyFriendRemarkRequest request;
    /**
     * Index of the friend's row in the caller's list, passed back unchanged to onModifyRemark so
     * the caller knows which row to update.
     */
    private int position;

    private FriendInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_modify_remark_view;
    }

    @Override
    public void initView() {
        request = new ModifyFriendRemarkRequest();
        request.setOnResponseListener(this);
        // setData keeps position and info in the arguments too, so a dialog the system recreates
        // reads them back from there.
        position = getArguments().getInt("position");
        info = getArguments().getParcelable("info");
        // A friend with no remark leaves the box empty.
        if(!TextUtils.isEmpty(info.getRemark())){
            edt.setText(info.getRemark());
        }
    }

    @Override
    public void show(FragmentManager manager) {
        show(manager, "more_black");
    }

    /**
     * Must run before the dialog is shown, since initView reads position and info from the
     * arguments set here.
     */
    public ModifyRemarkDialog setData(int position, FriendInfo info){
        this.position = position;
        this.info = info;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("info", info);
        setArguments(args);
        return this;
    }

    @OnClick({R.id.cancel_tv, R.id.enter_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.enter_tv:
                String des = edt.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected with a toast, and the
                // dialog stays open.
                if(TextUtils.isEmpty(des)){
                    ToastUtils.show(getContext(), "请输入备注！！");
                    return;
                }
                request.setFriendId(info.getUid());
                request.setRemark(des);
                request.executePost();
                break;
        }
    }

    @Override
    public void requestStart(BaseResponse response) {
        super.requestStart(response);
        this.showDialog("正在修改备注...");
    }

    @Override
    public void requestModifyFriendRemark() {
        dismissDialog();
        ToastUtils.show(getContext(), "修改成功！！");
        if(listener != null){
            // Passes the remark held by the request, which is the trimmed text that was sent.
            listener.onModifyRemark(position, request.getRemark());
        }
        dismiss();
    }

    @Override
    public boolean isNoTitle() {
        return true;
    }

    @Override
    public int getThemeStyle() {
        return R.style.AppTheme_DialogNoTitleOveraly;
    }

    public ModifyRemarkDialog setOnModifyRemarkListener(OnModifyRemarkListener listener){
        this.listener = listener;
        return this;
    }

    public interface OnModifyRemarkListener {
        void onModifyRemark(int position, String remark);
    }

}
