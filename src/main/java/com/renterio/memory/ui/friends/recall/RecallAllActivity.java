/*
 * Lists the user's recall entries page by page in a pull-to-refresh, load-more recycler, and opens
 * a story's detail screen, keyed by the row's tleid, when a row is tapped. initView binds the
 * views to the inherited arrayList, spaces the rows, creates the single GetRecallRequest and
 * starts the first refresh. onRefresh and loadMore only set the page and load-more flag before
 * posting. requestGetRecall stops the refresh indicator and replaces or extends the rows.
 */
package com.renterio.memory.ui.friends.recall;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.friends.OnGetRecallListener;
import com.renterio.memory.api.data.friends.RecallInfo;
import com.renterio.memory.api.https.friends.GetRecallRequest;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;

import java.util.List;

/**
 * 全部回忆活动
 */

public class RecallAllActivity extends BaseSwipeRecyclerMoreActivity<RecallInfo> implements OnGetRecallListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    private GetRecallRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recall_all;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("回忆");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListRecallAllAdapter(this, arrayList));
        // Adds vertical spacing of 15 between rows.
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(LinearLayoutManager.VERTICAL, 15));
        request = new GetRecallRequest();
        request.setOnResponseListener(this);
        // Runs after the request exists, so the first refresh can post it.
        startRefresh();
    }

    @Override
    public void onRefresh() {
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
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        UISkipUtils.startStoryDetailsAct(this, arrayList.get(position).getTleid());
    }

    @Override
    public void requestGetRecall(List<RecallInfo> list, BaseResponse reponse) {
        stopRefresh();
        // A refresh reply replaces the rows and a load-more reply is appended; e.g. 10 shown plus
        // 10 more gives 20.
        if(!reponse.isLoadMore()){
            arrayList.clear();
        }
        arrayList.addAll(list);
        notifyDataSetChanged();
    }
}
