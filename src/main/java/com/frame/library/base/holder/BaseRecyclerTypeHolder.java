package com.frame.library.base.holder;

import android.view.View;

/**
 * A row of one of several kinds, remembering the view type it was made for.
 */
public class BaseRecyclerTypeHolder extends BaseRecyclerHolder {
    private final int viewType;

    public BaseRecyclerTypeHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
