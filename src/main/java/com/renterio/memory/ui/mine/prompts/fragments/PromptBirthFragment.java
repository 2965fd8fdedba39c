/*
 * Lists FeastInfo items fetched by a PromptFeastRequest of type 2. An empty FeastInfo always sits
 * at position 0 as a placeholder row. onActivityCreated registers for events, binds the refresh
 * layout and adapter, and starts a refresh; onRefresh posts the request, and requestPromptFeast
 * rebuilds the list. Event tag 100001 triggers a reload, tapping any row after the first opens
 * that item's edit screen, and onDestroy unregisters the listener.
 */
package com.renterio.memory.ui.mine.prompts.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.mine.OnPromptFeastListenter;
import com.renterio.memory.api.data.mine.FeastInfo;
import com.renterio.memory.api.https.mine.PromptFeastRequest;
import com.renterio.memory.ui.mine.prompts.fragments.adapters.ListPromptBirthAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;
import com.frame.library.utils.EventUtils;

import java.util.List;

/**
 * 生日
 */

public class PromptBirthFragment extends BaseSwipeRecyclerMoreFragment<FeastInfo> implements OnPromptFeastListenter {

    private PromptFeastRequest request;

    @Override
    public void onEventOberver(int tag, EventOberserInfo info) {
        super.onEventOberver(tag, info);
        if (100001 == tag) {
            startRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prompt_birth_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.getInstances().registerEvent(this);
        // The placeholder is added before the adapter is bound, so index 0 exists from the first
        // layout.
        arrayList.add(new FeastInfo());
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListPromptBirthAdapter(getContext(), arrayList));
        request = new PromptFeastRequest();
        request.setOnResponseListener(this);
        request.setType(2);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.executePost();
    }

    @Override
    public void loadMore() {
        // There is no paging: load more only ends the refresh indicator.
        stopRefresh();
    }

    /**
     * 事件点击监听
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Position 0 is the placeholder row and opens nothing.
        if (position > 0) {
            UISkipUtils.startPromptBirthEditAct(getContext(), arrayList.get(position));
        }
    }

    @Override
    public void requestPromptFeast(List<FeastInfo> infoList) {
        stopRefresh();
        // The list is rebuilt as placeholder plus results, so 3 returned items give 4 rows.
        arrayList.clear();
        arrayList.add(new FeastInfo());
        arrayList.addAll(infoList);
        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerEvent call in onActivityCreated.
        EventUtils.getInstances().unregisterEvent(this);
    }

}
