/*
 * Hosts a first-level screen that must sit in MainActivity and that starts photo loading through
 * MediaManager once external storage can be written. initView loads photos at once unless the
 * storage permission was declined, and it builds a permission dialog. Each onShow may show that
 * dialog, and closing it runs the permission request whose grant callback loads photos. Back
 * presses always stay in the app and are routed by which other fragments are present.
 */
package com.renterio.memory.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.View;

import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.LeadDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.viewPreseneter.LeadViewPresenter;

/**
 * 模块 : 导航
 */

public class LeadFragment extends MemoryBaseFragment {
    private LeadDataPresenter dataPresenter;
    private LeadViewPresenter presenter;

    private Dialog dialog;//sd卡权限弹窗

    @Override
    protected void initView() {


        // init runs here only when the permission is not marked declined. Otherwise it waits for
        // onPermissionPreGranted.
        if (!PermissionsUtil.getInstange(baseactivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //有权限
            init();
        }
        // The cast means the host activity must be MainActivity.
        dialog = DialogUtil.creatGetPermissionDialog((MainActivity) baseactivity, baseactivity.getResources().getString(R.string.permission_name_sd), baseactivity.getResources().getString(R.string.permission_hint_sd), R.drawable.permission_sd);

        presenter = new LeadViewPresenter();
        dataPresenter = new LeadDataPresenter();
        dataPresenter.takeView(this);
        presenter.takeView(this);


    }

    @Override
    public void onShow() {
        super.onShow();
        ((MainActivity) baseactivity).reSetCurorIndex(1);
        // Calls reSetCurorIndex(1) on the host each time this screen is shown, before the
        // presenters get onShow.
        dataPresenter.onShow();
        presenter.onShow();

        //弹窗
        if (PermissionsUtil.getInstange(baseactivity).isShowDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            dialog.show();
            // Dismissing the dialog, by any means, is what starts the actual permission request,
            // with this fragment as both target and listener.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PermissionsUtil.getInstange(baseactivity).handleSingle(Manifest.permission.WRITE_EXTERNAL_STORAGE, LeadFragment.this, LeadFragment.this);
                }
            });

            // The open button only dismisses the dialog, which triggers the listener above.
            dialog.findViewById(R.id.open_permission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
        dataPresenter.onHide();
    }

    @Override
    public boolean isFirstLevel() {
        return true;
    }

    @Override
    public void onDestroyView() {
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // Without a TimeLineFragment, MainActivity switches to main fragment 0. Otherwise a
        // present SettingClearSpaceFragment, and failing that MineFragment, picks the first level
        // to return to. Only when neither exists does it simply go back. Returning true marks the
        // press as handled in every case.
        if (baseactivity.getFragmentByTag(TimeLineFragment.class.getName()) == null)
            ((MainActivity) baseactivity).addToMainFragemnt(0);
        else if (baseactivity.getFragmentByTag(SettingClearSpaceFragment.class.getName()) != null) {
            baseactivity.backFirstLevel(LeadFragment.class, SettingClearSpaceFragment.class);
        } else if (baseactivity.getFragmentByTag(MineFragment.class.getName()) != null) {
            baseactivity.backFirstLevel(LeadFragment.class, MineFragment.class);
        } else {
            baseactivity.back();
        }
        return true;
    }

    /**
     * Narrows the return type to LeadDataPresenter and ignores the flag.
     */
    @Override
    public LeadDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_lead;
    }


    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        if (permissionsName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            init();
        }
    }

    /**
     * Delegates photo setup to the MediaManager singleton.
     */
    public void init() {
        MediaManager.getInstants().initPhoto();
    }
}
