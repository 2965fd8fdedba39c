/*
 * Hosts a screen that needs the device location. After its presenters are created and bound, it
 * asks for fine location permission through PermissionsUtil. When the permission is granted, or
 * none is needed, it starts a location request through the application, stores the resulting city
 * data on the application, and tells the view presenter to load it. Show and hide go to both
 * presenters after the base class, and both are unbound in onDetach.
 */
package com.renterio.memory.fragment;

import android.Manifest;
import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.dataPresenter.InvitedCommonDataPresenter;
import com.renterio.memory.util.LocationUtil;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.viewPreseneter.InvitedCommonViewPresenter;

/**
 * 模块 : 邀请好友广场
 */

public class InvitedCommonFragment extends MemoryBaseFragment {
    private InvitedCommonDataPresenter dataPresenter;
    private InvitedCommonViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new InvitedCommonViewPresenter();
        presenter.takeView(this);

        dataPresenter = new InvitedCommonDataPresenter();
        dataPresenter.takeView(this);
        // The presenters are created before this check so that a result callback can already call
        // presenter.loadLocation. This fragment acts as both the requesting fragment and the
        // listener.
        PermissionsUtil.getInstange(baseactivity).checkPermissons(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, this);

    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
        dataPresenter.onShow();
    }

    @Override
    public boolean onBackPress() {
        // Before initView the presenter is still null, so the base back handling is used instead.
        if (presenter != null){
            return presenter.onBackPress();
        }else {
            return super.onBackPress();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
        dataPresenter.onHide();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_invited_common;
    }
    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        // Other granted permissions are ignored here.
        if (permissionsName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            baseactivity.getBaseApplication().location(new LocationUtil.LocationEndListener() {
                @Override
                public void finishLocation(BDLocation bdLocation) {
                    // The arguments are the city; the name of the first point of interest, or an
                    // empty string when that list is null or empty; the district; then longitude
                    // and latitude as text built by string concatenation, so 116.4 becomes
                    // "116.4".
                    baseactivity.getBaseApplication().setCityData(new ChooseAddressData(bdLocation.getCity(), bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty() ? bdLocation.getPoiList().get(0).getName() : "", bdLocation.getDistrict(), bdLocation.getLongitude() + "", bdLocation.getLatitude() + ""));
                    presenter.loadLocation();
                }
            });
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        // Same location flow as a granted permission, without the permission name check.
        baseactivity.getBaseApplication().location(new LocationUtil.LocationEndListener() {
            @Override
            public void finishLocation(BDLocation bdLocation) {
                baseactivity.getBaseApplication().setCityData(new ChooseAddressData(bdLocation.getCity(), bdLocation.getPoiList() != null && !bdLocation.getPoiList().isEmpty() ? bdLocation.getPoiList().get(0).getName() : "", bdLocation.getDistrict(), bdLocation.getLongitude() + "", bdLocation.getLatitude() + ""));
                presenter.loadLocation();
            }
        });
    }
}
