/*
 * Handles request callbacks itself, because it does not extend BaseFragment. Failure, empty and
 * offline each hide the progress dialog. Failure toasts the error message and offline a fixed
 * message, both only while a context is attached.
 */
package com.frame.library.base.dialogs;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.dialogs.DelayLoadDialog;

/**
 * A dialog page that sends requests, with a progress dialog of its own.
 */
public abstract class BaseDialogLoadFragment extends BaseDialogFragment implements OnResponseListener {
    protected DelayLoadDialog loadDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Built before super.onActivityCreated, which calls initView(), so initView() may already
        // call showDialog. Any earlier call to showDialog fails on null.
        loadDialog = new DelayLoadDialog(getContext());
        super.onActivityCreated(savedInstanceState);
    }

    public void showDialog(String message) {
        loadDialog.setMessage(message);
        loadDialog.show();
    }

    public void dismissDialog() {
        if (loadDialog != null) loadDialog.dismiss();
    }

    @Override
    public void requestStart(BaseResponse response) {
    }

    @Override
    public void requestFailure(BaseResponse response) {
        dismissDialog();
        // Once the fragment is detached, getContext() is null: the dialog is still dismissed, but
        // no toast is shown.
        if (getContext() != null && response.getError_msg() != null) ToastUtils.show(getContext(), response.getError_msg());
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        dismissDialog();
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        dismissDialog();
        if (getContext() != null) ToastUtils.show(getContext(), "网络不可用，请检查网络！！");
    }
}
