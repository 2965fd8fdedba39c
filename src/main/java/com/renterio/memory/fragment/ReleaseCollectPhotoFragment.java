/*
 * Hosts a view presenter and a data presenter and, once fine location permission is granted,
 * fetches a location fix and stores it as the application's city data. initView attaches both
 * presenters and starts the permission check with this fragment as its callback, which leads to
 * onPermissionPreGranted. Presenters are detached in onDetach rather than onDestroyView, after
 * super.onDetach has run.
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
import com.renterio.memory.dataPresenter.ReleaseCollectPhotoDataPresenter;
import com.renterio.memory.util.LocationUtil;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.viewPreseneter.ReleaseCollectPhotoViewPresenter;

public class ReleaseCollectPhotoFragment extends MemoryBaseFragment {
    private ReleaseCollectPhotoViewPresenter presenter;
    private ReleaseCollectPhotoDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new ReleaseCollectPhotoViewPresenter();
        presenter.takeView(this);
        dataPresenter = new ReleaseCollectPhotoDataPresenter();
        dataPresenter.takeView(this);
        // Runs after both presenters exist, because the grant callback calls
        // presenter.loadLocation.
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
        // presenter is null until initView runs, so a back press before then falls back to the
        // base class.
        return presenter != null ? presenter.onBackPress() : super.onBackPress();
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
        return R.layout.fragment_release_collec_photo;
    }


    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        if (permissionsName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            baseactivity.getBaseApplication().location(new LocationUtil.LocationEndListener() {
                @Override
                public void finishLocation(BDLocation location) {
                    // Builds ChooseAddressData from the fix: city, the first POI name or "" when
                    // the POI list is null or empty, an empty string, and longitude and latitude
                    // turned into text by string concatenation, so 121.47 becomes "121.47".
                    baseactivity.getBaseApplication().setCityData(new ChooseAddressData(
                            location.getCity(),
                            location.getPoiList() != null && !location.getPoiList().isEmpty() ? location.getPoiList().get(0).getName() : "",
                            "",
                            location.getLongitude() + "",
                            location.getLatitude() + ""));

                    // Called only after the new city data is stored on the application.
                    presenter.loadLocation();
                }
            });
        }
    }


}
