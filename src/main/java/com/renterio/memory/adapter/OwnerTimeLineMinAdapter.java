/*
 * Reuses the parent's row binding and adds gotoDetail, which opens TimeLineDetailFragment on the
 * hosting activity for one timeline entry.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;

import com.renterio.memory.R;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.viewPreseneter.OwnerTimeLineViewPresenter;

import java.util.List;

/**
 * A friend's timeline rows: the rows of OtherTimeLineMinAdapter; its photo grid opens a detail by tleid.
 */
public class OwnerTimeLineMinAdapter extends OtherTimeLineMinAdapter {
    public OwnerTimeLineMinAdapter(List<TimeLineData> list, Context context, OwnerTimeLineViewPresenter presenter) {
        // The presenter argument is not passed on; the parent receives null in its place.
        super(list, context, null);
    }

    public void gotoDetail(String tleid) {
        // Without a network the detail is not opened, and a toast says why.
        if (!ToolUtil.isNetworkAvailable(baseActivity)) {
            ToastUtils.showToast(baseActivity, R.string.not_network);
            return;
        }
        if (tleid != null) {
            Bundle bundle = new Bundle();
            // The id goes in under the key "detailid"; a null tleid opens nothing.
            bundle.putString("detailid", tleid);
            getActivity().add(TimeLineDetailFragment.class, bundle);
        }
    }
}
