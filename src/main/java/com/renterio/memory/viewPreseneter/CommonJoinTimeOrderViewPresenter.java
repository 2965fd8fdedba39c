/*
 * Lists shared contacts (CommonData) in a sticky-header grid ordered by join time, with paging, a
 * sort toggle and a dialog for editing each contact's remark. Every list load is request 1023 with
 * a sort code, a page number and a page size of 30. setData clears the list on page 1 and appends
 * on later pages, and it mirrors each page into the CommonDataManager singleton. creatRemarkDialog
 * records the row index, and the dialog's send button and the 1050 reply both use it. Refresh,
 * load-more and the toolbar toggle agree on the sort code through isSequence.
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
import com.renterio.memory.adapter.CommonJoinTimeOrderAdapter;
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

public class CommonJoinTimeOrderViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private TextView title,right;
    private Toolbar toolbar;
    private StickyGridHeadersGridView gridView;
    private CommonJoinTimeOrderAdapter adapter;
    private SwipyRefreshLayout swipyRefreshLayout;
    private List<CommonData>list=new ArrayList<>();
    private CommonResult resultData;
    /**
     * Row whose remark is being edited; -1 until creatRemarkDialog sets it.
     */
    private int index=-1;
    private MaterialDialog remarkDialog;
    private EditText remarkEdit;
    private ImageView remarkuser_img;
    private TextView remarkuser_name;
    private LengthFilter filter;
    /**
     * Remark length cap enforced by filter; going past it shows a toast saying at most 20
     * characters may be entered.
     */
    private int MAX=20;
    private int page=1,pageSize=30;
    /**
     * false means sort code 1 is in effect, true means code 2.
     */
    private boolean isSequence=false;
    private String remarkString;
    /**
     * Time in ms of the last unpaired toolbar tap, 0 when no tap is pending.
     */
    private long firstTime = 0;

    @Override
    public void init() {
        // This one filter instance is applied to the remark box each time the dialog opens.
        filter =new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity,"最多输入"+MAX+"字",Gravity.CENTER);
            }
        });
        initToolBar();
        initUI();
    }


    private void initUI() {
        swipyRefreshLayout = (SwipyRefreshLayout) getView(R.id.swipyRefreshLayout);
        gridView = (StickyGridHeadersGridView) getView(R.id.gridview);
        gridView.setColumnWidth(SystemUtil.getWidth(baseActivity));
        adapter = new CommonJoinTimeOrderAdapter(baseActivity, list,this);
        gridView.setAdapter(adapter);
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        right = (TextView) toolbar.findViewById(R.id.right);
        // Title reads "sort by join time".
        title.setText("按加入时间排序");
        title.setTextColor(getResources().getColor(R.color.g424242));
        right .setOnClickListener(this);
        toolbar.setOnClickListener(this);
        UiUtil.setImgToTextView(baseActivity, R.drawable.change_time_line_order,right,3);

        if(toolbar!=null){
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
        if( isHaveChange()){

        }
        adapter.notifyDataSetChanged();
    }

    // a second toolbar tap within two seconds scrolls the grid back to the top
    private void isTwoClick() {
        long secondTime = System.currentTimeMillis();
        // Example: with firstTime 0, a tap at time T stores T. A tap 1500 ms later is within 2000
        // ms, so it scrolls to the top and resets firstTime to 0, which makes a third tap start a
        // new pair.
        if ( secondTime - firstTime > 2000 ) {
            firstTime = secondTime;
        } else {
            firstTime = 0;
            gridView.smoothScrollToPosition(0);
        }


    }
    @Override
    public boolean isHaveChange() {
        return CommonDataManager.getInstants().isHaveNetworkchange(list);
    }
    /**
     * The dialog and its views are built once and reused. Each call refreshes the avatar and name,
     * prefills the row's current remark fully selected so typing replaces it, and applies the
     * 20-character filter.
     */
    public void creatRemarkDialog(int index,String url,String username){
        this.index=index;
        if(remarkDialog==null){
            remarkDialog= DialogUtil.createdRemarkDialog(baseActivity,this);
            remarkEdit= (EditText) remarkDialog.findViewById(R.id.edit);
            remarkuser_img= (ImageView) remarkDialog.findViewById(R.id.user_img);
            remarkuser_name= (TextView) remarkDialog.findViewById(R.id.user_name);
        }
        GlideImagSetUtil.setUserRoundImg(url,remarkuser_img);
        remarkuser_name.setText(username);
        remarkDialog.show();
        remarkEdit.setText(list.get(index).getRemark());
        remarkEdit.setFilters(new InputFilter[]{filter});
        remarkEdit.setSelection(0,list.get(index).getRemark().length());
        // Focus and the keyboard call run 100 ms later through the application handler, after
        // show() has been issued.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                remarkEdit.requestFocus();
                UiUtil.isHideInpout(remarkEdit,false);
            }
        },100);
    }
    @Override
    public void setData(Object data, int flag) {
        // Any reply ends the refresh spinner, including the remark reply.
        stopRefresh();
        switch (flag){
            case 1023:
                resultData= (CommonResult) data;
                List<CommonData> templist=((CommonResult) data).getCommonDataList();
                CommonDataManager.getInstants().updateCommonDataToMap(templist);
                // An empty page stops here with a "no more shared contacts" toast and leaves the
                // list as it was, even on page 1.
                if (templist.size() == 0) {
                    showToast("没有更多共享人了");
                    return;
                }
                // Page 1 replaces the list and later pages append: with pageSize 30, page 3 adds
                // rows 61 to 90.
                if(page==1){
                    list.clear();
                }
                if(templist!=null)
                list.addAll(templist);
                adapter.notifyDataSetChanged();
                break;
            case 1050:{
                // remarkString holds the text captured when send was pressed, because the edit box
                // is cleared right after the request.
                list.get(index).setRemark(remarkString);
                CommonDataManager.getInstants().updateCommonDataToMap(list.get(index));
                adapter.notifyDataSetChanged();
                showToast("修改成功");
            }
            break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar:{
                isTwoClick();
                break;
            }
            case R.id.right:{
                // Each tap reloads from page 1 with the opposite sort code and then flips
                // isSequence, so later paging keeps that code. Starting from false, a tap requests
                // code 2 and sets true, and onLoadMore then also asks for code 2.
                page=1;
                if(isSequence){
                    getData(1023,CreateArrayMap.getCommonList("1",""+page,""+pageSize),true);
                }else {
                    getData(1023,CreateArrayMap.getCommonList("2",""+page,""+pageSize),true);
                }
                isSequence=!isSequence;
                break;
            }
            case R.id.close:{
                // Closing discards the typed remark.
                remarkDialog.dismiss();
                remarkEdit.setText("");
                break;
            }
            case R.id.sand_reply:{
                remarkDialog.dismiss();
                // The request carries the row's uid and the typed text; the row itself changes
                // only when the 1050 reply arrives.
                getData(1050,CreateArrayMap.remarkcontact(list.get(index).getUid(),remarkEdit.getText().toString()),true);
                remarkString=remarkEdit.getText().toString();
                remarkEdit.setText("");
                break;
            }
        }
    }
    @Override
    public void stopRefresh() {
        swipyRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onLoadMore() {
        // page advances before the request, using the same isSequence-to-code mapping as
        // onRefresh.
        page++;
        if(isSequence){
            getData(1023,CreateArrayMap.getCommonList("2",""+page,""+pageSize),false);
        }else {
            getData(1023,CreateArrayMap.getCommonList("1",""+page,""+pageSize),false);
        }

    }
    @Override
    public void onRefresh() {
        // Restarts at page 1 under the current sort code, so setData will replace the list.
        page=1;
        if(isSequence){
            getData(1023,CreateArrayMap.getCommonList("2",""+page,""+pageSize),false);
        }else {
            getData(1023,CreateArrayMap.getCommonList("1",""+page,""+pageSize),false);
        }
    }
}
