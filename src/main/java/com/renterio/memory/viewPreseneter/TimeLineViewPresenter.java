/*
 * Presenter for the timeline screen: it sets up the timeline list, the toolbar buttons, a sort and
 * filter menu dialog and an unread badge, then keeps them current. Clicks on the presenter's views
 * and menu items all go to onClick, which opens other fragments through baseActivity. Event bus
 * callbacks update the backup count, the upload and download buttons and the invite and unread
 * indicators, while onShow refreshes menu counts, progress buttons and badges each time the screen
 * appears. init must run before onShow, because onShow reads the menu labels and the badge that
 * init creates. gotoOrder and the upload click both write into one shared bundle.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.UpLoadData;
import com.renterio.memory.eventBusData.MemoryEvent;
import com.renterio.memory.eventBusData.ProgressDataEvent;
import com.renterio.memory.eventBusData.ResourceResultEvent;
import com.renterio.memory.eventBusData.RongCloudEvent;
import com.renterio.memory.fragment.BackUpFragment;
import com.renterio.memory.fragment.BackUpProgressFragment;
import com.renterio.memory.fragment.DownloadFragment;
import com.renterio.memory.fragment.MoreFragment;
import com.renterio.memory.fragment.NoticeFragment;
import com.renterio.memory.fragment.PhotosFragment;
import com.renterio.memory.fragment.TimeLineOrderFragment;
import com.renterio.memory.fragment.TimeLineSearchFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.RongManager;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.BadgeView;
import com.renterio.memory.view.UpDataDialog;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.recyclerview.OnRecyclerViewScrollListener;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Acts as its own click listener and pull-to-refresh listener, so the list, toolbar and menu
 * dialog all report back to this one object.
 */
