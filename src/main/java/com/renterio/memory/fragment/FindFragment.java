/*
 * First-level find screen. On setup it starts the application's location lookup unless
 * fine-location permission was declined, asks for phone-state permission, and attaches a
 * FindDataPresenter and a FindViewPresenter. Each show resets MainActivity's cursor index to 0
 * before forwarding to the presenters. gotoTopAndReflash lets outside callers ask the view
 * presenter to scroll up and reload.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.FindDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.viewPreseneter.FindViewPresenter;

public class FindFragment extends MemoryBaseFragment {
    private FindViewPresenter presenter;
    private FindDataPresenter dataPresenter;
    @Override
    protected void initView(){
        // Location starts whenever the permission has not been declined, including before it has
        // ever been asked for.
        if(!PermissionsUtil.getInstange(baseactivity).isPermissionDeclined("android.permission.ACCESS_FINE_LOCATION")){
            baseactivity.getBaseApplication().location();
        }
        // This fragment is passed both as the requester and as the receiver of the permission
        // result.
        PermissionsUtil.getInstange(baseactivity).checkPermissons(FindFragment.this,new String[]{"android.permission.READ_PHONE_STATE"},FindFragment.this);
        // Here the data presenter is attached before the view presenter, unlike the other screens.
        dataPresenter = new FindDataPresenter();
        dataPresenter.takeView(this);
        presenter = new FindViewPresenter();
        presenter.takeView(this);
    }
    @Override
    public boolean isFirstLevel() {
        return true;
    }

    @Override
    public void onShow(){
        super.onShow();
        ((MainActivity)baseactivity).reSetCurorIndex(0);
        presenter.onShow();
        dataPresenter.onShow();
    }
    /**
     * Relies on initView having created the view presenter; called before that, presenter is still
     * null.
     */
    public void gotoTopAndReflash(){
        presenter.gotoTopAndReflash();
    }
    @Override
    public void onHide(){
        super.onHide();
        presenter.onHide();
        dataPresenter.onHide();
    }
    @Override
    public void onDestroyView(){
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }
    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int type) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_find;
    }
}
