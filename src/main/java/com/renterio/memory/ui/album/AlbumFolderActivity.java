/*
 * Lists album folders on a swipe-refresh screen. onRefresh runs a background task on the shared
 * thread pool that builds a cloud-album entry first, but only when that album has at least one
 * image, followed by the stored local folders. onPostExecute then replaces the contents of
 * arrayList on the main thread and notifies the adapter. Tapping a row opens that folder's album
 * screen. A result with request code 1001 and result code 1002 forwards to the album result
 * screen. onDestroy nulls arrayList, and the task checks for that before touching it.
 */
package com.renterio.memory.ui.album;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.data.NCFolderInfo;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.NCFolderDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.album.adapters.ListAlbumFolderAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolderActivity extends BaseSwipeRecyclerActivity<NCFolderInfo> {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_album_folder;
    }

    @Override
    public void initView() {

        /**初始化navigationView*/
        navigationView.setTvTitle("全部相册");

        /**初始化refreshLayout*/
        bindRefreshLayout(R.id.refresh_layout);


        // The adapter is handed arrayList itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is how new data reaches the screen.
        bindSwipeRecycler(R.id.recycler_view, new ListAlbumFolderAdapter(this, arrayList));

        startRefresh();
    }


    @Override
    public void onRefresh() {
        new AsyncAlbumFolderTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);

        // position indexes arrayList directly, and the folder name passed on becomes the title the
        // folder screen uses to pick its query.
        UISkipUtils.startFolderAlbumAct(this, arrayList.get(position).getFolder());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            UISkipUtils.startAlbumResult(this);
        }
    }


    private class AsyncAlbumFolderTask extends AsyncTask<String, Boolean, List<NCFolderInfo>> {


        @Override
        protected List<NCFolderInfo> doInBackground(String... strings) {
            try {
                List<NCFolderInfo> list = new ArrayList<>();
                // A null first image means the cloud album is empty, so no cloud row is added and
                // only local folders appear.
                ImgInfo imgInfo = CADaoUtils.getInstance().getCAFirstImgInfo();
                if (imgInfo != null) {
                    NCFolderInfo info = new NCFolderInfo();
                    // This title must equal the string FolderAlbumActivity compares against, or
                    // that screen would query local folders instead of the cloud album.
                    info.setFolder("始记云相册");
                    info.setFileSize(CADaoUtils.getInstance().getCATotalSize());
                    // The cloud row shows its first image's path, the same way each local folder
                    // row carries a path.
                    info.setPath(imgInfo.getImagePath());
                    list.add(info);
                }
                list.addAll(NCFolderDaoUtils.getInstance().getNCFolderList());
                return list;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<NCFolderInfo> ncFolderInfos) {
            super.onPostExecute(ncFolderInfos);
            // arrayList is null only after onDestroy. Returning here keeps a task that finishes
            // late from throwing on a destroyed activity.
            if (arrayList == null) {
                return;
            }
            stopRefresh();
            arrayList.clear();
            arrayList.addAll(ncFolderInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        arrayList.clear();
        // Nulling the list is the signal that a still-running task reads in onPostExecute.
        arrayList = null;
    }
}
