/*
 * Shows timeline entries from TimeLineManager, either sorted by one field or filtered by one
 * field's value, in a single-column list with a toolbar button that flips the sort direction. init
 * builds the toolbar, adapter and list, so it must run before onShow or any click. onShow reads a
 * one-shot "key" bundle entry, applyKey turns it into the shared
 * key/value/booleanValue/isOrder/title state, and setTitle queries with that state and updates the
 * adapter and toolbar together. Pull-to-refresh and load-more send request 1041 with the page
 * number, and setData only ends the refresh indicator.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineOrderAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.UiUtil;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.recyclerview.OnRecyclerViewScrollListener;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

/**
 * Lists timeline entries in one sort or filter mode; the mode code arrives in the "key" bundle
 * entry and is applied by applyKey.
 */
public class TimeLineOrderViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Mode codes passed in the "key" bundle entry; applyKey treats 1 and 2 as sorts (isOrder true)
     * and 3 to 6 as filters.
     */
    static final  int ORDER_RECORD = 1;     //按记录排序
    static final  int ORDER_OCCUR   = 2;    //按发生排序
    static final int FILTER_UID    = 3;     //我发起
    static final int FILTER_INVITE = 4;     //被邀请
    static final int FILTER_HOLIDAY = 5;    //假日
    static final int FILTER_WORK = 6;       //工作日

    private RenterioSwipyRefreshLayout listView;
    private TimeLineOrderAdapter adapter;

    /**
     * Page number sent with request 1041; onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int page=1;
    /**
     * Starts true and is flipped by each right-button click; only ORDER_OCCUR resets it, so other
     * modes keep the direction already chosen.
     */
    private boolean isReverse=true;         //是否反过来排序
    private OnRecyclerViewScrollListener refreshListener;

    /**
     * Field name handed to TimeLineManager as the sort or filter key; applyKey overwrites it for
     * every known mode code.
     */
    private String key="uid";               //过滤的key
    /**
     * null means filter by booleanValue. applyKey leaves this null except for FILTER_UID.
     */
    private String value="";                //过滤的值，为null时使用booleanValue
    /**
     * booleanValue is used only while value is null; applyKey resets it to true, and only
     * FILTER_WORK sets it to false.
     */
    private boolean booleanValue=false;     //value==null时使用的布尔过滤值
    /**
     * Selects queryAllTimeLineDataRealm when true and filterTimeLineDataRealm when false.
     */
    private boolean isOrder=false;          //是否按时间，记录排序，不是的话式按过滤排序

    /**
     * title1 is shown while isReverse is true and title2 while it is false.
     */
    private String title1=null;             //title正序的内容
    private String title2=null;             //倒序

    private TextView title;
    private TextView right;

    @Override
    public void init() {
        initToolBar();
        initListView();

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        right = (TextView) toolbar.findViewById(R.id.right);
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });

        right.setOnClickListener(this);
    }

    /**
     * Re-queries the data before changing the labels, so the title and right-button icon always
     * match the list just loaded.
     */
    private void setTitle(){
        initOrderData(isReverse);
        if(isReverse){
            title.setText(title1);
            // The right button shows order_time_unreverse while isReverse is true and
            // order_time_reverse otherwise; the 4 is passed to UiUtil unchanged.
            UiUtil.setImgToTextView(baseActivity,R.drawable.order_time_unreverse,right,4);
        }else{
            title.setText(title2);
            UiUtil.setImgToTextView(baseActivity,R.drawable.order_time_reverse,right,4);
        }

    }

    private void initOrderData(boolean isReverse) {
        if(isOrder){
            // The last argument is the negation of isReverse: isReverse true passes false, and
            // isReverse false passes true.
            adapter.updateData(TimeLineManager.getInstance().queryAllTimeLineDataRealm(key,(isReverse)?false:true));
        }else{
            // A null value selects the boolean overload; after applyKey, only FILTER_UID leaves
            // value as a String (the user's uid).
            if(value==null){
                adapter.updateData(TimeLineManager.getInstance().filterTimeLineDataRealm(key,booleanValue,(isReverse)?false:true));
            }else{
                adapter.updateData(TimeLineManager.getInstance().filterTimeLineDataRealm(key,value,(isReverse)?false:true));
            }
        }
        // updateData alone does not redraw the list; this call makes the adapter rebind with the
        // new rows.
        adapter.notifyDataSetChanged();
    }


    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        // One span in a staggered grid lays items out as a vertical list; GAP_HANDLING_NONE stops
        // the manager from moving items to fill gaps.
        RenterioStaggeredGridLayoutManager manager = new RenterioStaggeredGridLayoutManager(1,1);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(manager);
        listView.setHasFixedSize(true);
        adapter = new TimeLineOrderAdapter(baseActivity,this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        refreshListener = new OnRecyclerViewScrollListener(){
            @Override
            public void onMoved(int x, int y) {
                super.onMoved(x, y);
            }

            @Override
            public void onStop() {
                super.onStop();
            }
        };

        listView.getRecyClerView().addOnScrollListener(refreshListener);
    }


    /**
     * Returns {first, last} visible positions as tracked by refreshListener; valid only after
     * initListView has created the listener.
     */
    public int[] getListViewVisible(){
        return new int[]{refreshListener.getFirstPosition(),refreshListener.getLastPosition()};
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void setData(Object data, int what) {
        // Ignores both data and what; a response only ends the refresh spinner and does not change
        // the list.
        stopRefresh();
    }

    @Override
    public void dropView() {
        super.dropView();
        // Detaches the adapter from the RecyclerView when the presenter's view is dropped.
        adapter.onDetachedFromRecyclerView(listView.getRecyClerView());
    }

    @Override
    public void onShow() {
        // The entry is removed after use, so a later onShow keeps the current mode and direction
        // instead of reapplying them.
        if(getBundle().containsKey("key")){
            applyKey(getBundle().getInt("key"));
            setTitle();
            getBundle().remove("key");
        }
        adapter.startNotifyChang();
    }

    private void applyKey(int key){
        // Resets the shared state first so a previous mode's value cannot leak. For a code outside
        // 1 to 6, key and the titles keep their old values, but the next query filters by the old
        // key with booleanValue true.
        isOrder=false;
        value=null; booleanValue=true;
        switch (key){
            case ORDER_RECORD:
                this.key="created";
                title1="按记录正序";
                title2="按记录倒序";
                isOrder=true;
                break;
            case ORDER_OCCUR:
                this.key="occur";
                title1="按时间正序";
                title2="按时间倒序";
                isOrder=true;
                // ORDER_OCCUR always opens with isReverse false, so it shows title2. ORDER_RECORD
                // keeps whatever direction was last set.
                isReverse=false;
                break;
            case FILTER_UID:
                this.key="uid";
                // Only this mode gives value a String, so only this mode uses the String overload
                // of filterTimeLineDataRealm.
                value= ApplicationManager.getInstants().getUserRealm().getUid();
                title1="我发起（正序）";
                title2="我发起（倒序）";
                break;
            case FILTER_INVITE:
                this.key="invitedby";
                booleanValue=true;
                title1="被邀请（正序）";
                title2="被邀请（倒序）";
                break;
            case FILTER_HOLIDAY:
                this.key="holiday";
                booleanValue=true;
                title1="节假日（正序）";
                title2="节假日（倒序）";
                break;
            case FILTER_WORK:
                // Holiday and workday share the "holiday" key and differ only in booleanValue
                // (true versus false).
                this.key="holiday";
                booleanValue=false;
                title1="工作日（正序）";
                title2="工作日（倒序）";
                break;
        }
    }

    @Override
    public boolean onBackPress() {
        return super.onBackPress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right:
                // Flipping the direction and calling setTitle re-queries the list in the new order
                // and swaps the title and icon.
                isReverse=!isReverse;
                setTitle();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the page before building the request, so the first load-more after a refresh
        // asks for page 2.
        page++;
        getData(1041,CreateArrayMap.getEvents(page+""));
    }

    @Override
    public void onRefresh() {
        page=1;
        getData(1041,CreateArrayMap.getEvents(page+""));
    }
}
