/*
 * Adds a header section above the indexable city list, under the index and title passed in, with
 * one row per string in datas. Its rows use their own view type and layout, and each bind sets the
 * string as the row's text.
 */
package com.renterio.memory.ui.mine.infos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

/**
 * 修改城市：列表顶部的定位城市行。
 */
public class ListModifyCityHeaderAdapter extends IndexableHeaderAdapter<String> {
    /**
     * Returned by getItemViewType for every row of this header.
     */
    private static final int TYPE_LOCATION = 1;
    private final LayoutInflater inflater;

    public ListModifyCityHeaderAdapter(Context context, String index, String indexTitle, List<String> datas) {
        // index, indexTitle and datas are handed unchanged to the library's
        // IndexableHeaderAdapter.
        super(index, indexTitle, datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType() {
        return TYPE_LOCATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_adapter_modify_city_header_view, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String entity) {
        ((ViewHolder) holder).tvName.setText(entity);
    }

    /**
     * Holder for the header rows. onBindContentViewHolder casts to it, which works because
     * onCreateContentViewHolder creates only this type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.name_tv);
        }
    }
}
