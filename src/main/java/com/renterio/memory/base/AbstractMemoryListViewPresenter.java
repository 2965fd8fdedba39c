/*
 * Presenter for list screens that ends the refresh state through the subclass's stopRefresh on
 * every result, success or error.
 */
package com.renterio.memory.base;

import com.calrinia.common.library.data.BaseResult;

public abstract class AbstractMemoryListViewPresenter extends AbstractMemoryBaseViewPresenter {
    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        stopRefresh();
        return super.errorResult(flag, baseResult);
    }

    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
    }


    public abstract void stopRefresh();

}
