/*
 * DiffUtil calls the size methods first, then uses the two comparison methods to match old and new
 * rows. It rebinds only the rows whose modify time differs. A null list counts as empty.
 */
package com.renterio.memory.tool;

import androidx.recyclerview.widget.DiffUtil;

import com.renterio.memory.myrealm.TimeRealm;

import java.util.List;

/** Diff of two timeline lists: the same event by tleid (TimeRealm.equals), changed when its modify time moved. */
public class DiffUtilCallback extends DiffUtil.Callback {
    /**
     * These are the lists as passed in; positions given by DiffUtil index into them directly.
     */
    private List<TimeRealm> mOldDatas, mNewDatas;

    public DiffUtilCallback(List<TimeRealm> mOldDatas, List<TimeRealm> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so DiffUtil treats every item on the other side as inserted
        // or removed.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Only called with positions below the reported sizes, so both lists are non-null here.
        return mOldDatas.get(oldItemPosition).equals(mNewDatas.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents count as unchanged only when the modify times compare equal.
        return mOldDatas.get(oldItemPosition).getModifytime() == mNewDatas.get(newItemPosition).getModifytime();
    }
}
