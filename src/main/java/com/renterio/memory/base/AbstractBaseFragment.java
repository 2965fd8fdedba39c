/*
 * Base fragment that inflates the subclass layout and runs initView and then onShow once the view
 * exists. It turns hidden/shown changes into the onHide and onShow hooks. It reports page start
 * and end to MobclickAgent on resume, pause and hidden changes. The isHide flag keeps a hidden
 * fragment from reporting.
 */
package com.renterio.memory.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public abstract class AbstractBaseFragment extends Fragment {
    private boolean isHide = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // resolved against the container.
        return inflater.inflate(getViewLayoutId(), null);
    }

    protected abstract int getViewLayoutId();

    protected abstract void initView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so that the onShow hook sees initialized views.
        initView();
        onShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Order matters: on show, isHide is cleared before record(true) so the page start is sent;
        // on hide, record(false) runs before isHide is set so the page end is still sent.
        if (!hidden) {
            isHide = false;
            onShow();
            record(true);
        } else {
            onHide();
            record(false);
            isHide = true;
        }
    }

    /**
     * 传参获取
     */
    public Bundle getBundle() {
        return getArguments();
    }

    /**
     * 当fragment在replace情况下不会执行
     */
    public void onShow() {

    }

    /**
     * 当fragment 在replace情况下不会执行
     */
    public void onHide() {

    }

    /**
     * 判断本层的返回按钮点击事件
     */
    public boolean onBackPress() {
        return false;
    }

    /**
     * 判断是否是一级的fragment
     */
    public abstract boolean isFirstLevel();

    public boolean isHide() {
        return isHide;
    }

    @Override
    public void onPause() {
        super.onPause();
        record(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        record(true);
    }

    /**
     * 记录当前显示的fragment
     */
    public void record(boolean isShow) {
        // While isHide is true both branches do nothing, so pausing or resuming a hidden fragment
        // sends no page event.
        if (isShow) {
            if (!isHide) {
                MobclickAgent.onPageStart(getClass().getName());
            }
        } else {
            if (!isHide)
                MobclickAgent.onPageEnd(getClass().getName());
        }
    }

}
