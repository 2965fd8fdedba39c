/*
 * Base view presenter that binds to a fragment through takeView, caches the host as MainActivity,
 * then runs init. Data requests are delegated to the data presenter the fragment returns for the
 * same flag, and error results with code -100 show a dialog whose dismissal returns to login.
 * Toasts and that dialog both use the cached activity, so they need takeView to have run first.
 */
package com.renterio.memory.base;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.collection.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.framework.data.BaseResult;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.framework.presenterInterface.BaseViewPresenterInterface;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ToastUtils;

/**
 * 基Presenter
 */
public abstract class MemoryBaseViewPresenter extends BaseViewPresenter implements HttpUrl {
    /**
     * Null until takeView runs.
     */
    public MainActivity baseActivity;

    @Override
    public void takeView(BaseViewPresenterInterface baseFragementInterface) {
        super.takeView(baseFragementInterface);
        // Assigned before init, so subclass init code can already use baseActivity.
        baseActivity = (MainActivity) getInterface.getPresenterActivity();
        init();
    }

    /**
     * 是否填有编辑的文字
     *
     * @return
     */
    @Override
    public boolean isHaveChange() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Searches the inherited presenter view, cast to View; an id not found there gives null.
        return (T) ((View) getView()).findViewById(id);
    }


    @Override
    public void onHide() {
    }

    /**
     * 进一步返回事件处理
     *
     * @return
     */
    public boolean onBackPress() {
        return false;
    }

    public void getData(int flag, boolean isShow) {
        // Sends a null map on to the data presenter, which forwards it to addHttpTask unchanged.
        getData(flag, null, isShow);
    }

    public void getData(int flag, ArrayMap arrayMap) {
        getData(flag, arrayMap, false);
    }

    public void getData(int flag, ArrayMap arrayMap, boolean isShow) {
        // With no view taken, the request is dropped without any message.
        if (getInterface != null) {
            MemoryBaseFragment memoryBaseFragment = (MemoryBaseFragment) getInterface.getPresenterFragment();
            // The fragment must return a MemoryBaseDataPresenter for this flag; the base fragment
            // returns null, which makes the next call throw.
            MemoryBaseDataPresenter baseDataPresenter = (MemoryBaseDataPresenter) memoryBaseFragment.getDataPresenter(flag);
            baseDataPresenter.getData(flag, arrayMap, isShow);
        }
    }

    /**
     * 如果为-100 那么就提示请重新登录,如果返回true 表示不在进行处理
     *
     * @param flag
     * @param baseResult
     * @return
     */
    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        if (baseResult.getCode() == -100) {
            // The button dismisses the dialog, and any dismissal calls backToLogin once, so every
            // way out of this dialog returns to login.
            MaterialDialog dialog = DialogUtil.creatNomalDialog(baseActivity,
                    "", "您的网络不给力哦，请重新登录！",
                    "",
                    R.color.rf85959, "确定", R.color.rf85959, null, null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ApplicationManager.getInstants().backToLogin(baseActivity);
                }
            });
            dialog.show();
            return true;
        }
        // Other codes return false so the caller can still show its own message.
        return false;
    }

    public void showToast(int msgId) {
        ToastUtils.showToast(baseActivity, msgId);
    }

    public void showToast(String string) {
        ToastUtils.showToast(baseActivity, string);
    }

    @Override
    public MemoryBaseFragment getFragment() {
        // Null before takeView, so callers must check the result.
        return getInterface == null ? null : (MemoryBaseFragment) getInterface.getPresenterFragment();
    }
}