public class TimeLineViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private TextView backNum;
    private TextView orderByHoliday;
    private TextView orderByInvited;
    private TextView orderByWorkday;
    private TextView orderByMain;

    /**
     * One bundle is reused for the order screen and the backup progress screen, so any key written
     * earlier, such as "key" or "ISBACK_UP", is still present on later launches.
     */
    private Bundle bundle = new Bundle();
    private TimeLineAdapter adapter;
    private View gotoToday;
    private RenterioSwipyRefreshLayout listView;
    /**
     * Set only to 1 here and in onRefresh; onLoadMore does nothing, so every request sends page 1.
     */
    private int page = 1;
    private ImageView upLoad;
    private Dialog timeLineMenu;

    private OnRecyclerViewScrollListener refreshListener;
    private TextView eventNotice;
    private BadgeView badgeView;
    private TextView photoBadge;
    private UpLoadData upLoadData;

    /**
     * Cap for the backup count display; for example, 1200 is shown as 999 with the back_up_999
     * background instead of back_up.
     */
    private static final int MAX_NUM = 999;
    private ImageView download;
    private UpDataDialog upDataDialog;
    private ImageView backUpRedIcon;

    public TimeLineViewPresenter(){
    }

    @Override
    public void init() {
        //验证首次展示
        if(ToolUtil.getSahrePreferenceInt(baseActivity,"back_up_lead1",0)<2){
            // The lead dialog appears while the stored "back_up_lead1" value, read with a default
            // of 0, is below 2.
            DialogUtil.leadBackUpDialog1(baseActivity).show();
        }

        // initListView must run first because it assigns gotoToday, and initOtherView sets a click
        // listener on it.
        initListView();
        initOtherView();
        initDialog();
        initBadge();
    }

    @Override
    public void startLoadData() {


    }

    /**
     * Zero hides the badge; any other value is shown as its decimal text.
     */
    private void setBadge(int badge){
            if(badge==0){
                badgeView.setVisibility(View.GONE);
                return;
            }else{
                badgeView.setText(String.valueOf(badge));
                badgeView.show();
            }
        }

    private void setPhotoBadge(){
        if (ApplicationManager.getInstants().isShowPhotoBadge()){
            photoBadge.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE, so the hidden badge still takes up its space in the
            // layout.
            photoBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void initBadge() {
        // The null check builds the badge once and anchors it to moreLay, so later calls keep the
        // existing view.
        if(badgeView==null){
            badgeView = new BadgeView(baseActivity, getView(R.id.moreLay));
            badgeView.setTextSize(SystemUtil.dip2px(baseActivity,3));
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setBackgroundResource(R.drawable.sq_bg_rf2403f_cb10);
            badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);//位置
            badgeView.setBadgeMargin(0, 0);
        }
    }

    private void initDialog() {

        // Passing this presenter as listener routes the menu's item clicks into onClick; the four
        // label views are kept so onShow can write counts into them.
        timeLineMenu = DialogUtil.timeLineMenu(baseActivity, this);
        orderByMain = (TextView) timeLineMenu.findViewById(R.id.order_by_main);
        orderByInvited = (TextView) timeLineMenu.findViewById(R.id.order_by_invited);
        orderByHoliday = (TextView) timeLineMenu.findViewById(R.id.order_by_holiday);
        orderByWorkday = (TextView) timeLineMenu.findViewById(R.id.order_by_workday);
    }

    private void initOtherView() {
       upLoad = (ImageView) getView(R.id.upLoad);
       photoBadge = (TextView) getView(R.id.photoBadge);
       download = (ImageView) getView(R.id.download);
        eventNotice = (TextView) getView(R.id.event_notice);
        backNum = (TextView) getView(R.id.backNum);
        backUpRedIcon = (ImageView) getView(R.id.backUpRedIcon);
        getView(R.id.toolbar).setOnClickListener(this);
        getView(R.id.backUpLay).setOnClickListener(this);
        getView(R.id.photoLay).setOnClickListener(this);
        getView(R.id.moreLay).setOnClickListener(this);
        getView(R.id.more).setOnClickListener(this);
        getView(R.id.icon).setOnClickListener(this);
        upLoad.setOnClickListener(this);
        download.setOnClickListener(this);
        gotoToday.setOnClickListener(this);
        eventNotice.setOnClickListener(this);
        // Seeds the backup count from UploadPhotoManager; after this, ResourceResultEvent updates
        // it.
        refreshShowNum(UploadPhotoManager.getInstance().getShowNUm());
    }

    /**
     * Position of today's row, written by goToday and read by the scroll listener to decide
     * whether the jump-to-today button is needed.
     */
    private int todayIndex = 0 ;

    private void initListView() {
        gotoToday = getView(R.id.gotoToday);
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        listView.setLayoutManager(linearLayoutManager);
        listView.getRecyClerView().setItemViewCacheSize(20);
        listView.getRecyClerView().setDrawingCacheEnabled(true);
        listView.getRecyClerView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        adapter = new TimeLineAdapter(baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        refreshListener = new OnRecyclerViewScrollListener(){
            @Override
            public void onMoved(int distanceX, int distanceY) {
                super.onMoved(distanceX, distanceY);
                // Hides the button while today's row is on screen; with first 3, last 10 and
                // todayIndex 5 it hides, and with todayIndex 12 it shows.
                if(refreshListener.getFirstPosition()<=todayIndex&&refreshListener.getLastPosition()>=todayIndex){
                    gotoToday.setVisibility(View.INVISIBLE);
                }else{
                    gotoToday.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStop() {
                super.onStop();

            }
        };

        listView.getRecyClerView().addOnScrollListener(refreshListener);
        // Starts hidden until a scroll reports that today's row is out of view.
        gotoToday.setVisibility(View.INVISIBLE);
        // With exactly one row, the first page is requested under code 1041 with the extra true
        // flag; with any other size, the list jumps to today instead.
        if (adapter.getData() != null) {
            if (adapter.getData().size() == 1) {
                getData(1041, CreateArrayMap.getEvents(page + ""),true);
            } else {
                goToday();
            }
        }
    }

    /**
     * Returns the first and last visible positions, as last tracked by the scroll listener.
     */
    public int[] getListViewVisible() {
        return new int[]{refreshListener.getFirstPosition(), refreshListener.getLastPosition()};
    }


    @Override
    public void onLoadMore() {


    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and uses the two-argument getData, unlike the initial
        // load.
        page = 1;
        getData(1041, CreateArrayMap.getEvents(page + ""));
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void setData(Object data, int requestCode) {
        // The refresh spinner stops for every response code before any code-specific handling.
        stopRefresh();
        // Only code 1056 is handled, and only while the fragment is not hidden; the field is
        // assigned before the null check, so a null result clears it.
        if (requestCode == 1056&& !getFragment().isHide()) {
            upLoadData = (UpLoadData) data;
            if (data != null) {
                if (upDataDialog==null){
                    // The dialog is built once from the first non-null data; later results only
                    // show the existing dialog again and do not pass the new data to it.
                    upDataDialog = new UpDataDialog(baseActivity, upLoadData);
                    upDataDialog.show();
                }else if (!upDataDialog.isShowing()){
                    upDataDialog.show();
                }
            }
        }
    }

    @Override
    public boolean onBackPress() {
        // Returning true consumes the back press after asking the activity to exit.
        baseActivity.exit();
        return true;
    }

    private void progressBtnChange(){
            // The false argument drives the upload button; running takes precedence over paused,
            // and when neither applies the button is removed.
            if (UploadProgressManager.getInstange().isDoing(false))
            {
                upLoad.setVisibility(View.VISIBLE);
                upLoad.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.uploads_wy_50px));
            }
            else if (UploadProgressManager.getInstange().isPause(false))
            {
                upLoad.setVisibility(View.VISIBLE);
                upLoad.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.uploads_stop_wy_50px));

            }else {
                upLoad.setVisibility(View.GONE);
            }

        // The true argument drives the download button with the same precedence.
        if (UploadProgressManager.getInstange().isDoing(true))
        {
            download.setVisibility(View.VISIBLE);
            download.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.downloads_wy_50px));
        }
        else if (UploadProgressManager.getInstange().isPause(true))
        {
            download.setVisibility(View.VISIBLE);
            download.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.downloads_stop_wy_50px));

        }else {
            download.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        // Without a user realm the four menu labels keep their previous text; counts indexes 0 to
        // 3 map to main, invited, holiday and workday.
        if (ApplicationManager.getInstants().getUserRealm()!=null) {
             long[]counts = TimeLineManager.getInstance().filterTimeLineDataRealmCounts(ApplicationManager.getInstants().getUserRealm().getUid());
             orderByMain.setText(String.format(getResources().getString(R.string.order_by_main), counts[0]));
             orderByInvited.setText(String.format(getResources().getString(R.string.order_by_invited), counts[1]));
             orderByHoliday.setText(String.format(getResources().getString(R.string.order_by_holiday), counts[2]));
             orderByWorkday.setText(String.format(getResources().getString(R.string.order_by_workday), counts[3]));
        }

        progressBtnChange();
        setPhotoBadge();
        boolean isShowMore = ToolUtil.getSahrePreferenceBoolean(ApplicationManager.getApplication(), ClearSpaceViewPresenter.class.getName());
        // The badge adds 1 when the ClearSpaceViewPresenter preference is set; for example, 3
        // unread plus the flag shows 4.
        setBadge(RongManager.getInstance().getUnReadCount() + (isShowMore?1:0));
        adapter.startNotifyChang();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                // startReocrd sends its log request only the first time any caller reaches it, so
                // later ids are not sent.
                startReocrd("10001");
                baseActivity.log("100007");
                timeLineMenu.show();
                break;
            case R.id.moreLay:
                startReocrd("10004");
                baseActivity.add(MoreFragment.class);
                break;
            case R.id.photoLay:
                startReocrd("10003");
                baseActivity.add(PhotosFragment.class);
                break;
            case R.id.gotoToday:
                goToday();
                break;
            case R.id.orderByMain:
                timeLineMenu.dismiss();
                gotoOrder(TimeLineOrderViewPresenter.FILTER_UID);
                break;
            case R.id.orderByInvited:
                timeLineMenu.dismiss();
                gotoOrder(TimeLineOrderViewPresenter.FILTER_INVITE);
                break;
            case R.id.orderByHoliday:
                timeLineMenu.dismiss();
                gotoOrder(TimeLineOrderViewPresenter.FILTER_HOLIDAY);
                break;
            case R.id.orderByWorkday:
                timeLineMenu.dismiss();
                gotoOrder(TimeLineOrderViewPresenter.FILTER_WORK);
                break;
            case R.id.orderByRecord:
                timeLineMenu.dismiss();
                gotoOrder(TimeLineOrderViewPresenter.ORDER_RECORD);
                break;
            case R.id.orderBySeatch:
                timeLineMenu.dismiss();
                baseActivity.add(TimeLineSearchFragment.class);
                break;
            case R.id.orderByTime:
                timeLineMenu.dismiss();
                gotoOrder(TimeLineOrderViewPresenter.ORDER_OCCUR);
                break;
            case R.id.event_notice:
                 baseActivity.log("100008");
                 Bundle bundle1 = new Bundle();
                 bundle1.putBoolean("100008",true);
                 // The notice screen gets its own fresh bundle, so it never sees keys from the
                 // shared one.
                 baseActivity.add(NoticeFragment.class,bundle1);
                 break;
            case R.id.upLoad:
                startReocrd("10002");
                // This flag stays in the shared bundle, so order screens opened later through
                // gotoOrder receive it too.
                bundle.putBoolean("ISBACK_UP",true);
                baseActivity.add(BackUpProgressFragment.class,bundle);
                break;
            case R.id.download:
                baseActivity.add(DownloadFragment.class);
                break;
            case R.id.backUpLay:
                baseActivity.add(BackUpFragment.class);
                break;
        }
    }



    /**
     * Package-private; it refreshes todayIndex from the adapter before scrolling so the scroll
     * listener compares against the new position, then asks TimeLineManager to load the next data.
     */
    void goToday() {
        todayIndex = adapter.getTodayIndex();
        listView.scrollToPosition(todayIndex);
        TimeLineManager.getInstance().loadNext();
    }

    private void gotoOrder(int key) {
        // Overwrites any earlier key in the shared bundle before the order fragment opens.
        bundle.putInt("key", key);
        baseActivity.add(TimeLineOrderFragment.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBusThread(MemoryEvent event) {
        if (event.getEvent() instanceof ResourceResultEvent) {
            onEventMainThread((ResourceResultEvent) event.getEvent());
        } else if (event.getEvent() instanceof ProgressDataEvent) {
            onEventMainThread((ProgressDataEvent) event.getEvent());
        }
    }

    private void onEventMainThread(final ResourceResultEvent eventdata) {
        // The count changes only when the event is marked for display.
        if (eventdata.isShow()) {
            refreshShowNum(eventdata.getShowNum());
        }
    }

    private void refreshShowNum(int num){
        if (num>MAX_NUM){
            num = MAX_NUM;
            backUpRedIcon.setBackground(baseActivity.getResources().getDrawable(R.drawable.back_up_999));
        }else {
            backUpRedIcon.setBackground(baseActivity.getResources().getDrawable(R.drawable.back_up));
        }
        backNum.setText(String.valueOf(num));
    }

    /**
     * Time of the last backup toast; 0 means no upload progress event has arrived yet.
     */
    private long lastTime = 0;
    private void onEventMainThread(ProgressDataEvent eventdata) {
        if (!eventdata.isDown())
        {
            // The first upload event only records the time and shows no toast.
            if (lastTime==0){
                lastTime = System.currentTimeMillis();
            }else {
                long nowTime = System.currentTimeMillis();
                // More than 120000 ms since the last toast shows the in-progress toast; for
                // example, lastTime 0, an event at t, then one at t+150000 gives one toast.
                if (nowTime-lastTime>(2*60*1000)){
                    lastTime = nowTime;
                    Toast.makeText(baseActivity,"始记正在为您备份",Toast.LENGTH_SHORT).show();
                }else {
                    // Within the two-minute window, a toast appears only once the upload has
                    // finished, and the timer then restarts.
                    if (UploadProgressManager.getInstange().isFinish(false)){
                        Toast.makeText(baseActivity,"始记已经完成备份",Toast.LENGTH_SHORT).show();
                        lastTime = nowTime;
                    }
                }
            }

            // Progress of 1 or more syncs button visibility with the running state, and changes it
            // only when it differs.
            if (eventdata.getMprogress() >= 1) {
                if (UploadProgressManager.getInstange().isDoing(false)) {
                    if (upLoad.getVisibility() == View.GONE) {
                        upLoad.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (upLoad.getVisibility() == View.VISIBLE) {
                        upLoad.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            if (eventdata.getMprogress() >= 1) {
                if (UploadProgressManager.getInstange().isDoing(true)) {
                    if (download.getVisibility() == View.GONE) {
                        download.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (download.getVisibility() == View.VISIBLE) {
                        download.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Progress 5 forces the matching button visible with its running icon, even when the check
        // above has just hidden it.
        if (eventdata.getMprogress() == 5)
        {
            if (eventdata.isDown()){
                download.setVisibility(View.VISIBLE);
                download.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.downloads_wy_50px));
            }else {
                upLoad.setVisibility(View.VISIBLE);
                upLoad.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.uploads_wy_50px));
            }
        }

    }

    /**
     * Sticky delivery passes the last posted RongCloudEvent on registration, so counts appear even
     * if the event was sent before this presenter subscribed.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void eventBusThread(RongCloudEvent eventdata) {

        // -1 marks a count the event does not carry; the invite count takes precedence, and the
        // unread count is used only when the invite count is -1.
        if(eventdata.getInviteCount()!=-1){
            if (eventdata.getInviteCount()==0){
                eventNotice.setVisibility(View.GONE);
            }else {
                eventNotice.setVisibility(View.VISIBLE);
                eventNotice.setText(String.format(getResources().getString(R.string.notice_num),eventdata.getInviteCount()));
            }

        }else if(eventdata.getUnReadCount()!=-1){
            setBadge(eventdata.getUnReadCount());
        }
    }

    public void startReocrd(String sid){
        // The "FIRST_DATA" preference is set right after the first request, so code 10001 is sent
        // once for as long as that preference remains set.
        if(!ToolUtil.getSahrePreferenceBoolean(baseActivity,"FIRST_DATA")){
                getData(10001, CreateArrayMap.log(sid));
                ToolUtil.setSharedPreference(baseActivity,"FIRST_DATA",true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 1001 returns while the update dialog is showing, install(false) is called
        // whatever the result code.
        if (requestCode==1001&&upDataDialog!=null&&upDataDialog.isShowing()){
            upDataDialog.install(false);
        }
    }
}
