package com.renterio.memory.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 当一个View开始拖动时,调用此接口
 */
public interface OnStartDragListener {

    /**
     * 调用ItemTouchHelper| startDrag(ViewHolder)
     * @param viewHolder 将试图开始拖动的View的ViewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
