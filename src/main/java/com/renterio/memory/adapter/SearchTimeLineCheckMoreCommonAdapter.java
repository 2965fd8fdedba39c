/*
 * Binds person entries to adapter_common rows: a round avatar, two name lines, a company badge and
 * a count or waiting message that depends on whether the entry has joined. Names are set as plain
 * text with no highlighting, and the count goes through the time_line_detail_public_num string
 * resource. Taps on the count or the remark area of a joined entry push OwnerTimeLineFragment with
 * friendId and an empty "1002" key. Avatar taps ask the presenter for a remark dialog.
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
import com.renterio.memory.fragment.OwnerTimeLineFragment;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.SearchTimeLineCheckMoreCommonViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchTimeLineCheckMoreCommonAdapter extends MemoryBaseRecycleAdapter<CommonData> {

    private SearchTimeLineCheckMoreCommonViewPresenter presenter;
    private String searchKey = "";

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public SearchTimeLineCheckMoreCommonAdapter(List<CommonData> dataList, Context context, SearchTimeLineCheckMoreCommonViewPresenter presenter) {
        super(dataList, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_common;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        return new Hold(viewId, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final CommonData data = getItem(position);

        GlideImagSetUtil.setUserRoundImg(data.getHead(), hold.user_img);

        // A non-empty remark leads and the nickname moves to the second line; with no remark the
        // nickname leads and the second line takes the null or empty remark.
        if (data.getRemark() != null && !data.getRemark().equals("")) {
            hold.user_name.setText((data.getRemark()));
            hold.user_remark_name.setText(data.getNickname());
        } else {
            hold.user_name.setText(data.getNickname());
            hold.user_remark_name.setText(data.getRemark());
        }

        // Badge visibility is set both ways because holders are reused.
        if (data.iscompany()) {
            hold.v.setVisibility(View.VISIBLE);
        } else {
            hold.v.setVisibility(View.GONE);
        }

        // Not-joined entries get a gray name, a hidden second line and a waiting message in the
        // count slot; the joined branch resets color and visibility for reused rows.
        if (!data.isJoined()) {
            hold.num.setText("等待对方加入");
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g979797));
            hold.user_remark_name.setVisibility(View.GONE);
        } else {
            if (data.getNum() > 0) {
                // getString fills the resource's placeholder with the count as a string, e.g. 3 is
                // passed as "3"; zero or less clears the text.
                hold.num.setText(String.format(baseActivity.getString(R.string.time_line_detail_public_num, "" + data.getNum())));
            } else {
                hold.num.setText("");
            }
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g3e3e3e));
            hold.user_remark_name.setVisibility(View.VISIBLE);

        }

        // The bundle carries the uid as friendId plus an empty "1002" entry; the join check runs
        // at tap time, so not-joined rows ignore taps.
        hold.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("1002", "");
                    bundle.putString("friendId", data.getUid());
                    getActivity().add(OwnerTimeLineFragment.class, bundle);
                }
            }
        });

        hold.remark_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isJoined()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    bundle.putString("1002", "");
                    getActivity().add(OwnerTimeLineFragment.class, bundle);
                }


            }
        });

        // Only joined entries open the remark dialog, which the presenter builds from the
        // position, avatar and nickname.
        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isJoined()) {
                    presenter.creatRemarkDialog(position, data.getHead(), data.getNickname());
                }
            }
        });
    }

    class Hold extends CollectionViewHolder {
        View remark_lay;
        ImageView user_img;
        ImageView v;
        TextView user_name;
        TextView user_remark_name;
        TextView num;

        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }
}
