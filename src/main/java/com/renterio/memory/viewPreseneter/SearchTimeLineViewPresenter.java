/*
 * Drives the timeline search screen: a refreshable list with a header of sort and filter buttons,
 * and a scroll view of grouped keyword results that replaces the list while the search box holds
 * text. init builds the toolbar, header and list, and onShow requests filter counts (flag 1058)
 * that initheadData writes onto six header buttons, storing each entry as the button's tag. Typing
 * calls getData with flag 1059, and setData rebuilds three result sections (people, stories,
 * addresses), each with at most three rows plus a "more" link. Header clicks read a button's tag
 * and either load addresses (paged, flag 1040) or history (flag 1057) into the list, or open a
 * sorting screen.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SearchTimeLineNomalAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.EventFiltersNumData;
import com.renterio.memory.data.SearchTimeLineCommentListData;
import com.renterio.memory.data.SearchTimeLineResultData;
import com.renterio.memory.dataManager.CommonDataManager;
import com.renterio.memory.fragment.OwnerTimeLineFragment;
import com.renterio.memory.fragment.SearchTimeLineCheckMoreAddressFragment;
import com.renterio.memory.fragment.SearchTimeLineCheckMoreCommonFragment;
import com.renterio.memory.fragment.SearchTimeLineCheckMoreEventFragment;
import com.renterio.memory.fragment.SortingTimeLineFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索时间轴搜索界面
 */
public class SearchTimeLineViewPresenter extends MemoryListViewPresenter implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener {
    /**
     * Main list whose header is headView and whose rows come from nomallist through nomalAdapter.
     */
    private RenterioSwipyRefreshLayout nomallistView;
    private SearchTimeLineNomalAdapter nomalAdapter;
    /**
     * Backing data shared with nomalAdapter; setData fills it for flags 1040 and 1057 and notifies
     * the adapter after every change.
     */
    private List<ChooseAddressData> nomallist = new ArrayList<>();
    private Toolbar toolbar;
    private TextView right,left;
    private EditText et_search;
    /**
     * Last search result received by setData under flag 1059.
     */
    private SearchTimeLineResultData resultData;

    private View headView;

    private LinearLayout common_layout;
    private LinearLayout event_content_layout;
    private LinearLayout event_address_layout;

    /**
     * Holds the three result sections; it is visible exactly when the search box is non-empty, and
     * nomallistView is hidden at those times.
     */
    private ScrollView result_scrollview;
    private String searchKey;
    /**
     * Page number for address paging, starting at 1; refresh, the address filter and search()
     * reset it, onLoadMore increments it. On page 1 setData replaces nomallist, and on later pages
     * it appends.
     */
    private int page = 1;
    /**
     * Sent as a string with page, so page 2 asks for the next 15 addresses.
     */
    private int pageSize = 15;
    private TextView time_line_launch,time_line_invite,time_line_holiday,time_line_workday,time_line_address,time_line_history,search_time_line_history_hint;
    /**
     * Filter entries from flag 1058, matched by position to the six header buttons in
     * initheadData.
     */
    private List<EventFiltersNumData> numDatalist = new ArrayList<EventFiltersNumData>();

    /**
     * Filter codes compared with EventFiltersNumData.getFilter(). Entries with either code show a
     * name without a count, and headClick loads them into the list instead of opening another
     * screen.
     */
    private static final String ADDRESSTAG = "addr";
    private static final String HIOSTRYTAG = "history";
    /**
     * Set only by choosing the address filter and cleared by choosing history; onRefresh and
     * onLoadMore page addresses only while it is true and otherwise just stop the spinner.
     */
    private boolean isAddress = false;

