package com.renterio.memory.viewPreseneter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.framework.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TopicListAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TopicListData;
import com.renterio.memory.data.TopicListResultData;
import com.renterio.memory.fragment.MoreBenefitsFragment;
import com.renterio.memory.fragment.MyTopicEventFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.BadgeView;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing topics, with a banner header and a badge on the toolbar's right button. Every
 * load uses request flag 1097, and its result arrives in setData.
 */
public class TopicListViewPresenter extends MemoryListViewPresenter implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener{

    private RenterioSwipyRefreshLayout listView;
    private View empty_lay;
    private View headView;
    private View empty_foot;

    private TopicListAdapter adapter;
    private List<TopicListData> list = new ArrayList<TopicListData>();

    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    private GridLayoutManager gridLayoutManager;
    private TopicListResultData resultData;
    private BadgeView topicbadgeView;

    private Banner banner;
    private List<String> images = new ArrayList<String>();
    private List<String> tittles = new ArrayList<String>();
    final Conversation.ConversationType[] conversationTypes1 = {Conversation.ConversationType.NONE};
    @Override
    public void init() {

        initToolBar();
        initHeadView();
        // Must run after initToolBar, because the badge is attached to the right view that
        // initToolBar assigns.
        initBadge();
        empty_foot = View.inflate(baseActivity, R.layout.view_empty,null);
        // The footer is a blank spacer 15dp tall at the end of the list.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(baseActivity,15));
        empty_foot.setLayoutParams(lp);
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        empty_lay = getView(R.id.empty_lay);

        empty_lay.setOnClickListener(this);
        adapter = new TopicListAdapter(baseActivity,list);

        listView.addHeaderView(headView);
        listView.addFooterView(empty_foot);
        listView.setAdapter(adapter);
        listView.setHasViewPager(true);
        listView.setOnRefreshListener(this);

        initLinearView();

    }

    private void initBadge() {
        if (topicbadgeView == null){
            topicbadgeView = new BadgeView(baseActivity,right);
            topicbadgeView.setTextSize(SystemUtil.dip2px(baseActivity,3));
            topicbadgeView.setGravity(Gravity.CENTER);
            topicbadgeView.setBackgroundResource(R.drawable.red_badg_has_text);
            topicbadgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            topicbadgeView.setBadgeMargin(0, 0);
        }
    }

