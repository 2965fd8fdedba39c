/*
 * Lists notices in a refreshable single-column list with a header and a footer, paging 20 at a
 * time through requests tagged 1064 for the id in the "isTask" bundle entry. Refresh resets page
 * to 1, and setData clears the list for that first page; load-more raises page and appends. A
 * response tagged 11000 inserts one message at the top. A 1006 response opens
 * TimeLineDetailFragment for the same id, while a 1006 error with code -303 shows a one-button
 * dialog instead. Helpers expose bundle values to the adapter and build intents for viewing an
 * image or starting a gallery-like app.
 */
package com.renterio.memory.viewPreseneter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.framework.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.adapter.AllNoticeAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.MessageArrayData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllNoticeViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private RenterioSwipyRefreshLayout listView;
    private AllNoticeAdapter adapter;
    private List<MessageArrayData> list = new ArrayList<>();
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    /**
     * One-based page number; pagesize is kept as a string because it goes straight into the
     * request map.
     */
    private int page = 1;
    private String pagesize = "20";
    /**
     * Read from "isTask". It serves both as the notice query id and as the "detailid" passed to
     * the detail screen.
     */
    private String tleid;
    private MaterialDialog delDialog;
    private View headView, footView, head, foot;

    @Override
    public void init() {
        tleid = getBundle().getString("isTask");
        initToolBar();
        initListView();
    }

    private void initHeadView() {
        // Both views come from the same layout; the header copy reveals its head part and the
        // footer copy its foot part.
        headView = View.inflate(baseActivity, R.layout.view_all_notice_head_foot, null);
        footView = View.inflate(baseActivity, R.layout.view_all_notice_head_foot, null);
        head = headView.findViewById(R.id.head);
        foot = footView.findViewById(R.id.foot);
        head.setVisibility(View.VISIBLE);
        foot.setVisibility(View.VISIBLE);
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        initHeadView();
        adapter = new AllNoticeAdapter(list, baseActivity, this);
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(R.string.mine_notice);
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseActivity.back();
            }
        });
    }

    @Override
    public void onShow() {
        // "reflash" is a one-shot flag. Removing it stops a later onShow from refreshing again.
        if (getBundle().getBoolean("reflash")) {
            listView.setRefreshing(true);
            getBundle().remove("reflash");
            onRefresh();
        }
    }

    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        if (flag == 1064) {
            List<MessageArrayData> templist = (List<MessageArrayData>) data;
            // Only the first page clears old rows; later pages append to them.
            if (page == 1) list.clear();
            list.addAll(templist);
            adapter.notifyDataSetChanged();

        } else if (flag == 11000) {
            MessageArrayData mdata = (MessageArrayData) data;
            list.add(0, mdata);
            adapter.notifyDataSetChanged();
        }
        if (flag == 1006) {
            Bundle bundle = new Bundle();
            bundle.putString("detailid", tleid);
            baseActivity.add(TimeLineDetailFragment.class, bundle);
        }

    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        if (flag == 1006 && baseResult.getCode() == -303) {
            // The dialog is built and shown on the first -303 error and only re-shown afterwards.
            // The builder's show() both creates and displays it.
            if (delDialog != null)
                delDialog.show();
            else
                delDialog = new MaterialDialog.Builder(baseActivity).content(R.string.add_pic_title)
                        .contentColor(baseActivity.getResources().getColor(R.color.g3e3e3e))
                        .neutralColor(baseActivity.getResources().getColor(R.color.g3e3e3e))
                        .negativeText(R.string.add_pic_yes)
                        .canceledOnTouchOutside(false)
                        .negativeColor(baseActivity.getResources().getColor(R.color.g3e3e3e)).show();
            // Returning true tells the base class this error has been handled, so its default
            // handling is skipped.
            return true;
        } else {
            return super.errorResult(flag, baseResult);
        }
    }

    /**
     * 查看图片文件
     */
    public static Intent getImageFileIntent(String param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri, "image/*");
        return intent;
    }

    /**
     * 用于查找并打开图库类应用
     */
    private PackageManager mPackageManager;
    private List<ResolveInfo> mAllApps;

    /**
     * Queries launcher activities on a background thread and sorts them by display name. It starts
     * the first one whose package name contains one of the listed substrings. The loading
     * indicator is dismissed after the loop whether or not a match was found.
     */
    public void openApp() {
        baseActivity.showLoding(1, true);
        new Thread() {
            public void run() {
                Intent mainIntent = new Intent("android.intent.action.MAIN", null);
                mainIntent.addCategory("android.intent.category.LAUNCHER");
                mPackageManager = baseActivity.getPackageManager();
                mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
                Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(
                        mPackageManager));
                for (ResolveInfo res : mAllApps) {
                    String pkg = res.activityInfo.packageName;
                    String cls = res.activityInfo.name;
                    if (pkg.contains("gallery") || pkg.contains("gallery3d") || pkg.contains("PicFolder") || pkg.contains("rootexplorer")) {
                        ComponentName componet = new ComponentName(pkg, cls);
                        Intent intent = new Intent();
                        intent.setComponent(componet);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        baseActivity.startActivity(intent);
                        break;
                    }
                }
                baseActivity.dissLoding(1);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the response appends the next 20 items.
        page++;
        getData(1064, CreateArrayMap.getNotice(tleid, page + "", pagesize, null));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1064, CreateArrayMap.getNotice(tleid, page + "", pagesize, null));
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    public String getMsgTitle() {
        return getBundle().getString("title");
    }

    public String getMsgTleid() {
        return getBundle().getString("isTask");
    }

    /**
     * Defaults to false when the bundle has no "isSystem" entry.
     */
    public boolean isSystem() {
        return getBundle().getBoolean("isSystem", false);
    }
}
