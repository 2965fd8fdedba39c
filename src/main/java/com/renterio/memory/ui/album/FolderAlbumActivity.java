/*
 * Shows one folder's images in a four-column grid and keeps a selection list, changeLists, that
 * spans folders. The title extra chooses between cloud pages and local-folder pages, loaded 100 at
 * a time off the main thread. Each page marks images already in changeLists as checked, and
 * CreateTypeDataHelper then merges the page into arrayList. Taps only toggle items in arrayList,
 * so updateCheckList must run before changeLists is read: on back, on saving state, on confirm and
 * on each later refresh. The selection is persisted through AlbumDaoUtils and kept in the
 * saved-state bundle.
 */
package com.renterio.memory.ui.album;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.AlbumDaoUtils;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.CreateTypeDataHelper;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.album.adapters.ListFolderAlbumTypeAdapter;
import com.renterio.memory.utils.AlbumLoaderUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderAlbumActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    private String title;
    private CreateTypeDataHelper dataHelper;
    /**
     * This holds selections from every folder, not only this one. It is seeded from AlbumDaoUtils
     * in initView and can be replaced from the saved bundle.
     */
    private List<ImgInfo> changeLists = new ArrayList<>();

    /**
     * 保存被选择的列表
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Merge first so that toggles made since the last merge are included in the saved list.
        updateCheckList();
        // changeLists is only ever the ArrayList created at its declaration, so this cast holds.
        outState.putParcelableArrayList("lists", (ArrayList) changeLists);
        super.onSaveInstanceState(outState);
    }

    /**
     * 恢复被选择的列表
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("lists")) {
            // The saved selection replaces the current one rather than being merged into it.
            changeLists.clear();
            changeLists.addAll(savedInstanceState.getParcelableArrayList("lists"));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_folder_album;
    }


    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");

        /**初始化navigationView*/
        navigationView.setTvTitle(String.valueOf(title));
        navigationView.setTvRight("确定");
        // The title-bar back arrow does what the hardware back key does in onKeyDown: merge,
        // persist, then leave.
        navigationView.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCheckList();
                AlbumDaoUtils.getInstances().saveCheckPhotoList(changeLists);
                finish();
            }
        });
        dataHelper = new CreateTypeDataHelper();

        List<ImgInfo> lists = AlbumDaoUtils.getInstances().getCheckPhotoList();
        // A stored list that is null or empty leaves changeLists as it is, which keeps a
        // bundle-restored selection from being wiped.
        if (lists != null && lists.size() > 0) {
            changeLists.clear();
            changeLists.addAll(lists);
        }
        logger.test_i("FOlderAlbum ChangeList --> ", String.valueOf(lists != null ? lists.size() : 0));
        /**初始化refreshLayout*/
        bindRefreshLayout(R.id.refresh_layout);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        // Items with styleType 1 span all four columns and every other item takes one cell, so
        // ordinary images sit four to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (arrayList.get(position).getStyleType() == 1) {
                    return 4;
                } else
                    return 1;
            }
        });

        /**初始化recyclerView*/
        bindSwipeMoreRecycler(R.id.recycler_view, gridLayoutManager,
                new ListFolderAlbumTypeAdapter(this,
                        arrayList, dataHelper));
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));

        /**开始刷新数据*/
        startRefresh();
    }


    /**
     * On the first refresh nothing is loaded yet, so merging would change nothing. Later refreshes
     * merge first so changeLists holds the current checks when the reloaded page is marked from
     * it.
     */
    private boolean firstStart = true;

    @Override
    public void onRefresh() {
        if (!firstStart) {
            updateCheckList();
        }
        firstStart = false;
        // A refresh always starts at offset 0. loadMore uses the number of loaded images as its offset.
        new AsyncFolderAlbumTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), 0);
    }

    @Override
    public void loadMore() {
        // Only items that are not styleType 1 are counted, so full-width rows do not shift the
        // offset. For example, 100 images plus 3 full-width rows give an offset of 100.
        int offset = 0;
        for (ImgInfo info : arrayList) {
            if (info.getStyleType() != 1) {
                offset++;
            }
        }
        new AsyncFolderAlbumTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), offset);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        ImgInfo imgInfo = arrayList.get(position);
        // The item is toggled in place. changeLists is only brought up to date later, by
        // updateCheckList.
        imgInfo.setChecked(!imgInfo.isChecked());
        arrayList.set(position, imgInfo);
        notifyItemChanged(position);
    }

    @OnClick(R.id.title_right_tv)
    public void onClick(View view) {

        if (view.getId() == R.id.title_right_tv) {
            updateCheckList();
            AlbumDaoUtils.getInstances().saveCheckPhotoList(changeLists);
            // The selection is persisted even when it is empty. The user only gets a toast and
            // stays on this screen.
            if (changeLists.size() == 0) {
                ToastUtils.show(this, "请选择照片！！");
            } else
                UISkipUtils.startAlbumResult(this);
        }
    }

    private void updateCheckList() {
        // Removes every entry that matches an item loaded in arrayList, then re-adds the checked
        // items from arrayList. Iterating backwards keeps removals from skipping elements.
        // Example: 3 entries from this folder and 2 from another leave the 2, plus this folder's
        // entries not yet loaded, plus whatever is checked here now.
        for (int i = changeLists.size() - 1; i >= 0; i--) {
            if (isLoaded(changeLists.get(i))) {
                changeLists.remove(i);
            }
        }
        for (ImgInfo info : arrayList) {
            if (info.isChecked()) {
                changeLists.add(info);
            }
        }
        AlbumLoaderUtils.getInstances().setCheckLists(changeLists);
    }

    /**
     * This is a linear scan over arrayList using ImgUtils.equalsImg, so updateCheckList costs
     * roughly the selection size times the loaded count.
     */
    private boolean isLoaded(ImgInfo img) {
        for (ImgInfo info : arrayList) {
            if (ImgUtils.equalsImg(info, img)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateCheckList();
            AlbumDaoUtils.getInstances().saveCheckPhotoList(changeLists);
        }
        // Returning super's result lets the back key still close the screen after the selection is
        // saved.
        return super.onKeyDown(keyCode, event);
    }


    private class AsyncFolderAlbumTask extends AsyncTask<Integer, Boolean, List<ImgInfo>> {

        /**
         * This flag is passed to createTypeData: true for later pages reached through loadMore,
         * false for a refresh from offset 0.
         */
        private boolean loadMore;

        public AsyncFolderAlbumTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(Integer... integers) {
            List<ImgInfo> list = new ArrayList<>();
            try {
                // The title is compared with the cloud folder name that AlbumFolderActivity
                // assigns to its cloud row.
                boolean isCloud = TextUtils.equals(title, "始记云相册");
                if (isCloud) {
                    // integers[0] is the offset passed to executeOnExecutor, and 100 is the page
                    // size for both queries.
                    list.addAll(CADaoUtils.getInstance().queryCAOrderPageList(integers[0], 100));
                } else {
                    list.addAll(NativeDaoUtils.getInstance().queryNativeNCFolderPageList(title, integers[0], 100));
                }

                // 标记已选择的图片
                for (int i = 0; i < list.size(); i++) {
                    ImgInfo imgInfo = list.get(i);
                    // Matching uses ImgUtils.equalsImg rather than object identity, because each
                    // page holds freshly queried objects.
                    for (ImgInfo info : changeLists) {
                        if (ImgUtils.equalsImg(imgInfo, info)) {
                            imgInfo.setChecked(true);
                            list.set(i, imgInfo);
                        }
                    }
                }
                // The page is handed to onPostExecute, which adds it to arrayList on the main thread.
                return list;
            } catch (Exception e) {
                // A failure returns null, and onPostExecute then leaves arrayList as it is but
                // still stops the refresh indicator.
                logger.w(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> imgInfos) {
            super.onPostExecute(imgInfos);
            if (imgInfos != null) {
                dataHelper.createTypeData(arrayList, imgInfos, loadMore);
            }
            stopRefresh();
            notifyDataSetChanged();
            cancel(true);
        }
    }
}
