/*
 * Drives a screen listing one user's timeline entries, with per-entry delete, visibility and
 * description edits offered through a bottom sheet and a text dialog. Each request goes through
 * getData with a numeric flag, and setData branches on that same flag: 1012 for delete, 1013 for
 * visibility, 1034 for the description edit. Like sends 1009. initEditDialog stores the chosen row
 * in index, and the later radio, delete and edit handlers all read list at that index. The list
 * must therefore not shift between opening the sheet and acting on it.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.OtherTimeLineAdapter;
import com.renterio.memory.adapter.OtherTimeLineMinAdapter;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.OtherTimelineData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.data.UserData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.TimeLineHeadView;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows another user's timeline. One list backs both the full and the compact adapter, so any
 * change to it shows in whichever adapter is attached. Pages are fetched with flag 1120, and the
 * replies arrive in setData.
 */
public class OtherTimeLineViewPresenter extends MemoryListViewPresenter implements SwipyRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private TimeLineHeadView headView;
    private OtherTimeLineAdapter adapter;
    private OtherTimeLineMinAdapter minAdapter;
    private RenterioSwipyRefreshLayout listView;
    /**
     * Both adapters read this list. A page 1 reply replaces its contents and a later page appends
     * to it.
     */
    private List<TimeLineData> list = new ArrayList<TimeLineData>();
    /**
     * Page sent with the next 1120 request. onRefresh resets it to 1, and onLoadMore increments it
     * before sending.
     */
    private int page = 1;
    private Toolbar toolbar;
    /**
     * User from the last 1120 reply. It stays null until the first page arrives, and onShow and
     * onRefresh push it to the header.
     */
    private UserData userData;
    private TextView title;
    private TextView right;
    private Dialog dialog;
    private TextView reply_btn;
    private TextView close;
    private EditText content_edit;
    /**
     * Row the edit sheet acts on. -1 means none: the delete click ignores it, and a successful
     * delete sets it back to -1.
     */
    private int index = -1;
    private TextView edit;
    private TextView del;
    /**
     * Entry id from initEditDialog, sent with the description edit.
     */
    private String id;
    /**
     * Captured when the delete is sent. The 1012 reply removes it by equals rather than by
     * position.
     */
    private TimeLineData delData;
    /**
     * Captured when the description is submitted. The 1034 reply writes into this entry, not into
     * whatever row index holds by then.
     */
    private TimeLineData editData;

    @Override
    public void init() {
        initToolBar();
        // Must run before any reply arrives, because setData uses headView and both adapters.
        initListView();
    }

    private void initListView() {
        headView = new TimeLineHeadView(baseActivity);
        headView.setHeadback(new TimeLineHeadView.HeadBack() {
            @Override
            public void back() {
                baseActivity.back();
            }
        });
        // A true isMin attaches adapter and a false one attaches minAdapter. Both share list, so
        // switching needs no reload.
        headView.setTimeLIneModelChanagerListener(new TimeLineHeadView.timeLineModeChanageListener() {
            @Override
            public void change(boolean isMin) {
                if (isMin) {
                    changeAdapter(adapter);
                } else {
                    changeAdapter(minAdapter);
                }
            }
        });
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        // Both adapters receive the same list instance and this presenter.
        adapter = new OtherTimeLineAdapter(list, baseActivity, this);
        minAdapter = new OtherTimeLineMinAdapter(list, baseActivity, this);
        listView.addHeaderView(headView);
        // The compact adapter is shown first, with the head view above it.
        listView.setAdapter(minAdapter);
        listView.setOnRefreshListener(this);

    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar_lay);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    private void initLinearView() {
        // A one-column grid lays the rows out as a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        // With no item animator, each notifyDataSetChanged redraws without change animations.
        listView.setItemAnimator(null);
    }

    @Override
    public void onShow() {
        // Before the first 1120 reply userData is null, so the header keeps what it shows.
        if (userData != null) {
            headView.setUserData(userData);
        }
    }

    /**
     * The bottom sheet is built on the first call and reused after that. Later calls only reset
     * the edit visibility, the radio state and the listener for the row at position, which must be
     * a valid index into list.
     */
    public void initEditDialog(String id, int position) {
        index = position;
        this.id = id;
        if (dialog == null) {
            dialog = new Dialog(baseActivity, R.style.MyDialogStyle_bg);
            View view = View.inflate(baseActivity, R.layout.view_time_line_edit_dialog, null);
            del = (TextView) view.findViewById(R.id.del);
            edit = (TextView) view.findViewById(R.id.edit);
            choose_limit = (RadioGroup) view.findViewById(R.id.choose_limit);
            choose_limit_all = (RadioButton) view.findViewById(R.id.choose_limit_all);
            choose_limit_just = (RadioButton) view.findViewById(R.id.choose_limit_just);
            edit.setVisibility(View.INVISIBLE);
            // Edit is offered only for launched entries. Later calls set it again in the else
            // branch.
            if (list.get(position).isLaunch()) {
                edit.setVisibility(View.VISIBLE);
            }
            del.setOnClickListener(this);
            edit.setOnClickListener(this);
            dialog.setContentView(view);
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            // The sheet spans the full display width and is 192dp tall, anchored at the bottom
            // with a y offset of minus 192dp.
            int w = baseActivity.getWindowManager().getDefaultDisplay().getWidth();
            int h = ToolUtil.dip2px(baseActivity, 192);
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.x = 0;
            windowParams.y = -ToolUtil.dip2px(baseActivity, 192);
            windowParams.width = w;
            windowParams.height = h;
            dialog.onWindowAttributesChanged(windowParams);
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The listener is detached while the radios are preset, so these setChecked calls send
            // no request for a state the entry already has. It is reattached afterwards.
            choose_limit.setOnCheckedChangeListener(null);
            // A state of "2" checks choose_limit_just and any other value checks choose_limit_all.
            // Picking a button later sends "0" or "2" to match.
            if (list.get(index).getState().equals("2")) {
                choose_limit_just.setChecked(true);
                choose_limit_all.setChecked(false);
            } else {
                choose_limit_just.setChecked(false);
                choose_limit_all.setChecked(true);
            }
            choose_limit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == choose_limit_all.getId()) {
                        // The local state is changed right after the request is sent, without
                        // waiting for the 1013 reply. Both adapters are then refreshed so either
                        // view shows it.
                        changeTimeLineState(list.get(index).getTleid(), "0");
                        list.get(index).setState("0");
                    } else if (checkedId == choose_limit_just.getId()) {
                        changeTimeLineState(list.get(index).getTleid(), "2");
                        list.get(index).setState("2");
                    }
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                    minAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // When the sheet is reused, the same views are reconfigured for the new row. index
            // already holds the new position, and the new listener reads it when it fires.
            edit.setVisibility(list.get(index).isLaunch() ? View.VISIBLE : View.INVISIBLE);
            choose_limit.setOnCheckedChangeListener(null);
            if (list.get(index).getState().equals("2")) {
                choose_limit_just.setChecked(true);
                choose_limit_all.setChecked(false);
            } else {
                choose_limit_just.setChecked(false);
                choose_limit_all.setChecked(true);
            }
            choose_limit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == choose_limit_all.getId()) {
                        changeTimeLineState(list.get(index).getTleid(), "0");
                        list.get(index).setState("0");
                    } else if (checkedId == choose_limit_just.getId()) {
                        changeTimeLineState(list.get(index).getTleid(), "2");
                        list.get(index).setState("2");
                    }
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                    minAdapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        }
    }

    public void like(String id, String picid) {
        // Sends flag 1009. setData has no branch for that flag.
        getData(1009, CreateArrayMap.like(id, picid));
    }

    /**
     * 切换样式
     */
    public void changeAdapter(MemoryBaseRecycleAdapter adapter) {
        listView.setAdapter(adapter);
    }

    private OtherTimelineData timelineData;

    @Override
    public void setData(Object data, int flag) {
        // Every reply, whatever its flag, ends the refresh spinner on both the list and the
        // header.
        stopRefresh();

        headView.stopRefreshing();
        if (flag == 1120) {
            timelineData = (OtherTimelineData) data;
            List<TimeLineData> templist = timelineData.getEvents();
            userData = timelineData.getUser();
            headView.setUserData(userData);
            // A null event list leaves the list unchanged and shows a hint instead. The hint for
            // the first page differs from the one for later pages.
            if (page == 1) {
                if (templist != null) {
                    list.clear();
                    list.addAll(templist);
                } else {
                    ToastUtils.showToast(baseActivity,R.string.no_data_one_hint);
                }
            } else {
                if (templist != null) {
                    list.addAll(templist);
                } else {
                    ToastUtils.showToast(baseActivity,R.string.no_data_hint);
                }
            }
            minAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();

        }
        if (flag == 1012) {
            ToastUtils.showToast(baseActivity,(String) data);
            // Removes the row chosen when the delete was sent.
            list.remove(delData);
            minAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            // Reset so a further delete click does nothing until a row is chosen again.
            index = -1;
        }
        if (flag == 1013) {
            // Only shows the message, since the state was already set locally when the radio
            // changed.
            ToastUtils.showToast(baseActivity,(String) data);
        }
        if (flag == 1034) {
            // The entry's content is set from the dialog's current text, the same text that was
            // sent on submit.
            editData.setContent(content_edit.getText().toString());
            minAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }

    }

    private RadioGroup choose_limit;
    private RadioButton choose_limit_just;
    private RadioButton choose_limit_all;

    private void delTimeLine(String id) {
        // The reply arrives as flag 1012 with a message string.
        getData(1012, CreateArrayMap.editById(id));
    }

    // 更改时间线状态
    public void changeTimeLineState(String id, String state) {
        getData(1013, CreateArrayMap.changeTimeLineState(id, state));
    }

    private MaterialDialog addDecDialog;

    /**
     * Creates the description dialog on first use and reopens it afterwards. The edit sheet must
     * already exist, because it is dismissed here. The dialog's views are looked up and the
     * listeners rebound on every call.
     */
    public void addDecDialog(String str) {
        if (addDecDialog != null) {
            addDecDialog.show();
            dialog.dismiss();
        } else {
            addDecDialog = new MaterialDialog.Builder(baseActivity)
                    .canceledOnTouchOutside(true)
                    .customView(R.layout.view_reply_dialog, false)
                    .show();
            dialog.dismiss();
        }
        content_edit = (EditText) addDecDialog.findViewById(R.id.edit);
        reply_btn = (TextView) addDecDialog.findViewById(R.id.sand_reply);
        reply_btn.setText(R.string.add_tag_finish);
        close = (TextView) addDecDialog.findViewById(R.id.close);

        ToolUtil.HiddenInpout(content_edit, false);
        content_edit.setHint("");
        content_edit.setText(str);
        // The cursor goes to the end of the text. str must not be null, since its length is read.
        content_edit.setSelection(str.length());
        close.setOnClickListener(this);
        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDecDialog.dismiss();
                editData = list.get(index);
                // If the text is empty after PatternUtil.replaceBlank, "" is sent. Otherwise the
                // text is sent exactly as typed, whitespace included.
                getData(1034, CreateArrayMap.editDec(id, PatternUtil.replaceBlank(content_edit.getText().toString()).equals("") ? "" : "" + content_edit.getText().toString()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // Prefills the dialog with the current content of the selected row.
                addDecDialog(list.get(index).getContent());
                break;
            case R.id.del:
                // The entry is captured before the request so the 1012 reply can remove that same
                // object.
                if (index != -1) {
                    delData = list.get(index);
                    delTimeLine(list.get(index).getTleid());
                    dialog.dismiss();
                }
                break;
            case R.id.close:
                addDecDialog.dismiss();
                break;
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before sending, so the reply sees page greater than 1 and appends.
        page++;
        // The bundle's tlid is passed for both id arguments.
        getData(1120, CreateArrayMap.otherTimelineData(page, getBundle().getString("tlid"), getBundle().getString("tlid")));
    }

    @Override
    public void onRefresh() {
        // The header shows the last known user at once, and the 1120 reply replaces it.
        headView.setUserData(userData);
        page = 1;
        getData(1120, CreateArrayMap.otherTimelineData(page, getBundle().getString("tlid"), getBundle().getString("tlid")));

    }
}
