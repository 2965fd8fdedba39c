/*
 * Shows a paged, pull-to-refresh grid of CommonData entries under a sort-by-story-count title,
 * lets the user switch between two server sort codes and edit a short remark on one entry. List
 * pages go out through getData with flag 1023 and remark saves with flag 1050, and setData handles
 * both replies by those flags. The list is shared with CommonNumOrderAdapter, and changes to it
 * are followed by notifyDataSetChanged. The fields page, isSequence, remarkTarget and remarkString
 * are set when a request is sent and read when its reply reaches setData.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.adapter.CommonNumOrderAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.dataManager.CommonDataManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class CommonNumOrderViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private List<CommonData> list = new ArrayList<>();
    private StickyGridHeadersGridView gridView;
    private CommonNumOrderAdapter adapter;
    private TextView title, right;
    private Toolbar toolbar;
    private MaterialDialog remarkDialog;
    private EditText remarkEdit;
    private String remarkString;
    private ImageView remarkuser_img;
    private TextView remarkuser_name;
    /**
     * Position in list of the entry whose remark dialog was last opened, -1 before any; the
     * sand_reply click turns it into remarkTarget.
     */
    private int index = -1;
    /**
     * The entry object picked when the remark request was sent, so the 1050 reply updates that
     * same object and the data manager with it, even if list was reloaded in between.
     */
    private CommonData remarkTarget;
    private CommonResult resultData;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * One-based page number; setData clears list only when this is 1, so higher values append.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Picks the sort code the header button sends next, flipping after the request so refresh and
     * load-more reuse it: starting false, refresh sends "5", a tap sends "6" and sets true, and
     * later refreshes also send "6".
     */
    private boolean isSequence = false;
    private int MAX=20;
    /**
     * Created in init with MAX and set on the remark field each time the dialog opens; its
     * listener shows a centered toast naming the 20-character limit.
     */
    private LengthFilter filter;

    @Override
    public void init() {
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入"+MAX+"字",Gravity.CENTER);
            }
        });
        initToolBar();
        initUI();
    }

    private void initUI() {
        swipyRefreshLayout = getView(R.id.swipyRefreshLayout);
        gridView = getView(R.id.gridview);
        gridView.setColumnWidth(SystemUtil.getWidth(baseActivity));
        adapter = new CommonNumOrderAdapter(baseActivity, list, this);
        gridView.setAdapter(adapter);
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    private void initToolBar() {
        toolbar = getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        right = (TextView) toolbar.findViewById(R.id.right);
        title.setText("按共有故事数排序");
        title.setTextColor(getResources().getColor(R.color.g424242));
        right.setOnClickListener(this);
        toolbar.setOnClickListener(this);
        UiUtil.setImgToTextView(baseActivity, R.drawable.change_time_line_order, right, 3);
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


    /**
     * Time of the last unpaired toolbar tap, or 0 once a pair has scrolled the grid.
     */
    private long firstTime = 0;

    // A second tap on the toolbar within two seconds scrolls back to the top
    private void isTwoClick() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            firstTime = secondTime;
        } else {
            // Resetting to 0 means a third quick tap only records its time instead of scrolling
            // again: taps at 0 ms and 1500 ms scroll, the next one does not.
            firstTime = 0;
            gridView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onShow() {
        if (isHaveChange()) {
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean isHaveChange() {
        return CommonDataManager.getInstants().isHaveNetworkchange(list);
    }

    public void creatRemarkDialog(int index, String url, String username) {
        this.index = index;
        // Built once and cached with its three views; later calls only refill image, name and
        // text.
        if (remarkDialog == null) {
            remarkDialog = DialogUtil.createdRemarkDialog(baseActivity, this);
            remarkEdit = (EditText) remarkDialog.findViewById(R.id.edit);
            remarkuser_img = (ImageView) remarkDialog.findViewById(R.id.user_img);
            remarkuser_name = (TextView) remarkDialog.findViewById(R.id.user_name);
        }
        GlideImagSetUtil.setUserRoundImg(url, remarkuser_img);
        remarkuser_name.setText(username);
        remarkDialog.show();
        remarkEdit.setText(list.get(index).getRemark());
        remarkEdit.setFilters(new InputFilter[]{filter});
        // Selects the whole current remark so typing replaces it; the length filter above already
        // applies to the new text.
        remarkEdit.setSelection(0, list.get(index).getRemark().length());
        // Focus is requested 100 ms later on the application's handler, after show() has been
        // called.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                remarkEdit.requestFocus();
                UiUtil.isHideInpout(remarkEdit, false);
            }
        }, 100);
    }

    @Override
    public void setData(Object data, int flag) {
        // Runs for any flag, so the refresh spinner stops whatever request answered.
        stopRefresh();
        if (flag == 1023) {
            resultData = (CommonResult) data;
            List<CommonData> templist = ((CommonResult) data).getCommonDataList();
            CommonDataManager.getInstants().updateCommonDataToMap(templist);
            // Page 1, after a refresh or re-sort, replaces the list, while pages from onLoadMore
            // append; a null page list leaves the list as the clear left it.
            if (page == 1) {
                list.clear();
            }
            if (templist != null)
                list.addAll(templist);
            adapter.notifyDataSetChanged();
        }
        if (flag == 1050) {
            // Relies on remarkTarget and remarkString still holding the values they had when this
            // request was sent.
            remarkTarget.setRemark(remarkString);
            CommonDataManager.getInstants().updateCommonDataToMap(remarkTarget);
            adapter.notifyDataSetChanged();
            showToast("修改成功");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                isTwoClick();
                break;
            case R.id.right:
                page = 1;
                if (isSequence) {
                    getData(1023, CreateArrayMap.getCommonList("5", page + "", pageSize + ""), true);
                } else {
                    getData(1023, CreateArrayMap.getCommonList("6", page + "", pageSize + ""), true);
                }
                isSequence = !isSequence;
                break;
            case R.id.close:
                remarkDialog.dismiss();
                remarkEdit.setText("");
                break;
            case R.id.sand_reply:
                remarkDialog.dismiss();
                // Captured before sending so the reply applies to this object, whatever index
                // points at later.
                remarkTarget = list.get(index);
                getData(1050, CreateArrayMap.remarkcontact(remarkTarget.getUid(), remarkEdit.getText().toString()), true);
                // Kept for setData because the field is emptied on the next line, before the reply
                // can arrive.
                remarkString = remarkEdit.getText().toString();
                remarkEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void stopRefresh() {
        swipyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so setData sees a page above 1 and appends the reply.
        page++;
        if (isSequence) {
            getData(1023, CreateArrayMap.getCommonList("6", page + "", pageSize + ""), false);

        } else {
            getData(1023, CreateArrayMap.getCommonList("5", page + "", pageSize + ""), false);
        }
    }

    @Override
    public void onRefresh() {
        // First page again so the reply replaces the list, with the sort code the header button
        // last sent.
        page = 1;
        if (isSequence) {
            getData(1023, CreateArrayMap.getCommonList("6", page + "", pageSize + ""), false);

        } else {
            getData(1023, CreateArrayMap.getCommonList("5", page + "", pageSize + ""), false);
        }
    }

}
