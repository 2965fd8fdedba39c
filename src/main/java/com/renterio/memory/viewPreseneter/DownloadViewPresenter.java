/*
 * Shows the download queue in a six-column grid with a status line and a pause/resume button, all
 * read from UploadProgressManager with its flag set to true. initData copies the manager's entries
 * into the adapter's list and refreshes the status. Progress events on the main thread then update
 * the status and the single item by its key. The button pauses or retries work through TaskManager
 * and records the user's choice in ApplicationManager.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.common.networklib.NetWorkManager;
import com.renterio.memory.R;
import com.renterio.memory.adapter.DownloadAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.eventBusData.MemoryEvent;
import com.renterio.memory.eventBusData.ProgressDataEvent;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between accepted taps on the pause button.
     */
    private static final int CLICK_TIME = 500;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<UploadRealm> list = new ArrayList<>();
    private TextView downloadTaskNum;
    private TextView downSpeed;
    private ImageView downPause;
    private DividerItemDecoration hdivid;
    private DownloadAdapter adapter;
    private UploadProgressManager uploadProgressManager;


    @Override
    public void init() {
        hdivid = new DividerItemDecoration(SystemUtil.dip2px(baseActivity, 5));
        uploadProgressManager = UploadProgressManager.getInstange();
        initToolBar();
        initView();
    }

    private void initView() {

        RenterioRecyclerView listView = (RenterioRecyclerView) getView(R.id.list);
        downloadTaskNum = (TextView) getView(R.id.downloadTaskNum);
        downSpeed = (TextView) getView(R.id.downSpeed);
        downPause = (ImageView) getView(R.id.downPause);

        adapter = new DownloadAdapter(baseActivity, list, listView);
        listView.setAdapter(adapter);
        initGridView(listView);

        downPause.setOnClickListener(this);
        initData();

    }

    public void initData() {
        list.clear();
        // Entries are fetched with true, the same flag passed to every manager call in this class.
        list.addAll(UploadProgressManager.getInstange().getUploads(true));
        adapter.notifyDataSetChanged();
        changeSpeed();

    }

    private void initGridView(RenterioRecyclerView listView) {
        // Six columns, with a 5 dp divider between items.
        GridLayoutManager manager = new GridLayoutManager(baseActivity, 6);
        listView.addItemDecoration(hdivid);
        listView.setLayoutManager(manager);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(baseActivity.getResources().getString(R.string.download));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });

    }


    @Override
    public void onShow() {
        // Reloads once when the key is present and removes it, so later shows keep the current
        // list.
        if (getBundle().containsKey("back_refresh")) {
            getBundle().remove("back_refresh");
            initData();
        }
    }

    @Override
    public void setData(Object data, int flag) {

    }


    private long lastClickTime;

    /**
     * The time is stored only for accepted taps. For example, after a tap accepted at 1000 ms, a
     * tap at 1300 ms is dropped and one at 1600 ms passes.
     */
    private synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downPause:
                // There is nothing to toggle when no entries wait and no tasks run, or when the
                // network is down.
                if ((uploadProgressManager.getWaitIngUploads(true).size() == 0) && (uploadProgressManager.getDoingTaskNum(true) == 0)) {
                    showToast("无下载任务!");
                    return;
                }
                if (!SystemUtil.isNetworkAvailable()) {
                    ToastUtils.showToast(baseActivity, R.string.not_network);
                    return;
                }
                if (!isFastClick()) {
                    changeUploadState();
                }
                break;
            default:
                break;
        }
    }

    private void changeUploadState() {
        // Running work is paused and the icon switches to play; otherwise the user-stop flag is
        // cleared, work is retried and the icon shows pause.
        if (uploadProgressManager.isDoing(true)) {
            TaskManager.getInstance().setPause(true);
            downPause.setImageResource(R.drawable.progress_play);
            ApplicationManager.getInstants().setUserStopDown(true);
        } else {
            ApplicationManager.getInstants().setUserStopDown(false);
            TaskManager.getInstance().reTry(true);
            downPause.setImageResource(R.drawable.progress_pause);
        }
    }


    private void changeSpeed() {

        // When idle, a finished queue reads "no tasks" if the list is empty and "completed"
        // otherwise, with zero counts; idle work that is not finished reads as paused.
        if (!uploadProgressManager.isDoing(true)) {
            downPause.setImageResource(R.drawable.progress_play);
            if (uploadProgressManager.isFinish(true)) {
                if (list.size() == 0) {
                    downSpeed.setText("无下载任务");
                } else {
                    downSpeed.setText("下载已完成");
                }
                downloadTaskNum.setText("正在下载 照片：0张  视频：0段");
                return;
            }
            downSpeed.setText("暂停中");
        } else {
            downPause.setImageResource(R.drawable.progress_pause);
            // The estimate is the remaining size times 1000 over the speed, passed to
            // formatTimeDay; for example, sizes of 10,000,000 at speed 2,000,000 pass 5000. A
            // speed of 0 skips the estimate and avoids dividing by zero.
            long speed = NetWorkManager.getManager(baseActivity).getNetSpeed(false);
            String mTime = "";
            if (speed != 0)
                mTime = String.format(Locale.CANADA, "预计完成:%s", DateUtil.formatTimeDay((long) (((float) uploadProgressManager.
                        getUploadRealmSizes(true) * 1000) / speed)));
            downSpeed.setText(String.format("%s/s %s", Formatter.formatFileSize(baseActivity, speed), mTime));
        }

        // Photo and video counts are appended only when above zero, so with none the line is just
        // the prefix.
        long photoNum = uploadProgressManager.getUploadingNum(true, false);
        long videoNum = uploadProgressManager.getUploadingNum(true, true);
        StringBuilder builder = new StringBuilder("正在下载");
        if (photoNum > 0)
            builder.append(String.format(Locale.CHINESE, " 照片：%d张", photoNum));
        if (videoNum > 0)
            builder.append(String.format(Locale.CHINESE, " 视频：%d个", videoNum));
        downloadTaskNum.setText(builder.toString());

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MemoryEvent eventdata) {
        // Only progress events are handled, and only those whose isDown is true.
        if (eventdata.getEvent() instanceof ProgressDataEvent) {
            ProgressDataEvent event = (ProgressDataEvent) eventdata.getEvent();
            if (event.isDown()) {
                changeSpeed();
                adapter.refresh(event.getKey(), event.getMprogress());
            }
        }
    }

}
