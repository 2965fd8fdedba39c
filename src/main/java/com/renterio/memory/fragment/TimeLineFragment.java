/*
 * Hosts the first-level timeline screen with a TimeLineViewPresenter and runs a start-up of the
 * cache path and the photo resource library once storage permission allows. initView runs init at
 * once unless WRITE_EXTERNAL_STORAGE was declined; otherwise onPermissionPreGranted calls it when
 * that permission is granted. The isInitSdk flag on the ApplicationManager singleton lets init do
 * its work only while the flag is false, whichever fragment instance calls it.
 */
package com.renterio.memory.fragment;

import android.content.Intent;
import androidx.annotation.NonNull;

import com.calrinia.medialib.TakeResource;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.viewPreseneter.TimeLineViewPresenter;

public class TimeLineFragment extends AbstractMemoryBaseFragment {

    private TimeLineViewPresenter presenter;

    @Override
    public void initView() {
        presenter = new TimeLineViewPresenter();
        presenter.takeView(this);
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined("android.permission.WRITE_EXTERNAL_STORAGE")) {
            init();
        }
    }


    @Override
    public void onShow() {
        super.onShow();
        // The null checks here and in onHide let show and hide events that arrive before initView
        // pass by without the presenter.
        if (presenter != null) {
            presenter.onShow();
        }
    }

    @Override
    public boolean isFirstLevel() {
       return true;
    }

    @Override
    public void onHide() {
        super.onHide();
        if (presenter != null) {
            presenter.onHide();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unlike the sibling screens, the presenter is dropped in onDetach, after the base class's
        // detach.
        presenter.dropView();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_time_line;
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        if (permissionsName.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            init();
        }
    }

    public void init() {
        // isInitSdk is set only after all four steps, so if one throws, the flag stays false and a
        // later call repeats the whole sequence.
        if (!ApplicationManager.getInstants().isInitSdk) {
            ApplicationManager.getInstants().loadCachePath();
            TakeResource.getInstants().initPhoto(baseActivity);
            TakeResource.getInstants().startObserver(baseActivity);
            getData(1056, CreateArrayMap.getNone());
            ApplicationManager.getInstants().isInitSdk = true;
        }
    }


    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter!=null){
            presenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    // Called by TimeLineMainViewPresenter and UploadProgressManager
    public int parentIndex;

    /**
     * Reloads the timeline from page 1 (after an upload finishes).
     */
    public void showHot() {
        if (presenter != null) {
            presenter.onRefresh();
        }
    }
}
