/*
 * Shows the user's collected images as a horizontally paged, snapping list that opens at the index
 * passed in the "id" extra. Rows are loaded from the collection DAO in pages of up to 200 around
 * that index. Pull-to-refresh pages backward toward offset 0 and load-more pages forward;
 * startLoadBefore and startLoadMore track the loaded window, while movePosition tracks the visible
 * page. The snap helper posts to the main-thread handler so the bottom menu follows each page
 * change, and that menu can delete the current image. A share fragment is shown in a frame on
 * demand and is hidden by event 100016 or the back key.
 */
package com.renterio.memory.ui.bigimage.collect;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StartSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CACollectDaoUtils;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.impl.OnTransTableMoveListener;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.bigimage.BigImgInfoWidget;
import com.renterio.memory.ui.bigimage.calook.ShareCloudPicFragment;
import com.renterio.memory.ui.bigimage.calook.adapters.ListCABigPicLookAdapter;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectBigImgActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> implements OnTransTableMoveListener ,BigImgCACollectMenuWidget.OnMenuDelListener {

    /**
     * Store offset of the first row held in arrayList; refresh loads the page that ends just
     * before it.
     */
    private int startLoadBefore;
    /**
     * Store offset one past the last loaded row, where the next load-more begins; while it is 0,
     * both doInBackground and onPostExecute treat a refresh as the initial load.
     */
    private int startLoadMore;
    /**
     * Page size for each DAO query; a backward page that would cross offset 0 is shortened
     * instead.
     */
    private int count=200;
    /**
     * Set once a backward load has started at offset 0, after which refreshes query nothing.
     */
    private boolean loadBeforNoData=false;
    private int position;
    StartSnapHelper helper;
    /**
     * Runs on the main looper: what 1 centers the current page through the snap helper, and what 3
     * pushes the current item to the bottom menu.
     */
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
    @Override
    public void onEventOberver(int eventcode, EventOberserInfo object) {
        super.onEventOberver(eventcode, object);
        // Event 100016 closes the share panel in the same way the back key does, hiding both the
        // frame and the fragment.
        if (eventcode==100016){
            frameLayout.setVisibility(View.GONE);
            FragmentTransaction transactionss =getSupportFragmentManager().beginTransaction();
            transactionss.hide(shareFragment);
            transactionss.commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image_collect;
    }
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bigimg_info_widget)
    BigImgInfoWidget bigImgInfoWidget;
    @BindView(R.id.btm_ca_collect_menu_layout)
    BigImgCACollectMenuWidget bigImgCAMenuWidget;
    @BindView(R.id.fragment_layout)
    FrameLayout frameLayout;
    @Override
    public void initView() {
        EventUtils.getInstances().registerEvent(this);

        position=getIntent().getIntExtra("id",0);
        navigationView.setWhiteTitleBar(R.color.color_44558f);
        navigationView.setTvTitle("");
        navigationView.setIvLeft(R.mipmap.niv_back_white);
        navigationView.setTvRight("详情");
        navigationView.getTvRight().setTextColor(ContextCompat.getColor(this,R.color.white));

        bindRefreshLayout(R.id.refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        bindSwipeMoreRecycler(R.id.recycler_view,layoutManager,
                new ListCABigPicLookAdapter(this,arrayList));
        helper = new StartSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
                // Records the fling target as the current page and posts message 3, so
                // updatePosition runs later on the main looper.
                movePosition =  super.findTargetSnapPosition(lm, velocityX, velocityY);
                logger.i("  ------ movePosition : "+movePosition+" --------------- ");
                handler.sendEmptyMessage(3);
                return movePosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager lm) {
                // Also records the page when a slow drag settles without a fling.
                View snapView = super.findSnapView(lm);
                if (null != snapView) {
                    movePosition = lm.getPosition(snapView);
                    handler.sendEmptyMessage(3);
                }
                return snapView;
            }
        };
        helper.attachToRecyclerView(recyclerView);


        // Keeps up to 100 images before the target in the first page, e.g. id 350 gives
        // startLoadBefore 250 and movePosition 100, so the first query covers rows 250 to 449 and
        // the target sits at list index 100.
        if(position>100){
            startLoadBefore=position-100;
            movePosition=100;
        }else{
            startLoadBefore=0;
            movePosition=position;
        }
        // The navigation bar and menu start hidden; tapping an item toggles them.
        navigationView.setVisibility(View.GONE);
        bigImgCAMenuWidget.setVisibility(View.GONE);
        bigImgCAMenuWidget.setOnMenuDelListener(this);

        // Leads to onRefresh, which runs the initial load because startLoadMore is still 0.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        new AsyncCollectTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void loadMore() {
        new AsyncCollectTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View view, int position) {
        super.onItemClick(vh, view, position);
        navigationView.setVisibility(navigationView.getVisibility()==View.VISIBLE?
                View.GONE:View.VISIBLE);

        // The menu copies the bar's new visibility, so the two are toggled together.
        bigImgCAMenuWidget.setVisibility(
                navigationView.getVisibility()
        );
    }
    @OnClick({R.id.title_right_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_right_tv:
                bigImgInfoWidget.setVisibility(View.VISIBLE);
                // Shows details of the image at movePosition, the page the snap helper last
                // reported.
                bigImgInfoWidget.showImgInfo( arrayList.get(movePosition));
                break;

        }
    }
    private ShareCloudPicFragment shareFragment;
    @Override
    public void onShare(){
        frameLayout.setVisibility(View.VISIBLE);

        FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
        // The fragment is created and added only once, with this activity as its listener; later
        // calls refresh its data with the current list and page before showing it again.
        if (shareFragment == null){
            shareFragment = new ShareCloudPicFragment();
            shareFragment.setOnSharePicFormatListener(this);
            transaction.add(R.id.fragment_layout,shareFragment);
        }else{
            shareFragment.formatData(arrayList,movePosition);
            transaction.show(shareFragment);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Loads one page off the UI thread: loadMore false pages backward from startLoadBefore,
     * loadMore true pages forward from startLoadMore, and onPostExecute merges the result and
     * moves the window offsets.
     */
    private class AsyncCollectTask extends AsyncTask<String,Boolean,List<ImgInfo>>{


        boolean  loadMore;
        public AsyncCollectTask(boolean loadMore) {
            this.loadMore=loadMore;
        }

        @Override
        protected List<ImgInfo> doInBackground(String... params) {
            List<ImgInfo>list=new ArrayList<>();
            try {
                int mCount=count;
                if (!loadMore){
                    //向前
                    int start;
                    if (startLoadMore ==0){
                        start=startLoadBefore;
                    }else{
                        // The backward page ends at startLoadBefore and is cut short if it would
                        // start below 0, e.g. startLoadBefore 50 gives start -150, so mCount
                        // becomes 50 and start 0, covering rows 0 to 49.
                        start=startLoadBefore - count;
                        if (start<0){
                            mCount=mCount+start;
                            start=0;
                        }
                    }
                    if (!loadBeforNoData) {
                        list.addAll(CACollectDaoUtils.getInstances().queryCACollectOrderPageList(start,mCount));
                        // Reaching offset 0 means no older rows remain, so later refreshes skip
                        // the query.
                        if (start==0){
                            loadBeforNoData=true;
                        }
                    }
                }else{
                    int start=startLoadMore;
                    list.addAll(CACollectDaoUtils.getInstances().queryCACollectOrderPageList(start, mCount));
                }
            } catch (Exception e) {
                logger.w(e);
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> imgInfos) {
            super.onPostExecute(imgInfos);
            stopRefresh();
            if (!loadMore){
                // On the initial load, the window end is the start offset plus the rows received,
                // e.g. 250 + 200 gives 450 for the next load-more.
                if (startLoadMore ==0){
                    arrayList.addAll(0,imgInfos);
                    startLoadMore =startLoadBefore+arrayList.size();
                    updatePosition();
                }else {
                    // Older rows go in front, so the window start moves back by their count, and
                    // movePosition shifts by the same count to keep the same image selected.
                    startLoadBefore=startLoadBefore - imgInfos.size();
                    if (startLoadBefore<0) startLoadBefore=0;
                    arrayList.addAll(0,imgInfos);
                    movePosition+=imgInfos.size();
                    updatePosition();
                }
            }else{
                startLoadMore +=imgInfos.size();
                arrayList.addAll(imgInfos);
            }
            notifyDataSetChanged();
            // Returns to the selected image after the list changes, and message 1 centers it 800
            // ms later.
            recyclerView.scrollToPosition(movePosition);
            handler.sendEmptyMessageDelayed(1,800);
            logger.test_i("PostExecute : ","size == "+arrayList.size()+" query : "+imgInfos.size());
        }
    }
    @Override
    public List<ImgInfo> getPictureList() {
        return  arrayList;
    }
    private int movePosition;
    @Override
    public int getMovePosition() {
        return movePosition;
    }
    @Override
    public void onMenuDel(int position, ImgInfo item) {
        logger.test_i("onMenuDel start : ",String.valueOf(arrayList.size()));
        int removeIndex=position;
        if (position==arrayList.size()-1){
            position=arrayList.size()-2;
        }
        if (position>-1){
            arrayList.remove(removeIndex);
            notifyDataSetChanged();
            movePosition=position;
            updatePosition();
            CADaoUtils.getInstance().deleteCAItem(item.getAttid());
            EventUtils.getInstances().sendEvent(100029);
            // Keeps startLoadMore in step with the list now holding one fewer row.
            startLoadMore--;
            logger.test_i("onMenuDel end : ",String.valueOf(arrayList.size()));
        }else{
            CADaoUtils.getInstance().deleteCAItem(item.getAttid());
            EventUtils.getInstances().sendEvent(100029);
            finish();
        }
    }
    public void updatePosition(){
        // Skips the menu update when movePosition is -1 or past the end, e.g. before any data
        // has loaded.
        if (movePosition>=0&&movePosition<arrayList.size()){
            ImgInfo photo = arrayList.get(movePosition);
            bigImgCAMenuWidget.updateData( movePosition,photo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share fragment.
        shareFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share frame is visible, back hides it and consumes the key instead of leaving
        // the activity.
        if (keyCode==KeyEvent.KEYCODE_BACK&&frameLayout.getVisibility()==View.VISIBLE){
            frameLayout.setVisibility(View.GONE);
            FragmentTransaction transactionss =getSupportFragmentManager().beginTransaction();
            transactionss.hide(shareFragment);
            transactionss.commitAllowingStateLoss();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
        // Drops pending messages, including the delayed centering, so none of them run after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
