/*
 * Shows festival reminder entries in a one-column list with a fixed footer below them. The adapter
 * receives this presenter and calls setStadus to change an entry's status, which sends a request
 * with flag 1101. setData fills the list from flag 1098 responses. After a 1101 response it shows
 * a toast and issues a 1088 request.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.FestivalAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.StoryData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.util.ArrayList;
import java.util.List;

//节日提醒的定义
public class FestivalViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView title;
    private RenterioRecyclerView listView;
    private FestivalAdapter adapter;
    private List<StoryData> list = new ArrayList<>();
    private View headView;
    @Override
    public void init() {
        initToolBar();
        listView = (RenterioRecyclerView) getView(R.id.list);
        initLinearView();
        adapter = new FestivalAdapter(list, baseActivity, this);
        // Inflated without a parent and added as a footer, so it stays below the entries.
        headView = View.inflate(baseActivity,R.layout.view_festival_bottom,null);
        // The footer is registered before setAdapter is called.
        listView.addFooterView(headView);
        listView.setAdapter(adapter);
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(
                getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);

        if (getBundle().containsKey("TITLE")) {
            title.setText(getBundle().getString("TITLE"));
        }


        title.setTextColor(getResources().getColor(R.color.g464646));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }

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

    /**
     * Called by the adapter with an entry's cid and its new on/off status. The request carries
     * both values.
     */
    public void setStadus(String cid, Boolean stadus){
        getData(1101,CreateArrayMap.editHolidayNotices(cid,stadus));

    }
    @Override
    public void setData(Object data, int flag) {
        if (flag == 1098){//节日请求
            List<StoryData> temp = (List<StoryData>) data;
            // A null response leaves the current rows in place. A non-null one replaces them all,
            // even when it is empty.
            if (temp!=null){
                list.clear();
                list.addAll(temp);
                adapter.notifyDataSetChanged();
            }
        }
        if (flag == 1101){//设置
            showToast("修改成功！");
            // After a successful edit, a request with flag 1088 and false is issued.
            getData(1088,false);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
