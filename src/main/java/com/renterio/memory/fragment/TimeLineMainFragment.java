/*
 * Top-level fragment for the main timeline page that owns one TimeLineMainViewPresenter and passes
 * lifecycle events, showHot and permission grants on to it. Data presenter lookups go to the view
 * presenter, which picks one from the tag and child tag. The presenter exists from initView and is
 * detached in onDetach.
 */
package com.renterio.memory.fragment;

import androidx.annotation.NonNull;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.viewPreseneter.TimeLineMainViewPresenter;

/**
 * 时间轴 主页面占位Fragment
 */

public class TimeLineMainFragment extends MemoryBaseFragment {

    private TimeLineMainViewPresenter presenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_time_line_main;
    }

    @Override
    protected void initView() {
        presenter = new TimeLineMainViewPresenter();
        presenter.takeView(this);
    }
    public void showHot(){
        presenter.showHot();
    }

    @Override
    public void onShow() {
        // After the base show logic, the host must be a MainActivity, or the cast throws, and
        // reSetCurorIndex(1) runs before the presenter's onShow.
        super.onShow();
        ((MainActivity)baseactivity).reSetCurorIndex(1);
        presenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detached in onDetach rather than onDestroyView, so the presenter stays attached until
        // the fragment leaves its activity.
        presenter.dropView();
    }

    /**
     * 首页中Fragment让出权限操控数据控制器，交由ViewPresenter
     */
    @Override
    public BaseDataPresenter getDataPresenter(int TAG, int ChildTag) {
        return presenter.getNowDataPresenter(TAG,ChildTag);
    }
    @Override
    public BaseViewPresenter getViewPresenter(int TAG) {
        return presenter;
    }

    @Override
    public boolean isFirstLevel() {
        return true;
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        presenter.onPermissionPreGranted(permissionsName);
    }
}
