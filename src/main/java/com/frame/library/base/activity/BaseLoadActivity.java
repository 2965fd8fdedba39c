/*
 * The progress dialog is shown and hidden by hand through showDialog and dismissDialog, and each
 * failure, empty or offline callback hides it before the parent's handling. Starting a request
 * does not show it.
 */
package com.frame.library.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.frame.library.api.https.BaseResponse;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.dialogs.DelayLoadDialog;

/**
 * A screen with a progress dialog; bindEventOberver() true registers it for app events while it lives.
 */
public abstract class BaseLoadActivity extends BaseActivity {
    protected DelayLoadDialog loadDialog;

    protected boolean bindEventOberver() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created and registered before super.onCreate, because that call runs initView(), which
        // may already show the dialog or expect events.
        loadDialog = new DelayLoadDialog(this);
        if (bindEventOberver()) EventUtils.getInstances().registerEvent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed, so the dialog's window does not outlive the
        // screen.
        loadDialog.dismiss();
        EventUtils.getInstances().unregisterEvent(this);
        super.onDestroy();
    }

    public void showDialog(String message) {
        loadDialog.setMessage(message);
        loadDialog.show();
    }

    public void dismissDialog() {
        loadDialog.dismiss();
    }

    @Override
    public void requestFailure(BaseResponse response) {
        dismissDialog();
        super.requestFailure(response);
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        dismissDialog();
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        dismissDialog();
        super.requestNoNetwork(response);
    }
}
