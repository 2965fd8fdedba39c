/*
 * Lists the co-publishers of a timeline, one row per CommonData. Each row shows an avatar, a main
 * name, a secondary name, a company badge and a remove button. Taps go to the presenter, which
 * opens the remove dialog or the remark dialog, or they open the friend's OwnerTimeLineFragment.
 * setisLuanch decides whether remove buttons show on other users' rows. Every view of the user's
 * own row is set so that no remove button or secondary name shows and its taps do nothing.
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
import com.renterio.memory.viewPreseneter.TimeLineDetailPublicViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * 时间轴共同发布者列表
 */

public class TimeLineDetialPublicAdapter extends MemoryBaseRecycleAdapter<CommonData> {

    /**
     * Read only inside initView, so after calling setisLuanch the rows must be rebound (for
     * example by notifying the adapter) before the remove buttons change.
     */
    private boolean isLuanch = false;
    private TimeLineDetailPublicViewPresenter presenter;

    public TimeLineDetialPublicAdapter(List<CommonData> list, Context baseActivity, TimeLineDetailPublicViewPresenter presenter) {
        super(list, baseActivity);
        this.presenter = presenter;
    }

    public void setisLuanch(boolean isLuanch) {
        this.isLuanch = isLuanch;
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_time_line_detail_public_detail_publicer;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        return new Hold(viewId, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        Hold hold = (Hold) chold;
        final CommonData data = getItem(position);
        GlideImagSetUtil.setUserRoundImg(data.getHead(), hold.user_img);
        // The secondary label is hidden on the user's own row.
        if (!data.ismine()) {
            hold.user_remark_name.setVisibility(View.VISIBLE);
        } else {
            hold.user_remark_name.setVisibility(View.GONE);
        }
        // Picks the main and secondary names. With no remark (null or empty), the nickname is the
        // main name and the secondary label gets the empty remark. With remark "Bob" and nickname
        // "bob99", the main name is "Bob" and the secondary label is "bob99".
        if (data.getRemark() == null || data.getRemark().equals("")) {
            hold.user_name.setText(data.getNickname());
            hold.user_remark_name.setText(data.getRemark());
        } else {
            hold.user_name.setText(data.getRemark());
            hold.user_remark_name.setText(data.getNickname());
        }
        // Both conditions are needed: the launch flag must be on and the row must be someone
        // else's.
        if (isLuanch && !data.ismine()) {
            hold.remove_public.setVisibility(View.VISIBLE);
        } else {
            hold.remove_public.setVisibility(View.GONE);
        }
        // The badge view v shows only for company accounts.
        if (data.iscompany()) {
            hold.v.setVisibility(View.VISIBLE);
        } else {
            hold.v.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden. Position is captured at bind
        // time and passed so the presenter can identify the row.
        hold.remove_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除别人
                presenter.setDeleteownerDialog(data.getNickname(), data.getUid(),position);
            }
        });
        // The remark area and the avatar both open the same remark dialog, and only for other
        // users.
        hold.remark_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!data.ismine()) {
                    //设置修改备注
                    presenter.creatRemarkDialog(position,data.getHead(),data.getNickname());
                }
            }
        });

        hold.user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!data.ismine()) {
                    //设置修改备注
                    presenter.creatRemarkDialog(position,data.getHead(),data.getNickname());
                }
            }
        });
        //给整个item加
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend's uid goes under the "friendId" key for OwnerTimeLineFragment; the
                // own row does nothing.
                if (!data.ismine()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    getActivity().add(OwnerTimeLineFragment.class, bundle);//进入朋友的时间轴
                }
            }
        });
    }

    class Hold extends CollectionViewHolder {

        ImageView user_img,v;
        TextView user_name;
        TextView user_remark_name;
        TextView remove_public;
        View remark_lay;

        public Hold(int itemViewId, Context context) {
            super(itemViewId, context);
        }
    }
}
