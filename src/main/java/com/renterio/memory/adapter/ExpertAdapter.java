/*
 * Shows BriefData entries as rows whose content text highlights the current search string. Each
 * row's button colour, button background and icon are chosen by the entry's type. Tapping a row
 * opens OtherUserInfoFragment, passing the entry's uid under the "isTask" key.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.fragment.OtherUserInfoFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class ExpertAdapter extends MemoryBaseRecycleAdapter<BriefData> {

    /**
     * Starts empty. setSearchStr only stores the new term and does not notify the adapter, so
     * highlighting changes only on rows bound afterwards.
     */
    private String searchStr = "";

    public ExpertAdapter(List<BriefData> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_expert;
    }

    public void setSearchStr(String str) {
        this.searchStr = str;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        ExpertAdapter.Hold hold = (Hold) chold;
        final BriefData data = getItem(position);
        // matcherSearchTitle produces HTML in which matches of searchStr use colour rdf4438.
        // Html.fromHtml turns that HTML into styled text.
        hold.content.setText(Html.fromHtml(DataUtils.matcherSearchTitle(baseActivity, data.getContent(), searchStr, R.color.rdf4438)));
        // typeConcentrate gets the rdf4438 text colour, background and icon. Any other type gets
        // the ydf7f38 set. Both branches set all three properties, so a recycled row never keeps
        // the previous item's style.
        if (data.getType() == BriefData.typeConcentrate) {
            hold.btn.setTextColor(context.getResources().getColor(R.color.rdf4438));
            hold.btn.setBackground(context.getResources().getDrawable(R.drawable.bg_tran_bound_rdf438_radius3));
            hold.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.expert_itme_old_hand_icon));
        } else {
            hold.btn.setTextColor(context.getResources().getColor(R.color.ydf7f38));
            hold.btn.setBackground(context.getResources().getDrawable(R.drawable.bg_tran_bound_ydf7f38_radius3));
            hold.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.expert_itme_help_icon));
        }
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到主页
                Bundle bundle = new Bundle();
                // The uid is passed under the "isTask" key, which is the key OtherUserInfoFragment
                // receives.
                bundle.putString("isTask", data.getUid());
                getActivity().add(OtherUserInfoFragment.class, bundle);
            }
        });
    }


    class Hold extends CollectionViewHolder {
        TextView content, btn;
        ImageView icon;

        public Hold(int id, Context context) {
            super(id, context);
        }

    }

}
