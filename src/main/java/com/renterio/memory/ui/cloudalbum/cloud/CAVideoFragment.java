/*
 * Loads the cloud album's videos off the main thread and shows them in date rows, with
 * pull-to-refresh and load-more. onRefresh and loadMore each start an AsyncVideoTask on the shared
 * ThreadPoolManager executor and pass it the offset to query from. The result comes back on the
 * main thread. There, a refresh first empties the shared arrayList, and then
 * CACloudAlbumFragment.groupByDate takes that list and the new page. The adapter is built over the
 * same arrayList and is redrawn by notifyDataSetChanged, and onActivityCreated binds the layout
 * and adapter before startRefresh.
 */
package com.renterio.memory.ui.cloudalbum.cloud;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.cloudalbum.cloud.video.ListCAVideoDateAdapter;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;

import java.util.List;

/**
 * 视频: the cloud album's videos (type 5) from CADaoUtils, newest first, in one row per date.
 */
public class CAVideoFragment extends BaseSwipeRecyclerMoreFragment<ImgDateInfo> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ca_cloud_album_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListCAVideoDateAdapter(getContext(), arrayList, getChildFragmentManager()));
        startRefresh();
    }

    @Override
    public void onRefresh() {
        new AsyncVideoTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), 0);
    }

    @Override
    public void loadMore() {
        // The offset is the number of videos already shown, summed over the date rows rather than
        // taken from arrayList.size(). For example, rows holding 3 and 5 videos give 8.
        int count = 0;
        for (ImgDateInfo info : arrayList) {
            count += info.getLists().size();
        }
        new AsyncVideoTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), count);
    }

    private class AsyncVideoTask extends AsyncTask<Integer, Boolean, List<ImgInfo>> {

        private boolean loadMore;

        public AsyncVideoTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(Integer... integers) {
            // Runs on the executor thread and only queries. arrayList is not touched here; it
            // changes only in onPostExecute on the main thread, where the adapter also reads it.
            return CADaoUtils.getInstance().queryCAVideoOrderPageList(integers[0], 100, false);
        }

        @Override
        protected void onPostExecute(List<ImgInfo> lists) {
            super.onPostExecute(lists);
            // A refresh drops the old rows before grouping. Load more keeps them and hands them,
            // with the new page, to groupByDate.
            if (!loadMore) {
                arrayList.clear();
            }
            CACloudAlbumFragment.groupByDate(arrayList, lists);
            stopRefresh();
            notifyDataSetChanged();
        }
    }
}
