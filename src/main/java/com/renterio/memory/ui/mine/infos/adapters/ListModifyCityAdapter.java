/*
 * Supplies the views for the indexable city picker: one holder layout for the letter titles and
 * another for the city rows. Both layouts contain a name_tv, so a single ViewHolder class serves
 * both. The two bind methods only set its text, either to the index title or to the city's name.
 */
package com.renterio.memory.ui.mine.infos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.mine.CityInfo;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 修改城市：按拼音首字母分组的城市列表，组标题为字母，行为城市名。
 */
public class ListModifyCityAdapter extends IndexableAdapter<CityInfo> {
    /**
     * Created once from the given context and reused for every holder the list creates.
     */
    private final LayoutInflater inflater;

    public ListModifyCityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_adapter_modify_city_title_view, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_adapter_modify_city_view, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((ViewHolder) holder).tvName.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityInfo entity) {
        ((ViewHolder) holder).tvName.setText(entity.getName());
    }

    /**
     * Shared by title rows and content rows. The cast in each bind method works because both
     * create methods return this type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.name_tv);
        }
    }
}
