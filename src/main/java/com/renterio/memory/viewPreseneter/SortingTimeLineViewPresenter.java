/*
 * Shows a pull-to-refresh, paged list of timeline entries whose request is chosen from this
 * screen's bundle: a filtered timeline, an address search, or the plain timeline. init reads the
 * bundle and sets up the toolbar before it picks the first request, then builds the list. Each
 * reply reaches setData, which replaces the shared list on page 1 and appends to it on later
 * pages, then redraws the adapter. onRefresh resets page to 1 and onLoadMore advances it. The
 * toolbar's right button flips isChange, which makes initData send type2 instead of type1 and
 * restart from page 1.
 */
package com.renterio.memory.viewPreseneter;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SortingTimeLineAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.dataManager.TimeLineDataManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SortingTimeLineViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Shared with the adapter, so it is changed in place and never reassigned; setData fills it,
     * and onShow asks TimeLineDataManager whether it changed.
     */
    private List<TimeLineData> list = new ArrayList<>();
    private RenterioSwipyRefreshLayout listView;
    private SortingTimeLineAdapter adapter;
    private Toolbar toolbar;
    private TextView title, right;
    private TextView search_hint_tv;
    /**
     * Page counter used in every request; setData reads it to choose between replacing and
     * appending, so it must be set before the request goes out.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Each type field stays null unless its bundle key is present, and initData tests type3 and
     * type4 for null to pick the request.
     */
    private String type1 = null;
    private String type2 = null;
    private String type3 = null;
    private String type4 = null;
    /**
     * Set only on init's search path; initData's search requests reuse them.
     */
    private String type4_tlid;
    private String type4_keyword;
    /**
     * Flipped by the right button; when true, initData sends type2 in place of type1.
     */
    private boolean isChange = false;

    @Override
    public void init() {
        initBundle();
        // Must run before the request is chosen, because that choice may hide right for the time
        // filter.
        initToolBar();
        // No first request is made unless TYPE1 or TYPE2 is in the bundle; the list then stays
        // empty until a pull refresh.
        if (getBundle().containsKey("TYPE1") || getBundle().containsKey("TYPE2")) {
            // A filter wins over a search, the same order initData uses.
            if (getBundle().containsKey("FILTERTYPE")) {
                // The "time" filter also sends sortTime (filterTimeline). It hides the order toggle,
                // so type2 is never used on this screen.
                if (type3.equals("time")) {
                    right.setVisibility(View.GONE);
                }
                // page is still 1 here, so the reply replaces the list.
                getData(1002, filterTimeline(), true);
            } else if (type4 != null) {
                type4_tlid = getBundle().getString("isTask");
                type4_keyword = getBundle().getString("KEYWORD");
                getData(1062, CreateArrayMap.searchAddressTimeLine(null, type4_tlid, type4_keyword, type1, page + "", pagesize + ""), true);
            } else {
                getData(1002, CreateArrayMap.initTimeline(page, pagesize, "", type1), true);
            }
        }

        search_hint_tv = (TextView) getView(R.id.search_hint_tv);
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        adapter = new SortingTimeLineAdapter(list, baseActivity, this);
        // Search results get their own log id on the adapter.
        if (type4 != null) {
            adapter.setLogId("1004");
        }
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);


        // The hint appears only for a non-empty search keyword; in the other modes type4_keyword
        // is null, so the hint is hidden.
        if (type4_keyword != null && !type4_keyword.equals("")) {
            search_hint_tv.setVisibility(View.VISIBLE);
            search_hint_tv.setText(String.format(getResources().getString(R.string.search_time_line_hint), type4_keyword));
        } else {
            search_hint_tv.setVisibility(View.GONE);
        }

        initLinearView();
    }

    /**
     * Runs before anything else reads the type fields.
     */
    private void initBundle() {
        if (getBundle().containsKey("TYPE1")) {
            type1 = getBundle().getString("TYPE1");
        }

        if (getBundle().containsKey("TYPE2")) {
            type2 = getBundle().getString("TYPE2");
        }

        if (getBundle().containsKey("FILTERTYPE")) {
            type3 = getBundle().getString("FILTERTYPE");
        }

        if (getBundle().containsKey("SEARCHADDRESSTYPE")) {
            type4 = getBundle().getString("SEARCHADDRESSTYPE");
        }
    }

    private void initLinearView() {
        // A span count of 1 gives a single-column list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        // With no item animator, full data-set refreshes redraw the rows without animations.
        listView.setItemAnimator(null);
    }


    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        if (getBundle().containsKey("TITLE")) {
            title.setText(getBundle().getString("TITLE"));
        }
        UiUtil.setImgToTextView(baseActivity, R.drawable.change_time_line_order, right, 3);
        title.setTextColor(getResources().getColor(R.color.g464646));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        right.setOnClickListener(this);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    @Override
    public void onShow() {
        // The adapter is redrawn only when TimeLineDataManager reports a change for list.
        if (isHaveChange()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isHaveChange() {
        return TimeLineDataManager.getInstants().dataChange(list);
    }

    @Override
    public void setData(Object data, int flag) {
        // Ends the refresh spinner for every reply flag.
        stopRefresh();
        if (flag == 1002) {
            List<TimeLineData> templist = (List<TimeLineData>) data;
            // Auto loading stays on only when a reply is as long as pagesize (20). A reply of 20
            // rows means another page may exist; 7 rows or null ends it.
            listView.setIsAuto(templist != null && templist.size() >= 20);
            // Page 1 replaces the list and scrolls to the top; a null reply leaves the list empty
            // and shows a toast.
            if (page == 1) {
                list.clear();
                listView.scrollToTop();
                if (templist != null) {
                    list.addAll(templist);
                } else {
                    ToastUtils.showToast(baseActivity, R.string.no_data_one_hint);
                }
            } else {
                // On later pages a null or empty reply adds nothing.
                if (templist != null) {
                    if (templist.size() != 0) {
                        list.addAll(templist);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        // Address search replies are handled the same way as timeline replies above.
        if (flag == 1062) {
            List<TimeLineData> templist = (List<TimeLineData>) data;
            listView.setIsAuto(templist != null && templist.size() >= 20 ? true : false);
            if (page == 1) {
                list.clear();
                listView.scrollToTop();
                if (templist != null) {
                    list.addAll(templist);
                } else {
                    ToastUtils.showToast(baseActivity, R.string.no_data_one_hint);
                }
            } else {
                if (templist != null) {
                    if (templist.size() != 0) {
                        list.addAll(templist);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Flipping the order restarts at page 1 so the reply replaces the list; true is
                // passed to getData as in init, while refresh and load more pass false.
                isChange = !isChange;
                page = 1;
                initData(true);
                break;
        }
    }

    /** The filtered timeline's request (type3, type1); the "time" filter asks for its day on every page. */
    private ArrayMap<String, String> filterTimeline() {
        // Uses the current page, so load more on a filtered list asks for the next page with the
        // same filter.
        ArrayMap<String, String> map = CreateArrayMap.initTimeline(page, pagesize, type3, type1);
        // Only called when type3 is set, so equals has a non-null receiver.
        if (type3.equals("time")) {
            map.put("sortTime", getBundle().getString("time"));
        }
        return map;
    }

    /**
     * The branch order matches init: a filter (type3) wins over a search (type4), then plain.
     * isChange picks type2 over type1.
     */
    private void initData(boolean isCilckBtn) {
        // With isChange set, the filter branch builds its map directly, without sortTime; the time
        // filter hides the right button, so it never reaches this branch.
        if (isChange) {
            // A search applies only when no filter was given.
            if (type4 != null && type3 == null) {
                getData(1062, CreateArrayMap.searchAddressTimeLine(null, type4_tlid, type4_keyword, type2, page + "", pagesize + ""), isCilckBtn);

            } else if (type3 != null) {
                getData(1002, CreateArrayMap.initTimeline(page, pagesize, type3, type2), isCilckBtn);
            } else {
                getData(1002, CreateArrayMap.initTimeline(page, pagesize, "", type2), isCilckBtn);
            }
        } else {
            if (type4 != null && type3 == null) {
                getData(1062, CreateArrayMap.searchAddressTimeLine(null, type4_tlid, type4_keyword, type1, page + "", pagesize + ""), isCilckBtn);
            } else if (type3 != null) {
                getData(1002, filterTimeline(), isCilckBtn);
            } else {
                getData(1002, CreateArrayMap.initTimeline(page, pagesize, "", type1), isCilckBtn);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so that setData, seeing a page above 1, appends the reply.
        page++;
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the reply replaces the list and scrolls to the top.
        page = 1;
        initData(false);
    }
}
