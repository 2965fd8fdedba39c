/*
 * Shows the pending download list and the progress of the download service. A refresh loads the
 * saved list from the download store on a background task, replaces arrayList, records its size as
 * the total and starts the service. It then syncs the switch and status text with whether the
 * service is running. Each event with code 100014 drops the first list item and updates the
 * progress bar and the remaining count. The switch starts or stops the service.
 */
package com.renterio.memory.ui.cloudalbum.download;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.DownPicDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.services.DownServerService;
import com.renterio.memory.ui.cloudalbum.download.adapter.ListDownPicAdapter;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.fonts.scale.ScaleTextView;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载页
 */

public class DownPicActivity extends BaseSwipeRecyclerActivity<ImgInfo> {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.mixed_switch)
    MixedTextDrawView mixedSwitch;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.title_tv)
    ScaleTextView stv;

    /**
     * The item total from the last load; progress is measured against it while arrayList shrinks.
     */
    private int count;

    private class AsyncDownPicTask extends AsyncTask<Integer, Boolean, List<ImgInfo>> {

        @Override
        protected List<ImgInfo> doInBackground(Integer... integers) {
            try {
                return DownPicDaoUtils.getInstance().getDownPicList();
            } catch (Exception e) {
                logger.w(e);
            }
            // A query failure is treated as an empty list, so the screen clears instead of keeping
            // old items.
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<ImgInfo> pushList) {
            super.onPostExecute(pushList);
            stopRefresh();
            arrayList.clear();
            arrayList.addAll(pushList);
            notifyDataSetChanged();
            count = arrayList.size();
            // The service is started after every refresh, whether or not any items were loaded.
            DownServerService.getInstance().startDownCloudAlbumPic();

            mixedSwitch.notifyMixedTextDraw(DownServerService.getInstance().isRunning());
            if (DownServerService.getInstance().isRunning()) {
                stv.animateText("正在下载，剩余" + arrayList.size() + "张照片...");
            }

            cancel(true);
        }
    }

    @Override
    public void onEventOberver(int code, EventOberserInfo data) {
        super.onEventOberver(code, data);
        if (code == 100014) {
            logger.test_i("onEventOberver : ", String.valueOf(count));
            if (arrayList.size() > 0) {
                // One item is removed from the front per event; the event's data is not used to
                // choose which.
                arrayList.remove(0);
            }
            notifyDataSetChanged();

            // The percent done is truncated to an int. With count 8 and 6 items left, (8 - 6) / 8
            // * 100 gives 25; with count 3 and 2 left, 33.3 becomes 33.
            int num = (int) (((float) count - arrayList.size()) / count * 100);
            seekBar.setProgress(num);
            if (arrayList.size() > 0) {
                stv.animateText("正在下载，剩余" + arrayList.size() + "张照片...");
            } else {
                stv.animateText("下载完成...");
                mixedSwitch.notifyMixedTextDraw(false);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_pic;
    }

    @Override
    public void initView() {
        EventUtils.getInstances().registerEvent(this);
        navigationView.setTvTitle("下载图片");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeRecycler(R.id.recycler_view,
                new GridLayoutManager(this, 4),
                new ListDownPicAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));

        mixedSwitch.notifyMixedTextDraw(DownServerService.getInstance().isRunning());
        stv.setText("");
        startRefresh();
    }

    @Override
    public void onRefresh() {
        AsyncDownPicTask task = new DownPicActivity.AsyncDownPicTask();
        task.execute();
    }

    @OnClick({R.id.mixed_switch})
    public void onClick(View view) {
        if (view.getId() == R.id.mixed_switch) {
            // The switch is toggled first, so isChecked already holds the new state when the code
            // decides whether to start or stop the service.
            mixedSwitch.notifyMixedTextDraw();

            if (mixedSwitch.isChecked()) {
                stv.animateText("正在下载，剩余" + arrayList.size() + "张照片...");
                DownServerService.getInstance().startDownCloudAlbumPic();
            } else {
                DownServerService.getInstance().stopDownCloudAlbumPic();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }


}
