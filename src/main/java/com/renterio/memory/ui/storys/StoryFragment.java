/*
 * Shows a paged story timeline in a swipe-refresh RecyclerView. onRefresh and loadMore drive one
 * shared StoryTimeLineRequest, whose results arrive in requestStoryTimeLine, which replaces or
 * extends arrayList and refreshes the adapter. Events received between registration in
 * onActivityCreated and removal in onDestroy trigger the refresh prompt, a full reload or a badge
 * update, and taps open notices, search, story creation or a story's details.
 */
package com.renterio.memory.ui.storys;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.storys.OnStoryTimeLineListener;
import com.renterio.memory.api.data.story.TimeLineInfo;
import com.renterio.memory.api.https.storys.set.StoryTimeLineRequest;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.storys.adapters.ListStoryAdapter;
import com.renterio.memory.ui.storys.widget.StoryOperateView;
import com.renterio.memory.ui.storys.widget.StoryPromptView;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;
import com.frame.library.utils.EventUtils;

import java.util.List;

public class StoryFragment extends BaseSwipeRecyclerMoreFragment<TimeLineInfo> implements OnStoryTimeLineListener {


    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.story_operate_view)
    StoryOperateView operateView;
    @BindView(R.id.story_prompt_view)
    StoryPromptView promptView;

    @Override
    public void onEventOberver(int code, EventOberserInfo eventOberserInfo) {
        super.onEventOberver(code, eventOberserInfo);
        // 100001, 100002 and 100003 share the prompt branch; 100015 reloads the list; any other
        // code is ignored here.
        switch (code) {
            case 100001://提示时光轴刷新
            case 100002:
            case 100003:
                promptView.startRefreshPrompt();
                break;
            case 100015:
                startRefresh();
                break;
            case 100020://刷新消息数量
                navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());
                break;
        }
    }


    /**
     * Created on the first onRefresh and reused, so its page number and listener persist; loadMore
     * uses it without a null check, so a refresh must come first.
     */
    private StoryTimeLineRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_story_set_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.getInstances().registerEvent(this);
        navigationView.setIvLeft(R.mipmap.ic_nav_ling);
        navigationView.setTvTitle("故事");
        navigationView.setIvRight(R.mipmap.ic_nav_search);
        //设置消息数量
        navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());
        // The bar is configured and then hidden; its badge is still kept current by event 100020.
        navigationView.setVisibility(View.GONE);

        bindRefreshLayout(R.id.refresh_layout);
        // The adapter shares arrayList, so changes made in requestStoryTimeLine are what the
        // adapter shows.
        bindSwipeMoreRecycler(R.id.recycler_view, new ListStoryAdapter(getContext(), arrayList, getChildFragmentManager()));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 20));
        startRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // position indexes arrayList directly, so it must match the adapter's position in that
        // list.
        UISkipUtils.startStoryDetailsAct(getContext(), arrayList.get(position).getTleid());
    }

    @Override
    public void onRefresh() {
        if (request == null) {
            request = new StoryTimeLineRequest();
            request.setOnResponseListener(this);
        }

        // Every refresh restarts at page 1 and marks the response as a replacement rather than an
        // append.
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
        operateView.onRefresh();
        promptView.startRefreshPrompt();
    }

    @Override
    public void loadMore() {
        // Advances from the last requested page; e.g. after a refresh at page 1, two calls fetch
        // pages 2 and 3.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_iv, R.id.edit_story_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv://消息界面
                UISkipUtils.startNoticeDynamicAct(getContext());
                // The stored count is zeroed before code 100020 is sent, so any handler that
                // re-reads the store, like the one above, reads 0.
                LoadStore.getInstances().setNoticeNum(0);
                navigationView.setIvLeftRedCirNum(0);
                EventUtils.getInstances().sendEvent(100020);
                break;
            case R.id.title_right_iv://搜索界面
                UISkipUtils.startSearchOverallAct(getContext());
                break;
            case R.id.edit_story_iv://创建故事界面
                UISkipUtils.startCreateStoryAct(getContext());
                break;
        }
    }

    @Override
    public void requestStoryTimeLine(List<TimeLineInfo> infos, BaseResponse response) {
        stopRefresh();
        // A refresh response clears the list first; a load-more response appends. E.g. 10 items
        // then 5 more gives 15; an empty refresh leaves 0 and hides the line.
        if (!response.isLoadMore())
            arrayList.clear();
        arrayList.addAll(infos);
        lineView.setVisibility(arrayList.size() == 0 ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventUtils.getInstances().unregisterEvent(this);
    }
}
