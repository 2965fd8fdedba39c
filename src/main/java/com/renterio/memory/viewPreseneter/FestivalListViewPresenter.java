/*
 * Shows StoryData entries in a two-column grid and lets the user pick one to link to the entry
 * whose id arrived in the bundle. The adapter receives this presenter and reports a pick through
 * setClick, which sends an edit request with flag 1100. setData replaces the grid on flag 1099. On
 * flag 1100 it shows the returned text as a toast and then issues a request with flag 1088 and no
 * parameters.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.FastivallistAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.StoryData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FestivalListViewPresenter extends MemoryBaseViewPresenter
        implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView title, right;
    private RenterioRecyclerView listView;

    private FastivallistAdapter adapter;
    private List<StoryData> list = new ArrayList<>();

    private String cid;

    @Override
    public void init() {
        // The target id comes from the bundle key "isTask". If that key is absent, cid is null and
        // picks send nothing.
        cid = getBundle().getString("isTask");
        initToolBar();
        listView = (RenterioRecyclerView) getView(R.id.list);
        initLinearView();
        // The presenter is passed to the adapter so item taps can reach setClick.
        adapter = new FastivallistAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
    }

    private void initLinearView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getInterface.getPresenterActivity(),2);
        listView.setLayoutManager(layoutManager);

        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }


    /**
     * Entry point for the adapter, with the picked item's id as hid.
     */
    public void setClick(String hid){
        submit(hid);
    }


    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);

        // The title is set only when the caller supplied TITLE, otherwise the layout's own text
        // stays.
        if (getBundle().containsKey("TITLE")) {
            title.setText(getBundle().getString("TITLE"));
        }

        right.setTextColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.g464646));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        // The right-hand view is styled but hidden.
        right.setVisibility(View.GONE);
        right.setBackground(baseActivity.getResources().
                getDrawable(R.drawable.rdf438_radius40));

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
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1099){//条目列表
            List<StoryData> temp = (List<StoryData>) data;
            // Each flag 1099 response replaces all rows, so only the latest list is shown.
            list.clear();
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
        if (flag == 1100){
            // The edit response is expected to be a String and is shown as-is.
            showToast((String) data);
            getData(1088,CreateArrayMap.getNone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void submit(String hid) {
        // Requires a cid from the bundle. The request pairs it with the picked hid and passes true
        // as the third argument.
        if (cid!=null){
            getData(1100,
                    CreateArrayMap.editSignleHolidayNotice(cid,hid),true);
        }
    }
}
