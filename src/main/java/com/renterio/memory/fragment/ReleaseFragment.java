/*
 * Add-photo page that binds a ReleaseViewPresenter and then gates two setup paths on permissions.
 * Storage access leads to init, which loads the cache path, starts photo observation and requests
 * data; fine location leads to startLoaction, which passes the resulting BDLocation to the
 * presenter. When a permission is declined it is requested, and onPermissionPreGranted resumes the
 * matching path.
 */
package com.renterio.memory.fragment;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.calrinia.medialib.TakeResource;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.LocationUtil;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.viewPreseneter.ReleaseViewPresenter;

/**
 *
 *         <p>
 *         添加照片
 */
public class ReleaseFragment extends AbstractMemoryBaseFragment {

    /**
     * 添加照片页面
     */
    private ReleaseViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ReleaseViewPresenter();
        // The presenter must exist before the permission checks, because startLoaction's callback
        // writes into it.
        presenter.takeView(this);
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined("android.permission.WRITE_EXTERNAL_STORAGE")) {
            init();
        } else {
            PermissionsUtil.getInstange(baseActivity)
                    .requset("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // Runs whichever way the storage check went, so location setup does not wait for storage
        // access.
        initLocation();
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
    public boolean onBackPress() {
        return presenter.onBackPress();
    }


    /**
     * 加载缓存路径并启动相册监听
     */
    public void init() {

        // The cache path is loaded before TakeResource initializes photos and starts its observer
        // on the activity.
        ApplicationManager.getInstants().loadCachePath();
        TakeResource.getInstants().initPhoto(baseActivity);
        TakeResource.getInstants().startObserver(baseActivity);

        // getData is issued only after the photo resources above are set up.
        getData(1056, CreateArrayMap.getNone());
    }

    public void initLocation() {
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined("android.permission.ACCESS_FINE_LOCATION")) {
            startLoaction();
        } else {
            PermissionsUtil.getInstange(baseActivity)
                    .requset("android.permission.ACCESS_FINE_LOCATION");
        }
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        // The two checks are independent, so a grant for either permission resumes only its own
        // setup path.
        if (permissionsName.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            init();
        }
        if (permissionsName.equals("android.permission.ACCESS_FINE_LOCATION")) {
            startLoaction();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_ralease;
    }

    public void startLoaction(){
        LocationUtil.getInstance().statrLocation(new LocationUtil.LocationEndListener() {
            @Override
            public void finishLocation(BDLocation location) {
                // Each finished location run replaces the presenter's location; the callback uses
                // the field directly, relying on initView having assigned it.
                presenter.setLocation(location);
            }
        });
    }
}
