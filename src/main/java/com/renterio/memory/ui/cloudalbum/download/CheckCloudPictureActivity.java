/*
 * Lets the user pick cloud album pictures for download, grouped by date. Refresh and load-more
 * both run AsyncCloudAlbumTask on the shared thread pool. The task reads up to 100 items from the
 * local album store, groups them by date in the background, and merges the groups into arrayList
 * on the UI thread. A selection event recounts the checked items for the download button. Pressing
 * the button saves every checked item to the download list, opens the download screen and closes
 * this one.
 */
package com.renterio.memory.ui.cloudalbum.download;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.DownPicDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.cloudalbum.download.adapter.ListCheckCloudPicDateAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckCloudPictureActivity extends BaseSwipeRecyclerMoreActivity<ImgDateInfo> {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.down_tv)
    TextView tvDown;

    // Changes each time a task result is applied to arrayList on the UI thread.
    private int listVersion;

    private class AsyncCloudAlbumTask extends AsyncTask<Integer, Boolean, List<ImgDateInfo>> {

        private boolean loadMore;

        private int count;

        /**
         * The list version read on the UI thread at start. If another result is applied before
         * this one finishes, a load-more result is dropped, since its offset no longer matches the
         * list.
         */
        private int version;

        public AsyncCloudAlbumTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            version = listVersion;
            // The offset is the total number of items shown across all date groups, not the number
            // of groups. For example, groups of 3 and 5 items give 8, so the next page starts at
            // item 8.
            if (loadMore) {//分页
                for (ImgDateInfo info : arrayList) {
                    count += info.getLists().size();
                }
            }
        }

        @Override
        protected List<ImgDateInfo> doInBackground(Integer... integers) {
            // The integer argument is only logged here; the page offset is computed in onPreExecute.
            logger.i(" -- doInBackground -- " + loadMore + " ** " + integers[0]);

            List<ImgDateInfo> pageList = new ArrayList<>();
            try {
                List<ImgInfo> lists = new ArrayList<>();

                // For a refresh, count stays 0, so the first page is fetched again.
                lists = CADaoUtils.getInstance().queryCAOrderPageList(count, 100);
                for (ImgInfo imgInfo : lists) {
                    boolean isSave = false;
                    // Items are matched to groups by date text, so items with the same date join
                    // one group in query order, and an unseen date adds a new group at the end.
                    for (ImgDateInfo dateInfo : pageList) {
                        if (TextUtils.equals(dateInfo.getDate(), imgInfo.getDate())) {
                            isSave = true;
                            dateInfo.getLists().add(imgInfo);
                            break;
                        }
                    }
                    if (!isSave) {
                        ImgDateInfo dateInfo = new ImgDateInfo();
                        dateInfo.setDate(imgInfo.getDate());
                        dateInfo.getLists().add(imgInfo);
                        pageList.add(dateInfo);
                    }
                }
            } catch (Exception e) {
                logger.w(e);
            }
            return pageList;
        }

        @Override
        protected void onPostExecute(List<ImgDateInfo> pushList) {
            super.onPostExecute(pushList);
            // Refresh results always apply; load-more results apply only if no other result was
            // applied since this task started.
            if (!loadMore || version == listVersion) {
                if (!loadMore) {//刷新
                    arrayList.clear();
                }
                for (ImgDateInfo pageInfo : pushList) {
                    boolean isSave = false;
                    // A page's first date may continue the last date already shown, so it is
                    // merged into that entry rather than added as a second row for the same date.
                    for (ImgDateInfo dateInfo : arrayList) {
                        if (TextUtils.equals(dateInfo.getDate(), pageInfo.getDate())) {
                            isSave = true;
                            dateInfo.getLists().addAll(pageInfo.getLists());
                            break;
                        }
                    }
                    if (!isSave) {
                        arrayList.add(pageInfo);
                    }
                }
                listVersion++;
            }
            // Refresh stops and the adapter is notified even when a stale result is dropped.
            stopRefresh();
            notifyDataSetChanged();
            cancel(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_cloud_picture;
    }

    @Override
    public void initView() {
        EventUtils.getInstances().registerEvent(this);
        navigationView.setTvTitle("选择图片");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view,
                new ListCheckCloudPicDateAdapter(this, arrayList));

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        startRefresh();
    }

    @Override
    public void onEventOberver(int code, EventOberserInfo data) {
        super.onEventOberver(code, data);

        // selection changed: refresh the download count
        if (code == 100008) {
            // Counts checked items across all date groups. For example, 2 and 3 checked show
            // 下载（5张）, and zero shows just 下载.
            int checkNum = 0;
            for (ImgDateInfo dateInfo : arrayList) {
                checkNum += dateInfo.getCheckList().size();
            }
            tvDown.setText(checkNum > 0 ? "下载（" + checkNum + "张）" : "下载");
        }
    }

    @Override
    public void onRefresh() {
        AsyncCloudAlbumTask task = new AsyncCloudAlbumTask(false);
        task.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), 0);
    }

    @Override
    public void loadMore() {
        AsyncCloudAlbumTask task = new AsyncCloudAlbumTask(true);
        task.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), arrayList.size());
    }

    @OnClick({R.id.down_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.down_tv) {

            List<ImgInfo> lists = new ArrayList<>();
            for (ImgDateInfo dateInfo : arrayList) {
                lists.addAll(dateInfo.getCheckList());
            }
            // Nothing is saved when no item is checked, but the download screen still opens and
            // this screen still closes.
            if (lists.size() != 0) {
                DownPicDaoUtils.getInstance().saveDownImgList(lists);
            }

            UISkipUtils.startDownPicAct(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }
}
