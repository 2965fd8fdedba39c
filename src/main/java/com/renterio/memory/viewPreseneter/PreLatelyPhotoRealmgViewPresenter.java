/*
 * Shows a horizontally paged list of LatelyPhotoRealm items under a transparent toolbar whose
 * title gives the current page number and total. init builds the pager and the toolbar. Each
 * onShow reads "index" and "ImageList" from the bundle: it scrolls to the index, replaces the list
 * contents, clears the bundle and notifies the adapter. Page changes update the toolbar title.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.adapter.PreLatelyPhotoRealmgAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.myrealm.LatelyPhotoRealm;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreLatelyPhotoRealmgViewPresenter extends MemoryListViewPresenter implements View.OnClickListener {

    private RecyclerViewPager recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private PreLatelyPhotoRealmgAdapter adapter;
    private Toolbar toolbar;
    /**
     * Created in the constructor and shared with the adapter by reference. onShow changes it in
     * place, so the adapter sees the new items after notifyDataSetChanged.
     */
    private List<LatelyPhotoRealm> list;

    public PreLatelyPhotoRealmgViewPresenter() {
        list = new ArrayList<>();
    }

    @Override
    public void init() {
        initView();
        initToolBar();
    }

    private int index = 0;

    private void initView() {
        recyclerView = (RecyclerViewPager) getView(R.id.imgs);
        linearLayoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false);
        adapter = new PreLatelyPhotoRealmgAdapter(list, baseActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each fling moves at most one page.
        recyclerView.setSinglePageFling(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Positions are 0-based, so the title gets newPosition + 1. Example: the third of
                // 10 items formats with 3 and 10.
                toolbar.setTitle(String.format(baseActivity.getResources().getString(R.string.imageTitle), newPosition + 1, list.size()));
            }
        });
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_w);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    @Override
    public void onShow() {
        // 重新打开页面 需要重新赋值
        if (getBundle().containsKey("index")) {
            index = getBundle().getInt("index", 0);
            setData(index);
        }
        if (getBundle().containsKey("ImageList")) {
            List<LatelyPhotoRealm> templist = (List<LatelyPhotoRealm>) getBundle().getSerializable("ImageList");
            // Items replace the current list rather than being appended to it.
            list.clear();
            list.addAll(templist);
        }
        // Clearing the bundle means a later onShow without new extras keeps the current list and
        // position.
        getBundle().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(Object data, int flag) {
    }

    public void setData(int position) {
        // Jumps straight to the page without a smooth scroll animation.
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void onClick(View v) {
    }
}
