/*
 * Binds person search results to adapter_common rows: a round avatar, a main and a second name
 * line with the search key highlighted, a badge for company entries, and a count or waiting
 * message that depends on whether the entry has joined. Tapping the count or the remark area of a
 * joined entry pushes OwnerTimeLineFragment with the entry's uid as friendId. Tapping the avatar
 * asks the presenter for a remark dialog. searchKey is read at bind time, so setSearchKey must
 * come before the rows are bound for their highlighting to use it.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.fragment.OwnerTimeLineFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.viewPreseneter.SearchCommonViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchCommonResultAdapter extends MemoryBaseRecycleAdapter<CommonData> {

    private SearchCommonViewPresenter presenter;
    /**
     * Key matched in both name lines; it has no initial value here.
     */
    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public SearchCommonResultAdapter(List<CommonData> dataList, Context context, SearchCommonViewPresenter presenter) {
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

        // A non-empty remark takes the main name line and the nickname moves to the second line;
        // otherwise the nickname leads. Names and key are escaped before the result is parsed as
        // HTML, so markup in a name shows as text.
        if (data.getRemark() != null && !data.getRemark().equals("")) {
            hold.user_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(TextUtils.htmlEncode(data.getRemark()), TextUtils.htmlEncode(searchKey))));
            hold.user_remark_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(TextUtils.htmlEncode(data.getNickname()), TextUtils.htmlEncode(searchKey))));
        } else {
            hold.user_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(TextUtils.htmlEncode(data.getNickname()), TextUtils.htmlEncode(searchKey))));
            hold.user_remark_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(data.getRemark(),searchKey)));
        }

        // Badge visibility is set in both directions because holders are reused across positions.
        if (data.iscompany()) {
            hold.v.setVisibility(View.VISIBLE);
        } else {
            hold.v.setVisibility(View.GONE);
        }


        // A not-yet-joined entry gets a gray name, a hidden second line and a waiting-to-join
        // message in place of the count; the joined branch restores color and visibility so a
        // reused row does not keep them.
        if (!data.isJoined()) {
            hold.num.setText("等待对方加入");
            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g979797));
            hold.user_remark_name.setVisibility(View.GONE);
        } else {
            // Only a positive count is shown: 5 becomes "5", while 0 clears the text.
            if (data.getNum() > 0) {
                hold.num.setText(data.getNum() + "");
            } else {
                hold.num.setText("");
            }

            hold.user_name.setTextColor(baseActivity.getResources().getColor(R.color.g3e3e3e));
            hold.user_remark_name.setVisibility(View.VISIBLE);

        }

        // isJoined is checked again when tapped, so taps on a not-joined row do nothing;
        // touch-outside hiding is turned off on the activity before the timeline fragment is
        // added.
        hold.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isJoined()) {
                    getActivity().setTouchOutsideHid(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    getActivity().add(OwnerTimeLineFragment.class, bundle);
                }
            }
        });

        // Same navigation as the count tap, so either area opens the person's timeline.
        hold.remark_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isJoined()) {
                    getActivity().setTouchOutsideHid(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("friendId", data.getUid());
                    getActivity().add(OwnerTimeLineFragment.class, bundle);
                }
            }
        });

        // The presenter gets the position together with avatar and nickname to build the remark
        // dialog, for joined entries only.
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
