/*
 * A search screen. The typed keyword is saved to history through LoadStore, set on a reused
 * SearchOverallRequest, and a refresh is started. onRefresh posts the request, and because this
 * activity is the request's response listener, results arrive in requestSearchOverall. That method
 * refills three lists (friends, stories, tags) that back the adapters, then shows each section
 * only when it has entries. When every section is empty, it shows a no-result widget instead.
 * initView must run before any click or response, since it creates the request and all adapters.
 */
package com.renterio.memory.ui.noticesearch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.noticesearch.OnSearchOverallListener;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.data.noticesearch.SOStoryInfo;
import com.renterio.memory.api.data.noticesearch.SearchOverallRequest;
import com.renterio.memory.api.data.noticesearch.SearchOvnerallInfo;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.noticesearch.adapters.ListSOItemFriendAdapter;
import com.renterio.memory.ui.noticesearch.adapters.ListSOItemStoryAdapter;
import com.renterio.memory.ui.noticesearch.adapters.ListSOItemTagAdapter;
import com.renterio.memory.ui.noticesearch.adapters.ListSearchOverallHistoryAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeActivity;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.adapter.BaseWrapRecyclerAdapter;
import com.frame.library.utils.KeyboardUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.wrap.WrapRecylcerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索界面
 */
public class SearchOverallActivity extends BaseSwipeActivity implements OnSearchOverallListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.del_iv)
    ImageView ivDel;
    @BindView(R.id.history_layout)
    View historyLayout;
    @BindView(R.id.wrap_recycler_view)
    WrapRecylcerView historyRV;
    @BindView(R.id.refresh_layout)
    View contentLayout;
    @BindView(R.id.friend_layout)
    View friendLayout;
    @BindView(R.id.friend_recycler_view)
    RecyclerView friendRv;
    @BindView(R.id.story_layout)
    View storyLayout;
    @BindView(R.id.story_recycler_view)
    RecyclerView storyRv;
    @BindView(R.id.tag_layout)
    View tagLayout;
    @BindView(R.id.tag_recycler_view)
    WrapRecylcerView tagRv;

    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;

    /**
     * Adapter over historyList; its taps copy the chosen entry into the search box.
     */
    private ListSearchOverallHistoryAdapter historyAdapter;

    /**
     * Local mirror of the history kept by LoadStore, reloaded from the store after each search
     * rather than edited directly.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * Created once in initView and reused; only its keyword changes between searches.
     */
    private SearchOverallRequest request;

    /**
     * Last response passed to requestSearchOverall.
     */
    private SearchOvnerallInfo info;

    private ListSOItemFriendAdapter friendAdapter;
    /**
     * friendList, storyList and tagList are each the list their adapter was built with. They are
     * cleared and refilled in place, never reassigned, so notifyDataSetChanged reflects the new
     * contents.
     */
    private List<FriendInfo> friendList = new ArrayList<>();

    private ListSOItemStoryAdapter storyAdapter;
    private List<SOStoryInfo> storyList = new ArrayList<>();

    private ListSOItemTagAdapter tagAdapter;
    private List<CATagInfo> tagList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_overall;
    }

    @Override
    public void initView() {
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvTitle("搜索");

        bindRefreshLayout(R.id.refresh_layout);

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input counts as empty. That hides the
                // delete icon and the results area but leaves the old result lists in place.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ivDel.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        historyList.clear();
        historyList.addAll(LoadStore.getInstances().getSearchOverallHistoryList());
        historyAdapter = new ListSearchOverallHistoryAdapter(this, historyList);
        historyAdapter.setOnItemClickListener(new BaseWrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Filling the box only updates the delete icon through the watcher; no search runs
                // until search_tv is pressed.
                edt.setText(historyList.get(position));
            }
        });
        historyRV.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        bindRefreshLayout(R.id.refresh_layout);
        request = new SearchOverallRequest();
        // Registering this activity is what routes the server reply to requestSearchOverall.
        request.setOnResponseListener(this);

        friendAdapter = new ListSOItemFriendAdapter(this, friendList);
        friendRv.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                UISkipUtils.startFriendDetailAct(SearchOverallActivity.this, friendList.get(position));
            }
        });
        friendRv.setAdapter(friendAdapter);

        storyAdapter = new ListSOItemStoryAdapter(this, storyList);
        storyRv.setLayoutManager(new LinearLayoutManager(this));
        storyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The story page is opened by the story's getTleid value, not by the whole item.
                UISkipUtils.startStoryDetailsAct(SearchOverallActivity.this, storyList.get(position).getTleid());
            }
        });
        storyRv.setAdapter(storyAdapter);
        storyRv.addItemDecoration(new BaseSpaceItemDecoration(1, 10));

        tagAdapter = new ListSOItemTagAdapter(this, tagList);
        tagAdapter.setOnItemClickListener(new BaseWrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                UISkipUtils.startCATagDetailsAct(SearchOverallActivity.this, tagList.get(position));
            }
        });
        tagRv.setAdapter(tagAdapter);

        // Results stay hidden until the first search brings a response.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // The results area is made visible, undoing any hide from an emptied search box. The
        // request is then posted with the keyword last set by search_tv.
        contentLayout.setVisibility(View.VISIBLE);
        request.executePost();
    }

    @OnClick({R.id.del_iv, R.id.search_tv, R.id.cancel_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_iv:
                // Clearing the text fires onTextChanged, which hides the delete icon and the
                // results area.
                edt.setText("");
                break;
            case R.id.search_tv:
                String key = edt.getText().toString().trim();
                // An empty or whitespace-only keyword shows a toast and returns before touching
                // history or the request.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show(this, "请输入搜索内容！！");
                    return;
                }
                // The key is stored first and the list is then reloaded from LoadStore, so the
                // screen shows exactly the history the store keeps.
                LoadStore.getInstances().setSearchOverallHistory(key);
                historyList.clear();
                historyList.addAll(LoadStore.getInstances().getSearchOverallHistoryList());
                historyAdapter.notifyDataSetChanged();
                request.setKeyword(key);
                // The keyword is set before the refresh starts, so the post carries the new key.
                startRefresh();
                KeyboardUtils.hideInputSoft(this, edt);
                break;
            case R.id.cancel_tv:
                // Cancel passes an empty string to the store and empties the local list without
                // reloading it from the store.
                LoadStore.getInstances().setSearchOverallHistory("");
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void requestSearchOverall(SearchOvnerallInfo info) {
        // The refresh indicator is stopped first, so it ends even when every section comes back
        // empty.
        stopRefresh();
        this.info = info;
        contentLayout.setVisibility(View.VISIBLE);

        // Each section follows the same rule. With entries, it is shown and its list is replaced.
        // With none, its list is cleared and hidden, so rows from a previous search are not kept.
        if (info.getFriend().getList().size() > 0) {
            friendLayout.setVisibility(View.VISIBLE);
            friendList.clear();
            friendList.addAll(info.getFriend().getList());
        } else {
            friendList.clear();
            friendLayout.setVisibility(View.GONE);
        }
        friendAdapter.notifyDataSetChanged();

        if (info.getComment().getList().size() > 0) {
            storyLayout.setVisibility(View.VISIBLE);
            storyList.clear();
            storyList.addAll(info.getComment().getList());
        } else {
            storyLayout.setVisibility(View.GONE);
            storyList.clear();
        }
        storyAdapter.notifyDataSetChanged();

        if (info.getTag().getList().size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagList.clear();
            tagList.addAll(info.getTag().getList());
        } else {
            tagLayout.setVisibility(View.GONE);
            tagList.clear();
        }
        tagAdapter.notifyDataSetChanged();

        // The three layout visibilities set above decide the outcome. For example, 0 friends, 2
        // stories and 0 tags leave only the story section visible and hide the widget. Three empty
        // lists hide the results area and show "无搜索结果".
        if (friendLayout.getVisibility() == View.GONE
                && storyLayout.getVisibility() == View.GONE
                && tagLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.GONE);
            noDataWidget.setNoDataDes("无搜索结果");
            noDataWidget.show();
        } else {
            noDataWidget.hide();
        }
    }
}
