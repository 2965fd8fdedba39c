/*
 * Runs the birthday list screen: a swipe-refresh recycler with a tappable header that opens the
 * edit screen and a blank footer spacer. The list is loaded with flag 1105 through getData, and
 * setData replaces its contents in place. Reloads happen on pull-to-refresh, or once in onShow
 * when the bundle carries "reflash" true, which the edit screen sets after a save or delete. The
 * adapter receives this presenter; share() remembers one entry, and the share dialog's callbacks
 * send that entry's share fields to WeChat, Moments or QQ if the client app is installed.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renterio.memory.R;
import com.renterio.memory.adapter.BirthdayAdapter;
import com.renterio.memory.allInterface.ShareDialogListener;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.BirthdayEditFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BirthdayViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, ShareDialogListener {

    private Toolbar toolbar;
    private TextView title;
    private RenterioSwipyRefreshLayout listView;
    private View footView;
    private View headView;
    private BirthdayAdapter adapter;
    /**
     * The adapter receives this same list object, so setData clears and refills it rather than
     * replacing it.
     */
    private List<LeadModel> list = new ArrayList<>();
    private View headView1;
    /**
     * The entry chosen by share(); while it is null, every share callback does nothing.
     */
    private LeadModel data = null;

    private String lid;
    private TextView give_as_a_present;

    @Override
    public void init() {
        if (getBundle().containsKey("lid")) {
            lid = getBundle().getString("lid");
        }
        initToolBar();
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        initHeadView();
        adapter = new BirthdayAdapter(list, baseActivity,lid, this);
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    /**
     * The header's tappable area is fixed at 127dp high, and the footer is an empty 50dp view. The
     * gift label shows only when the user realm's isActivity() is true.
     */
    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_birthday_head, null);
        headView1 = headView.findViewById(R.id.headView1);
        give_as_a_present = (TextView) headView.findViewById(R.id.give_as_a_present);
        headView1.setOnClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView1.getLayoutParams();
        lp.height = SystemUtil.dip2px(baseActivity, 127);
        headView1.setLayoutParams(lp);
        footView = new View(baseActivity);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(baseActivity, 50)));
        if (baseActivity.getMemoryApplication().getUserRealm().isActivity()) {
            give_as_a_present.setVisibility(View.VISIBLE);
        } else {
            give_as_a_present.setVisibility(View.GONE);
        }
    }


    private void initLinearView() {
        // A grid with one span lays the items out as a single column.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }


    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        if (getBundle().containsKey("TITLE")) {
            title.setText(getBundle().getString("TITLE"));
        }
        // This fixed title always replaces any "TITLE" passed in the bundle.
        title.setText("生日");
        title.setTextColor(getResources().getColor(R.color.g464646));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void onShow() {
        // The key is removed after reloading, so returning to the screen again does not repeat the
        // requests; 1088 is requested alongside, with no parameters.
        if (getBundle().containsKey("reflash") && getBundle().getBoolean("reflash")) {
            getData(1088, false);
            getData(1105, CreateArrayMap.getListByLid(lid), true);
            getBundle().remove("reflash");
        }
    }

    public void back() {
        baseActivity.back();
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    // flag 1105: birthday list loaded
    @Override
    public void setData(Object data, int flag) {
        // The refresh spinner stops on any reply, whatever its flag.
        listView.setRefreshing(false);
        if (flag == 1105) {
            List<LeadModel> temp = (List<LeadModel>) data;
            list.clear();
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getData(1105, CreateArrayMap.getListByLid(lid), true);
    }

    public void share(LeadModel mdata) {
        data = mdata;
        // Stores the entry before opening the dialog, because the share callbacks read it from the
        // field; 3 is passed as the dialog type.
        DialogUtil.initShareDialog(baseActivity, this, 3).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headView1:
                Bundle bundle = new Bundle();
                bundle.putString("lid", lid);
                baseActivity.add(BirthdayEditFragment.class, bundle);
                break;
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void wxShareClick(Dialog dialog, int type) {
        if (data != null) {
            // When WeChat is missing, only a toast is shown, and the dialog is not passed on to
            // ShareUtil.
            if (ToolUtil.isWeixinAvilible(baseActivity)) {
                new ShareUtil().share(baseActivity, data.getShareimg(), data.getSharetitle(), data.getShare_url(), Wechat.NAME, data.getSharecontent(), dialog, type);
            } else {
                showToast(baseActivity.getResources().getString(R.string.wx_not_install));
            }
        }
    }

    @Override
    public void wxFriendsShareClick(Dialog dialog, int type) {
        if (data != null) {
            if (ToolUtil.isWeixinAvilible(baseActivity)) {
                new ShareUtil().share(baseActivity, data.getShareimg(), data.getSharetitle(), data.getShare_url(), WechatMoments.NAME, data.getSharecontent(), dialog, type);
            } else {
                showToast(baseActivity.getResources().getString(R.string.wx_not_install));
            }
        }
    }

    @Override
    public void blogShareClick(Dialog dialog, int type) {
    }

    @Override
    public void qqhareClick(Dialog dialog, int type) {
        if (data != null) {
            if (ToolUtil.isQQClientAvailable(baseActivity)) {
                new ShareUtil().share(baseActivity, data.getShareimg(), data.getSharetitle(), data.getShare_url(), QQ.NAME, data.getSharecontent(), dialog, type);
            } else {
                showToast(baseActivity.getResources().getString(R.string.qq_not_install));
            }
        }
    }

    @Override
    public void firendsClick(Dialog dialog, int type) {

    }

}
