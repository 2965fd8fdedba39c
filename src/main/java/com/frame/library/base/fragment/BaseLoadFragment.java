/*
 * The progress dialog is created in onActivityCreated and dismissed in onDestroy. Each failure,
 * empty or offline callback hides it before the base handling. Starting a request does not show
 * it.
 */
package com.frame.library.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.frame.library.api.https.BaseResponse;
import com.frame.library.widget.dialogs.DelayLoadDialog;

/**
 * A page with a progress dialog.
 */
public abstract class BaseLoadFragment extends BaseFragment {
    protected DelayLoadDialog loadDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Made after super.onActivityCreated, so a subclass's own onActivityCreated must call
        // super before it uses showDialog; until then loadDialog is null.
        loadDialog = new DelayLoadDialog(getContext());
    }

    @Override
    public void onDestroy() {
        if (loadDialog != null) loadDialog.dismiss();
        super.onDestroy();
    }

    public void showDialog(String message) {
        loadDialog.setMessage(message);
        loadDialog.show();
    }

    public void dismissDialog() {
        if (loadDialog != null) loadDialog.dismiss();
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
