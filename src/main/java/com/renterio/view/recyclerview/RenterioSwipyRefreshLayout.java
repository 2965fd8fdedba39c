/*
 * Hosts a RenterioRecyclerView inside a SwipyRefreshLayout set to pull from the top, and adds
 * load-more. The scroll listener marks isBottom when the list reaches its end and calls the
 * listener's onLoadMore once. isLoad blocks further loads until setRefreshing(false) clears it, so
 * callers must end each load that way. canChildScrollDown reports the bottom state, and many other
 * methods forward to the RecyclerView, which passes header, footer and listeners to the adapter in
 * setAdapter.
 */
package com.renterio.view.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renterio.view.Adapter.AbstractRecycleAdapterImpl;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;

/**
 * RecyclerView上拉加载
 */
public class RenterioSwipyRefreshLayout extends SwipyRefreshLayout {
    private RenterioRecyclerView recyclerView;//recyclerView
    private OnRecyclerViewScrollListener refreshListener;
    /**
     * True only between an onBottom callback and the next scroll, move or onChanged.
     */
    private boolean isBottom;
    private boolean isViewPager = false;
    private int oldPageSize = 0;
    private float mPrevX;
    private int mTouchSlop;
    /**
     * When false, reaching the bottom starts no load.
     */
    private boolean isAuto = true;
    /**
     * Set when a load starts and cleared only by setRefreshing(false).
     */
    private boolean isLoad = false;


    public RenterioSwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenterioSwipyRefreshLayout(Context context) {
        this(context, null);
    }


    /**
     * Creates and adds the RecyclerView and its listener; setAdapter and every forwarding method
     * rely on them, so this must have run first.
     */
    @Override
    public void initView() {
        //添加RecyclerView
        recyclerView = new RenterioRecyclerView(getContext());
        addView(recyclerView);
        isBottom = false;
        setDirection(SwipyRefreshLayoutDirection.TOP);
        // Horizontal movement beyond this slop is left to a ViewPager in onInterceptTouchEvent.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        //设置上滑监听事件
        refreshListener = new OnRecyclerViewScrollListener() {

            @Override
            public void onScrollUp() {
                isBottom = false;
            }

            @Override
            public void onScrollDown() {
                isBottom = false;
            }

            @Override
            public void onBottom() {
                isBottom = true;
                // A load starts only with a listener set, auto loading on, no load in progress and
                // no refresh running; e.g. reaching the end twice before setRefreshing(false)
                // triggers one onLoadMore.
                if (getmListener() != null && isAuto && !isLoad && !isRefreshing()) {
                    isLoad = true;
                    getmListener().onLoadMore();
                }
            }

            @Override
            public void onMoved(int distanceX, int distanceY) {
                isBottom = false;
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With isAuto false, scroll-state changes skip the listener's base handling.
                if (isAuto) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            }
        };
        recyclerView.addOnScrollListener(refreshListener);
    }


    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RenterioRecyclerView getRecyClerView() {
        return recyclerView;
    }

    public OnRecyclerViewScrollListener getRefreshListener() {
        return refreshListener;
    }

    public void addHeaderView(View headerView) {
        recyclerView.addHeaderView(headerView);
    }

    public View getHeaderView() {
        return recyclerView.getHeaderView();
    }


    public void addFooterView(View footerView) {
        recyclerView.addFooterView(footerView);
    }

    public View getFooterView() {
        return recyclerView.getFooterView();
    }


    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }


    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void smoothScrollToTop() {
        recyclerView.smootmScrollToTop();
    }

    /**
     * 瞬间滚动到顶部
     */
    public void scrollToTop() {
        recyclerView.scrollToTop();
    }

    /**
     * 瞬间滚动
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Scrolls vertically only, by dis pixels.
     */
    public void smoothScrollBy(int dis) {
        recyclerView.smoothScrollBy(0, dis);
    }

    public void setHasFixedSize(boolean isHasFixedSize) {
        recyclerView.setHasFixedSize(isHasFixedSize);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    public void setHasViewPager(boolean isViewPager) {
        this.isViewPager = isViewPager;
    }


    /**
     * Each call registers a new observer on the given adapter, which must not be null.
     */
    public void setAdapter(final RecyclerView.Adapter adapter) {
        //每次刷新完adapter就重新设置监听和状态判断
        refreshListener.refresh();
        // Only notifyDataSetChanged reaches onChanged; range notifications go to the base
        // observer's empty methods and leave isBottom as it is.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                // oldPageSize takes the count on the first change, and again whenever the list is
                // at its bottom and the count has changed.
                if (oldPageSize == 0) {
                    oldPageSize = adapter.getItemCount();
                }
                if (!canChildScrollDown()) {
                    if (oldPageSize != adapter.getItemCount()) {
                        oldPageSize = adapter.getItemCount();
                    }
                }
                // Clearing the flag means a fresh onBottom is needed before the next load-more.
                isBottom = false;
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // with a header inside a ViewPager, leave horizontal drags to the pager
        if (getHeaderView() != null && isViewPager) {
            // Uses getAction without masking, so only single-pointer down and move events are
            // handled here.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // E.g. with a slop of 8 px, a down at x=100 and a move to x=110 give xDiff 10,
                    // so this layout does not intercept and the drag reaches the child.
                    mPrevX = MotionEvent.obtain(event).getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float eventX = event.getX();
                    float xDiff = Math.abs(eventX - mPrevX);
                    if (xDiff> mTouchSlop){
                        return false;
                    }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean canChildScrollDown() {
        // Reports the list as able to scroll down unless it is at its bottom.
        return !isBottom;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Ending a refresh also ends any load-more, allowing the next onBottom to load again.
        if (!refreshing)
            isLoad = false;
        super.setRefreshing(refreshing);
    }

    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }


}