    /**
     * Inflates the header with no parent so it can be added to the list as a header view, and
     * sends all nine header buttons to onClick. The three result containers are looked up with
     * getView from the screen layout, not from headView.
     */
    private void initHeadView(){
        headView = View.inflate(baseActivity, R.layout.view_search_timeline_head, null);
        headView.findViewById(R.id.search_order_time_line_time_reverse).setOnClickListener(this);
        headView.findViewById(R.id.search_order_time_line_launch).setOnClickListener(this);
        headView.findViewById(R.id.search_order_time_line_common_times).setOnClickListener(this);

        time_line_launch = (TextView) headView.findViewById(R.id.search_filter_time_line_launch);
        time_line_launch.setOnClickListener(this);
        time_line_invite = (TextView) headView.findViewById(R.id.search_time_line_invite);
        time_line_invite.setOnClickListener(this);
        time_line_holiday = (TextView) headView.findViewById(R.id.search_time_line_holiday);
        time_line_holiday.setOnClickListener(this);
        time_line_workday = (TextView) headView.findViewById(R.id.search_time_line_workday);
        time_line_workday.setOnClickListener(this);

        // Label with no click handler; headClick retitles it when the address or history filter is
        // chosen.
        search_time_line_history_hint = (TextView) headView.findViewById(R.id.search_time_line_history_hint);

        time_line_address = (TextView) headView.findViewById(R.id.search_time_line_address);
        time_line_address.setOnClickListener(this);
        time_line_history = (TextView) headView.findViewById(R.id.search_time_line_history);
        time_line_history.setOnClickListener(this);

        result_scrollview = (ScrollView) getView(R.id.result_scrollview);
        common_layout = (LinearLayout) getView(R.id.common_layout);
        event_content_layout = (LinearLayout) getView(R.id.event_content_layout);
        event_address_layout = (LinearLayout) getView(R.id.event_address_layout);

    }

    /**
     * Runs the toolbar first, then the header and the list, which attaches headView as its header.
     */
    @Override
    public void init() {
        initToolBar();
        initHeadView();
        initListView();
    }

    /**
     * Back works in two stages: a non-empty query is cleared first, which makes the text watcher
     * show the list again, and only with an empty box does the activity go back. Touch-outside
     * hiding is switched off in both cases.
     */
    private void back() {
        baseActivity.setTouchOutsideHid(false);
        if(et_search.getText().toString() != null && !et_search.getText().toString().equals("")){
            et_search.setText("");
        }else{
            baseActivity.back();
        }

    }

