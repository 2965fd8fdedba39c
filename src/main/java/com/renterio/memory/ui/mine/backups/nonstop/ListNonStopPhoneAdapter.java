/*
 * Shows a list of plain strings, one TextView row each, for the non-stop upload help screen.
 */
package com.renterio.memory.ui.mine.backups.nonstop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * One row per phone maker whose settings can stop the uploads; the row shows the maker's name.
 */
public class ListNonStopPhoneAdapter extends BaseRecyclerAdapter<ListNonStopPhoneAdapter.ViewHolder, String> {

    public ListNonStopPhoneAdapter(Context context, List<String> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_non_stop_phone_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The string is shown as it is, with no formatting or click handling added by this
        // adapter.
        holder.tvName.setText(getItem(position));
    }

    /**
     * One name view per row, found once by id when the holder is created.
     */
    public class ViewHolder extends BaseRecyclerHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.name_tv);
        }
    }
}
