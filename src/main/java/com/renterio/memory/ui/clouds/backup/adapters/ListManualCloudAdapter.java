/*
 * Shows manual backup candidates grouped by date. Each row holds a date label, a group check
 * control and a nested 4-column grid fed by a new ListManualCloudImgAdapter built on that group's
 * image list. Toggling one item updates the ImgInfo, the group and the header control, while the
 * group control checks or clears the whole group; both paths send event 100013. Tapping a
 * thumbnail saves all checked images, turns the group position and grid index into one flat index,
 * and opens the big image screen at that index.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.BackUpDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.ArrayList;
import java.util.List;

public class ListManualCloudAdapter extends BaseRecyclerAdapter<ListManualCloudAdapter.ViewHolder, ImgDateInfo> {

    /**
     * One pool shared by every nested grid and created before any holder, so thumbnail holders are
     * reused across date groups.
     */
    private RecyclerView.RecycledViewPool pool;

    public ListManualCloudAdapter(Context context, List<ImgDateInfo> arrayList) {
        super(context, arrayList);
        pool=new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_manual_cloud_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgDateInfo info = getItem(position);

        holder.tvDate.setText(info.getDate());
        holder.mixedCheck.notifyMixedTextDraw(info.isChecked());
        // A new inner adapter is made on every bind, so its listeners capture this group's info
        // and holder.
        ListManualCloudImgAdapter adapter = new ListManualCloudImgAdapter(getContext(), info.getLists());
        holder.recyclerView.setAdapter(adapter);

        adapter.setOnItemCheckClickListener(new ListManualCloudImgAdapter.OnItemCheckClickListener() {
            @Override
            public void onItemCheckClick(int position, ImgInfo img) {
                img.setChecked(!img.isChecked());
                // Writes the toggled item back into the group, then redraws the header control
                // from the group's overall state.
                info.setItemList(position,img);
                holder.mixedCheck.notifyMixedTextDraw(info.isChecked());
                // The "item" payload asks for a partial rebind of just that cell.
                adapter.notifyItemChanged(position,"item");
                EventUtils.getInstances().sendEvent(100013);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int index) {
                //点击跳转
                checkLists();
                // Flat index is the item count of all earlier groups plus the tapped index. With
                // groups of 3 and 5 items, tapping index 2 in the group at position 2 gives 3+5+2
                // = 10.
                int size=0;
                for (int i=0;i<position;i++){
                    List<ImgInfo> lists = getArrayList().get(i).getLists();
                    size+=lists.size();
                }

                UISkipUtils.startBackUpBigImgAct((Activity) getContext(),size+index);
            }
        });
        holder.mixedCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the control first, then copies its new state into the group and rebinds
                // the whole grid so every cell reflects it.
                holder.mixedCheck.notifyMixedTextDraw();
                info.setChecked(holder.mixedCheck.isChecked());
                adapter.notifyDataSetChanged();
                EventUtils.getInstances().sendEvent(100013);
            }
        });
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.date_tv)
        TextView tvDate;
        @BindView(R.id.mixed_check)
        MixedTextDrawView mixedCheck;
        @BindView(R.id.item_recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            // Four columns, matching the span of 4 given to BaseSpaceItemDecoration below; nested
            // scrolling is turned off so the outer list does all scrolling.
            GridLayoutManager manager = new GridLayoutManager(view.getContext(), 4);
            // When the grid detaches, its children go back to the shared pool for other groups to
            // reuse.
            manager.setRecycleChildrenOnDetach(true);
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 收集所有选中的图片并保存到缓存
     *
     * @return 选中的图片列表
     */
    private List<ImgInfo> checkLists() {
        // Groups are walked in list order, and their checked items are appended in that order;
        // when nothing is checked, an empty list is still passed on for saving.
        List<ImgInfo> totalList = new ArrayList<>();
        for (ImgDateInfo info : getArrayList()) {
            totalList.addAll(info.getCheckList());
        }
        logger.i("totalList --> " + totalList.size());
        BackUpDaoUtils.getInstance().saveBUPCheckImgList(totalList);
        return totalList;
    }

}
