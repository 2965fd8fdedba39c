/*
 * List view presenter that calls stopRefresh both when data arrives and when an error arrives,
 * then keeps the base -100 handling for errors.
 */
package com.renterio.memory.base;

import com.renterio.framework.data.BaseResult;

public abstract class MemoryListViewPresenter extends MemoryBaseViewPresenter {

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        stopRefresh();
        return super.errorResult(flag, baseResult);
    }

    public abstract void stopRefresh();

    @Override
    public void setData(Object obj, int flag) {
        // A subclass overriding setData must call super, or the refresh indicator keeps running
        // after data arrives.
        stopRefresh();
    }
}
