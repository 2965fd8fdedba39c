/*
 * Shows the descriptions of one timeline in a pull-to-refresh list and lets the user edit one in a
 * dialog. onShow must run first, because it reads the timeline id and detailData from the bundle,
 * and the later requests need them. Refresh and load-more send request 1023 with page and page
 * size, and setData replaces or extends the list. Saving an edit sends request 1020; on success
 * the local item is updated and isEdit is set, so leaving the screen returns a result bundle
 * instead of a plain back.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineDecAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.Describes;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.PreViewImgView;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑时光轴描述逻辑
 */
public class TimeLineDecViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private TextView title;
    private RenterioSwipyRefreshLayout listView;
    private TimeLineDecAdapter adapter;
    private TimeLineData detailData;

    private List<Describes> list = new ArrayList<>();
    /**
     * Pages are counted from 1; onRefresh resets this and onLoadMore raises it.
     */
    private int page = 1;
    private int pageSize = 20;
    private String id;
    /**
     * The position of the item being edited; it stays -1 until addDecDialog stores a real
     * position.
     */
    private int index = -1;

    private MaterialDialog addDecDialog;
    private TextView reply_btn;
    private EditText edit;
    private TextView close;
    private PreViewImgView preDialog;
    private boolean isEdit = false;
    private TextView right;

    @Override
    public void init() {
        initToolBar();
        initListView();
    }

    public TimeLineData getDetailData() {
        return detailData;
    }

    public void preHead(String url) {
        // The preview view is built on the first call and reused afterwards, with only its URL
        // changing.
        if (preDialog == null) {
            preDialog = new PreViewImgView(baseActivity);
            preDialog.setUrl(url);
            preDialog.show();
        } else {
            preDialog.setUrl(url);
            preDialog.show();
        }
    }

    //初始化列表.
    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new TimeLineDecAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    //默认列表样式
    private void initLinearView() {
        // A GridLayoutManager with a span count of 1 lays the items out as a single-column list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws the list without change animations.
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.time_line_dec_title));
        title.setTextColor(getResources().getColor(R.color.g424242));

        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        // setSupportActionBar has installed the toolbar, so the action bar's own title is turned
        // off and the custom title view shows.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void back() {
        // After at least one saved edit, the screen returns a result with the timeline id and type
        // 3; if detailData is null, the result bundle is empty.
        if (isEdit) {
            Bundle bundle = new Bundle();
            if (detailData != null) {
                bundle.putString("detailid", detailData.getTleid());
                bundle.putInt("detailDataType", 3);
            }
            baseActivity.resultBack(bundle);
        } else {
            baseActivity.back();
        }
    }

    @Override
    public void onShow() {
        // Each key is read only if present, so a bundle without it keeps the value from an earlier
        // show.
        if (getBundle().containsKey("detailid")) {
            id = getBundle().getString("detailid");
        }
        if (getBundle().containsKey("detailData")) {
            detailData = (TimeLineData) getBundle().getSerializable("detailData");
        }
    }

    @Override
    public boolean onBackPress() {
        back();
        // Returning true tells the caller that back has been handled here.
        return true;
    }

    @Override
    public void setData(Object data, int flag) {
        // The refresh indicator stops for every result flag, not just list results.
        stopRefresh();
        if (flag == 1023) {
            List<Describes> temp = (List<Describes>) data;
            // Page 1 replaces the list and later pages append: a refresh with 20 items followed by
            // one load-more of 20 leaves 40 items.
            if (page == 1) {
                list.clear();
            }
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
        if (flag == 1020) {
            showToast("修改成功！");
            isEdit = true;
            // The edited row is updated from the dialog's current text, not from the server reply.
            // It relies on index having been set by addDecDialog.
            list.get(index).setDescribe(PatternUtil.replaceBlank(edit.getText().toString()));
            adapter.notifyDataSetChanged();
        }
    }

    public void addDecDialog(String str, int position) {
        // The position is kept so the 1020 result can find the row to update.
        index = position;
        // The dialog is built once and reopened later, but its views are looked up again and
        // rebound on every call.
        if (addDecDialog != null) {
            addDecDialog.show();
        } else {
            addDecDialog = new MaterialDialog.Builder(baseActivity)
                    .canceledOnTouchOutside(true)
                    .customView(R.layout.view_reply_dialog, false)
                    .show();
        }
        edit = (EditText) addDecDialog.findViewById(R.id.edit);
        reply_btn = (TextView) addDecDialog.findViewById(R.id.sand_reply);
        reply_btn.setText(R.string.add_tag_finish);
        close = (TextView) addDecDialog.findViewById(R.id.close);
        // The input call is posted 100 ms later on the application handler, which lets the dialog
        // finish showing first.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolUtil.isHideInpout(edit, false);
            }
        }, 100);
        edit.setHint("");
        edit.setText(str);
        // The cursor goes to the end of the existing text; str must be non-null or this line
        // throws.
        edit.setSelection(str.length());
        close.setOnClickListener(this);
        // A new listener replaces the previous one on each open, so it always acts on the current
        // edit field.
        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDecDialog.dismiss();
                String s = PatternUtil.replaceBlank(edit.getText().toString());
                // If the text is empty after PatternUtil.replaceBlank, an empty string is sent;
                // otherwise the raw text is sent. The request uses detailData's tleid, so
                // detailData must be set.
                getData(1020, CreateArrayMap.editDec(detailData.getTleid(), s.equals("") ? "" : edit.getText().toString()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: {
                addDecDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the next page is fetched and setData appends
        // it because page is no longer 1.
        page++;
        getData(1023, CreateArrayMap.getListByTleid(id, page + "", pageSize + ""));
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setData clear the list before adding the fresh results.
        page = 1;
        getData(1023, CreateArrayMap.getListByTleid(id, page + "", pageSize + ""));
    }

    //复用的刷新Header或者尾部加载的，逻辑自己决定.
    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }


}
