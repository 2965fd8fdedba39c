/*
 * Base for presenters that drive a view: takeView binds the interface, and the getters reach the
 * bound view, the activity's resources, the bundle and the fragment through it; unlike
 * BaseDataPresenter.takeView, binding does not call init.
 */
package com.renterio.framework.presenter;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.renterio.framework.data.BaseResult;
import com.renterio.framework.presenterInterface.BaseViewPresenterInterface;

/**
 *  视图presenter基类，无此类则表示无视图presenter
 */
public abstract class BaseViewPresenter {
    public BaseViewPresenterInterface getInterface;

    public void takeView(BaseViewPresenterInterface view){
        this.getInterface = view;
    }

    public void dropView(){
        this.getInterface = null;
    }

    /**
     * 初始化方法
     */
    public abstract void init();

    public abstract boolean errorResult(int reqid,BaseResult result);

    /**
     * 当触发presenter对应View的onResume方法
     */
    public abstract void onShow();

    /**
     * 当触发presenter对应View的onPause方法
     */
    public abstract void onHide();

    public abstract boolean isHaveChange();

    public abstract void setData(Object data,int flat);

    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site.
     */
    public   <T> T getView(){
        if(getInterface == null){
            throw new NullPointerException("interface not take");
        }
        return  (T)getInterface.getPresenterView();
    }
    public  Resources getResources(){
        if(getInterface == null){
            throw new NullPointerException("interface not take");
        }
        // Resources come from the bound activity, not from the view.
        return  getInterface.getPresenterActivity().getResources();
    }

    public   Bundle getBundle(){
        if(getInterface == null){
            throw new NullPointerException("interface not take");
        }
        return  getInterface.getPresenterBundle();
    }

    /**
     * Returns null when unbound instead of throwing like the other getters; the result is cast to
     * Fragment.
     */
    public Fragment getFragment(){
        if(getInterface == null){
            return null;
        }
        return (Fragment) getInterface.getPresenterFragment();
    }

}
