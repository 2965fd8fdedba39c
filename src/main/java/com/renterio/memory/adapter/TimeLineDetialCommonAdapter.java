/*
 * Binds a list of CommonData rows to the shared publisher-row layout, but fills in only each row's
 * round avatar. Tapping the avatar opens TimeLineFragment, and only when the row belongs to the
 * current user. Taps on other users' rows do nothing.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.fragment.TimeLineFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * 公用占个位置
 */

public class TimeLineDetialCommonAdapter extends MemoryBaseRecycleAdapter<CommonData> {

    public TimeLineDetialCommonAdapter(List<CommonData> list, Context baseActivity) {
        super(list, baseActivity);
    }

    @Override
    public int getViewId(int viewType) {
        // Every view type maps to this same layout, so all rows are inflated alike.
        return R.layout.adapter_time_line_detail_public_detail_publicer;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        // Builds a Hold for the given layout id, using the adapter's context.
        return new Hold(viewId, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        Hold hold = (Hold) chold;
        final CommonData data = getItem(position);
        // Only the avatar is bound here; the row's other Hold views keep whatever the layout or a
        // recycled row left in them.
        GlideImagSetUtil.setUserRoundImg(data.getHead(), hold.user_img);
        hold.user_img.setOnClickListener(new View.OnClickListener() { //点击头像
            Bundle bundle = new Bundle();

            @Override
            public void onClick(View view) {
                // The row is tapped but the click is ignored unless ismine() is true.
                if (data.ismine()) {//进入首页时间轴
                    getActivity().add(TimeLineFragment.class);
                }
            }
        });
    }

    class Hold extends CollectionViewHolder {

        ImageView user_img;
        TextView user_name;
        TextView remove_public;
        TextView public_num;

        public Hold(int itemViewId, Context context) {
            super(itemViewId, context);
        }
    }
}
