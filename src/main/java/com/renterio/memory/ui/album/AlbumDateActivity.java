/*
 * Lists local photos not yet backed up, fetched from NativeDaoUtils 80 at a time and grouped into
 * ImgDateInfo date sections, and lets the user pick photos. updateCheckList gathers the picks into
 * changeLists from each group's checked items. changeLists is saved to AlbumDaoUtils before
 * leaving through either button and reloaded from there in onResume. It also survives recreation
 * through the instance state. AsyncAlbumDateTask runs only the page query on the shared executor
 * and does the grouping, sorting and re-checking on the main thread.
 */
package com.renterio.memory.ui.album;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.AlbumDaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.api.utils.DaoHelperUtils;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.album.adapters.ListAlbumDateAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.dialog.RemindPromptDialog;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumDateActivity extends BaseSwipeRecyclerMoreActivity<ImgDateInfo> {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.album_tv)
    TextView tvAlbum;
    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;


    /**
     * Skips the selection snapshot on the first refresh, when arrayList is still empty and would
     * wipe changeLists.
     */
    private boolean firstStart = true;
    /**
     * Selected photos across all date groups; declared as an ArrayList so onSaveInstanceState can
     * store it directly.
     */
    private List<ImgInfo> changeLists = new ArrayList<>();
    @Override
    public void onEventOberver(int flag, EventOberserInfo info) {
        super.onEventOberver(flag, info);
        switch (flag){
            case 100030:
                updateCheckList();
                break;
            case 100017:
                noDataWidget.hide();
                startRefresh();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_date;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存被选中的对象
        updateCheckList();
        // The cast holds because changeLists is an ArrayList; its items are written out as
        // Parcelable.
        outState.putParcelableArrayList("lists", (ArrayList<? extends Parcelable>) changeLists);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //恢复值
        if (savedInstanceState != null && savedInstanceState.containsKey("lists")) {
            changeLists.clear();
            changeLists.addAll(savedInstanceState.getParcelableArrayList("lists"));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void initView() {
        EventUtils.getInstances().registerEvent(this);
        navigationView.setTvTitle("未备份照片");
        navigationView.setTvRight("确定");

        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view,new ListAlbumDateAdapter(this,arrayList));
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setItemViewCacheSize(10);

        noDataWidget.hide();

        //相薄使用提示
        int num = LoadStore.getInstances().getStoryAlbumRemindPrompt();
        // The album hint dialog is shown, and the stored count raised by one, while that count is
        // below 3.
        if(num < 3){
            RemindPromptDialog dialog = new RemindPromptDialog();
            dialog.setType(1);
            dialog.show(getSupportFragmentManager());
            LoadStore.getInstances().setStoryAlbumRemindPrompt(num + 1);
        }
        startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<ImgInfo> lists = AlbumDaoUtils.getInstances().getCheckPhotoList();
        // A stored selection replaces the in-memory one only when it is non-empty; a null or empty
        // result keeps changeLists as it is.
        if(lists != null && lists.size() > 0) {
            changeLists.clear();
            changeLists.addAll(lists);
            navigationView.setTvTitle("未备份照片("+changeLists.size()+")");
        }
        logger.test_i("AlbumDateActivity -->",String.valueOf(changeLists.size()));
        if(arrayList.size() > 0) {
            // Groups are first unchecked, then each saved photo is passed to every group's
            // setCheckItem; n saved photos and g groups make n times g calls.
            for (ImgDateInfo imgDateInfo : arrayList) {
                imgDateInfo.setChecked(false);
            }
            for (ImgInfo info : changeLists) {
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setCheckItem(info);
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        logger.i(" --------------- " + firstStart + " --------------------- ");
        // Captures the current checks before the task clears arrayList; onPostExecute re-applies
        // them from changeLists.
        if(!firstStart)  updateCheckList();
        firstStart = false;
        new AsyncAlbumDateTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(),0);
    }

    @Override
    public void loadMore() {
        // The argument is only logged. The real offset is computed when the task is created.
        new AsyncAlbumDateTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(),arrayList.size());
    }

    @SuppressLint("StaticFieldLeak")
    private class AsyncAlbumDateTask extends AsyncTask<Integer,Boolean,List<ImgDateInfo>>{
        /**
         * 是否是 加载更多 false：刷新
         */
        private boolean loadMore;
        /**
         * Offset into the unbacked photo query; it stays 0 for a refresh, so a refresh reloads
         * only the first 80 photos.
         */
        private int offset = 0;
        /**
         * Rows returned by the background query, read later by onPostExecute.
         */
        private List<ImgInfo> pageList;
        public AsyncAlbumDateTask(boolean loadMore){
            this.loadMore = loadMore;
            if(loadMore){
                //加载更多 以已加载的本地照片数作为偏移
                for (ImgDateInfo img: arrayList) {
                    // Summed on the caller's thread before the task starts; example: groups
                    // holding 30 and 50 local photos give offset 80.
                    offset += img.getNativePicCount();
                }
            }
        }

        @Override
        protected List<ImgDateInfo> doInBackground(Integer... integers) {
            logger.i(" -- doInBackground -- " + loadMore + " ** " + integers[0]);
            try {
                // Only the page query runs here. The groups are built in onPostExecute.
                pageList = NativeDaoUtils.getInstance().queryNoCloudPageList(offset,80);
                // Returns arrayList only as a non-null result; onPostExecute ignores its argument
                // and works on arrayList and pageList.
                return arrayList;
            } catch (Exception e) {
                logger.w(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ImgDateInfo> list) {
            super.onPostExecute(list);
            // arrayList is set to null in onDestroy, so a task finishing after that returns here
            // without touching any view.
            if (arrayList == null) return;
            try {
                if(!loadMore){
                    // A refresh rebuilds the groups from scratch, while load-more merges into the
                    // existing ones.
                    arrayList.clear();
                }

                List<ImgInfo> lists = pageList != null ? pageList : new ArrayList<ImgInfo>();
                for (ImgInfo info: lists) {
                    boolean flag = false;
                    for (ImgDateInfo imgDateInfo : arrayList) {
                        // Each photo joins the first group with the same date string and takes
                        // that group's checked state; otherwise a new group is added. Example: an
                        // empty list and photos dated A, A, B yield group A with two photos and
                        // group B with one.
                        if(TextUtils.equals(imgDateInfo.getDate() , info.getDate())){
                            info.setChecked(imgDateInfo.isChecked());
                            imgDateInfo.getLists().add(info);
                            flag = true;
                            break;
                        }
                    }
                    if(!flag) {
                        ImgDateInfo imgDateInfo = new ImgDateInfo();
                        imgDateInfo.setDate(info.getDate());
                        imgDateInfo.getLists().add(info);
                        arrayList.add(imgDateInfo);
                    }
                }
                // Sorting runs after the merge, so groups appended at the end move to their sorted
                // place.
                DaoHelperUtils.descImgDateSort(arrayList);
                for (int i = 0; i < arrayList.size(); i++) {
                    ImgDateInfo info = arrayList.get(i);
                    // 更新选中
                    updateCheckState(info);
                    arrayList.set(i,info);
                }
            } catch (Exception e) {
                logger.w(e);
            }
            stopRefresh();
            notifyDataSetChanged();
            // Runs after the re-check so the title count matches the rebuilt groups.
            updateCheckList();

            if (arrayList.size() > 0) {
                noDataWidget.hide();
            } else {
                noDataWidget.setNoDataDes("当前显示未备份照片\n右上角切换相册");
                noDataWidget.show();
            }
            cancel(true);
        }

        /**
         * 更新checkbox 选择状态
         * @param info
         */
        private void updateCheckState(ImgDateInfo info){
            // Only marks matches as checked and never unchecks, so an item keeps any check it took
            // from its group. Matching uses ImgUtils.equalsImg, and the updated item is written
            // back with setItemList.
            for (int j = 0; j < info.getLists().size(); j++) {
                ImgInfo info1 = info.getLists().get(j);
                for (ImgInfo info2 : changeLists) {
                    if(ImgUtils.equalsImg(info1,info2)) {
                        info1.setChecked(true);
                        info.setItemList(j,info1);
                    }
                }
            }
        }
    }


    @OnClick({R.id.album_tv,R.id.title_right_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.album_tv://选择相册
                // Both buttons save the fresh selection first, so the next screen and onResume
                // read the same list.
                updateCheckList();
                AlbumDaoUtils.getInstances().saveCheckPhotoList(changeLists);
                UISkipUtils.startAlbumFolderAct(this);
                break;
            case R.id.title_right_tv://确定
                updateCheckList();
                AlbumDaoUtils.getInstances().saveCheckPhotoList(changeLists);
                // An empty selection is still saved before this check returns, and the result
                // screen is then not opened.
                if(changeLists.size() == 0) {
                    ToastUtils.show(this,"请选择照片！！");
                    return;
                }
                UISkipUtils.startAlbumResult(this);
                break;
        }
    }

    /**
     * 更新选中合并
     */
    private void updateCheckList(){
        // Rebuilt from scratch from each group's getCheckList, so photos that belong to no group
        // in arrayList drop out.
        changeLists.clear();
        for (ImgDateInfo info: arrayList) {
            changeLists.addAll(info.getCheckList());
        }
        if(changeLists.size() > 0) {
            navigationView.setTvTitle("未备份照片("+changeLists.size()+")");
        }else{
            navigationView.setTvTitle("未备份照片");
        }
        logger.test_i("updateCheckList: ",String.valueOf(changeLists.size()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.i(" --- OnActivityResult ---");
        logger.i(" --- requestCode :"+requestCode+" -- resultCode : " + resultCode +" --- ");
        if(requestCode == 1001 && resultCode == 1002) {
            UISkipUtils.startAlbumResult(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared and nulled here; AsyncAlbumDateTask.onPostExecute checks for null before using
        // it.
        arrayList.clear();
        arrayList = null;
        EventUtils.getInstances().unregisterEvent(this);
    }


}
