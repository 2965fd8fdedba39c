/*
 * Renders a list of CATagInfo as cells that each show one tag's name, in the same cell layout the
 * search history uses. The base adapter inflates the layout from getLayoutId and passes the view
 * to createNewHolder, and onBindViewHolder writes the item's tag name into that holder's text
 * view.
 */
package com.renterio.memory.ui.noticesearch.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.frame.library.base.adapter.BaseWrapRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * 搜索结果中的标签，一个标签名一格
 */
public class ListSOItemTagAdapter extends BaseWrapRecyclerAdapter<ListSOItemTagAdapter.ViewHolder, CATagInfo> {

    public ListSOItemTagAdapter(Context context, List<CATagInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_search_word_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The tag name is shown exactly as the item returns it, with no trimming or fallback for
        // an empty name.
        holder.tv.setText(getItem(position).getTag_name());
    }

    public class ViewHolder extends BaseRecyclerHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cell layout must contain a TextView with id tv; the holder looks it up once and
            // reuses it on every rebind.
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
