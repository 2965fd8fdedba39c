/*
 * Shows the story operate items (titled 作品) in pages, with pull-to-refresh and load-more, and
 * opens a story's details when a row is tapped. initView sets up the title bar, the refresh layout
 * and the recycler, creates one StoryOperateRequest with this activity as its listener, and then
 * starts the first refresh. onRefresh and loadMore set the page number and the load-more flag on
 * that shared request before posting it. requestStoryOperate either replaces or extends arrayList.
 * The adapter reads the same list, so the rows always follow what the callback puts there.
 */
package com.renterio.memory.ui.storys.operate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.storys.OnStoryOperateListener;
import com.renterio.memory.api.data.story.StoryOperateInfo;
import com.renterio.memory.api.data.story.StoryOperateRequest;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * 管理作品列表：分页读取 event/newActivity，点击条目进入该故事详情。
 */
public class OperateListActivity extends BaseSwipeRecyclerMoreActivity<StoryOperateInfo> implements OnStoryOperateListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    /**
     * One request object serves both refresh and load-more; its page field carries the current
     * page from one call to the next.
     */
    private StoryOperateRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_story_operate_list;
    }

    @Override
    public void initView() {
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvTitle("作品");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new OperateAdapter(arrayList));
        request = new StoryOperateRequest();
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Pages are 1-based. After a refresh, the first load-more asks for page 2.
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // position indexes arrayList directly, because the adapter was built on that same list.
        UISkipUtils.startStoryDetailsAct(this, arrayList.get(position).getTleid());
    }

    @Override
    public void requestStoryOperate(List<StoryOperateInfo> storyOperateInfo, BaseResponse baseResponse) {
        stopRefresh();
        // The load-more flag carried in the response, not a field of this activity, decides the
        // outcome: a refresh response clears the old rows before the new page is added, and a
        // load-more response appends to them.
        if (!baseResponse.isLoadMore())
            arrayList.clear();
        arrayList.addAll(storyOperateInfo);
        notifyDataSetChanged();
    }

    class OperateAdapter extends BaseRecyclerAdapter<OperateAdapter.ViewHolder, StoryOperateInfo> {

        OperateAdapter(List<StoryOperateInfo> list) {
            super(OperateListActivity.this, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_adapter_story_operate_view;
        }

        @Override
        public ViewHolder createNewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Each row shows the item's tleid, formatted into the story_operate_item string.
            holder.tv.setText(getContext().getString(R.string.story_operate_item, getItem(position).getTleid()));
        }

        class ViewHolder extends BaseRecyclerHolder {
            @BindView(R.id.item_tv)
            TextView tv;

            ViewHolder(View view) {
                super(view);
            }
        }
    }
}
