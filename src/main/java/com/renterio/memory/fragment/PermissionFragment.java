/*
 * Storage-permission prompt page: its button asks PermissionsUtil for WRITE_EXTERNAL_STORAGE, and
 * when the request is granted or declined, or back is pressed, the page removes itself through
 * onlyBack. Hiding it stores a shared-preference flag keyed by the permission name.
 */
package com.renterio.memory.fragment;

import androidx.annotation.NonNull;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.tool.ToolUtil;

public class PermissionFragment extends AbstractMemoryBaseFragment {
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_new_user;
    }

    @Override
    protected void initView() {
        // Each tap issues a new request; the outcome comes back through onPermissionPreGranted or
        // onPermissionDeclined below.
        getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.getInstange(baseActivity)
                        .requset("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    @Override
    public boolean onBackPress() {
        baseActivity.onlyBack(PermissionFragment.class);
        return true;
    }

    @Override
    public void onHide() {
        super.onHide();
        // Runs on every hide regardless of the request's outcome, so a stored true does not by
        // itself mean the permission was granted.
        ToolUtil.setSharedPreference(baseActivity, "android.permission.WRITE_EXTERNAL_STORAGE", true);
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        super.onPermissionPreGranted(permissionsName);
        baseActivity.onlyBack(PermissionFragment.class);
    }

    @Override
    public void onPermissionDeclined(@NonNull String permissionName, boolean isNeedEx) {
        // A decline leaves the page the same way a grant does.
        baseActivity.onlyBack(PermissionFragment.class);
    }
}
