/*
 * Base presenter that binds to a view interface, registers on the default EventBus, and sends
 * network results back into the subclass. takeView casts the host activity, calls init, registers
 * and then starts loading, so dropView must run to unregister. getData turns on the loading state
 * for a flag and asks LocationDataTool for the data. The reply later arrives as an EventData on
 * the main thread. That handler closes the loading for the flag and passes success to setData or
 * failure to errorResult. Loading state is handed by flag to the fragment's activity.
 */
package com.renterio.memory.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.common.library.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.httputil.EventData;
import com.renterio.memory.httputil.HttpUrl;
import com.renterio.memory.httputil.LocationDataTool;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.uiUtil.DialogUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public abstract class AbstractMemoryBaseViewPresenter extends AbstractBaseViewPresenter implements HttpUrl {
    public MainActivity baseActivity;

    @Override
    public void takeView(BaseViewPresenterInterface v) {
        super.takeView(v);
        // The cast requires the host activity to be a MainActivity; both showToast overloads use
        // this field.
        baseActivity = (MainActivity) getInterface.getPresenterActivity();
        // init runs before registering and loading, so state prepared there is ready before any
        // event or request.
        init();
        EventBus.getDefault().register(this);
        startLoadData();

    }

    @Override
    public void startLoadData() {

    }

    @Override
    public void dropView() {
        super.dropView();
        // Pairs with the register in takeView; without it the bus keeps a reference and keeps
        // delivering results to a dropped presenter.
        EventBus.getDefault().unregister(this);
    }


    public <T extends View> T getView(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onHide() {

    }

    /**
     * Every registered presenter receives each EventData, so subclasses tell results apart by the
     * flag it carries. The high priority puts this subscriber ahead of lower ones, and the main
     * thread lets setData and errorResult touch views.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MainThread)
    public void setDataEventBus(EventData msg) {
        // Loading is closed before the result is handled, so it ends even if setData or
        // errorResult throws.
        if (getFragment() != null) getFragment().closeLoading(msg.getMsgType());
        BaseResult result = msg.getMsgData();
        if (result.isSu()) setData(result.getRe(), msg.getMsgType());
        else errorResult(msg.getMsgType(), result);

    }

    public boolean onBackPress() {
        return false;
    }

    /**
     * Convenience overloads: no parameters means an empty map, and no show argument means the
     * loading dialog is not shown.
     */
    public void getData(int flag, boolean show) {
        getData(flag, new ArrayMap<String, String>(), show);
    }

    public void getData(int flag, ArrayMap<String, String> map) {
        getData(flag, map, false);
    }

    public void getData(int flag, ArrayMap<String, String> map, boolean isShow) {
        if (getInterface != null) {
            AbstractMemoryBaseFragment fragment = getInterface.getPresenterFragment();
            // Without a taken view or a fragment, nothing is requested and no loading is shown.
            if (fragment != null) {
                showLoading(flag, isShow);
                // A false return from getHttpData closes the loading for this flag at once,
                // instead of leaving it for a reply.
                boolean isGeter = LocationDataTool.getInstance().getHttpData(flag, map, false);
                if (!isGeter) {
                    closeLoading(flag);
                }
            }
        }
    }


    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // Code -100 shows a one-button dialog and returns true; the button and any dismissal both
        // call backToLogin. Every other code only toasts the error message and returns false.
        if (baseResult.getCode() == -100) {
            Dialog dialog = DialogUtil.creatNomalDialog(ApplicationManager.getInstants().getActivity(), "为了您备份的数据安全，请重新登录！", "", "", "确定", R.color.tran, R.color.yffdc1d, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationManager.getInstants().backToLogin(ApplicationManager.getInstants().getActivity());
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ApplicationManager.getInstants().backToLogin(ApplicationManager.getInstants().getActivity());
                }
            });
            dialog.show();
            return true;
        } else {
            showToast(baseResult.getErrorMsg());
            return false;
        }
    }


    public void showToast(int toastId) {
        ToastUtils.showToast(baseActivity, toastId);
    }

    public void showToast(String taostStr) {
        ToastUtils.showToast(baseActivity, taostStr);
    }

    @Override
    public AbstractMemoryBaseFragment getFragment() {
        // Returns null until a view interface is taken, so callers must check.
        return getInterface == null ? null : (AbstractMemoryBaseFragment) getInterface.getPresenterFragment();
    }

    @Override
    public Bundle getBundle() {
        // Unlike getFragment, this fails fast with a NullPointerException when no view is taken.
        if (getInterface == null)
            throw new NullPointerException("interface not take");

        return ((AbstractMemoryBaseFragment) getInterface.getPresenterFragment()).getBundle();
    }


    protected void closeLoading(int flag) {
        // No null checks here: callers must hold a taken view with a fragment, as getData ensures
        // before calling showLoading.
        AbstractMemoryBaseFragment fragment = (AbstractMemoryBaseFragment) getInterface.getPresenterFragment();
        fragment.baseActivity.dissLoding(flag);
    }

    protected void showLoading(int flag, boolean show) {
        AbstractMemoryBaseFragment fragment = (AbstractMemoryBaseFragment) getInterface.getPresenterFragment();
        fragment.baseActivity.showLoding(flag, show);
    }

    /**
     * Default hooks do nothing or return false, meaning the event or back press is not consumed;
     * subclasses override them.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
