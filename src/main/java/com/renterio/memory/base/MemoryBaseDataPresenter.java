/*
 * Base data presenter that queues HTTP requests by integer flag and routes each answer to the view
 * presenter that the owning fragment returns for that flag. The getData overloads all end in the
 * three-argument form, which shows a loading indicator only when addHttpTask accepts the task.
 * getResult and errorResult look up the view presenter for msg.what and hand it the payload or the
 * failed result. Each of these calls casts getInterface's fragment to MemoryBaseFragment, so a
 * view must be attached first.
 */
package com.renterio.memory.base;

import android.os.Bundle;
import android.os.Message;
import androidx.collection.ArrayMap;

import com.renterio.framework.data.BaseResult;
import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.memory.data.Result;

public abstract class MemoryBaseDataPresenter extends BaseDataPresenter {

    public abstract void startLoadData(int flag,ArrayMap arrayMap);

    public MemoryBaseFragment fragment() {
        return (MemoryBaseFragment) getInterface.getPresenterFragment();
    }

    @Override
    public boolean errorResult(Message msg) {
        BaseResult baseResult = (BaseResult) msg.obj;
        return getViewPresenter(msg.what).errorResult(msg.what, baseResult);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public MemoryBaseViewPresenter getViewPresenter(int flag) {
        MemoryBaseFragment memoryBaseFragment= (MemoryBaseFragment) getInterface.getPresenterFragment();
        return (MemoryBaseViewPresenter) memoryBaseFragment.getViewPresenter(flag);
    }

    public void getData(int flag) {
        // Passes a null map, whereas the fragment's getData(int) passes a new empty ArrayMap.
        getData(flag, null);
    }

    public void getData(int flag, ArrayMap map) {
        getData(flag, map, false);
    }

    public void getData(int flag, boolean showLoding) {
        getData(flag, new ArrayMap(),showLoding);
    }

    public void getData(int flag, ArrayMap map, boolean showLoding) {
        // A rejected task leaves the loading state unchanged, so nothing needs to be dismissed for
        // it.
        if (addHttpTask(flag, map)) {
            showLoding(flag, showLoding);
        }
    }

    @Override
    public void getResult(Message msg) {
        Result result= (Result) msg.obj;
        // msg.obj is cast to Result, so successful answers routed here must be of that type, not
        // just BaseResult.
        getViewPresenter(msg.what).setData(result.getResult(),msg.what);
    }

    public Bundle getBundle() {
        if (getInterface != null) {
            return fragment().getBundle();
        }
        // With no interface attached this throws instead of returning null.
        throw new NullPointerException("interface not take");
    }

    public void dissLoding(int flag) {
        ((MemoryBaseFragment) getInterface.getPresenterFragment()).baseactivity.dissLoding(flag);
    }

    public void showLoding(int flag, boolean showLoding) {
        ((MemoryBaseFragment) getInterface.getPresenterFragment()).baseactivity.showLoding(flag, showLoding);
    }


}
