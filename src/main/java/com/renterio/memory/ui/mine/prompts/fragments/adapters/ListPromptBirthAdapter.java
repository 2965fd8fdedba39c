/*
 * Adapts a list of FeastInfo entries where row 0 is a fixed prompt with an add button and each
 * later row shows one entry's next date, day text, title and content. BaseRecyclerAdapter builds
 * holders from getLayoutId and createNewHolder. onBindViewHolder then picks which of the holder's
 * two layouts is visible and sets the height of its line view by position. Both pixel heights are
 * converted once in the constructor and reused on every bind.
 */
package com.renterio.memory.ui.mine.prompts.fragments.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.mine.FeastInfo;
import com.renterio.memory.utils.DateUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.utils.UIUtils;

import java.util.List;

public class ListPromptBirthAdapter extends BaseRecyclerAdapter<ListPromptBirthAdapter.ViewHolder, FeastInfo> {

    /**
     * Line-view heights in pixels, converted from 40 dp and 90 dp so binding does no unit
     * conversion.
     */
    private int dp40, dp90;

    public ListPromptBirthAdapter(Context context, List<FeastInfo> strings) {
        super(context, strings);
        dp40 = UIUtils.dip2px(context, 40);
        dp90 = UIUtils.dip2px(context, 90);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_prompt_birth_view;
    }

    @Override
    public ViewHolder createNewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Row 0 never reads the item at index 0. Its add button opens the birth-prompt edit screen
        // with a null argument.
        if (position == 0) {
            holder.promptLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UISkipUtils.startPromptBirthEditAct(getContext(),null);
                }
            });
        } else {
            holder.promptLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Content rows read the item at their own position, so entries start at index 1.
            FeastInfo feastInfo=getItem(position);
            // getNexttime is scaled by 1000L, so the product is a long; for example 1,600,000,000
            // becomes 1,600,000,000,000 before formatting. Two spaces and DateUtils.getWeek of the
            // unscaled value follow.
            holder.tvTitle.setText(DateUtils.formatLong(feastInfo.getNexttime()*1000L,"yyyy年MM月dd日")+"  "+DateUtils.getWeek(feastInfo.getNexttime()));
            holder.tvTime.setText(feastInfo.getNextDay());
            holder.tvDetail.setText(feastInfo.getTitle());
            holder.tvContent.setText(feastInfo.getContent());
        }
        // The last row gets the 40 dp line and other content rows get 90 dp. Row 0 keeps its
        // current height unless it is also the last row, as in a one-item list. Heights are
        // reassigned on each bind because a holder may be rebound at another position.
        if (position == getItemCount()-1) {
            holder.lineParams.height = dp40;
            holder.lineView.setLayoutParams(holder.lineParams);
        } else if (position != 0) {
            holder.lineParams.height = dp90;
            holder.lineView.setLayoutParams(holder.lineParams);
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.prompt_layout)
        View promptLayout;
        @BindView(R.id.content_layout)
        View contentLayout;
        @BindView(R.id.add_tv)
        TextView tvAdd;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.detail_tv)
        TextView tvDetail;
        @BindView(R.id.content_tv)
        TextView tvContent;
        @BindView(R.id.line_view)
        View lineView;
        /**
         * Params are read from lineView and cast to RelativeLayout.LayoutParams, so lineView's
         * parent must be a RelativeLayout. onBindViewHolder changes this object's height and
         * applies it again.
         */
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
