/*
 * Two no-argument callbacks a list view holder implements: onItemSelected and onItemClear.
 */
package com.renterio.memory.helper;

public interface ItemTouchHelperViewHolder {

    /**
     * 当Item选中状态变换时调用
     */
    void onItemSelected();

    void onItemClear();
}
