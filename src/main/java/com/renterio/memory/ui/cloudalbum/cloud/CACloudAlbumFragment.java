package com.renterio.memory.ui.cloudalbum.cloud;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.cloudalbum.cloud.adapter.ListCloudAlbumDateAdapter;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;
import com.frame.library.utils.EventUtils;

import java.util.List;

/**
 * 云相册: the cloud album's pictures from CADaoUtils, newest first, in one row per date.
 * Pages are 100 pictures long; the list reloads when the sync service or the recycle bin changes
 * the table.
 */
public class CACloudAlbumFragment extends BaseSwipeRecyclerMoreFragment<ImgDateInfo> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ca_cloud_album_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.getInstances().registerEvent(this);

        bindRefreshLayout(R.id.refresh_layout);
        ListCloudAlbumDateAdapter dateAdapter = new ListCloudAlbumDateAdapter(getContext(), arrayList, getChildFragmentManager());
        dateAdapter.setDescType(false);
        bindSwipeMoreRecycler(R.id.recycler_view, dateAdapter);

        startRefresh();
    }

    @Override
    public void onEventOberver(int code, EventOberserInfo info) {
        super.onEventOberver(code, info);
        switch (code) {
            case 100026://全部同步完成
            case 100027://同步更新了本地数据库
            case 100029://回收站还原
                startRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        new AsyncCloudAlbumTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), 0);
    }

    @Override
    public void loadMore() {
        int count = 0;
        for (ImgDateInfo info : arrayList) {
            count += info.getLists().size();
        }
        new AsyncCloudAlbumTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }

    /**
     * Reads one page at the given offset; the grouping by date is done on the main thread.
     */
    private class AsyncCloudAlbumTask extends AsyncTask<Integer, Boolean, List<ImgInfo>> {

        private boolean loadMore;

        public AsyncCloudAlbumTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(Integer... integers) {
            return CADaoUtils.getInstance().queryCAOrderPageList(integers[0], 100);
        }

        @Override
        protected void onPostExecute(List<ImgInfo> lists) {
            super.onPostExecute(lists);
            if (!loadMore) {
                arrayList.clear();
            }
            groupByDate(arrayList, lists);
            stopRefresh();
            notifyDataSetChanged();
        }
    }

    /** Appends the page's images (in date order) to the groups: to the last group while the date stays, else to a new one. */
    static void groupByDate(List<ImgDateInfo> groups, List<ImgInfo> page) {
        for (ImgInfo imgInfo : page) {
            ImgDateInfo last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
            if (last != null && TextUtils.equals(last.getDate(), imgInfo.getDate())) {
                last.addItem(imgInfo);
            } else {
                ImgDateInfo dateInfo = new ImgDateInfo();
                dateInfo.setDate(imgInfo.getDate());
                dateInfo.addItem(imgInfo);
                groups.add(dateInfo);
            }
        }
    }
}
