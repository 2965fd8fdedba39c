/*
 * Lets the user pick photos and videos from a device folder and hands the chosen list back to the
 * calling screen. init binds the toolbar, reads the backup flag and starting folder from the
 * bundle, builds a four-column grid, and fills the folder picker with the "Camera" folder first
 * and the rest by item count. select asks TakeResource for a folder's items asynchronously,
 * filters or reverses them, and regroups them under date headers on the UI thread. Selections come
 * back through the bundle key "CHOOSE_LIST" in onShow and leave through resultBack on submit.
 */
package com.renterio.memory.viewPreseneter;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ReleaseChoosePhotoAdapter;
import com.renterio.memory.allInterface.FolderSelectClick;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.view.ReleaseChooseFolderView;
import com.renterio.view.Adapter.AbstractRecycleAdapterImpl;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReleaseChoosePicViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    private TextView title;

    private TextView submit;

    private GridLayoutManager manager;

    private ReleaseChoosePhotoAdapter adapter;

    /**
     * Backing list of the grid adapter: the grouped output of getLists, with date header items in
     * between. It is cleared and refilled in place so the adapter keeps the same reference.
     */
    private List<ResourceData> list = new ArrayList<>();
    private List<Folder> folderList = new ArrayList<>();

    private TakeResource resourceManager;

    private ReleaseChooseFolderView chooseFolderView;

    /**
     * 为true时过滤掉不可备份显示的资源，否则倒序显示
     */
    private boolean isBackUp = true;

    /**
     * Folder passed in under "folder"; it is handed to the folder picker as the current one and is
     * not what gets loaded at startup.
     */
    private Folder nowFolder;


    @Override
    public void init() {
        // Order matters here: select uses title, which initToolBar assigns, and its callback uses
        // adapter and list, which initGridView sets up, so both must run before initChooseFloder.
        initToolBar();
        isBackUp = getBundle().getBoolean("ISBACK_UP");
        resourceManager = TakeResource.getInstants();
        nowFolder = (Folder) getBundle().getSerializable("folder");
        initGridView();
        initChooseFloder();
    }

    private void initGridView() {
        submit = (TextView) getView(R.id.submit);
        RenterioRecyclerView listView = (RenterioRecyclerView) getView(R.id.list);
        initManager(listView);
        adapter = new ReleaseChoosePhotoAdapter(baseActivity, list, this);
        listView.setAdapter(adapter);
    }

    private void initChooseFloder() {
        if (chooseFolderView == null) {
            chooseFolderView = new ReleaseChooseFolderView(baseActivity, new FolderSelectClick() {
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
        /**
         * 去掉所有的相机胶卷
         */
        folderList.clear();
        // The Camera folder is taken out of the sort and later put back at index 0. The check
        // below compares references, so only that exact folder object is skipped.
        Folder firstFolder = resourceManager.getFolderFromName("Camera");
        for (int i = 0; i < resourceManager.getAllFolders().size(); i++) {
            Folder folder = resourceManager.getAllFolders().valueAt(i);
            if (firstFolder != null) {
                if (folder != null && firstFolder != folder) {
                    folderList.add(folder);
                }
            } else if (folder != null) {
                folderList.add(folder);
            }
        }
        /**
         * 对数据进行排序完成
         */
        Collections.sort(folderList, new Comparator<Folder>() {
            public int compare(Folder arg0, Folder arg1) {
                Integer hits0 = arg0.getCount();
                Integer hits1 = arg1.getCount();
                return hits1.compareTo(hits0);
            }
        });
        // Camera is loaded right away. When no Camera folder exists, nothing is loaded until the
        // user picks a folder.
        if (firstFolder != null) {
            folderList.add(0, firstFolder);
            select(firstFolder);
        }
        chooseFolderView.setmImageFolders(folderList);
        chooseFolderView.setNowFolder(nowFolder);
    }

    /**
     * Sets the submit label to the number selected, for example "选中（3）", or to the bare label when
     * num is 0 or less.
     */
    public void choose(int num) {
        if (num > 0) {
            submit.setText("选中（" + num + "）");
        } else {
            submit.setText("选中");
        }
    }

    /**
     * Shows the loader, then lets TakeResource load the folder. The result is handled in the
     * callback, which may run off the main thread.
     */
    private void select(Folder folder) {
        title.setText(folder.getName());
        baseActivity.showLoding(300002, true);
        resourceManager.selectFolder(folder, new TakeResource.SelectFolderListener() {
            @Override
            public void finish(final List<ResourceData> nowSelect) {
                //检测每项是否合法
                List<ResourceData> removes = new ArrayList<>();
                // In backup mode every item that UploadPhotoManager rejects is collected and then
                // removed in one pass. Otherwise removes stays empty, so removeAll changes nothing
                // and the list is only reversed.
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
                // Every view and adapter change is posted to the UI thread. The loader is
                // dismissed with the same id it was shown with, and the folder picker closes once
                // the grid shows the new folder.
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
        manager = new GridLayoutManager(baseActivity, 4);
        listView.setLayoutManager(manager);
        // Items whose getIsPhoto is true take one of the four columns. Every other item, including
        // the date headers built in getLists, spans the whole row of 4.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                AbstractRecycleAdapterImpl adapter = (AbstractRecycleAdapterImpl) listView.getAdapter();
                ResourceData data = (ResourceData) adapter.getItem(position);
                return data.getIsPhoto() ? 1 : manager.getSpanCount();
            }
        });
        listView.setHasFixedSize(true);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                if (holder.getItemViewType() == 7 || holder.getItemViewType() == 8) {
                    //是日期和地址，不要处理
                } else {
                    // Spacing is based on the adapter's own index, and -1 gives no offsets. Each
                    // cell gets 10 below it and splits 10 horizontally: with 4 columns, index 4
                    // gives 0 left and 5 right, index 7 gives 5 left and 0 right, and index 5
                    // gives 5 on both sides.
                    int index = adapter.getIndexFromHold(holder);
                    if (index == -1) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.top = 0;
                        outRect.bottom = 10;
                        if (index % manager.getSpanCount() == 0) {
                            //第一个
                            outRect.left = 0;
                            outRect.right = outRect.bottom / 2;
                        } else if (index % manager.getSpanCount() == manager.getSpanCount() - 1) {
                            //最后一个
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
        // Item animations are turned off, so notifyDataSetChanged replaces the grid content
        // without running them.
        listView.setItemAnimator(null);
    }

    /**
     * Puts a new ResourceData, copying the take time and modify time, ahead of the first item and
     * of each item whose date differs from the one before it. Times on days A, A, B give header,
     * A1, A2, header, B1. Dates are only compared with the item just before, so the input has to
     * be in time order for the grouping to hold.
     */
    private List<ResourceData> getLists(List<ResourceData> list) {
        List<ResourceData> tempList = new ArrayList<>();

        long pre = -1;

        int size = list.size();
        for (int i = 0; i < size; i++) {
            ResourceData curpd = list.get(i);
            long cur = curpd.getTime();
            // pre starts at -1, and i == 0 forces a header for the first item whatever isSameDate
            // returns for -1.
            if (!TimeUnit.isSameDate(cur, pre) || i == 0) {
                // 插入日期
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

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        TextView right = (TextView) getView(R.id.right);
        title.setOnClickListener(this);
        right.setOnClickListener(this);
        right.setText("更多相册");
        right.setTextColor(baseActivity.getResources().getColor(R.color.white));
        // The title is also a click target, but onClick has no case for it.
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        baseActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        getView(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void setData(Object data, int flag) {

    }

    /**
     * Applies a selection passed back in the bundle and then removes the key, so the same list is
     * not applied again the next time the screen is shown.
     */
    @Override
    public void onShow() {
        if (getBundle().containsKey("CHOOSE_LIST")) {
            List<ResourceData> templist = (List<ResourceData>) getBundle().getSerializable("CHOOSE_LIST");
            adapter.setChooseList(templist);
            adapter.notifyDataSetChanged();
            if (templist.size() > 0) {
                submit.setText("选中（" + templist.size() + "）");
            } else {
                submit.setText("选中");
            }
            getBundle().remove("CHOOSE_LIST");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                Bundle bundle = new Bundle();
                // Returns the adapter's chosen list to the caller under the same "CHOOSE_LIST" key
                // that onShow reads.
                bundle.putSerializable("CHOOSE_LIST", (Serializable) adapter.getChooseList());
                baseActivity.resultBack(bundle);
                break;
            case R.id.right:
                chooseFolderView.show();
                break;
        }
    }
}
