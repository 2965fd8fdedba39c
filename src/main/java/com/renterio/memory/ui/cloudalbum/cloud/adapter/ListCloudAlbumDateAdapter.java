/*
 * Shows cloud-album images grouped by date: each row is an ImgDateInfo with a header label and an
 * inner four-column grid driven by a ListCloudAlbumImgAdapter. All inner grids share one
 * RecycledViewPool made with the outer adapter. A tap on an image turns its row and index into one
 * position across all groups and opens the big-picture view with it and the flag from setDescType;
 * the add label opens story creation for that row's date.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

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

public class ListCloudAlbumDateAdapter extends BaseRecyclerAdapter<ListCloudAlbumDateAdapter.ViewHolder, ImgDateInfo> {

    /**
     * One pool per outer adapter, handed to every inner grid in the ViewHolder constructor; the
     * constructor creates it so it exists before any holder is built.
     */
    private RecyclerView.RecycledViewPool pool ;
    private FragmentManager fragmentManager;
    private boolean isDesc;

    public ListCloudAlbumDateAdapter(Context context, List<ImgDateInfo> arrayList, FragmentManager fragmentManager) {
        super(context, arrayList);
        this.fragmentManager = fragmentManager;
        pool = new RecyclerView.RecycledViewPool();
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

        ImgDateInfo imgDateInfo = getItem(position);
        holder.tvDate.setText(imgDateInfo.getDate() + "  " + DateUtils.getWeek(DateUtils.formatString(imgDateInfo.getDate())) + "  " + imgDateInfo.getPlace());

        // A new inner adapter is made on each bind, carrying this row's image list and its
        // look-more flag.
        ListCloudAlbumImgAdapter imgAdapter = new ListCloudAlbumImgAdapter(getContext(), imgDateInfo.getLists(),imgDateInfo.isLookMore());
        holder.recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holders, View view, int position1) {
                // Adds up the image counts of all rows before this one, then the tapped index;
                // e.g. rows of 5 and 3 images and a tap on index 2 in the third row give 5 + 3 + 2
                // = 10.
                int currentPos = 0;
                for(int i = 0 ; i < position ;i++){
                    currentPos = currentPos + getArrayList().get(i).getLists().size();
                }
                currentPos += position1;
                UISkipUtils.startCABigPicLook(getContext(),currentPos,isDesc);
            }
        });

        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISkipUtils.startCreateStoryAct(getContext(),imgDateInfo.getDate());
            }
        });

    }


    private List<ImgInfo> totalLists(int currentPosition){
        List<ImgInfo> infos = new ArrayList<>();
        for(ImgDateInfo imgDateInfo : getArrayList()){
            infos.addAll(imgDateInfo.getLists());
        }
        logger.i("totalList --> " + infos.size());
        logger.test_i("totalLists -- > ",infos.get(0).toString());
        return infos;
    }

    public void setDescType(boolean descType){
        isDesc=descType;
    }

    public class ViewHolder extends BaseRecyclerHolder{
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
            // Four columns per grid; recycling children on detach returns their holders to the
            // shared pool when the grid is detached.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(),4);
            gridLayoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4,1));
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
