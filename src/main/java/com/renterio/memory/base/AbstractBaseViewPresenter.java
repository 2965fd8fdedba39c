/*
 * Base presenter that is tied to a view owner by takeView and released by dropView. Between those
 * calls, its accessors forward to the owner for the root view, the activity's resources, the
 * arguments and the fragment. getView, getResources and getBundle throw NullPointerException when
 * no owner is attached, while getFragment returns null in that case. Subclasses supply init,
 * result and error handling, loading and show/hide hooks.
 */
package com.renterio.memory.base;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.calrinia.common.library.data.BaseResult;

public abstract class AbstractBaseViewPresenter {
    /**
     * The owner set by takeView; null before the first takeView and after dropView.
     */
    protected BaseViewPresenterInterface getInterface;

    public AbstractBaseViewPresenter() {

    }

    public void takeView(BaseViewPresenterInterface v) {
        getInterface = v;
    }

    public void dropView() {
        getInterface = null;
    }

    public <T extends View> T getView() {
        if (getInterface == null) {
            throw new NullPointerException("interface not take");
        }
        return getInterface.getPresenterView();
    }

    public Resources getResources() {
        if (getInterface == null) {
            throw new NullPointerException("interface not take");
        }
        return getInterface.getPresenterActivity().getResources();
    }

    public Bundle getBundle() {
        if (getInterface == null) {
            throw new NullPointerException("interface not take");
        }
        return getInterface.getPresenterBundle();
    }

    public Fragment getFragment() {
        // Unlike the other accessors, this one returns null rather than throwing when the
        // presenter is detached.
        return getInterface == null ? null : (Fragment) getInterface.getPresenterFragment();
    }

    public abstract void init();

    public abstract void setData(Object o, int type);

    public abstract boolean errorResult(int type, BaseResult baseResult);

    public abstract void startLoadData();

    public abstract void onShow();

    public abstract void onHide();
}
