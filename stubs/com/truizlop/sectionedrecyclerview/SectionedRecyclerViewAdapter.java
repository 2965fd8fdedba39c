// Stand-in for the sectioned RecyclerView adapter base: each section shows its header row, then its items, then a
// footer row when hasFooterInSection says so. Items are bound with their section and their index among all the
// adapter's items counted in order across sections (the index this app's subclass uses on its flat item list).
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = -1, TYPE_FOOTER = -2, TYPE_ITEM = -3;

    /** Per row: {type, section, item index}. */
    private final List<int[]> rows = new ArrayList<>();

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows.clear();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                rows.clear();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                rows.clear();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                rows.clear();
            }
        });
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    private List<int[]> rows() {
        if (rows.isEmpty()) {
            int item = 0;
            for (int s = 0; s < getSectionCount(); s++) {
                rows.add(new int[]{TYPE_HEADER, s, -1});
                for (int i = 0; i < getItemCountForSection(s); i++) {
                    // The item index keeps counting across all sections; the library instead
                    // passes each item's position within its own section, starting again at 0 in
                    // every section.
                    rows.add(new int[]{TYPE_ITEM, s, item++});
                }
                if (hasFooterInSection(s)) {
                    rows.add(new int[]{TYPE_FOOTER, s, -1});
                }
            }
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position)[0];
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = rows().get(position);
        if (row[0] == TYPE_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, row[1]);
        } else if (row[0] == TYPE_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, row[1]);
        } else {
            onBindItemViewHolder((VH) holder, row[1], row[2]);
        }
    }
}
