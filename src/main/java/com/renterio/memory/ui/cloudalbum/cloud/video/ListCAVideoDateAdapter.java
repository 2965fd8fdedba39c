/*
 * Lists cloud album entries grouped by date. Each outer row shows the date, its weekday and the
 * place, and holds a nested four-column grid backed by a ListCAVideoImgAdapter over that date's
 * items. All nested grids share one RecycledViewPool made in the constructor, so cells that leave
 * one date row can be reused by another. Tapping a cell opens the video player for that item.
 */
package com.renterio.memory.ui.cloudalbum.cloud.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.utils.DateUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class ListCAVideoDateAdapter extends BaseRecyclerAdapter<ListCAVideoDateAdapter.ViewHolder, ImgDateInfo> {

    private FragmentManager fragmentManager;

    /**
     * Shared by the inner RecyclerView of every holder; holders are inner-class instances, so they
     * are always created after the constructor has set it.
     */
    private RecyclerView.RecycledViewPool pool;

    private boolean isDesc;

    public ListCAVideoDateAdapter(Context context, List<ImgDateInfo> arrayList, FragmentManager fragmentManager) {
        super(context, arrayList);
        this.fragmentManager = fragmentManager;
        this.pool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_cloud_album_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final ImgDateInfo info = getItem(position);
        // The title joins three parts with two spaces each: the raw date, the weekday DateUtils
        // gets by parsing that same date, and the place.
        holder.tvDate.setText(info.getDate() + "  " + DateUtils.getWeek(DateUtils.formatString(info.getDate())) + "  " + info.getPlace());

        // A fresh inner adapter is built on every bind, so a recycled row never keeps the previous
        // date's items; the entry's look-more flag is handed to it.
        ListCAVideoImgAdapter adapter = new ListCAVideoImgAdapter(getContext(), info.getLists(),info.isLookMore());
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The click position indexes the same list given to the inner adapter, so it
                // selects the tapped item.
                UISkipUtils.startVideoPlayerAct(getContext(), info.getLists().get(position));;
            }
        });
    }

    private List<ImgInfo> totalLists(int pos){
        List<ImgInfo> lists = new ArrayList<ImgInfo>();
        for (ImgDateInfo info : getArrayList()){
            lists.addAll(info.getLists());
        }
        logger.i("totalList --> "+lists.size());
        logger.test_i("totalLists -- > ",lists.get(0).toString());
        return lists;
    }

    public void setDescType(boolean isDesc) {
        this.isDesc = isDesc;
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.date_tv)
        TextView tvDate;
        @BindView(R.id.add_tv)
        TextView tvAdd;
        @BindView(R.id.item_recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.lookmore_layout)
        View lmLayout;
        @BindView(R.id.arrow_iv)
        ImageView ivArrow;

        public ViewHolder(View itemView) {
            super(itemView);

            // The grid setup runs once per holder, not once per bind. Recycling children on detach
            // returns the inner cells to the shared pool when a row's grid leaves the window.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 4);
            manager.setRecycleChildrenOnDetach(true);
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));

            //禁止滑动
            recyclerView.setNestedScrollingEnabled(false);
            tvAdd.setVisibility(View.GONE);
        }

    }

}
