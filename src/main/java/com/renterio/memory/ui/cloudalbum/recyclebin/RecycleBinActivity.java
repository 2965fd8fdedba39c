/*
 * Shows recycle-bin images in a paged four-column grid. The user checks items one at a time or all
 * at once, then sends the checked attachment ids to be restored or deleted for good. Three request
 * objects share this activity as their response listener, and their results arrive through the
 * three listener callbacks. The check state lives on the ImgInfo items in arrayList. After each
 * change, updateCheckNum recomputes the bottom bar, the select-all state and the delete count. A
 * successful restore or delete reloads the list from page one.
 */
package com.renterio.memory.ui.cloudalbum.recyclebin;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.cloud.OnRecycleBinDelListener;
import com.renterio.memory.api.callback.cloud.OnRecycleBinListener;
import com.renterio.memory.api.callback.cloud.OnResetRecycleBinListener;
import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.cloud.RecycleBinDelRequest;
import com.renterio.memory.api.https.cloud.RecycleBinRequest;
import com.renterio.memory.api.https.cloud.ResetReycleBinRequest;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.ui.clouds.backup.adapters.ListReleaseSpaceAdapter;
import com.renterio.memory.utils.AnimationUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.ArrayList;
import java.util.List;

public class RecycleBinActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> implements
        OnRecycleBinDelListener, OnRecycleBinListener, OnResetRecycleBinListener{

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.delete_tv)
    TextView tvDelete;

    @BindView(R.id.layout)
    View rlPage;

    @BindView(R.id.check_all_tv)
    MixedTextDrawView tvCheckAll;

    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;

    /**
     * Holds the current page number; onRefresh resets it to 1 and loadMore advances it.
     */
    private RecycleBinRequest request;
    private RecycleBinDelRequest delRequest;
    private ResetReycleBinRequest resetRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycle_bin;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("回收站");

        bindRefreshLayout(R.id.refresh_layout);
        // The grid gets its own view pool, and children are returned to it when the layout is
        // detached.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setRecycleChildrenOnDetach(true);
        bindSwipeMoreRecycler(R.id.recycler_view, manager, new ListReleaseSpaceAdapter(this, arrayList));
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));

        // The bottom action bar starts hidden; updateCheckNum slides it in once at least one item
        // is checked.
        rlPage.setVisibility(View.GONE);

        request = new RecycleBinRequest();
        request.setOnResponseListener(this);
        // Each of the three requests gets a distinct type value (1, 2, 3) while sharing the same
        // listener.
        request.setRequestType(1);

        delRequest = new RecycleBinDelRequest();
        delRequest.setOnResponseListener(this);
        delRequest.setRequestType(2);

        resetRequest = new ResetReycleBinRequest();
        resetRequest.setOnResponseListener(this);
        resetRequest.setRequestType(3);

        noDataWidget.setNoDataDes("无内容");
        noDataWidget.hide();

        // Starts the initial load.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 with loadMore false makes requestRecycleBin replace the list instead of appending
        // to it.
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        // After page 2 has loaded, this asks for page 3 and marks the response as an append.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void requestRecycleBin(List<ImgInfo> list, BaseResponse response) {
        stopRefresh();
        // A refresh response clears the old items first, while a load-more response is added after
        // them. For example, 20 items plus 10 more gives 30.
        if (!response.isLoadMore())
            arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
        // Recomputes the bar and counters, since a refresh may drop checked items.
        updateCheckNum();

        // The empty-state widget is driven by the whole list, not by the size of the last page.
        if (arrayList.size() > 0){
            noDataWidget.hide();
        }else{
            noDataWidget.show();
        }
    }

    @Override
    public void requestRecycleBinDelt() {
        // Closes the progress dialog opened in onClick before the delete request.
        loadDialog.dismiss();
        ToastUtils.show(this, "删除成功！！");
        startRefresh();
    }

    @Override
    public void requestResetRecycleBin() {
        loadDialog.dismiss();
        List<CloudAlbumInfo> cloudAlbumInfo = new ArrayList<>();

        // The checked items of arrayList are converted before startRefresh, whose response clears
        // and refills the list.
        ArrayList<ImgInfo> restored = new ArrayList<>();
        for (ImgInfo item : arrayList) {
            if (item.isChecked()) {
                restored.add(item);
            }
        }
        // The checked items are copied into CloudAlbumInfo records and saved through the DAO, then
        // event 100029 is broadcast.
        cloudAlbumInfo.addAll(ImgUtils.transTList(restored , CloudAlbumInfo.class));
        CADaoUtils.getInstance().saveCAList(cloudAlbumInfo);
        EventUtils.getInstances().sendEvent(100029);
        ToastUtils.show(this, "还原成功！！");
        startRefresh();
    }
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        ImgInfo temp = arrayList.get(position);
        // Flips only the tapped item, then redraws that one row rather than the whole grid.
        temp.setChecked(!temp.getChecked());
        arrayList.set(position, temp);
        notifyItemChanged(position);
        updateCheckNum();
    }

    @OnClick({R.id.check_all_tv, R.id.reset_tv, R.id.delete_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_tv : {
                loadDialog.setMessage("正在还原...");
                loadDialog.show();
                // The ids come from the checked items; with none checked the string is empty.
                resetRequest.setIds(updateCheckItem());
                resetRequest.executePost();
                break;
            }
            case R.id.delete_tv : {
                loadDialog.setMessage("正在彻底删除...");
                loadDialog.show();
                delRequest.setIds(updateCheckItem());
                delRequest.executePost();
                break;
            }
            case R.id.check_all_tv : {
                // Toggles the select-all view first, so the loop below copies its new state to
                // every item.
                tvCheckAll.notifyMixedTextDraw();

                ImgInfo temp;
                for (int i = 0, size = arrayList.size(); i < size; i++) {
                    temp = arrayList.get(i);
                    temp.setChecked(tvCheckAll.isChecked());
                    arrayList.set(i, temp);
                }
                notifyDataSetChanged();
                updateCheckNum();
                break;
            }
        }
    }

    private void updateCheckNum() {
        int checkedNum = 0;
        for(ImgInfo temp : arrayList) {
            if (temp.isChecked()) {
                checkedNum++;
            }
        }

        // The bar is animated only on a change between none and some checked, so repeated updates
        // don't replay the slide.
        if (checkedNum > 0 && rlPage.getVisibility() != View.VISIBLE) {
            rlPage.setVisibility(View.VISIBLE);
            AnimationUtils.slideToUp(rlPage, 300);
        } else if (checkedNum == 0 && rlPage.getVisibility() != View.GONE){
            // Visibility becomes GONE only after the slide-down finishes, so the bar stays visible
            // while it animates out.
            AnimationUtils.slideToDown(rlPage, 300, new AnimationUtils.AnimationListener() {
                @Override
                public void onFinish() {
                    rlPage.setVisibility(View.GONE);
                }
            });
        }

        // Select-all appears checked only when every item is checked. With 5 of 5 it is checked;
        // with 3 of 5 it is not.
        if (checkedNum > 0) {
            tvCheckAll.notifyMixedTextDraw(arrayList.size() == checkedNum);
        } else {
            tvCheckAll.notifyMixedTextDraw(false);
        }
        // The delete label shows the checked count in parentheses, for example 3 when three items
        // are checked.
        tvDelete.setText("删除（"+checkedNum+"）");
    }

    // Comma-separated attachment ids of the checked items
    private String updateCheckItem() {
        // Each id is followed by a comma, so ids 7 and 9 give "7,9," with a trailing comma.
        StringBuffer sb = new StringBuffer();
        for(ImgInfo item : arrayList) {
            if (item.isChecked()) {
                sb.append(item.getAttid());
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
