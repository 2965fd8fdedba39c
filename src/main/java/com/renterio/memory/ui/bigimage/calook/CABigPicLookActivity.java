/*
 * Shows the shared-cloud images one page at a time in a horizontal, snapping list that opens at
 * the image tapped on the previous screen, loading up to 200 records per query from CADaoUtils
 * around that index. Pull-to-refresh prepends earlier records and load-more appends later ones;
 * both run AsyncSnapTask on a pool thread, and its onPostExecute keeps the offsets startLoadBefore
 * and startLoadMore in step with the list. movePosition is the shared current page: snap
 * callbacks, loads and deletions change it, while updatePosition, the details button and the share
 * fragment read it. Tapping an item toggles the title bar and bottom menu together.
 */
package com.renterio.memory.ui.bigimage.calook;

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
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.impl.OnTransTableMoveListener;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.bigimage.BigImgInfoWidget;
import com.renterio.memory.ui.bigimage.calook.adapters.ListCABigPicLookAdapter;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图看(共享云媒体相册/图片)
 */

public class CABigPicLookActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> implements OnTransTableMoveListener, BigImgCAMenuWidget.OnMenuDelListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bigimg_info_widget)
    BigImgInfoWidget bigImgInfoWidget;
    @BindView(R.id.btm_ca_menu_layout)
    BigImgCAMenuWidget bigImgCAMenuWidget;
    @BindView(R.id.fragment_layout)
    FrameLayout frameLayout;
    /**
     * Created on the first share and reused afterwards; null until then.
     */
    private ShareCloudPicFragment shareFragment;
    /**
     * Sort order flag from the "type" extra, passed to every page query.
     */
    private boolean isDesc;

    private int position; //上个页面传过来点击的 位置坐标
    private int movePosition; // 滚动时的移动的位置
    /**
     * Reports the settled page into movePosition; handler message 1 recenters through it.
     */
    private StartSnapHelper helper;

    private int startLoadBefore; // 请求数据起始位置 （点击图片之前的位置)
    private int startLoadMore; // 请求数据起始位置 （点击图片以及以后)
    private int count=200; // 请求数据量
    private boolean loadBeforNoData=false; // 是否有请求点击位置之前的数据
    @Override
    public void onEventOberver(int type, EventOberserInfo info) {
        super.onEventOberver(type, info);
        switch (type) {
            case 100016:
            {
                frameLayout.setVisibility(View.GONE);
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.hide(shareFragment);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // state has been saved.
                ft.commitAllowingStateLoss();
            }
            break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_ca_big_pic_look;
    }

    @Override
    public void initView() {
        EventUtils.getInstances().registerEvent(this);
        navigationView.setWhiteTitleBar(R.color.color_44558f);
        navigationView.setTvTitle("");
        navigationView.setIvLeft(R.mipmap.niv_back_white);
        navigationView.setTvRight("详情");
        navigationView.getTvRight().setTextColor(ContextCompat.getColor(this, R.color.white));
        navigationView.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Index of the tapped image within the full query order; it is used as a query offset
        // below.
        position = getIntent().getIntExtra("id", 0);
        isDesc = getIntent().getBooleanExtra("type", false);
        bindRefreshLayout(R.id.refresh_layout);
        LinearLayoutManager _LinearLayoutManager = new LinearLayoutManager(this);
        _LinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bindSwipeMoreRecycler(R.id.recycler_view, _LinearLayoutManager, new ListCABigPicLookAdapter(this, arrayList));
        // Both overrides record the page the list settles on and post message 3 so the menu
        // follows it; findTargetSnapPosition covers flings.
        helper = new StartSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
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

        // Keeps at most 100 images before the tapped one in the first page: position 350 gives
        // startLoadBefore 250 and movePosition 100, the tapped image's index in that page;
        // position 40 leaves startLoadBefore 0 and movePosition 40.
        if (position>100){
            startLoadBefore = position-100;
            movePosition=100;
        }else{
            movePosition=position;
        }

        // Title bar and menu start hidden; onItemClick shows them.
        navigationView.setVisibility(View.GONE);
        bigImgCAMenuWidget.setVisibility(View.GONE);
        bigImgCAMenuWidget.setOnMenuDelListener(this);

        startRefresh();

    }

    /**
     * Refresh runs the first load and later prepends earlier records, while loadMore appends later
     * ones; neither task touches the list outside onPostExecute.
     */
    @Override
    public void onRefresh() {
        new AsyncSnapTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void loadMore() {
        new AsyncSnapTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }
    /**
     * Queries one page in doInBackground and merges it into arrayList on the main thread; loadMore
     * chooses appending or prepending.
     */
    private class AsyncSnapTask extends AsyncTask<String, Boolean, List<ImgInfo>>{
        boolean loadMore;
        public AsyncSnapTask(boolean loadMore) {
            this.loadMore = loadMore;
        }
        @Override
        protected List<ImgInfo> doInBackground(String... params) {
            List<ImgInfo> _List = new ArrayList<>();
            try {
                int _Offset = startLoadMore;
                int _Count = count;
                // The first load reads from startLoadBefore; later ones read the 200 records just
                // before it, trimmed at zero. With startLoadBefore 50, the offset of -150 becomes
                // 0 and the count becomes 50, so records 0..49 are read.
                if (!loadMore) {
                    if (startLoadMore==0){
                        _Offset = startLoadBefore;
                    }else {
                        _Offset = startLoadBefore - count;
                        if (_Offset < 0) {
                            _Count = count + _Offset;
                            _Offset = 0;
                        }
                    }
                    // Once a query has started at offset 0 nothing earlier exists, so later
                    // refreshes skip the query and return an empty list.
                    if (!loadBeforNoData){
                        _List.addAll(CADaoUtils.getInstance().queryCAOrderPageList(_Offset, _Count,isDesc));
                        if (_Offset==0){
                            loadBeforNoData=true;
                        }
                    }

                } else {
                    _Offset = startLoadMore;
                    _Count = count;
                    _List.addAll(CADaoUtils.getInstance().queryCAOrderPageList(_Offset, _Count,isDesc));
                }
            }catch (Exception e){
                logger.w(e);
            }
            return _List;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> imgInfos) {
            super.onPostExecute(imgInfos);
            stopRefresh();

            if (!loadMore) {
                // First load: startLoadMore points just past the page, e.g. 250 + 200 = 450.
                if (startLoadMore==0){
                    arrayList.addAll(0,imgInfos);
                    startLoadMore = startLoadBefore + arrayList.size();
                    updatePosition();
                }else{
                    // Earlier page: the window start moves back by the rows received, and
                    // movePosition shifts by the same count so the same image stays current, e.g.
                    // 200 prepended turns 100 into 300.
                    startLoadBefore = startLoadBefore - imgInfos.size();
                    if (startLoadBefore<0){
                        startLoadBefore=0;
                    }
                    arrayList.addAll(0,imgInfos);
                    movePosition = movePosition+imgInfos.size();
                    updatePosition();
                }
            } else {
                // Later page: the next load-more offset advances by the rows received; an empty
                // page leaves it unchanged.
                startLoadMore = startLoadMore + imgInfos.size();
                arrayList.addAll(imgInfos);
            }

            notifyDataSetChanged();
            // After each merge the list jumps to movePosition, and message 1 recenters it 800 ms
            // later.
            recyclerView.scrollToPosition(movePosition);
            handler.sendEmptyMessageDelayed(1,800);
            logger.test_i("PostExecute : ", "size == "+arrayList.size()+" query : "+imgInfos.size());
        }
    }

    /**
     * The menu copies the title bar's new visibility, so the two are toggled in step.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        navigationView.setVisibility(navigationView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        bigImgCAMenuWidget.setVisibility(navigationView.getVisibility());
    }

    /**
     * The right title text, set to "详情" in initView, shows the info widget for the image at
     * movePosition.
     */
    @OnClick({R.id.title_right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv:
                bigImgInfoWidget.setVisibility(View.VISIBLE);
                bigImgInfoWidget.showImgInfo(arrayList.get(movePosition));
                break;
        }
    }

/**
 * The first call creates the fragment with this activity as its listener and adds it to the
 * container; later calls pass it the current list and page through formatData before showing it.
 */
@Override
    public void onShare() {
        frameLayout.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        if (shareFragment == null) {
            shareFragment = new ShareCloudPicFragment();
            shareFragment.setOnSharePicFormatListener(this);
            ft.add(R.id.fragment_layout, shareFragment);
        } else {
            shareFragment.formatData(arrayList,movePosition);
            ft.show(shareFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns the live list itself, not a copy.
     */
    @Override
    public List<ImgInfo> getPictureList() {
        return arrayList;
    }

    @Override
    public int getMovePosition() {
        return movePosition;
    }

    /**
     * Removes the image at position and deletes its local record; the current page keeps the same
     * index, or the previous one when the last image was deleted. With 5 images, deleting index 4
     * shows index 3; with a single image the new index is -1, so the record is deleted and the
     * activity finishes.
     */
    @Override
    public void onMenuDel(int position,ImgInfo info) {
        logger.test_i("onMenuDel start : ", String.valueOf(arrayList.size()));
        // Kept apart because position may be moved back below.
        int removeIndex = position;
        if (position==arrayList.size()-1){//最后一个
            position=arrayList.size()-2;
        }
        if (position>-1){
            arrayList.remove(removeIndex);
            notifyDataSetChanged();
            movePosition=position;
            updatePosition();
            CADaoUtils.getInstance().deleteCAItem(info.getAttid());//删除本地记录
            EventUtils.getInstances().sendEvent(100029);
            // One fewer record now lies before the load-more offset, so it moves back by one and
            // the next page skips no row.
            startLoadMore--;
            logger.test_i("onMenuDel end : ", String.valueOf(arrayList.size()));
        }else{
            CADaoUtils.getInstance().deleteCAItem(info.getAttid());//删除本地记录
            EventUtils.getInstances().sendEvent(100029);
            finish();
        }

    }

    /**
     * Hands the image at movePosition and its index to the bottom menu; called after loads,
     * deletions and snap messages.
     */
    public void updatePosition(){
        // movePosition can be -1 or point past the list, and then the menu is not updated.
        if (movePosition>=0&&movePosition<arrayList.size()) {
            ImgInfo imgInfo = arrayList.get(movePosition);
            bigImgCAMenuWidget.updateData(movePosition, imgInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back while the share overlay is visible hides it and consumes the key; otherwise the default
     * handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.hide(shareFragment);
            ft.commitAllowingStateLoss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
        // Drops pending recenter and menu messages so none of them run after destruction.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Main-looper handler: message 1 recenters the snapped page, message 3 refreshes the menu from
     * movePosition.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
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
}