    /**
     * Always returns true, so the press counts as handled and back() decides between clearing the
     * query and leaving.
     */
    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        // headView must exist before addHeaderView below, because the list takes it as its first
        // item.
        initHeadView();
        nomallistView = (RenterioSwipyRefreshLayout) getView(R.id.nomallist);
        nomalAdapter = new SearchTimeLineNomalAdapter(nomallist, baseActivity, this);
        nomallistView.addHeaderView(headView);
        nomallistView.setAdapter(nomalAdapter);
        initLinearView();
        nomallistView.setOnRefreshListener(this);
    }

    /**
     * 配置线性Manager
     */
    private void initLinearView() {
        // A grid with span count 1 lays rows out as a single vertical column. With the item
        // animator set to null, notifyDataSetChanged redraws rows without animation.
        nomallistView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        nomallistView.setHasFixedSize(true);
        nomallistView.setItemAnimator(null);
    }

    /**
     * 初始化顶部导航栏
     */
    private void initToolBar() {
        // Sets up the search bar: the left button is hidden and the right one reads 取消 (cancel)
        // and goes to onClick, which clears or leaves like back().
        toolbar = (Toolbar)getView(R.id.toolbar);
        right = (TextView)getView(R.id.right);
        left = (TextView)getView(R.id.left);
        left.setVisibility(View.GONE);
        et_search = (EditText) getView(R.id.et_search);
        et_search.setHint(getResources().getString(R.string.search_time_line_edit_hint));
        right.setVisibility(View.VISIBLE);
        right.setText("取消");
        right.setOnClickListener(this);
        // This watcher starts every search: each edit that leaves text calls getData again with
        // the full current text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text swaps the list out for the result scroll view and requests flag
                // 1059, which setData turns into result sections.
                if (!s.toString().equals("")) {
                    nomallistView.setVisibility(View.GONE);
                    result_scrollview.setVisibility(View.VISIBLE);
                    getData(1059, CreateArrayMap.getSearchList(s.toString()));
                }else{
                    // Clearing the sections before showing the list again means old results are
                    // gone when the next query starts.
                    common_layout.removeAllViews();
                    event_content_layout.removeAllViews();
                    event_address_layout.removeAllViews();
                    nomallistView.setVisibility(View.VISIBLE);
                    result_scrollview.setVisibility(View.GONE);
                }
            }
        });
        right.setOnClickListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        // The title is hidden so the toolbar shows only the search field and its buttons.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        UiUtil.showInpout(baseActivity,et_search,"");
    }

    @Override
    public void onShow() {
        // Touch-outside hiding is on while this screen shows; every handler that opens another
        // screen sets it to false first.
        baseActivity.setTouchOutsideHid(true);
        // Filter counts are fetched again each time the screen is shown, so the header numbers
        // follow any changes made on the screens opened from here.
        getData(1058,true);
    }

    @Override
    public void stopRefresh() {
        nomallistView.setRefreshing(false);
    }

    /**
     * Each flag branch casts data to its own type. The spinner stops first for every flag,
     * including failed or unknown ones.
     */
    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        if(flag == 1040){
            List<ChooseAddressData> templist = (List<ChooseAddressData>) data;

            // Address pages add up: page 1 with 15 entries gives 15 rows, and page 2 with 15 more
            // gives 30.
            if (page == 1) {
                nomallist.clear();
            }
            nomallist.addAll(templist);
            nomalAdapter.notifyDataSetChanged();
            nomallistView.setVisibility(View.VISIBLE);


        }

        // History is not paged; every response replaces the list.
        if(flag == 1057){
            List<ChooseAddressData> templist = (List<ChooseAddressData>) data;
            nomallist.clear();
            nomallist.addAll(templist);
            nomalAdapter.notifyDataSetChanged();
            nomallistView.setVisibility(View.VISIBLE);
        }
        // Old counts are dropped and the header buttons are redrawn from the new entries.
        if(flag == 1058){
            List<EventFiltersNumData> templist = (List<EventFiltersNumData>) data;
            numDatalist.clear();
            numDatalist.addAll(templist);
            initheadData();
        }

        if(flag == 1059){
            resultData = (SearchTimeLineResultData)data;

            // The containers are cleared before the empty check, so a query with no matches shows
            // a toast over empty sections instead of the previous query's rows.
            common_layout.removeAllViews();
            event_content_layout.removeAllViews();
            event_address_layout.removeAllViews();
            // A group counts as empty when it is null, has a null list or has an empty list; one
            // non-empty group is enough to render.
            if((resultData.getComment() == null || resultData.getComment().getList() == null || resultData.getComment().getList().size() == 0)
            && (resultData.getFriend() == null || resultData.getFriend().getList() == null || resultData.getFriend().getList().size() == 0)
            && (resultData.getAddress() == null || resultData.getAddress().getList() == null || resultData.getAddress().getList().size() == 0)){
                showToast(R.string.search_time_line_empty_hint);
            }else{
                initResultView(resultData);
            }

        }
    }



    /**
     * A section builder runs only when its group object exists; each builder checks its own list
     * and leaves its container alone when that list is empty.
     */
    private void initResultView(SearchTimeLineResultData data) {
        if(data.getFriend() != null){
            initFriendView(data);
        }
        if(data.getComment() != null){
            initContentView(data);
        }
        if(data.getAddress() != null){
            initAddressView(data);
        }

    }
    /**
     * Each row is inflated together with its own title/footer view, but that view is attached only
     * at index 0 as the section title and at index 2 as the "more" footer. With 5 friends: title,
     * rows 0 to 2, footer; rows 3 and 4 are processed but never added.
     */
    private void initFriendView(final SearchTimeLineResultData data) {
        final List<CommonData> friendList = data.getFriend().getList();
        if(friendList != null && friendList.size() > 0){
            common_layout.removeAllViews();
            for(int i = 0 ; i < friendList.size();i ++){
                final CommonData commentdata = friendList.get(i);
                // Every friend is recorded in CommonDataManager, including those after the third
                // that are not shown.
                CommonDataManager.getInstants().updateCommonDataToMap(commentdata);
                final View firendView = View.inflate(baseActivity, R.layout.view_search_time_line_result_common, null);
                ImageView user_img = (ImageView) firendView.findViewById(R.id.user_img);
                TextView user_name = (TextView) firendView.findViewById(R.id.user_name);
                ImageView v = (ImageView) firendView.findViewById(R.id.v);
                TextView user_remark_name = (TextView) firendView.findViewById(R.id.user_remark_name);
                TextView num = (TextView) firendView.findViewById(R.id.num);

                final View firendHeadView = View.inflate(baseActivity, R.layout.view_search_time_line_result_top, null);
                TextView top = (TextView) firendHeadView.findViewById(R.id.top);
                TextView bottom = (TextView) firendHeadView.findViewById(R.id.bottom);
                View top_line = (View) firendHeadView.findViewById(R.id.top_line);
                // The v image shows only for entries whose iscompany() is true.
                if (commentdata.iscompany()){
                    v.setVisibility(View.VISIBLE);
                }else {
                    v.setVisibility(View.GONE);
                }

                if(i == 0){
                    common_layout.addView(firendHeadView);
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    top_line.setVisibility(View.VISIBLE);
                    top.setText(data.getFriend().getTitle());
                }

                if(i < 3){
                    common_layout.addView(firendView);
                }
                // The footer needs more than three entries; with exactly three, rows 0 to 2 show
                // and there is no "more" link.
                if(friendList.size() > 3 && i == 2){
                    common_layout.addView(firendHeadView);
                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    top_line.setVisibility(View.GONE);
                    bottom.setText("查看更多共有人");
                }

                GlideImagSetUtil.setUserRoundImg(commentdata.getHead(), user_img);
                // With a remark, the remark becomes the main name and the nickname goes on the
                // second line; without one only the nickname shows. Both go through
                // matcherSearchTitle with the current query, and the result is parsed as HTML.
                if (commentdata.getRemark() != null && !commentdata.getRemark().equals("")) {
                    user_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(commentdata.getRemark(), et_search.getText().toString())));
                    user_remark_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(commentdata.getNickname(), et_search.getText().toString())));
                    user_remark_name.setVisibility(View.VISIBLE);
                } else {
                    user_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(commentdata.getNickname(), et_search.getText().toString())));
                    user_remark_name.setVisibility(View.GONE);
                }
                // The count text is set only when it is positive; otherwise the layout's default
                // text stays.
                if(commentdata.getNum() > 0){
                    num.setText("共有" + commentdata.getNum() + "个故事");
                }

                // Only the footer attached at index 2 is on screen, so this is the only copy of
                // the listener a user can click.
                bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.setTouchOutsideHid(false);
                        Bundle bundle = new Bundle();
                        // The keyword is read when the link is clicked, so the "more" screen gets
                        // the box text at that moment.
                        bundle.putString("KEYWORD",et_search.getText().toString());
                        bundle.putString("1002","");
                        baseActivity.add(SearchTimeLineCheckMoreCommonFragment.class,bundle);

                    }
                });

                // Tapping a person opens that user's timeline by uid.
                firendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.setTouchOutsideHid(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("friendId", commentdata.getUid());
                        bundle.putString("1002","");
                        baseActivity.add(OwnerTimeLineFragment.class, bundle);

                    }
                });
            }
        }

    }
    /**
     * Stories section, built in the same three-row, title-and-footer pattern as initFriendView and
     * using the same row layout.
     */
    private void initContentView(final SearchTimeLineResultData data){
        final List<SearchTimeLineCommentListData> commentList = data.getComment().getList();
        if(commentList != null && commentList.size() > 0){
            event_content_layout.removeAllViews();
            for(int i = 0 ; i < commentList.size();i ++){
                final SearchTimeLineCommentListData commentdata = commentList.get(i);
                final View firendView = View.inflate(baseActivity, R.layout.view_search_time_line_result_common, null);
                ImageView user_img = (ImageView) firendView.findViewById(R.id.user_img);
                TextView user_name = (TextView) firendView.findViewById(R.id.user_name);
                TextView user_remark_name = (TextView) firendView.findViewById(R.id.user_remark_name);
                TextView num = (TextView) firendView.findViewById(R.id.num);

                final View firendHeadView = View.inflate(baseActivity, R.layout.view_search_time_line_result_top, null);
                TextView top = (TextView) firendHeadView.findViewById(R.id.top);
                TextView bottom = (TextView) firendHeadView.findViewById(R.id.bottom);
                View top_line = (View) firendHeadView.findViewById(R.id.top_line);
                if(i == 0){
                    event_content_layout.addView(firendHeadView);
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    top_line.setVisibility(View.VISIBLE);
                    top.setText(data.getComment().getTitle());
                }

                if(i < 3){
                    event_content_layout.addView(firendView);
                }
                if(commentList.size() > 3 && i == 2){
                    event_content_layout.addView(firendHeadView);
                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    top_line.setVisibility(View.GONE);
                    bottom.setText("查看更多故事");
                }

                // Corner radius of 3dp, converted to pixels for this device.
                GlideImagSetUtil.setSearchEventRoundImg(commentdata.getUrl(), user_img, SystemUtil.dip2px(baseActivity, 3.0F));
                user_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(commentdata.getTitle(), et_search.getText().toString())));
                // The title is set first, and contentStr replaces it whenever it is non-null.
                if(commentdata.getcontentStr() != null){
                    user_name.setText(Html.fromHtml(DataUtils.matcherSearchTitle(commentdata.getcontentStr(), et_search.getText().toString())));
                }
                // The second line shows the mention count and is hidden when the count is zero or
                // less.
                if(commentdata.getNum() > 0){
                    user_remark_name.setVisibility(View.VISIBLE);
                    user_remark_name.setText("共" + commentdata.getNum() + "处提及");
                }else{
                    user_remark_name.setVisibility(View.GONE);
                }

                num.setText("进入故事");
                bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.setTouchOutsideHid(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEYWORD",et_search.getText().toString());
                        baseActivity.add(SearchTimeLineCheckMoreEventFragment.class,bundle);
                    }
                });

                // Opens the detail screen for this story's tleid.
                firendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.setTouchOutsideHid(false);
                        baseActivity.log("1003");
                        Bundle bundle = new Bundle();
                        bundle.putString("detailid", commentdata.getTleid());
                        baseActivity.add(TimeLineDetailFragment.class, bundle);
                    }
                });
            }
        }
    }

    /**
     * Address section, built in the same three-row, title-and-footer pattern but with its own row
     * layout.
     */
    private void initAddressView(final SearchTimeLineResultData data){
        final List<ChooseAddressData> commentList = data.getAddress().getList();
        if(commentList != null && commentList.size() > 0){
            event_address_layout.removeAllViews();
            for(int i = 0 ; i < commentList.size();i ++){
                final ChooseAddressData commentdata = commentList.get(i);
                final View firendView = View.inflate(baseActivity, R.layout.view_search_timeline_address_history, null);
                TextView address_tv = (TextView) firendView.findViewById(R.id.address_tv);
                TextView event_num = (TextView) firendView.findViewById(R.id.event_num);
                TextView city_tv = (TextView) firendView.findViewById(R.id.city_tv);

                final View firendHeadView = View.inflate(baseActivity, R.layout.view_search_time_line_result_top, null);
                TextView top = (TextView) firendHeadView.findViewById(R.id.top);
                TextView bottom = (TextView) firendHeadView.findViewById(R.id.bottom);
                View top_line = (View) firendHeadView.findViewById(R.id.top_line);
                if(i == 0){
                    event_address_layout.addView(firendHeadView);
                    top.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    top_line.setVisibility(View.VISIBLE);
                    top.setText(data.getAddress().getTitle());
                }

                if(i < 3){
                    event_address_layout.addView(firendView);
                }
                if(commentList.size() > 3 && i == 2){
                    event_address_layout.addView(firendHeadView);
                    top.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    top_line.setVisibility(View.GONE);
                    bottom.setText("查看更多地址");
                }
                // The city line is hidden when the name is null or empty.
                if(commentdata.getCityName() != null && !commentdata.getCityName().equals("")){
                    city_tv.setVisibility(View.VISIBLE);
                    city_tv.setText(commentdata.getCityName());
                }else {
                    city_tv.setVisibility(View.GONE);
                }
                // An empty or missing name leaves the layout's default text in address_tv.
                if(commentdata.getName() != null && !commentdata.getName().equals("")){
                    address_tv.setText(Html.fromHtml(DataUtils.matcherSearchTitle(commentdata.getName(), et_search.getText().toString())));
                }
                if(commentdata.getEvent_num() > 0){
                    event_num.setVisibility(View.VISIBLE);
                    event_num.setText("共"+commentdata.getEvent_num()+"个故事");
                }else{
                    event_num.setVisibility(View.GONE);
                }

                // Opens the sorting screen limited to this address: its tleids go under "isTask"
                // and its name under KEYWORD, with desc and asc as the sort pair.
                firendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.setTouchOutsideHid(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("SEARCHADDRESSTYPE","SEARCHADDRESSTYPE");
                        bundle.putString("isTask", commentdata.getTleids());
                        bundle.putString("TYPE1","desc");
                        bundle.putString("TYPE2","asc");
                        bundle.putString("KEYWORD",commentdata.getName());
                        baseActivity.add(SortingTimeLineFragment.class,bundle);
                    }
                });

                // Opens the full address results for the current query.
                bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.setTouchOutsideHid(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEYWORD",et_search.getText().toString());
                        baseActivity.add(SearchTimeLineCheckMoreAddressFragment.class,bundle);
                    }
                });
            }
        }
    }

    /**
     *
     * @param key 搜索关键字
     */
    public void search(String key) {
        // Setting the text fires the watcher, which sends the 1059 request; the cursor then moves
        // to the end. key must not be null, because its length is read.
        page = 1;
        et_search.setText(key);
        et_search.setSelection(key.length());
    }

    /**
     * Button order is fixed, and entry i goes to button i.
     */
    private void initheadData(){
        List<TextView> views = new ArrayList<TextView>();
        views.add(time_line_launch);
        views.add(time_line_invite);
        views.add(time_line_holiday);
        views.add(time_line_workday);
        views.add(time_line_address);
        views.add(time_line_history);
        // Entries after the sixth are ignored; with fewer than six, the remaining buttons keep
        // their text and have no tag, so headClick does nothing for them.
        for(int i = 0 ; i < numDatalist.size(); i ++){
            if(i < views.size()){
                TextView textView = views.get(i);
                // getFilter() must not be null here. Address and history show just the name, while
                // other entries add the count on a second line, for example name X with count 4
                // gives "X", a newline, then "（4）".
                if(numDatalist.get(i).getFilter().equals(ADDRESSTAG) || numDatalist.get(i).getFilter().equals(HIOSTRYTAG)){
                    textView.setText(numDatalist.get(i).getName());
                }else{
                    textView.setText(numDatalist.get(i).getName() + "\n" + "（" + numDatalist.get(i).getNum() + "）");
                }

                // The whole entry is stored as the tag; headClick reads it back to choose what to
                // do.
                textView.setTag(numDatalist.get(i));
            }
        }
    }
    /**
     * A new Bundle is made for each click. The three sort buttons fill it and open the sorting
     * screen themselves; the six filter buttons log their own code and pass it on to headClick.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.right:
                // Same clear-or-leave logic as back(); with an empty box, back() checks it again
                // and then leaves.
                if(et_search.getText().toString() != null && !et_search.getText().toString().equals("")){
                    et_search.setText("");
                }else{
                    back();
                }

                break;

            case R.id.search_order_time_line_time_reverse://时间排序
                baseActivity.setTouchOutsideHid(false);
                baseActivity.log("1005");
                bundle.putString("TYPE2","occurd");
                bundle.putString("TYPE1","occur");
                bundle.putString("TITLE",getResources().getString(R.string.sorting_time_line_title_occurr));//时光排序
                baseActivity.add(SortingTimeLineFragment.class,bundle);
                break;
            case R.id.search_order_time_line_launch://创建时间排序
                baseActivity.setTouchOutsideHid(false);
                baseActivity.log("1006");
                bundle.putString("TYPE1","creatd");
                bundle.putString("TYPE2","creat");
                bundle.putString("TITLE",getResources().getString(R.string.sorting_time_line_title_record));//发布时间排序
                baseActivity.add(SortingTimeLineFragment.class,bundle);
                break;
            case R.id.search_order_time_line_common_times://共有人次数排序
                baseActivity.setTouchOutsideHid(false);
                baseActivity.log("1007");
                bundle.putString("TYPE1","ownernumd");
                bundle.putString("TYPE2","ownernum");
                bundle.putString("TITLE",getResources().getString(R.string.sorting_time_line_title_num));//共有人次数
                baseActivity.add(SortingTimeLineFragment.class,bundle);
                break;
            case R.id.search_filter_time_line_launch://自己发布的
                baseActivity.log("1008");
                headClick(v,bundle);
                break;
            case R.id.search_time_line_invite://邀请相关
                baseActivity.log("1009");
                headClick(v,bundle);
                break;
            case R.id.search_time_line_holiday://节日
                baseActivity.log("1010");
                headClick(v,bundle);
                break;
            case R.id.search_time_line_workday://工作日
                baseActivity.log("1011");
                headClick(v,bundle);
                break;
            case R.id.search_time_line_address://地址
                baseActivity.log("1012");
                headClick(v,bundle);
                break;
            case R.id.search_time_line_history://历史
                baseActivity.log("1013");
                headClick(v,bundle);
                break;
        }
    }

    /**
     * The tag is null until flag 1058 data has been applied, so taps before the counts load do
     * nothing.
     */
    private void headClick(View v,Bundle bundle){
        EventFiltersNumData data = (EventFiltersNumData)v.getTag();
        if(data != null){
            if(data.getFilter().equals(ADDRESSTAG)){
                isAddress = true;
                page = 1;
                // The address filter starts at page 1 so setData replaces the list, and it sets
                // isAddress so pull-to-refresh and load-more keep paging addresses.
                getData(1040, CreateArrayMap.getmyaddrs(page + "", pageSize + ""),true);
                search_time_line_history_hint.setText(getResources().getString(R.string.search_time_line_address));
                UiUtil.isHideInpout(et_search,true);
            }else if(data.getFilter().equals(HIOSTRYTAG)){
                // Clearing isAddress makes refresh and load-more stop the spinner without
                // fetching, because history comes as one unpaged list.
                isAddress = false;
                getData(1057,true);
                search_time_line_history_hint.setText(getResources().getString(R.string.search_time_line_history));
                UiUtil.isHideInpout(et_search,true);
            }else{
                // A filter with a count of zero shows a toast instead of opening an empty sorting
                // screen.
                if(data.getNum() == 0){
                    showToast(R.string.search_time_line_empty_hint1);
                }else{
                    baseActivity.setTouchOutsideHid(false);
                    bundle.putString("TYPE1","occurd");
                    bundle.putString("TYPE2","occur");
                    bundle.putString("FILTERTYPE",data.getFilter());
                    bundle.putString("TITLE",data.getName());
                    baseActivity.add(SortingTimeLineFragment.class,bundle);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
       // While addresses are listed, load-more asks for the next page. For example, after page 1
       // this requests page 2, which setData appends. In any other mode it only stops the spinner.
       if(!isAddress){
           stopRefresh();
       }else{
           page++;
           getData(1040, CreateArrayMap.getmyaddrs(page + "", pageSize + ""));
       }
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1, so setData clears nomallist before adding the new first
        // page.
        if(!isAddress){
            stopRefresh();
        }else{
            page = 1;
            getData(1040, CreateArrayMap.getmyaddrs(page + "", pageSize + ""));
        }
    }
}
