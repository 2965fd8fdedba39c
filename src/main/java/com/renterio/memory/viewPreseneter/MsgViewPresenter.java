package com.renterio.memory.viewPreseneter;

import com.renterio.memory.base.MemoryBaseViewPresenter;

/**
 * View presenter of MsgFragment. Its data presenter sends no request, so there is nothing to show
 * and back presses are left to the activity.
 */
public class MsgViewPresenter extends MemoryBaseViewPresenter {

    @Override
    public void init() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {

    }
}
