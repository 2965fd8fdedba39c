/*
 * Shows the phone's pictures in a four-column grid with pull-to-refresh and paging, loading 100
 * images at a time from NativeDaoUtils on the ThreadPoolManager executor. A refresh reloads from
 * offset 0 and replaces the list, while loadMore asks for the page that starts at the current item
 * count and appends it. Taps toggle an image's checked flag and forward the image to the
 * OnChatChangeAlbumListener, which answers through onChatUpdateAlbum to redraw that cell.
 */
package com.renterio.memory.ui.chats.album.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.chats.album.fragments.impl.OnChatChangeAlbumListener;
import com.renterio.memory.ui.chats.album.fragments.impl.OnChatUpdateAlbumListener;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;

import java.util.List;

public class ChatAlbumFragment extends BaseSwipeRecyclerMoreFragment<ImgInfo> implements OnChatUpdateAlbumListener {

    private OnChatChangeAlbumListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_album_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindRefreshLayout(R.id.refresh_layout);

        // The span count of 4 matches the 4 passed to the spacing decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setRecycleChildrenOnDetach(true);
        bindSwipeMoreRecycler(R.id.recycler_view, layoutManager, new ListChatAlbumAdapter(getContext(), arrayList));

        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));

        // Starts the first load as soon as the views are bound.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        new AsyncAlbumTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), 0);
    }

    @Override
    public void loadMore() {
        // The offset is the number of images already shown: after two pages of 100, the query
        // starts at 200.
        new AsyncAlbumTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), arrayList.size());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        super.onItemClick(holder, v, position);
        // With no listener set, taps still reach the base handler but the checked flag does not
        // change.
        if (listener != null) {

            ImgInfo info = arrayList.get(position);
            // The flag is flipped before the listener is told, so the listener sees the new state.
            info.setChecked(info.getChecked() ? false : true);

            listener.onChatChangeAlbum(true, position, info);
        }
    }

    @Override
    public void onChatUpdateAlbum(boolean isNative, int position, ImgInfo info) {
        // Replaces the entry at the position the tap reported; the list must not have been
        // reloaded in between.
        arrayList.set(position, info);
        notifyItemChanged(position);
    }

    public OnChatUpdateAlbumListener getOnChatUpdateAlbumListener() {
        return this;
    }

    public void setOnChatChangeAlbumListener(OnChatChangeAlbumListener listener) {
        this.listener = listener;
    }

    private class AsyncAlbumTask extends AsyncTask<Integer, Boolean, List<ImgInfo>> {

        private boolean loadMore;

        public AsyncAlbumTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(Integer... params) {
            logger.i(" -- doInBackground -- " + loadMore);
            List<ImgInfo> list;

            // Page size is fixed at 100, and params[0] is the offset.
            list = NativeDaoUtils.getInstance().queryNativePicturePageList(params[0], 100);

            return list;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> imgInfos) {
            super.onPostExecute(imgInfos);
            logger.i(" -- onPostExecute -- " + loadMore + " ** " + imgInfos.size());

            stopRefresh();
            // A refresh clears the list only once the new page has arrived, so the old grid stays
            // visible while loading.
            if (!loadMore){
                arrayList.clear();
            }

            arrayList.addAll(imgInfos);
            notifyDataSetChanged();

            cancel(true);
        }
    }
}
