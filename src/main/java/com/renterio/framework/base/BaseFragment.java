package com.renterio.framework.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment that BaseActivity stacks: first-level fragments stay off the back stack, onShow runs
 * when the fragment comes to the front again, and onBackPress returns true once the fragment has
 * handled back itself.
 */
public abstract class BaseFragment extends com.renterio.memory.base.AbstractBaseFragment {
    private boolean isHide;

    public abstract boolean isFirstLevel();

    public void onShow() {
    }

    public boolean onBackPress() {
        return false;
    }

    public boolean isHide() {
        return isHide;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHide = hidden;
    }

    /**
     * The arguments BaseActivity passed in; they are updated in place when the fragment is shown
     * again.
     */
    public Bundle getBundle() {
        return getArguments();
    }
}
