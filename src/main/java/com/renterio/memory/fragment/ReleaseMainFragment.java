/*
 * Runs the release screen. On setup, it makes sure fine-location permission is requested, first
 * explaining it in a dialog when PermissionsUtil says that is needed. When the permission is
 * granted or not required, it asks the application for a location fix. It stores the result as the
 * current city data and then tells the view presenter to load it. The fragment passes itself to
 * checkPermissons as the permission listener, which is why onPermissionPreGranted and
 * onNoPermissionNeeded are the entry points after the check. Presenters follow the usual pattern:
 * created in initView, notified on show and hide, and released in onDetach.
 */
package com.renterio.memory.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.View;

import com.baidu.location.BDLocation;
import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.dataPresenter.ReleaseMainDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.LocationUtil;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.viewPreseneter.ReleaseMainViewPresenter;

public class ReleaseMainFragment extends MemoryBaseFragment {
    private ReleaseMainDataPresenter dataPresenter;
    private ReleaseMainViewPresenter presenter;
    private Dialog dialog;


    @Override
    protected void initView() {
        // The host must be a MainActivity, or this cast throws. The dialog is created every time,
        // even when it ends up not shown.
        dialog = DialogUtil.creatGetPermissionDialog(((MainActivity) baseactivity), baseactivity.getResources().getString(R.string.permission_name_location),
                baseactivity.getResources().getString(R.string.permission_hint_location), R.drawable.permission_location);
        //初始化
        presenter = new ReleaseMainViewPresenter();
        presenter.takeView(this);
        dataPresenter = new ReleaseMainDataPresenter();
        dataPresenter.takeView(this);

        // The permission flow has two paths. With the explanation dialog, the check starts only
        // once the dialog is dismissed. Without it, the check starts at once.
        if (PermissionsUtil.getInstange(baseactivity).isShowDialog(Manifest.permission.ACCESS_FINE_LOCATION)) {
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PermissionsUtil.getInstange(baseactivity).checkPermissons(ReleaseMainFragment.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ReleaseMainFragment.this);
                }
            });
            // The open_permission button only dismisses the dialog, and dismissal triggers the
            // permission check through the listener above. Any other way of dismissing the dialog
            // triggers the same check.
            dialog.findViewById(R.id.open_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            PermissionsUtil.getInstange(baseactivity).checkPermissons(ReleaseMainFragment.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ReleaseMainFragment.this);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
        dataPresenter.onShow();
    }

    @Override
    public boolean onBackPress() {
        // The base class handles back when initView has not yet created the presenter.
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
        // The presenters are released after super.onDetach, not on view destruction.
        presenter.dropView();
        dataPresenter.dropView();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_release_main;
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        // The base class sees every granted permission, but only fine location starts a location
        // fix here.
        if (permissionsName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            baseactivity.getBaseApplication().location(new LocationUtil.LocationEndListener() {
                @Override
                public void finishLocation(BDLocation location) {
                    location(location);
                }
            });
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        // When no permission request is needed, the same location fix starts directly.
        baseactivity.getBaseApplication().location(new LocationUtil.LocationEndListener() {
            @Override
            public void finishLocation(BDLocation location) {
                location(location);
            }
        });
    }

    /**
     * The fields are city, address, district, longitude and latitude. For example, a fix with
     * district null and POIs named A and B gives address "A" and a null district. Longitude 116.4
     * becomes the string "116.4" by concatenation with an empty string.
     */
    private void location(BDLocation location) {
        //地址有区：就使用区，没区就使用POI中的第一个地址。如果连POI也没有就手动输入地址。
        baseactivity.getBaseApplication().
                setCityData(new ChooseAddressData(location.getCity(),
                        //地址信息
                        location.getDistrict() != null ?
                                location.getDistrict()
                                : location.getPoiList() != null && !location.getPoiList().isEmpty() ?
                                location.getPoiList().get(0).getName() : ""
                        , location.getDistrict(), location.getLongitude() + "", location.getLatitude() + ""));
        // The view presenter is told to load only after the application's city data has been
        // replaced.
        presenter.loadLocation();
    }
}
