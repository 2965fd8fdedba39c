/*
 * Activities of the app derive from this class; subclasses only supply a layout id and initView(),
 * and may override the request and event hooks. Each instance is added to AppSkipManager in
 * onCreate and removed in onDestroy, where its ButterKnife binding is also released.
 */
package com.frame.library.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;
import com.frame.library.manager.AppSkipManager;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * A screen: sets getLayoutId() as content, binds its views and calls initView(). Events reach
 * onEventOberver once the screen registers with EventUtils. Request callbacks default to a toast.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnResponseListener {
    protected Logger logger = new Logger(this);
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSkipManager.addActivity(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the annotated views exist only once the layout
        // is inflated; initView() comes after it so the bound fields are already set.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSkipManager.removeActivity(this);
        if (unbinder != null) unbinder.unbind();
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventOberserInfo info) {
        onEventOberver(info.getCode(), info);
    }

    public void onEventOberver(int code, EventOberserInfo info) {
    }

    @Override
    public void requestStart(BaseResponse response) {
    }

    @Override
    public void requestFailure(BaseResponse response) {
        // A failure without a message shows nothing.
        if (response.getError_msg() != null) ToastUtils.show(this, response.getError_msg());
    }

    @Override
    public void requestNoContent(BaseResponse response) {
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        ToastUtils.show(this, "网络不可用，请检查网络！！");
    }
}
