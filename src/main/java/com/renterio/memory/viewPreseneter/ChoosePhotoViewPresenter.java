/*
 * Shows the photos and videos of one media folder in a four-column grid, and opens a
 * folder-choosing dialog as soon as init runs. init reads the backup flag and the starting folder
 * from the bundle, then builds the toolbar, the grid and the dialog in that order; the dialog's
 * folder list needs resourceManager to be set first. Picking a folder calls select, which loads
 * the folder's items through TakeResource, filters or reverses them depending on isBackUp, groups
 * them by date with getLists and swaps them into the list the adapter shows. Back, from the
 * toolbar or the system, reopens the dialog, and the dialog's dismiss callback calls
 * baseActivity.back for ChoosePhotoFragment.
 */
package com.renterio.memory.viewPreseneter;

import android.graphics.Rect;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ChoosePhotoAdapter;
import com.renterio.memory.allInterface.FolderSelectClick;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.view.ChooseFolderView;
import com.renterio.view.Adapter.AbstractRecycleAdapterImpl;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择照片
 */
public class ChoosePhotoViewPresenter extends
        AbstractMemoryListViewPresenter implements View.OnClickListener {
    private ChoosePhotoAdapter adapter;
    /**
     * Handed to the adapter when it is built; select clears and refills this same instance and
     * then calls notifyDataSetChanged, so the field must not be reassigned.
     */
    private List<ResourceData> list = new ArrayList<>();
    private Toolbar titleToolBar;
    private TextView title;
    private TakeResource resourceManager;

    private ChooseFolderView chooseFolderView;
    private List<Folder> folderList = new ArrayList<>();
    private Folder nowFolder;

    private GridLayoutManager manager;

    /**
     * When true, select drops items that UploadPhotoManager will not show for backup and keeps the
     * load order; when false it keeps every item and reverses the order.
     */
    private boolean isBackUp = true;//是否是备份列表进来

    @Override
    public void init() {
        // Bundle.getBoolean returns false when "ISBACK_UP" is absent, which overrides the field's
        // initial true.
        isBackUp = getBundle().getBoolean("ISBACK_UP");
        resourceManager = TakeResource.getInstants();
        nowFolder = (Folder) getBundle().getSerializable("folder");
        initToolBar();
        initGridView();
        initChooseFloder();
    }

    /**
     * 移除的时候清理内存
     */
    @Override
    public void dropView() {
        super.dropView();

        // The adapter is created in init through initGridView, so dropView expects init to have
        // run.
        adapter.remove();
    }

    private void initGridView() {

        RenterioRecyclerView listView = (RenterioRecyclerView) getView(R.id.list);

        initManager(listView);
        adapter = new ChoosePhotoAdapter(baseActivity, list);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        titleToolBar = (Toolbar) getView(R.id.toolbar_lay);
        title = (TextView) getView(R.id.title);
        // The toolbar may be missing from the layout; the title of whatever action bar the
        // activity holds is still hidden below.
        if (titleToolBar != null) {
            baseActivity.setSupportActionBar(titleToolBar);
            titleToolBar.setNavigationIcon(R.drawable.back_g);
            titleToolBar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        ActionBar bar = baseActivity.getSupportActionBar();
        if (bar != null)
            bar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Back never leaves this screen directly: it reopens the folder dialog, and only the dialog's
     * dismiss callback navigates away.
     */
    private void back() {
        chooseFolderView.show();
    }

    /**
     * 初始化选择目录dialog
     */
    private void initChooseFloder() {
        // The dialog is built only once; later calls reuse it but rebuild and resend its folder
        // list.
        if (chooseFolderView == null) {
            chooseFolderView = new ChooseFolderView(baseActivity,
                    new FolderSelectClick() {

                        @Override
                        public void selectFloder(Folder folder) {
                            select(folder);
                        }

                        @Override
                        public void dismissClick() {
                            baseActivity.back(ChoosePhotoFragment.class);
                        }
                    }, true);
        }


        folderList.clear();

        // The "Camera" folder is set aside, skipped in the loop by identity, and put back at index
        // 0 after sorting, so when it exists it always leads the list.
        Folder firstFolder = resourceManager.getFolderFromName("Camera");
        for (int i = 0; i < resourceManager.getAllFolders().size(); i++) {
            Folder folder = resourceManager.getAllFolders().valueAt(i);
            if (firstFolder != null && folder != null && firstFolder == folder) {
                continue;
            }
            if (folder != null)
                folderList.add(folder);
        }

        // Sorts by getCount, largest first: counts 3 and 10, with Camera at 5, give Camera, 10, 3.
        Collections.sort(folderList, new Comparator<Folder>() {
            @Override
            public int compare(Folder folder, Folder t1) {
                Integer i1 = folder.getCount();
                Integer i2 = t1.getCount();
                return i2.compareTo(i1);
            }
        });
        if (firstFolder != null)
            folderList.add(0, firstFolder);
        chooseFolderView.setmImageFolders(folderList);
        chooseFolderView.setNowFolder(nowFolder);
        chooseFolderView.setIsBackUp(isBackUp);
        chooseFolderView.show();
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    @Override
    public void onShow() {
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * The loading indicator opened here is closed inside the runOnUiThread block, once
     * TakeResource calls finish; the list and the views change only inside that block.
     */
    private void select(Folder folder) {
        adapter.setFolder(folder);
        title.setText(folder.getName());
        baseActivity.showLoding(300002, true);
        resourceManager.selectFolder(folder, new TakeResource.SelectFolderListener() {
            @Override
            public void finish(List<ResourceData> nowSelect) {
                // Items are gathered first and removed with one removeAll call, so the index loop
                // is not disturbed by removals.
                List<ResourceData> removes = new ArrayList<>();
                if (isBackUp) {
                    int size = nowSelect.size();
                    for (int i = 0; i < size; i++) {
                        if (!UploadPhotoManager.getInstance().isCanShowBackUp(nowSelect.get(i))) {
                            removes.add(nowSelect.get(i));
                        }
                    }
                }

                nowSelect.removeAll(removes);
                if (!isBackUp) {

                    Collections.reverse(nowSelect);
                }

                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.dissLoding(300002);
                        list.clear();
                        list.addAll(getLists(nowSelect));
                        adapter.notifyDataSetChanged();
                        chooseFolderView.setEnd(false);
                        chooseFolderView.dismiss();
                    }
                });
            }
        });
    }

    private void initManager(final RenterioRecyclerView listView) {
        // Four columns. The span lookup reads items from the view's current adapter, so positions
        // must match that adapter's getItem.
        manager = new GridLayoutManager(baseActivity, 4);
        listView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                AbstractRecycleAdapterImpl adapter = (AbstractRecycleAdapterImpl) listView
                        .getAdapter();
                ResourceData data = (ResourceData) adapter.getItem(position);
                // Entries whose getIsPhoto() is false fill a whole row (4 spans); every other
                // entry takes one cell.
                return data.getIsPhoto() == false ? manager.getSpanCount() : 1;
            }
        });
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

                // View types 7 and 8 get no offsets from this decoration; for other types the
                // adapter maps the holder to a column index, and -1 gets zero spacing.
                if (holder.getItemViewType() != 7 &&
                        holder.getItemViewType() != 8) {
                    int index = adapter.getIndexFromHold(holder);

                    if (index == -1) {//占图
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.top = 0;
                        outRect.bottom = 10;
                        // The bottom gap is 10 and the side gap is 10/2 = 5, split by column. With
                        // 4 columns, index 0 gets left 0 and right 5, index 3 gets left 5 and
                        // right 0, and indexes 1 and 2 get 5 on both sides.
                        if (index % manager.getSpanCount() == 0) {
                            outRect.left = 0;
                            outRect.right = outRect.bottom / 2;
                        } else if (index % manager.getSpanCount() == manager.getSpanCount() - 1) {
                            outRect.left = outRect.bottom / 2;
                            outRect.right = 0;
                        } else {
                            outRect.left = outRect.bottom / 2;
                            outRect.right = outRect.bottom / 2;
                        }
                    }
                }
            }
        });
        listView.setItemAnimator(null);
    }

    @Override
    public void stopRefresh() {

    }

    /**
     * 数据加载
     *
     * @param nowSelect
     */
    private List<ResourceData> getLists(List<ResourceData> nowSelect) {
        // Puts a new ResourceData, built with setIsPhoto and holding copies of the take and modify
        // times, before the first item and before each item whose date differs from the previous
        // one by TimeUnit.isSameDate. Days A, A, B give marker, a1, a2, marker, b1. The i == 0
        // test forces the first marker because pre starts at -1, and empty input gives an empty
        // list.
        List<ResourceData> tempList = new ArrayList<ResourceData>();

        long pre = -1;
        int size = nowSelect.size();
        for (int i = 0; i < size; i++) {
            ResourceData curpd = nowSelect.get(i);
            long cur = curpd.getTime();
            if (TimeUnit.isSameDate(cur, pre) == false || i == 0) {
                ResourceData data = new ResourceData();
                data.setIsPhoto();
                data.setTaketimes(curpd.getTaketimes());
                data.setModifyTime(curpd.getModifyTime());
                tempList.add(data);
                tempList.add(curpd);
            } else {
                tempList.add(curpd);
            }
            pre = cur;
        }
        return tempList;
    }

}
