/*
 * Shows one story's details, looked up by the integer "id" passed in the launching intent.
 * Refreshes fill the header text views and member view and load the images into a four-column
 * grid. Edits to text, date, place and members all go through one shared
 * ModifyStoryDetailsRequest, told apart by types 1 to 4. Delete or leave goes through
 * StoryDelRequest, and each success sends event 100015. Tapping an image shows a
 * StorysBigImgFragment over the page inside bigLayout. Photos picked from the album are saved to a
 * local story check table and added to the top of the grid.
 */
package com.renterio.memory.ui.storys.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.renterio.memory.R;
import com.renterio.memory.api.callback.storys.OnModifyStoryDetailsListener;
import com.renterio.memory.api.callback.storys.OnStoryDelListener;
import com.renterio.memory.api.callback.storys.OnStoryDetailsListener;
import com.renterio.memory.api.dao.utils.AlbumDaoUtils;
import com.renterio.memory.api.dao.utils.StoryCheckDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.renterio.memory.api.data.story.SugSearchInfo;
import com.renterio.memory.api.https.storys.ModifyStoryDetailsRequest;
import com.renterio.memory.api.https.storys.set.StoryDelRequest;
import com.renterio.memory.api.https.storys.set.StoryDetailsRequest;
import com.renterio.memory.api.impl.OnTransTableMoveListener;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.WXUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.api.utils.store.LocationStore;
import com.renterio.memory.ui.bigimage.storys.StorysBigImgFragment;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.ui.storys.adapters.ListStoryDetailAdapter;
import com.renterio.memory.ui.storys.dialogs.PopupStoryDetailMenuView;
import com.renterio.memory.ui.storys.dialogs.StroyDetailUpdateTextDialog;
import com.renterio.memory.ui.storys.dialogs.UpdateDatePlaceDialog;
import com.renterio.memory.utils.DateUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StoryDetailsActivity extends BaseSwipeRecyclerMoreActivity<ImgInfo> implements
        OnModifyStoryDetailsListener,
        OnStoryDelListener,
        OnStoryDetailsListener,
        OnTransTableMoveListener,
        PopupStoryDetailMenuView.OnStoryDetailMenuItemListener,
        StroyDetailUpdateTextDialog.OnModifyStoryTextListener,
        UpdateDatePlaceDialog.OnUpdateDatePlaceListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.num_tv)
    TextView tvOwnerNum;
    @BindView(R.id.details_tv)
    TextView tvDetails;
    /**
     * Shows the occur time from the server after a refresh, and the locally built date text right
     * after the user picks a new date.
     */
    @BindView(R.id.date_tv)
    TextView tvDate;//日期
    /**
     * Shows the location from the server, or the locally built place text right after the user
     * picks a new place.
     */
    @BindView(R.id.place_tv)
    TextView tvPlace;//地点
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.member_view)
    StoryMemberView memberView;

    @BindView(R.id.look_more_tv)
    MixedTextDrawView mixedLookMore;

    @BindView(R.id.big_pic_layout)
    FrameLayout bigLayout;

    private PopupStoryDetailMenuView menuView;

    /**
     * Story id read from the intent; 0 means no story, and initView then closes the screen. It is
     * also sent as the tleid on edits and as the id on delete.
     */
    private int id;
    /**
     * The last date picked in the dialog, kept only to build the date text sent with a type 2
     * edit.
     */
    private int yearValue;
    private int monthValue;
    private int dayValue;
    /**
     * Stays null until the first refresh returns details, so the menu and text edit clicks check
     * it before use.
     */
    private StoryDetailInfo storyDetailInfo;

    private StoryDetailsRequest request;
    /**
     * Created once in initView and reused for every edit; each handler sets its type and fields
     * before executePost.
     */
    private ModifyStoryDetailsRequest modifyRequest;
    /**
     * Created on the first confirmed delete, then reused with the current id.
     */
    private StoryDelRequest delRequest;

    /**
     * Created on the first image tap and then only shown or hidden, never removed.
     */
    private StorysBigImgFragment bigFragment;
    /**
     * Index of the last tapped image, read back by the overlay fragment through getMovePosition.
     */
    private int movePosition;

    /**
     * Collects every photo batch added through the album result.
     */
    private List<ImgInfo> checkList = new ArrayList<>();

    @Override
    public void onEventOberver(int code, EventOberserInfo observerInfo) {
        super.onEventOberver(code, observerInfo);
        switch (code) {
            // Event 100019 hides the image overlay the same way the back key does.
            case 100019:
                bigLayout.setVisibility(View.GONE);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(bigFragment);
                ft.commitAllowingStateLoss();

                break;
            // Event 100034 reloads the story from page 1.
            case 100034:
                startRefresh();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_story_details;
    }

    @Override
    public void initView() {
        // Registered before the id check; onDestroy unregisters it, even when finish() runs here
        // right away.
        EventUtils.getInstances().registerEvent(this);

        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            ToastUtils.show(this, "详情不存在!!");
            finish();
            return;
        }
        navigationView.setTvTitle("故事详情");
        navigationView.setIvRight(R.mipmap.ic_nav_more);

        // Clears any earlier album selection, so a later 1002 result only holds photos picked from
        // this screen.
        AlbumDaoUtils.getInstances().deleteAllCheckPhoto();

        bindRefreshLayout(R.id.refresh_layout);
        // Four columns, the same span count passed to BaseSpaceItemDecoration(4, 2) below, so the
        // spacing lines up with the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setRecycleChildrenOnDetach(true);

        bindSwipeMoreRecycler(R.id.recycler_view, gridLayoutManager, new ListStoryDetailAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 2));
        // No item animations run when a refresh clears and refills the whole list.
        recyclerView.setItemAnimator(null);

        // Filled on first entry only; the listener, id and type are set again every time.
        if (null == request) {
            request = new StoryDetailsRequest();
        }
        request.setOnResponseListener(this);
        request.setId(id);
        request.setRequestType(1);


        modifyRequest = new ModifyStoryDetailsRequest();
        modifyRequest.setOnResponseListener(this);
        modifyRequest.setRequestType(2);
        modifyRequest.setTleid(id);

        // The first load goes through onRefresh, which asks for page 1.
        startRefresh();
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Posts message 3 after 300 ms. The handler stops the refresh spinner and recomputes spans
        // only for a staggered grid, so with the GridLayoutManager here only the spinner stop has
        // an effect.
        handler.sendEmptyMessageDelayed(3, 300);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and the response replaces the whole list.
        request.setLoadMore(false);
        request.setPage(1);
        request.executePost();
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // Moves to the next page from the last one asked for, so page 1 goes to 2, then 3, and
        // appends the result.
        request.setPage(request.getPage() + 1);
        request.executePost();
    }

    @Override
    public void requestStoryDetails(boolean isLoadMore, StoryDetailInfo detailInfo, List<ImgInfo> list) {
        stopRefresh();
        // For a load more response only the list argument is used, and detailInfo is ignored.
        if (isLoadMore) {
            arrayList.addAll(list);
            notifyDataSetChanged();
        } else {
            // A refresh with no details returns early and leaves the earlier header and images on
            // screen.
            if (null == detailInfo) {
                return;
            }
            storyDetailInfo = detailInfo;

            tvDetails.setText(detailInfo.getEventtitle());
            tvDate.setText(detailInfo.getOccurtime());
            tvPlace.setText(detailInfo.getLocation());
            tvOwnerNum.setText("（故事" + detailInfo.getOwnernum() + "位成员）");
            memberView.setAdapterData(detailInfo);

            arrayList.clear();
            // A refresh takes its images from detailInfo.getImages(), not from the list argument.
            arrayList.addAll(detailInfo.getImages());
            notifyDataSetChanged();
        }
    }


    @Override
    public void requestModifyStoryDetails() {
        // Shared success for all four edit types. The refresh that follows replaces the locally
        // set date or place text with the values the server sends back.
        dismissDialog();
        ToastUtils.show(this, "修改成功！！");
        EventUtils.getInstances().sendEvent(100015);
        startRefresh();
    }


    @Override
    public void requestStoryDel() {
        dismissDialog();
        // An is_mine of 1 words the message as a delete; any other value words it as leaving the
        // story.
        ToastUtils.show(this, "成功" + (storyDetailInfo.getIs_mine() == 1 ? "删除" : "退出") + "故事！！");
        EventUtils.getInstances().sendEvent(100015);
        finish();
    }

    @OnClick({R.id.title_right_iv,
            R.id.details_tv,
            R.id.date_tv,
            R.id.place_tv,
            R.id.look_more_tv,
            R.id.add_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_iv:
                // The menu is built once, with the is_mine flag from the details loaded at that
                // moment; later refreshes do not rebuild it.
                if (null == storyDetailInfo) return;
                if (null == menuView) {
                    menuView = new PopupStoryDetailMenuView(this, storyDetailInfo.getIs_mine() == 1);
                    menuView.setOnStoryDetailMenuItemListener(this);
                }
                menuView.showPopup(view);
                break;
            case R.id.details_tv:
                if (null != storyDetailInfo)
                    new StroyDetailUpdateTextDialog().setContent(tvDetails.getText().toString().trim())
                            .setOnModifyStoryTextListener(this)
                            .show(getSupportFragmentManager());
                break;
            // Unlike the text edit, the date and place dialogs open even before details have
            // loaded.
            case R.id.date_tv:
                new UpdateDatePlaceDialog().setOnUpdateDatePlaceListener(this).show(getSupportFragmentManager());
                break;
            case R.id.place_tv:
                new UpdateDatePlaceDialog().setOnUpdateDatePlaceListener(this)
                        .setShowType(UpdateDatePlaceDialog.TYPE_PLACE)
                        .show(getSupportFragmentManager());
                break;
            case R.id.look_more_tv:
                // Toggles the checked state of the look more control, then expands or collapses
                // the member list to match.
                mixedLookMore.notifyMixedTextDraw();
                memberView.showLookMore(mixedLookMore.isChecked());
                break;

            case R.id.add_tv:
                //相册选择
                UISkipUtils.startAlbumDateAct(this);
                break;
        }
    }


    /**
     * 点击更多中的点击回调
     *
     * @param item
     */
    @Override
    public void storyDetailMenuItem(int item) {
        // Each menu entry maps to the same dialog or action as the matching click in onClick, plus
        // sharing, members and delete.
        switch (item) {
            case PopupStoryDetailMenuView.UPDATE_TEXT:
                new StroyDetailUpdateTextDialog().setContent(tvDetails.getText().toString().trim())
                        .setOnModifyStoryTextListener(this)
                        .show(getSupportFragmentManager());
                break;
            case PopupStoryDetailMenuView.UPDATE_DATE:
                new UpdateDatePlaceDialog().setOnUpdateDatePlaceListener(this).show(getSupportFragmentManager());
                break;
            case PopupStoryDetailMenuView.UPDATE_PLACE:
                new UpdateDatePlaceDialog().setOnUpdateDatePlaceListener(this)
                        .setShowType(UpdateDatePlaceDialog.TYPE_PLACE).show(getSupportFragmentManager());
                break;
            case PopupStoryDetailMenuView.OWNERS:
                // Before details load, an empty StoryDetailInfo is passed so the member screen
                // always gets a non-null story.
                UISkipUtils.startAddFriendsAct(this, storyDetailInfo != null ? storyDetailInfo : new StoryDetailInfo());
                break;
            case PopupStoryDetailMenuView.SHARE:
                // Stops at once, with a toast, when WXUtils reports the app is not installed;
                // nothing is built or sent.
                if (!WXUtils.isWXInstall(this)) {
                    ToastUtils.show(this, "未安装微信，无法进行分享！！");
                    return;
                }
                StringBuffer url = new StringBuffer();
                // The base address comes from the system property memory.server, with a built-in
                // fallback when it is not set.
                url.append(System.getProperty("memory.server", "http://app.example") + "/public/page/share/share.html");
                url.append("?by=" + UserUtils.getInstances().getUserInfo().getUid());
                url.append("&tleid=" + storyDetailInfo.getTleid());
                // The created parameter is the current time in whole seconds, not the story's
                // creation time.
                url.append("&created=" + System.currentTimeMillis() / 1000);

                // getCreated() is in seconds, so it is multiplied by 1000 to get the milliseconds
                // the Calendar expects.
                Calendar time = DateUtils.toCalendar(storyDetailInfo.getCreated() * 1000);
                StringBuffer desc = new StringBuffer();
                // Calendar.MONTH counts from 0, hence the +1. A MONTH value of 0 prints as 1月.
                desc.append("故事发生在" +
                        DateUtils.getStandDate(storyDetailInfo.getCreated()) + "，" +
                        DateUtils.getWeek(time) + "，" +
                        (time.get(Calendar.MONTH) + 1) + "月" +
                        time.get(Calendar.DAY_OF_MONTH) + "日，" +
                        storyDetailInfo.getCity());
                // An empty story title falls back to a fixed share title.
                String shareTitle = TextUtils.isEmpty(storyDetailInfo.getEventtitle()) ? "这个故事被永久记录在始记中" : storyDetailInfo.getEventtitle();
                WXUtils.getInstances().shareWXUrlFriend(url.toString(), shareTitle, desc.toString());
                break;
            case PopupStoryDetailMenuView.DELETE:
                // The confirm title and progress text use delete or leave wording, chosen by
                // is_mine as in requestStoryDel.
                final String delStr = (storyDetailInfo.getIs_mine() == 1 ? "删除" : "退出");
                new CommonDialog().setTitle("确定" + delStr + "这个故事？")
                        .setDetails("故事中的图片依然保留在相册中!!")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment dialog, boolean flag) {
                                if (flag) {
                                    if (null == delRequest) {
                                        delRequest = new StoryDelRequest();
                                        delRequest.setOnResponseListener(StoryDetailsActivity.this);
                                    }

                                    // Only a confirmed dialog (flag true) sends the request;
                                    // cancelling does nothing.
                                    showDialog("正在" + delStr + "故事中...");
                                    delRequest.setId(id);
                                    delRequest.executePost();
                                }
                            }
                        }).show(getSupportFragmentManager());

                break;
        }
    }


    @Override
    public void onModifyStoryText(String text) {
        // Type 1 edits the story title. Success is reported through requestModifyStoryDetails.
        loadDialog.setMessage("正在修改故事内容...");
        loadDialog.show();
        modifyRequest.setType(1);
        modifyRequest.setTitle(text);
        modifyRequest.executePost();
    }


    @Override
    public void onUpdateDate(int year, int month, int day) {
        // The month is used as the dialog passes it, with no +1 offset here, unlike the Calendar
        // month in sharing.
        this.yearValue = year;
        this.monthValue = month;
        this.dayValue = day;

        logger.test_i("updateDate : ", year + " ** " + monthValue + " ** " + dayValue);
        logger.test_i("updateDate : ", yearValue + " ** " + monthValue + " ** " + dayValue);

        // The displayed text is built from the three ints with the 年, 月 and 日 markers and no zero
        // padding. The same string is then sent as the new date.
        tvDate.setText(yearValue + "年" + monthValue + "月" + dayValue + "日");

        loadDialog.setMessage("正在修改故事时间...");
        loadDialog.show();
        // Type 2 edits the date, using the text just written to tvDate.
        modifyRequest.setType(2);
        modifyRequest.setDate(tvDate.getText().toString().trim());
        modifyRequest.executePost();

    }


    @Override
    public void onUpdatePlace(SugSearchInfo sugInfo, boolean isLocation) {
        loadDialog.setMessage("正在修改故事地点...");
        loadDialog.show();
        // Type 3 edits the place. The text, city, location and coordinates come either from the
        // current location or from the picked suggestion.
        modifyRequest.setType(3);
        if (isLocation) {
            // When isLocation is true, the suggestion argument is not read; every value comes from
            // LocationStore.
            tvPlace.setText(LocationStore.getInstance().getCityAddress());
            modifyRequest.setCity(LocationStore.getInstance().getCity());
            modifyRequest.setLocation(LocationStore.getInstance().getCityAddress());
            modifyRequest.setLat(LocationStore.getInstance().getLat());
            modifyRequest.setLng(LocationStore.getInstance().getLon());
            modifyRequest.executePost();
        } else {
            // A suggestion's address is the city, district and key joined with no separator, and
            // it is used for both the label and the location field.
            tvPlace.setText(sugInfo.getCity() + sugInfo.getDistrict() + sugInfo.getKey());
            modifyRequest.setCity(sugInfo.getCity());
            modifyRequest.setLocation(sugInfo.getCity() + sugInfo.getDistrict() + sugInfo.getKey());

            LatLng latlng = sugInfo.getPt();
            if (latlng != null) {
                modifyRequest.setLat(latlng.latitude);
                modifyRequest.setLng(latlng.longitude);
            } else {
                // A suggestion with no point sends 0.0 for both latitude and longitude.
                modifyRequest.setLat(0.0);
                modifyRequest.setLng(0.0);
            }
            modifyRequest.executePost();
        }
    }


    @Override
    public List<ImgInfo> getPictureList() {
        // Returns the adapter's own list, so the overlay sees later appends and prepends.
        return arrayList;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        movePosition = position;

        bigLayout.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first tap creates the fragment, passing the is_mine flag in its arguments and this
        // activity as its listener. Later taps push the list and position straight into the
        // existing fragment through formatData.
        if (null == bigFragment) {
            bigFragment = new StorysBigImgFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", storyDetailInfo.getIs_mine() == 1 ? true : false);
            bigFragment.setArguments(bundle);
            bigFragment.setOnStorysBigListener(this);
            ft.add(R.id.big_pic_layout, bigFragment);
        } else {
            bigFragment.formatData(arrayList, movePosition);
            ft.show(bigFragment);
        }

        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public int getMovePosition() {
        return movePosition;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, the fragment gets the back key first. Only when it does
        // not consume the key is the overlay hidden, and the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && bigLayout.getVisibility() == View.VISIBLE) {
            boolean handleFlag = bigFragment.onKeyDown(keyCode, event);
            if (handleFlag) return true;

            bigLayout.setVisibility(View.GONE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(bigFragment);
            ft.commitAllowingStateLoss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so the returning screen picks the branch.
        switch (resultCode) {
            case 1007:
                if (null != data) {
                    //修改故事的人员列表
                    List ownersInfos = data.getParcelableArrayListExtra("lists");
                    loadDialog.setMessage("正在修改故事成员...");
                    loadDialog.show();
                    modifyRequest.setType(4);
                    if (null != ownersInfos && !ownersInfos.isEmpty()) {
                        storyDetailInfo.getOwners().clear();
                        storyDetailInfo.setOwners(ownersInfos);
                        memberView.setAdapterData(storyDetailInfo);
                        modifyRequest.setUids(storyDetailInfo.getOwnerUids());
                    } else {
                        // An empty or missing member list clears the owners and hides the look
                        // more control.
                        mixedLookMore.setVisibility(View.GONE);
                        storyDetailInfo.setOwners(new ArrayList<>());
                        memberView.setAdapterData(storyDetailInfo);
                        modifyRequest.setUids(storyDetailInfo.getOwnerUids());
                    }

                    modifyRequest.executePost();

                }
                break;
            case 1009:
                // Result 1009 is passed on unchanged to the overlay fragment.
                bigFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 1002:
                // Result 1002 reads the photos picked on the album screen from the album check
                // table.
                List<ImgInfo> paths = AlbumDaoUtils.getInstances().getCheckPhotoList();
                if (null != paths && paths.size() > 0) {
                    //写入数据库中
                    ImgInfo info;
                    for (int i = 0; i < paths.size(); i++) {
                        info = paths.get(i);
                        // Each photo gets its id cleared and its tleid set to this story before
                        // the batch is saved to the story check table.
                        info.setId(null);
                        info.setTleid(id);

                        paths.set(i, info);
                    }
                    StoryCheckDaoUtils.getInstance().saveStoryCheckList(paths);
                    checkList.addAll(paths);
                    ToastUtils.show(this, "选择故事图片已加入上传列表，上传成功后会显示进故事图片列表里！！");

                    // Added at index 0, so the new photos appear at the top of the grid before
                    // upload.
                    arrayList.addAll(0, paths);
                    notifyDataSetChanged();
                    // Sets the upload run flag and sends event 100018 after the photos are queued.
                    BackupsStore.getInstance().setUploadRunFlag(true);
                    EventUtils.getInstances().sendEvent(100018);

                    //华为手机提示息屏后备份设置
                    if (AppUtils.getBrand().equalsIgnoreCase("HUAWEI")) {
                        int remindCount = LoadStore.getInstances().getUploadRemindPrompt();
                        // The count goes up each time the prompt is shown, whichever button is
                        // pressed, so it appears at most five times in total.
                        if (remindCount < 5) {
                            new CommonDialog().setTitle("提示：")
                                    .setDetails("息屏后备份可能暂停！\n解决方案：为手机插上电源\n最佳方案：点击下方去设置")
                                    .setCancelTxt("忽略")
                                    .setEnterTxt("去设置")
                                    .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                                        @Override
                                        public void onCommonDialogClick(BaseDialogFragment dialog, boolean flag) {
                                            if (flag) {
                                                UISkipUtils.startNonStopHW(StoryDetailsActivity.this);
                                            }
                                        }
                                    })
                                    .show(getSupportFragmentManager());
                            LoadStore.getInstances().setUploadRemindPrompt(remindCount + 1);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main looper, so the view calls made by messages posted from notifyDataSetChanged
     * are allowed. Every message stops the refresh spinner, whatever its what value.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopRefresh();

            switch (msg.what) {
                case 3:
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                        recyclerView.invalidateItemDecorations();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of initView.
        EventUtils.getInstances().unregisterEvent(this);
    }


}
