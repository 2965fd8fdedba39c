/*
 * Shows album images grouped by date. Each outer row holds a date label, a group check control and
 * a 4-column inner grid driven by its own ListAlbumImgAdapter. Tapping an image flips that image's
 * checked flag inside the ImgDateInfo. Tapping the group control sets the group's flag. Both paths
 * redraw the affected views and send event 100030 through EventUtils. All inner grids share one
 * view pool owned by the outer adapter.
 */
package com.renterio.memory.ui.album.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.List;

public class ListAlbumDateAdapter extends BaseRecyclerAdapter<ListAlbumDateAdapter.ViewHolder, ImgDateInfo> {
    /**
     * Every row's inner grid uses this pool, so image holders scrolled out of one date group can
     * be reused in another instead of being inflated again.
     */
    private RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

    public ListAlbumDateAdapter(Context mContext, List<ImgDateInfo> list) {
        super(mContext, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_album_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final ImgDateInfo info = getItem(position);
        holder.tvDate.setText(info.getDate());

        holder.mixedCheck.notifyMixedTextDraw(info.isChecked());
        // A new child adapter is built on each bind and replaces whatever a recycled holder showed
        // before. The two listeners below capture this adapter, info and holder, and they replace
        // the previous bind's listeners.
        final ListAlbumImgAdapter adapter = new ListAlbumImgAdapter(getContext(), info.getLists());
        holder.recyclerView.setAdapter(adapter);
        // p is used as the index into info's item list, so info.getLists() and info.getItemList(p)
        // must address the same order.
        adapter.setOnItemClickListener((vh, v, p) -> {
            ImgInfo img = info.getItemList(p);
            img.setChecked(!img.isChecked());
            info.setItemList(p, img);
            // The group control is redrawn from info.isChecked() after a single image changes,
            // then only cell p is rebound.
            holder.mixedCheck.notifyMixedTextDraw(info.isChecked());
            adapter.notifyItemChanged(p, "item");
            EventUtils.getInstances().sendEvent(100030);
        });
        // The control's own state wins here. notifyMixedTextDraw() with no argument runs first,
        // and its resulting isChecked() is written into info. notifyDataSetChanged then rebinds
        // every image in the group so each cell's check overlay is redrawn.
        holder.mixedCheck.setOnClickListener(v -> {
            holder.mixedCheck.notifyMixedTextDraw();
            info.setChecked(holder.mixedCheck.isChecked());
            adapter.notifyDataSetChanged();
            EventUtils.getInstances().sendEvent(100030);
        });
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.date_tv)
        TextView tvDate;
        @BindView(R.id.mixed_check)
        MixedTextDrawView mixedCheck;
        @BindView(R.id.item_recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Layout manager, pool and decoration are set once per holder rather than in
            // onBindViewHolder, where each bind would stack another decoration. This relies on
            // recyclerView being bound by the time super returns; otherwise it throws
            // NullPointerException.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 4);
            // Detached grids hand their child views back to the shared pool.
            manager.setRecycleChildrenOnDetach(true);
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));
            // The inner grid does not scroll by itself, leaving scrolling to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
