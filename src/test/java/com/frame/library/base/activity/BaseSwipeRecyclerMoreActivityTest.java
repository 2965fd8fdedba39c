package com.frame.library.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.renterio.memory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseSwipeRecyclerMoreActivityTest {
    static class TextAdapter extends BaseRecyclerAdapter<BaseRecyclerHolder, String> {
        TextAdapter(android.content.Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public BaseRecyclerHolder createNewHolder(View view) {
            return new BaseRecyclerHolder(view);
        }
    }

    /** Pages like RecallAllActivity: onRefresh asks for page 1, loadMore for the next; replies add 20 rows. */
    public static class PagedActivity extends BaseSwipeRecyclerMoreActivity<String> {
        final List<Integer> pagesAsked = new ArrayList<>();
        int page;

        @Override
        public int getLayoutId() {
            return R.layout.activity_recall_all;
        }

        @Override
        public void initView() {
            bindRefreshLayout(R.id.refresh_layout);
            bindSwipeMoreRecycler(R.id.recycler_view, new TextAdapter(this, arrayList));
            startRefresh();
        }

        @Override
        public void onRefresh() {
            page = 1;
            reply(false);
        }

        @Override
        public void loadMore() {
            page++;
            reply(true);
        }

        private void reply(boolean loadMore) {
            pagesAsked.add(page);
            stopRefresh();
            if (!loadMore) arrayList.clear();
            for (int i = 0; i < 20; i++) arrayList.add("page " + page + " row " + i);
            notifyDataSetChanged();
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPageOnce() {
        PagedActivity activity = Robolectric.buildActivity(PagedActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), activity.pagesAsked);
        assertFalse(activity.refreshLayout.isRefreshing());

        activity.recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), activity.pagesAsked);
        assertEquals(40, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("page 2 row 0", activity.arrayList.get(20));
    }
}
