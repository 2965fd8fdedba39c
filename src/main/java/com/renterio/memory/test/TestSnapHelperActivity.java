/*
 * Shows a horizontally paged list of ImgInfo rows read from CADaoUtils in pages of up to 200,
 * opening near the row index passed in the "id" extra. The list then grows in both directions. A
 * PagerSnapHelper snaps one item at a time and records each snap target in movePosition.
 * Pull-to-refresh runs AsyncSnapTask(false) to prepend earlier rows, and load-more runs
 * AsyncSnapTask(true) to append later rows. startLoadBefore and startLoadMore hold the database
 * offsets of the window's first row and of the row after its last.
 */
package com.renterio.memory.test;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.test.adapters.ListTestSnapHelperAdapter;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TestSnapHelperActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> {
    /**
     * Rows fetched per query; the prepend query shrinks it when fewer than this many rows lie
     * before startLoadBefore.
     */
    private int count = 200;
    //进入时position
    private int position;
    //滑动起始线
    private int movePosition;
    private LinearLayoutManager manager;
    private PagerSnapHelper helper;
    /* 加载线 */
    private int startLoadBefore; //从之前开始的线
    /**
     * Offset of the next row to append; 0 means the first load has not finished, which is how
     * doInBackground and onPostExecute tell the first refresh from later ones.
     */
    private int startLoadMore; //向后开始的线
    /**
     * Set once a prepend query starts at row 0; after that, refreshes query nothing and only stop
     * the refresh.
     */
    private boolean loadBeforNoData = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_test_snap_helper;
    }

    @Override
    public void initView() {
        // Row index to open on, 0 when the extra is absent.
        position = getIntent().getIntExtra("id",0);
        bindRefreshLayout(R.id.refresh_layout);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bindSwipeMoreRecycler(R.id.recycler_view,manager,new ListTestSnapHelperAdapter(this,arrayList));

        //重写 查询最接近的idx位置
        helper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Recorded so onPostExecute can scroll back to the last snapped item and shift it
                // when rows are prepended.
                movePosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                logger.i("  ------ movePosition : " + movePosition + " --------------- ");
                return movePosition;
            }
        };
        helper.attachToRecyclerView(recyclerView);

        /* position 大于100时 最接近之前的100位置 */
        if(position > 100){
            // Example: position 250 gives startLoadBefore 150 and movePosition 100, so the first
            // page covers rows 150 to 349 and row 250 sits at list index 100.
            startLoadBefore = position - 100;//最接近的位置
            movePosition = 100;
        }else{
            startLoadBefore = 0;
            movePosition = position;
        }
        //刷新数据
        startRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int idx) {
        super.onItemClick(holder, view, idx);
        ToastUtils.show(this,String.valueOf(idx));
    }

    @Override
    public void onRefresh() {
        new AsyncSnapTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void loadMore() {
        new AsyncSnapTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    /**
     * Non-static inner task: doInBackground reads the window offsets and runs the query, while
     * arrayList, startLoadBefore, startLoadMore and movePosition change only in onPostExecute on
     * the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncSnapTask extends AsyncTask<String, Boolean, List<ImgInfo>> {
        /* true 加载更多 */
        boolean loadMore;
        /**
         *
         * @param loadMore 是否是加载更多
         */
        public AsyncSnapTask(boolean loadMore){
            this.loadMore = loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(String... strings) {
            List<ImgInfo> list = new ArrayList<>();
            try {
                int cnt = count;
                int idx  = 0;
                if(!loadMore){
                    /* 向上加载 */
                    if(startLoadMore == 0){
                        // The first load starts the window at startLoadBefore itself and reads
                        // forward.
                        idx = startLoadBefore;
                    }else{
                        //设置向上加载的 起始位置索引值
                        idx = startLoadBefore - count;
                        // Example: startLoadBefore 150 gives idx -50, so cnt becomes 150 and idx
                        // 0, fetching rows 0 to 149 with no overlap.
                        if(idx < 0) {
                            cnt = count + idx;
                            idx = 0;
                        }
                    }
                    if(!loadBeforNoData) {
                        list.addAll(CADaoUtils.getInstance().queryCAOrderPageList(idx, cnt));
                        if(idx == 0) loadBeforNoData = true;
                    }
                }else {
                    idx = startLoadMore;
                    list.addAll(CADaoUtils.getInstance().queryCAOrderPageList(idx, count));
                }
            } catch (Exception e) {
                logger.w(e);
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> list) {
            super.onPostExecute(list);
            stopRefresh();
            if(!loadMore){
                /* 第一次加载数据 */
                if(startLoadMore == 0){
                    arrayList.addAll(0,list);
                    // Example: startLoadBefore 150 plus 200 loaded rows gives 350, the next row
                    // load-more will fetch.
                    startLoadMore = startLoadBefore + arrayList.size();
                }else{
                    startLoadBefore = startLoadBefore - list.size();
                    if(startLoadBefore < 0) startLoadBefore = 0;
                    arrayList.addAll(0,list);
                    // Prepending N rows moves every existing item N places right, so the snapped
                    // item's index grows by N as well.
                    movePosition = movePosition + list.size();
                }
            }else{
                startLoadMore = startLoadMore + list.size();
                arrayList.addAll(list);
            }
            notifyDataSetChanged();
            recyclerView.scrollToPosition(movePosition);
            // After a prepend, or any append, the list is nudged 400 ms later by the refresh
            // header or footer size; a refresh that lands on index 0 is not nudged.
            if(!loadMore && movePosition > 0){
                handler.sendEmptyMessageDelayed(1,400);
            }else if(loadMore){
                handler.sendEmptyMessageDelayed(2,400);
            }
            logger.test_i("PostExecute : ","size == " + arrayList.size() + " query : " + list.size());
        }
    }

    /**
     * Bound to the main looper, so the delayed scrolls run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    //向上移动 刷新的高度
                    recyclerView.scrollBy(refreshLayout.getRefreshHeader().getView().getHeight(),0);
                    break;
                case 2:
                    // Scrolls by the refresh footer view's height in the opposite direction to
                    // case 1.
                    recyclerView.scrollBy(-refreshLayout.getRefreshFooter().getView().getHeight(),0);
                    break;
            }
        }
    };
}
