/*
 * Full-screen horizontal pager over device pictures from the no-cloud query, opened at the index
 * passed in the intent extra "id". A selection of pictures kept for backup is loaded from and
 * saved to BackUpDaoUtils. AsyncBUPTask loads pages of up to 200 on a thread pool: refresh
 * prepends earlier pages and loadMore appends later ones. The cursors startLoadBefore and
 * startLoadMore track which range of the query is in arrayList. The snap helper records the
 * centred page in movePosition, and the main-thread handler then updates the bottom menu and the
 * selection-count title. The menu calls back to toggle the selection or to delete the current
 * picture.
 */
package com.renterio.memory.ui.bigimage.backup;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StartSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.BackUpDaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.bigimage.BigImgInfoWidget;
import com.renterio.memory.ui.bigimage.calook.adapters.ListCABigPicLookAdapter;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.utils.PictureUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.EventUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：本地未备份图片的大图预览
 */
public class BackUpBigImgActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> implements BigImgBUPMenuWidget.OnBUPMenuDelListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bigimg_info_widget)
    BigImgInfoWidget bigImgInfoWidget;
    @BindView(R.id.btm_bup_menu_layout)
    BigImgBUPMenuWidget bigImgBUPMenuWidget;
    private StartSnapHelper helper;
    private int startLoadBefore;//起始加载前一页  的位置
    private int startLoadMore;//起始加载下一页 的位置
    /**
     * Rows per query. The first load starts up to 100 rows before the opened picture so that it
     * lands mid-page.
     */
    private int count = 200;
    /**
     * Index in arrayList of the page currently shown; it is shifted whenever earlier pages are
     * prepended.
     */
    private int movePosition;
    private int position;
    /**
     * Set once a prepending query has started at index 0; after that, refreshes no longer query.
     */
    private boolean loadBeforNoData = false;
    /**
     * Live selection, seeded from the saved backup-check list and written back on exit.
     */
    private List<ImgInfo> checkLists = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image_backup;
    }

    @Override
    public void initView() {
        // The extra is the picture's index in the whole no-cloud query, not in arrayList.
        position = getIntent().getIntExtra("id", 0);
        checkLists.clear();
        checkLists.addAll(BackUpDaoUtils.getInstance().getBUPCheckPicList());
        navigationView.setWhiteTitleBar(R.color.color_44558f);
        navigationView.setTvTitle("");
        navigationView.setIvLeft(R.mipmap.niv_back_white);
        navigationView.setTvRight("详情");
        navigationView.getTvRight().setTextColor(ContextCompat.getColor(this, R.color.white));
        navigationView.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUpDaoUtils.getInstance().saveBUPCheckImgList(checkLists);
                setResult(1002);
                finish();
            }
        });

        bindRefreshLayout(R.id.refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bindSwipeMoreRecycler(R.id.recycler_view, layoutManager, new ListCABigPicLookAdapter(this, arrayList));
        helper = new StartSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Records the fling target; message 3 then updates the menu and title on the main
                // looper.
                movePosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                logger.i("  ------ movePosition : " + movePosition + " --------------- ");
                handler.sendEmptyMessage(3);

                return movePosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // Also records the page when a slow drag settles without a fling.
                View snapView = super.findSnapView(layoutManager);
                if (null != snapView) {
                    movePosition = layoutManager.getPosition(snapView);
                    handler.sendEmptyMessage(3);
                }
                return snapView;
            }
        };
        helper.attachToRecyclerView(recyclerView);
        // Starting the first query up to 100 rows earlier puts the opened picture at arrayList
        // index movePosition. For example, position 350 gives startLoadBefore 250 and movePosition
        // 100, and the 200-row query covers 250 to 449. Position 40 starts at 0 with movePosition
        // 40.
        if (position > 100) {
            startLoadBefore = position - 100;
            movePosition = 100;
        } else {
            startLoadBefore = 0;
            movePosition = position;
        }
        // The navigation bar and the menu start hidden; item taps show and hide them.
        navigationView.setVisibility(View.GONE);
        bigImgBUPMenuWidget.setVisibility(View.GONE);
        bigImgBUPMenuWidget.setOnBUPMenuDelListener(this);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh loads the page before the current range, and the first startRefresh call takes
        // this same path for the initial page.
        new AsyncBUPTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void loadMore() {
        new AsyncBUPTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        navigationView.setVisibility(navigationView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The menu copies the navigation bar's new visibility, so a tap shows or hides both
        // together.
        bigImgBUPMenuWidget.setVisibility(navigationView.getVisibility());
    }

    @OnClick(R.id.title_right_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:
                bigImgInfoWidget.setVisibility(View.VISIBLE);
                // Details are for the picture at movePosition, the one the snap helper last
                // reported.
                bigImgInfoWidget.showImgInfo(arrayList.get(movePosition));
                break;
        }
    }

    private class AsyncBUPTask extends AsyncTask<String, Boolean, List<ImgInfo>> {
        boolean loadMore;
        List<ImgInfo> checks;

        public AsyncBUPTask(boolean loadMore) {
            this.loadMore = loadMore;
            // The selection is copied here, so the background thread reads a snapshot instead of
            // the list that the UI thread changes.
            this.checks = new ArrayList<>(checkLists);
        }

        @Override
        protected List<ImgInfo> doInBackground(String... strings) {
            List<ImgInfo> tmps = new ArrayList<>();
            try {
                int startIndex;
                int queryCount = count;
                if (!loadMore) {//加载上一页
                    // startLoadMore is 0 only until the first page arrives, so this branch is the
                    // initial load.
                    if (startLoadMore == 0) {
                        startIndex = startLoadBefore;
                    } else {
                        // Later refreshes step one page back, and a negative start shortens the
                        // count. Example: startLoadBefore 50 gives startIndex -150, so queryCount
                        // becomes 50 and startIndex 0.
                        startIndex = startLoadBefore - count;
                        if (startIndex < 0) {
                            queryCount += startIndex;
                            startIndex = 0;
                        }
                    }
                    if (!loadBeforNoData) {
                        tmps.addAll(NativeDaoUtils.getInstance().queryNoCloudPageList(startIndex, queryCount));
                        if (startIndex == 0) {
                            loadBeforNoData = true;
                        }
                    }
                } else {//加载下一页
                    startIndex = startLoadMore;
                    tmps.addAll(NativeDaoUtils.getInstance().queryNoCloudPageList(startIndex, queryCount));
                }
                // Rows already in the selection, matched by nativeId, are marked checked.
                if (tmps.size() > 0) {
                    for (int i = 0; i < tmps.size(); i++) {
                        ImgInfo imgInfo = tmps.get(i);
                        for (ImgInfo check : checks) {
                            if (imgInfo.getNativeId() == check.getNativeId()) {
                                imgInfo.setChecked(true);
                                tmps.set(i, imgInfo);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On an exception the rows gathered so far, possibly none, still reach
                // onPostExecute, so the refresh indicator stops.
                logger.w(e);
            }
            return tmps;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> localPictures) {
            super.onPostExecute(localPictures);
            stopRefresh();
            if (!loadMore) {
                // After the initial page, startLoadMore becomes the query index just past the
                // loaded range, for example 250 + 200 = 450.
                if (startLoadMore == 0) {
                    arrayList.addAll(0, localPictures);
                    startLoadMore = startLoadBefore + arrayList.size();
                    updatePosition();
                } else {
                    // Prepending shifts every existing item right, so movePosition grows by the
                    // same count and stays on the same picture.
                    startLoadBefore -= localPictures.size();
                    if (startLoadBefore < 0) {
                        startLoadBefore = 0;
                    }
                    arrayList.addAll(0, localPictures);
                    movePosition += localPictures.size();
                }
            } else {
                // The forward cursor advances by the number of rows actually returned, so a short
                // page leaves the next load at the true end.
                startLoadMore += localPictures.size();
                arrayList.addAll(localPictures);
            }
            notifyDataSetChanged();
            // Message 1 recentres the snapped page 800 ms after the scroll.
            recyclerView.scrollToPosition(movePosition);
            handler.sendEmptyMessageDelayed(1, 800);
            logger.test_i("PostExecute : ", "size == " + arrayList.size() + " query : " + localPictures.size());
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    helper.moveToCenter();
                    break;
                case 3:
                    updatePosition();
                    break;
            }
        }
    };

    private void updatePosition() {
        // Skips the update when the list is empty or movePosition is out of range.
        if (movePosition >= 0 && movePosition < arrayList.size()) {
            ImgInfo imgInfo = arrayList.get(movePosition);
            bigImgBUPMenuWidget.updateData(movePosition, imgInfo);
            navigationView.getTvTitle().setTextColor(getResColor(R.color.white));
            navigationView.setTvTitle(checkLists.size() > 0 ? "已选" + checkLists.size() + "张" : "");
        }
    }

    /**
     * Deletes a picture's file and its local record and removes it from the pager. If the item
     * deleted is the last one, the position shown moves one back. With a single item that position
     * becomes -1, so only the record is dropped and the activity finishes. Example: with 5 items,
     * deleting index 4 removes index 4 and then shows index 3.
     */
    public void onMenuDel(int movePosition, ImgInfo imgInfo) {
        logger.test_i("onMenuDel start : ", String.valueOf(arrayList.size()));
        // A file that cannot be deleted keeps its record and stays shown.
        File file = new File(imgInfo.getName());
        if (file.exists() && !file.delete()) {
            return;
        }
        // the deleted item is removed at its own index; only the shown position moves back
        int removeIndex = movePosition;
        if (movePosition == arrayList.size() - 1) {
            movePosition = arrayList.size() - 2;
        }
        if (movePosition > -1) {
            arrayList.remove(removeIndex);
            // The deleted record no longer counts in the query, so the forward cursor moves back
            // by one.
            startLoadMore--;
            // Iterating backwards lets every equal selection entry be removed without shifting
            // indices that are still to be visited.
            for (int i = checkLists.size() - 1; i >= 0; i--) {
                if (ImgUtils.equalsImg(checkLists.get(i), imgInfo)) {
                    checkLists.remove(i);
                }
            }
            notifyDataSetChanged();
            this.movePosition = movePosition;
            updatePosition();
            NativeDaoUtils.getInstance().delNativeItem(imgInfo.getNativeId());
            // Sends event 100034 and updates the media store for the deleted path.
            EventUtils.getInstances().sendEvent(100034);
            PictureUtils.updateMedia(this, imgInfo.getName());
            logger.test_i("onMenuDel end : ", String.valueOf(arrayList.size()));
        } else {
            NativeDaoUtils.getInstance().delNativeItem(imgInfo.getNativeId());
            EventUtils.getInstances().sendEvent(100034);
            PictureUtils.updateMedia(this, imgInfo.getName());
            logger.test_i("onMenuDel end : ", String.valueOf(arrayList.size()));
            finish();
        }
    }

    @Override
    public void onBUPMenuDel() {
        // On confirmation, the file at the url path is deleted first. onMenuDel then handles the
        // file at the name path and the record.
        new CommonDialog().setTitle("确定不备份，并从手机删除？").setEnterTxt("确定").setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
            @Override
            public void onCommonDialogClick(BaseDialogFragment dialog, boolean isEnter) {
                if (isEnter) {
                    ImgInfo info = arrayList.get(movePosition);
                    try {
                        File file = new File(info.getUrl());
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    onMenuDel(movePosition, info);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void onBUPMenuCheck() {
        // Toggles the current picture's check. Unchecking removes only the first equal selection
        // entry and checking appends the item; the navigation bar is then shown with the new
        // count.
        ImgInfo check = arrayList.get(movePosition);
        check.setChecked(!check.isChecked());
        arrayList.set(movePosition, check);
        if (!check.isChecked()) {
            for (int i = checkLists.size() - 1; i >= 0; i--) {
                if (ImgUtils.equalsImg(checkLists.get(i), check)) {
                    checkLists.remove(i);
                    break;
                }
            }
        } else {
            checkLists.add(check);
        }
        navigationView.setVisibility(View.VISIBLE);
        navigationView.getTvTitle().setTextColor(getResColor(R.color.white));
        navigationView.setTvTitle(checkLists.size() > 0 ? "已选" + checkLists.size() + "张" : "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the selection and returns result 1002 in the same way as the back icon, and
        // default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackUpDaoUtils.getInstance().saveBUPCheckImgList(checkLists);
            setResult(1002);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending recentre and update messages so that none run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
