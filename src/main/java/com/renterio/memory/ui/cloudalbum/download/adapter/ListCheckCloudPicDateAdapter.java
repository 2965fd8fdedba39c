/*
 * Shows cloud album images grouped by date, with each date row holding a four-column nested grid
 * driven by its own ListCheckCloudPicImgAdapter. Tapping an image flips that image's checked flag
 * and refreshes the row's select-all control. Tapping the select-all control sets the date's
 * checked state from the control and redraws the whole list. Both taps send event 100008 through
 * EventUtils, and every nested grid shares one view pool held by this adapter.
 */
package com.renterio.memory.ui.cloudalbum.download.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * 选择照片预览的时间对应的adapter
 */

public class ListCheckCloudPicDateAdapter extends BaseRecyclerAdapter<ListCheckCloudPicDateAdapter.ViewHolder, ImgDateInfo> {

    /**
     * One pool for every nested grid this adapter creates, so image cells that leave one date row
     * can be reused by another.
     */
    private RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

    public ListCheckCloudPicDateAdapter(Context context, List<ImgDateInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_check_cloud_pic_view;
    }

    @Override
    public ViewHolder createNewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final ImgDateInfo info = getItem(position);
        holder.tvDate.setText(info.getDate());
        // A fresh child adapter over info.getLists() is created on every bind, so a recycled row
        // never keeps the previous date's images.
        final ListCheckCloudPicImgAdapter imgAdapter = new ListCheckCloudPicImgAdapter(getContext(), info.getLists());
        holder.recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder itemHolder, View view, int itemPosition) {
                //管理每一个子item状态
                ImgInfo imgInfo = info.getLists().get(itemPosition);
                imgInfo.setChecked(!imgInfo.isChecked());
                info.setItemList(itemPosition, imgInfo);

                // Only the tapped cell is redrawn, not the whole grid.
                imgAdapter.notifyItemChanged(itemPosition, "itemInfo");

                //确定子item是否全被选中，是就全选改变
                holder.mixedAll.notifyMixedTextDraw(info.isChecked());

                EventUtils.getInstances().sendEvent(100008);
            }
        });
        //复用时，一定要先重置状态，在处理
        holder.mixedAll.notifyMixedTextDraw(info.isChecked());
        holder.mixedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the opposite of what the control shows now: for example, a
                // control showing unchecked leads to setChecked(true). notifyDataSetChanged then
                // rebinds every row, which rebuilds each grid from its data.
                info.setChecked(!holder.mixedAll.isChecked());
                getArrayList().set(position, info);
                notifyDataSetChanged();

                EventUtils.getInstances().sendEvent(100008);
            }
        });

    }

    public class ViewHolder extends BaseRecyclerHolder{

        @BindView(R.id.date_tv)
        TextView tvDate;
        @BindView(R.id.mixed_all)
        MixedTextDrawView mixedAll;
        @BindView(R.id.item_recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);

            // Grid setup runs once per holder rather than on each bind. setRecycleChildrenOnDetach
            // hands the grid's cells back to the shared pool when the grid is detached.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 4);
            gridLayoutManager.setRecycleChildrenOnDetach(true);//回收的时候重置
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

}
