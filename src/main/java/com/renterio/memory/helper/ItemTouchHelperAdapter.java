package com.renterio.memory.helper;

/**
 * Implemented by an adapter to apply swipe-dismiss and drag-move results to its data.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当ItemView滑动调用此方法
     * @param i position
     */
    void onItemDismiss(int i);

    /**
     * 当ItemView的位置移动时,调用此方法
     * @param fromPosition 起始位置
     * @param toPosition 结束位置
     * @return true已经完成Item移动 false 未完成移动
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
