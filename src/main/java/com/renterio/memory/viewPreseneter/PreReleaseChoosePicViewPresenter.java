/*
 * Pages horizontally through ResourceData items so the user can mark or unmark each one, then
 * returns the selection. onShow loads the items from "image" and any earlier selection from
 * "CHOOSE_LIST", then jumps to "index". The page listener keeps the "n / total" title and the
 * choose icon matching whether the current item is in chooseList. Tapping the icon toggles
 * membership. The navigation arrow, the right text and the back key all call back(true), which
 * returns chooseList under "CHOOSE_LIST".
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.PreReleaseChoosePicAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.view.recyclerview.RecyclerViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:预览图片
 *
 */

public class PreReleaseChoosePicViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private RecyclerViewPager recyclerView;
    private PreReleaseChoosePicAdapter adapter;
    private TextView title;
    /**
     * Shared by reference with the adapter, so it is refilled in place and followed by
     * notifyDataSetChanged.
     */
    private List<ResourceData> list = new ArrayList<>();
    /**
     * Selected items in tap order. indexOf and remove compare with ResourceData.equals, so
     * membership follows that method.
     */
    private List<ResourceData> chooseList = new ArrayList<>();
    private ImageView choose;

    @Override
    public void init() {
        initTooBar();
        initViewPage();
    }

    private void initViewPage() {
        choose = (ImageView) getView(R.id.choose);
        choose.setOnClickListener(this);
        recyclerView = (RecyclerViewPager) getView(R.id.pager);
        recyclerView.setSinglePageFling(true);
        // RecyclerView keeps up to two off-screen item views in its cache before recycling them.
        recyclerView.setItemViewCacheSize(2);
        adapter = new PreReleaseChoosePicAdapter(list, baseActivity, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (newPosition < list.size()) {
                    // Positions are zero-based, so the title shows newPosition + 1. For example,
                    // page 2 of 5 items formats pre_img_title with 3 and 5.
                    title.setText(String.format(baseActivity.getResources().getString(R.string.pre_img_title), newPosition + 1, list.size()));
                    // indexOf returning -1 means the item is not selected, so the empty icon is
                    // shown.
                    if (chooseList.indexOf(list.get(newPosition)) == -1) {
                        choose.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.release_pic_no_choose));
                    } else {
                        choose.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.release_pic_choose));

                    }
                }
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Once scrolling stops and the pager
                // cannot scroll further left, it is on the first item and a toast says so.
                if (newState == 0) {
                    if (newState == 0 && !recyclerView.canScrollHorizontally(-1)) {
                        showToast("已是第一张照片");
                    }
                }
            }
        });
    }

    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        TextView right = (TextView) getView(R.id.right);
        title.setTextColor(baseActivity.getResources().getColor(R.color.ccwhite));
        right.setTextColor(baseActivity.getResources().getColor(R.color.ccwhite));
        // The right-hand toolbar text is the "done" action and shares onClick with the choose
        // icon.
        right.setText("完成");
        toolbar.setBackgroundColor(getResources().getColor(R.color.tan88b181e38));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(true);
            }
        });
        right.setOnClickListener(this);
    }

    private void back(boolean isEdit) {
        recyclerView.setAdapter(null);
        if (isEdit) {
            Bundle bundle = new Bundle();
            // chooseList is declared as a List, so it is cast to Serializable for putSerializable;
            // its runtime type is ArrayList, which is serializable.
            bundle.putSerializable("CHOOSE_LIST", (Serializable) chooseList);
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back();
        }
    }

    @Override
    public void onShow() {
        // The selection is only restored together with "image", and each key is removed after
        // reading so showing the screen again keeps the user's changes.
        if (getBundle().containsKey("image")) {
            if (getBundle().containsKey("CHOOSE_LIST")) {
                @SuppressWarnings("unchecked")
                List<ResourceData> temp = (List<ResourceData>) getBundle().getSerializable("CHOOSE_LIST");
                chooseList.clear();
                chooseList.addAll(temp);
                getBundle().remove("CHOOSE_LIST");
            }
            @SuppressWarnings("unchecked")
            List<ResourceData> temp = (List<ResourceData>) getBundle().getSerializable("image");
            // A null list under "image" leaves the current items unchanged but still removes the
            // key.
            if (temp != null) {
                list.clear();
                list.addAll(temp);
                adapter.notifyDataSetChanged();
            }
            getBundle().remove("image");
        }
        // Handled separately from "image"; the title is set directly from the index (default 0),
        // and the key is removed so later shows keep the current page.
        if (getBundle().containsKey("index")) {
            int index = getBundle().getInt("index", 0);
            title.setText(String.format(baseActivity.getResources().getString(R.string.pre_img_title), index + 1, list.size()));
            getBundle().remove("index");
            recyclerView.scrollToPosition(index);

        }

    }

    /**
     * Returns {width, height} of the default display.
     */
    public int[] getViewSize() {
        int[] size = new int[2];
        recyclerView.getLocationInWindow(size);
        size[0] = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
        size[1] = baseActivity.getWindowManager().getDefaultDisplay().getHeight();
        return size;
    }

    /**
     * This presenter makes no getData requests, so no results arrive here.
     */
    @Override
    public void setData(Object data, int flag) {


    }

    @Override
    public boolean onBackPress() {
        back(true);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                back(true);
                break;
            case R.id.choose:
                // The current position is checked against list.size() before list.get.
                if (list.size() > recyclerView.getCurrentPosition()) {
                    // Toggles membership and updates the icon immediately, because the page
                    // listener only refreshes it when the page changes.
                    if (chooseList.indexOf(list.get(recyclerView.getCurrentPosition())) == -1) {
                        choose.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.release_pic_choose));
                        chooseList.add(list.get(recyclerView.getCurrentPosition()));
                    } else {
                        choose.setImageDrawable(baseActivity.getResources().getDrawable(R.drawable.release_pic_no_choose));
                        chooseList.remove(list.get(recyclerView.getCurrentPosition()));

                    }
                }
                break;
        }
    }

}
