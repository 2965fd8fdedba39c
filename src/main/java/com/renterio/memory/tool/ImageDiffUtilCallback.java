/*
 * Tells DiffUtil how two lists of ImageDataRealm differ. Both sides get one extra leading slot at
 * position 0 that has no data item, so each real item sits at its position minus one. Items match
 * by getAttid, and their contents also compare getRotate.
 */
package com.renterio.memory.tool;

import androidx.recyclerview.widget.DiffUtil;

import com.renterio.memory.myrealm.ImageDataRealm;

import java.util.List;

/**
 * 图片九宫格的数据比对
 */

public class ImageDiffUtilCallback extends DiffUtil.Callback {
    private List<ImageDataRealm> mOldDatas, mNewDatas;

    public ImageDiffUtilCallback(List<ImageDataRealm> mOldDatas, List<ImageDataRealm> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list still counts its leading slot, so it gives 1. A list of 3 gives 4.
        return mOldDatas != null ? mOldDatas.size() + 1 : 1;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() + 1 : 1;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Returns true whenever either position is 0, so the leading slot matches anything. Real
        // items are read at position - 1.
        if (oldItemPosition == 0 || newItemPosition == 0)
            return true;
        return mOldDatas.get(oldItemPosition - 1).getAttid().equals(mNewDatas.get(newItemPosition - 1).getAttid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean bool = true;
        // Any pair that involves the leading slot is never reported as changed.
        if (oldItemPosition != 0 && newItemPosition != 0) {
            ImageDataRealm beanOld = mOldDatas.get(oldItemPosition - 1);
            ImageDataRealm beanNew = mNewDatas.get(newItemPosition - 1);
            // A different id, or the same id with a changed getRotate value, counts as changed
            // content, so a rotated image is rebound.
            if (!beanOld.getAttid().equals(beanNew.getAttid())) {

                bool = false;
            } else {
                if (beanOld.getRotate() != beanNew.getRotate())
                    bool = false;
            }

        }

        return bool;
    }
}