    private void initLinearView(){

        // A span count of 1 lays the items out as a single column.
        gridLayoutManager = new GridLayoutManager(getInterface.getPresenterActivity(),1);
        listView.setLayoutManager(gridLayoutManager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(true);

    }

    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_topic_list_head,null);
        banner = (Banner) headView.findViewById(R.id.banner);
        // Banner height is 240/1280 of the screen height. For example, a 1920 px screen gives a
        // 360 px banner. The multiplication comes first so the integer division does not truncate
        // to 0.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,SystemUtil.getHigh(baseActivity)*240/1280);
        banner.setLayoutParams(lp);
    }

    private void initHeadData() {
        images.clear();
        tittles.clear();
        int size = resultData.getBanner().size();
        final List<TopicListData> bannerData = resultData.getBanner();
        for (int i = 0; i < size; i++) {
            images.add(bannerData.get(i).getImage());
            // One empty title is added per image, so the title list stays the same length as the
            // image list.
            tittles.add("");
            bannerData.get(i).getUrl();
        }
        banner.setImages(images).setBannerStyle(4)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        GlideImagSetUtil.bannerImageLoad((String) path, imageView);
                    }
                })
                .setBannerTitles(tittles)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Only a banner with a non-empty url opens MoreBenefitsFragment. Tapping
                        // any other banner does nothing.
                        if (bannerData.get(position).getUrl() != null
                                && bannerData.get(position).getUrl() != null
                                && !bannerData.get(position).getUrl().equals("")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bannerData.get(position).getUrl());
                            baseActivity.add(MoreBenefitsFragment.class, bundle);
                            baseActivity.log("206");
                        }
                    }
                })
                .start();
    }

    private void initToolBar(){
        toolbar = (Toolbar) getView( R.id.toolbar);
        title = (TextView)toolbar.findViewById(R.id.title);
        right = (TextView)toolbar.findViewById(R.id.right);
        title.setText("");
        title.setTextColor(getResources().getColor(R.color.g424242));

        UiUtil.setImgToTextView(baseActivity,R.drawable.memorial_remind,right,4);
        if (toolbar != null){
            baseActivity.setSupportActionBar(toolbar);
        }
        right.setOnClickListener(this);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 请求接口返回的数据，在主线程显示
     */
    @Override
    public void setData(Object data, int flag) {
        super.setData(data, flag);
        if (flag == 1097){

            // The first visible item and its top offset are captured before the data is replaced,
            // so the list can be put back at the same scroll spot afterwards.
            int position = gridLayoutManager.findFirstVisibleItemPosition();
            View view = listView.getRecyClerView().getChildAt(position-listView.getRefreshListener().getFirstPosition());

            int offset = 0;
            if (view != null){
                offset = view.getTop();
            }
            resultData = (TopicListResultData) data;
            // The header is shown only while the response has banners. The adapter is set again
            // after every header change.
            if (resultData.getBanner().size() > 0) {
                if (listView.getHeaderView() == null) {
                    listView.addHeaderView(headView);
                    listView.setAdapter(adapter);
                }
                initHeadData();
            } else {
                if (listView.getHeaderView() != null) {
                    listView.addHeaderView(null);
                    listView.setAdapter(adapter);
                }
            }

            // The list is only replaced when topics come back. An empty topics response leaves the
            // earlier items on screen.
            if (resultData.getTopics().size() > 0){
                list.clear();
                list.addAll(resultData.getTopics());
            }
            adapter.notifyDataSetChanged();
            final int finalOffset = offset;
            // The saved position and offset are restored 500 ms later, after the refreshed list
            // has been laid out.
            baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridLayoutManager.scrollToPositionWithOffset(position, finalOffset);
                }
            },500);

            // These preference keys are read back by TopicReleaseViewPresenter for the default
            // nickname and avatar.
            ToolUtil.setSharedPreference(baseActivity,"filename",resultData.getUname());
            ToolUtil.setSharedPreference(baseActivity,"user_pic",resultData.getHead());
            // The empty layout replaces the list only when no items remain, and tapping it
            // reloads.
            if (list.size() > 0){
                listView.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
            }else{
                listView.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {

        // Any failed request shows the empty layout, whose click handler retries flag 1097.
        listView.setVisibility(View.GONE);
        empty_lay.setVisibility(View.VISIBLE);

        return super.errorResult(flag, baseResult);
    }

    @Override
    public void onShow() {
        // Topics and the unread badge are reloaded every time the screen is shown. If the unread
        // count fails, the badge is hidden.
        getData(1097, CreateArrayMap.getNone());
        RongIM.getInstance().getUnreadCount(conversationTypes1, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                setMsgBadgeViewState(topicbadgeView,integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                setMsgBadgeViewState(topicbadgeView,0);

            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getData(1097, CreateArrayMap.getNone());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.empty_lay:
                getData(1097, CreateArrayMap.getNone());
                break;
            case R.id.right:
                baseActivity.add(MyTopicEventFragment.class);
                break;
        }
    }

    /**
     *  设置角标状态
     */
    public void setMsgBadgeViewState(BadgeView tBadgeView,int num){
        // A count of 0 hides the badge. Counts above 99 show "···". Shorter counts are padded: 5
        // becomes "  5  " and 42 becomes " 42 ".
        if (num == 0){
            tBadgeView.hide();
        }else{
            String st = "";
            if (num>99){
                st = "···";
                tBadgeView.setText("···");
            }else{
                st = "" + num;
            }
            // 添加空格防止字体太挤
            if (st.length() == 1){
                st = "  "+ st + "  ";
            }else if (st.length() == 2){
                st = " " + st +" ";
            }
            tBadgeView.setText(st);
            tBadgeView.show(true);
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
}
