/*
 * Sets up a screen for choosing whom to remind: a toolbar with a fixed title, and a single-column
 * recycler bound to ChooseRemindCommonAdapter, which receives both this presenter and the list
 * below. The list starts empty, and setData ignores its arguments.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.ChooseRemindCommonAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.CommonData;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseRemindCommonViewPresenter extends MemoryBaseViewPresenter {

    private Toolbar toolbar;
    private TextView title;
    private RenterioRecyclerView listView;
    private ChooseRemindCommonAdapter adapter;
    /**
     * The adapter holds this same list object, so any change to it must be made in place.
     */
    private List<CommonData> list = new ArrayList<>();

    @Override
    public void init() {
        initToolBar();
        listView =(RenterioRecyclerView)getView(R.id.list);
        initLinerlayoutManager();
        adapter = new ChooseRemindCommonAdapter(list,baseActivity,this);
        listView.setAdapter(adapter);
    }

    private void initToolBar(){
        toolbar = (Toolbar)getView(R.id.toolbar);
        title =(TextView)getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g424242));
        title.setText("选择要提醒的人");
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    private void initLinerlayoutManager(){
        // A grid with one span lays the rows out as a single column, without item animations.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {

    }
}
