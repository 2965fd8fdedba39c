/*
 * Lists the phones that have a guide for keeping uploads running, using the base swipe-recycler
 * activity that supplies arrayList, recyclerView and the item-tap callback. The list holds one
 * fixed entry, and tapping position 0 opens the matching guide screen.
 */
package com.renterio.memory.ui.mine.backups.nonstop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;

public class NonStopPhoneActivity extends BaseSwipeRecyclerActivity<String> {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_non_stop_phone;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("允许不间断上传");
        // The entry is added before binding so the adapter has it on first layout; its index 0 is
        // what onItemClick checks.
        arrayList.add("华为手机");
        bindSwipeRecycler(R.id.recycler_view, new ListNonStopPhoneAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 1));
    }

    /**
     * Nothing is reloaded here, because the list is fixed in initView.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        // Only position 0 is handled; any new entry needs its own branch here.
        if (position == 0)
            UISkipUtils.startNonStopHW(this);
    }
}
