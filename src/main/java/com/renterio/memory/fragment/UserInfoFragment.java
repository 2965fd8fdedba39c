/*
 * Shows the user info screen through a UserInfoViewPresenter and starts location tracking once
 * fine-location permission is granted. initView asks for ACCESS_FINE_LOCATION with this fragment
 * as the callback; a grant reaches onPermissionPreGranted, which calls LocationUtil.statrLocation
 * with a null argument. updateProgess keeps the latest upload key and fraction in two fields.
 */
package com.renterio.memory.fragment;

import androidx.annotation.NonNull;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.tool.LocationUtil;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.viewPreseneter.UserInfoViewPresenter;

public class UserInfoFragment extends AbstractMemoryBaseFragment{
    private UserInfoViewPresenter presenter;

    @Override
    protected void initView() {
        // The request is made before the presenter is created, and onPermissionPreGranted does not
        // use presenter.
        PermissionsUtil.getInstange(baseActivity).checkPermissons(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, this);

        presenter = new UserInfoViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }

    @Override
    public void onDestroyView() {
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress(){
       return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        // Any other permission name is handled only by the base class.
        if (permissionsName.equals("android.permission.ACCESS_FINE_LOCATION")){
            LocationUtil.getInstance().statrLocation(null);
        }
    }

    private String uploadKey;
    private double uploadProgress;

    /**
     * Progress (0 to 1) of the head image upload (Upload/UserUpload). This screen's layout has no
     * progress view, so the latest value is only kept.
     */
    public void updateProgess(String key, double percent) {
        uploadKey = key;
        uploadProgress = percent;
    }
}
