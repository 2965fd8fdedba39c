/*
 * Shows the cloud album in a four-column grid with pull-to-refresh and paging, fetching 100 images
 * at a time from CADaoUtils on AsyncTask's default executor. A refresh reloads from offset 0 and
 * replaces the list, while loadMore appends the page that starts at the current item count. A tap
 * marks the image as not native, flips its checked flag and reports it to the
 * OnChatChangeAlbumListener, which calls back onChatUpdateAlbum to redraw the cell.
 */
package com.renterio.memory.ui.chats.album.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.ui.chats.album.fragments.impl.OnChatChangeAlbumListener;
import com.renterio.memory.ui.chats.album.fragments.impl.OnChatUpdateAlbumListener;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatCloudAlbumFragment extends BaseSwipeRecyclerMoreFragment<ImgInfo> implements OnChatUpdateAlbumListener {

    private OnChatChangeAlbumListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_cloud_album_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindRefreshLayout(R.id.refresh_layout);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setRecycleChildrenOnDetach(true);
        bindSwipeMoreRecycler(R.id.recycler_view, layoutManager, new ListChatCloudAlbumAdapter(getContext(), arrayList));

        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));

        startRefresh();
    }

    @Override
    public void onRefresh() {
        // execute uses AsyncTask's serial executor, so refresh and load-more tasks run one after
        // another rather than in parallel.
        new AsyncCloudAlbumTask(false).execute(0);
    }

    @Override
    public void loadMore() {
        // The offset equals the current count: with 100 images shown, the next request starts at
        // 100.
        new AsyncCloudAlbumTask(true).execute(arrayList.size());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        super.onItemClick(holder, v, position);
        if (listener != null) {
            ImgInfo info = arrayList.get(position);
            // Marks the image's origin before reporting, so images collected into the selection
            // carry it.
            info.setNative(false);
            info.setChecked(info.getChecked() ? false : true);
            listener.onChatChangeAlbum(false, position, info);
        }
    }

    @Override
    public void onChatUpdateAlbum(boolean isNative, int position, ImgInfo info) {
        // Replaces the entry at the reported position and redraws only that cell.
        arrayList.set(position, info);
        notifyItemChanged(position);
    }

    public OnChatUpdateAlbumListener getOnChatUpdateAlbumListener() {
        return this;
    }

    public void setOnChatChangeAlbumListener(OnChatChangeAlbumListener listener) {
        this.listener = listener;
    }

    private class AsyncCloudAlbumTask extends AsyncTask<Integer, Boolean, List<ImgInfo>> {

        private boolean loadMore;

        public AsyncCloudAlbumTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(Integer... params) {
            logger.i(" -- doInBackground -- " + loadMore);
            // Starts empty so that a failed query yields an empty page instead of null.
            List<ImgInfo> list = new ArrayList<>();

            try {
                // Any exception from the query is logged and swallowed.
                list.addAll(CADaoUtils.getInstance().queryCAPictureOrderPageList(params[0], 100, false));
            } catch (Exception e) {
                logger.w(e);
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> imgInfos) {
            super.onPostExecute(imgInfos);
            logger.i(" -- onPostExecute -- " + loadMore + " ** " + imgInfos.size());

            stopRefresh();
            // A failed refresh still clears the grid because its result is empty, while a failed
            // load-more appends nothing.
            if (!loadMore) {
                arrayList.clear();
            }
            arrayList.addAll(imgInfos);
            notifyDataSetChanged();

            cancel(true);
        }
    }
}
