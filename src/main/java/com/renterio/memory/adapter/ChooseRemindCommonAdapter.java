/*
 * Lists people as rows of a round avatar and a nickname. Binding only displays data: no click
 * handlers are set on the rows.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.ChooseRemindCommonViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class ChooseRemindCommonAdapter extends MemoryBaseRecycleAdapter<CommonData> {
    private ChooseRemindCommonViewPresenter presenter;

    public ChooseRemindCommonAdapter(List<CommonData> list, Context context, ChooseRemindCommonViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        // The layout is shared with the time-line publisher row, so that layout must keep the
        // user_img and user_name views.
        return R.layout.adapter_time_line_detail_public_detail_publicer;
    }

    class Hold extends CollectionViewHolder {
        ImageView user_img;
        TextView user_name;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(final CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final CommonData data = getItem(position);
        // Unlike the batch grid, the head URL goes to the round-avatar loader without an empty
        // check.
        GlideImagSetUtil.setUserRoundImg(data.getHead(), hold.user_img);
        hold.user_name.setText(data.getNickname());
    }
}
