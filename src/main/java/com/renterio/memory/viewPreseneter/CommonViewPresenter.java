/*
 * Lists contacts page by page with a search keyword and a sort order, and lets the user edit a
 * contact's remark. Every list fetch goes through getData(boolean), which sends the current page,
 * the fixed page size, an optional keyword and the sort value under request 1023. setData then
 * replaces the list when page is 1 and appends to it otherwise. Search text changes,
 * pull-to-refresh and the two sort buttons reset page to 1, while onLoadMore advances it. The
 * remark dialog stores the chosen row in index, and the 1025 reply updates the matching row by
 * uid.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.DialogInterface;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.CommonAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.LengthFilter;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private RenterioSwipyRefreshLayout listView;
    private CommonAdapter adapter;
    private List<CommonDataRemal> list = new ArrayList<>();
    private int page = 1;
    private Dialog remarkDialog;
    private EditText remarkEdit;
    private TextView title;
    /**
     * Row whose remark is being edited; stays at -1 until changeRemark is first called.
     */
    private int index = -1;
    /**
     * True when the screen was opened with a "key_word" entry; it switches the title, hides the
     * sort buttons and changes the hint wording.
     */
    private boolean isSearch = false;
    private EditText searchEdit;
    private TextView searchHint;
    /**
     * Kept as a string because it goes straight into the request map.
     */
    private static final String PAGE_SIZE = "30";
    private TextView commonKnowTime;
    private TextView commonEventNum;
    /**
     * Maximum remark length given to the LengthFilter; typing past it shows a toast that includes
     * this number.
     */
    private static final int MAX = 20;
    private LengthFilter filter;
    private View orderLay;
    private View footView;
    /**
     * Value sent as "sort": 0 until a sort button is tapped, then 1 for commonKnowTime or 2 for
     * commonEventNum.
     */
    private int order = 0;

    @Override
    public void init() {
        orderLay = getView(R.id.orderLay);
        commonEventNum = (TextView) getView(R.id.commonEventNum);
        commonKnowTime = (TextView) getView(R.id.commonKnowTime);
        commonKnowTime.setOnClickListener(this);
        commonEventNum.setOnClickListener(this);
        // Passing this as the listener routes the dialog's confirm button (R.id.btn) to onClick.
        remarkDialog = DialogUtil.editDialog(baseActivity, this);
        remarkEdit = (EditText) remarkDialog.findViewById(R.id.edit);
        remarkDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Opens the soft keyboard with the current text each time the dialog appears.
                UiUtil.showInpout(baseActivity, remarkEdit, remarkEdit.getText().toString());
            }
        });
        footView = LayoutInflater.from(baseActivity).inflate(R.layout.view_empty, null);
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });
        remarkEdit.setFilters(new InputFilter[]{filter});
        // initListView must run before setTitle, because setTitle uses the searchEdit and
        // searchHint views created there.
        initTooBar();
        initListView();
        setTitle();
    }

    public void getData(boolean isShow) {
        ArrayMap<String, String> map = CreateArrayMap.getList(page + "", PAGE_SIZE);
        // Blanks are stripped from the keyword first; a keyword that is empty after stripping is
        // left out of the request.
        if (!ToolUtil.isEmpty(PatternUtil.replaceBlank(searchEdit.getText().toString())))
            map.put("keyword", PatternUtil.replaceBlank(searchEdit.getText().toString()));
        map.put("sort", order + "");
        // 1023: request flag for the contact list
        getData(1023, map, isShow);
    }

    @Override
    public void onShow() {

    }

    private void setTitle() {
        if (getBundle().containsKey("key_word")) {
            String keyWord = getBundle().getString("key_word");
            if (keyWord != null) {
                // Setting the text fires afterTextChanged, which resets page and fetches, so the
                // search branch below needs no explicit getData call; the key is then removed so
                // it is applied only once.
                searchEdit.setText(keyWord);
                searchEdit.setSelection(keyWord.length());
            }
            isSearch = true;
            getBundle().remove("key_word");
        }
        if (isSearch) {
            title.setText("搜索结果");
            searchHint.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));
            searchHint.setTextSize(10);
            orderLay.setVisibility(View.GONE);
        } else {
            title.setText(baseActivity.getResources().getString(R.string.common));
            searchHint.setTextColor(baseActivity.getResources().getColor(R.color.ccwhite));
            searchHint.setTextSize(13);
            getData(false);
        }
    }

    private void initListView() {
        searchEdit = (EditText) getView(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts from the first page, so every change to the search text sends
                // a new request.
                page = 1;
                onRefresh();
            }
        });
        searchHint = (TextView) getView(R.id.search_hint);
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new CommonAdapter(list, baseActivity, this);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setHasViewPager(true);
        listView.setOnRefreshListener(this);
    }

    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        if (null != toolbar) {
            baseActivity.setSupportActionBar(toolbar);
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.back_g);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.back();
                }
            });
        }
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(true);
    }

    public void changeRemark(int position) {
        index = position;
        // A position beyond the list still opens the dialog with the previous text; onClick checks
        // index again before sending the request.
        if (position < list.size()) {
            CommonDataRemal data = list.get(position);
            remarkEdit.setText(data.getRemark());
        }
        remarkDialog.show();
    }

    private void setTextBg(View v1, View v2) {
        // The first view gets one background drawable and the second view the other, marking which
        // sort button is active.
        v1.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_b333366_cb6));
        v2.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_g16823_cb6));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                remarkDialog.dismiss();
                // Sends the request only while index is below the list size; the field is then
                // cleared for the next edit.
                if (list.size() > index) {
                    // 1025: request flag for changing a contact remark
                    getData(1025, CreateArrayMap.remarkcontact(list.get(index).getUid(), remarkEdit.getText().toString()), true);
                    remarkEdit.setText("");
                }
                break;
            case R.id.commonKnowTime:
                // Changing the sort order restarts at page 1, so setData replaces the list instead
                // of appending to it.
                page = 1;
                order = 1;
                setTextBg(commonKnowTime, commonEventNum);
                getData(true);
                break;
            case R.id.commonEventNum:
                page = 1;
                order = 2;
                setTextBg(commonEventNum, commonKnowTime);
                getData(true);
                break;


        }
    }

    @Override
    public void setData(Object data, int flag) {
        super.setData(data, flag);
        if (flag == 1023) {
            CommonResult result = (CommonResult) data;
            // Only the first page clears the list and rewrites the hint from the total count;
            // later pages just append. In search mode the hint becomes a plain result count.
            if (page == 1) {
                list.clear();
                String str = DataUtils.matcherSearchTitle(baseActivity, String.format(baseActivity.getResources().getString(R.string.common_hint), result.getContactnum()),
                        result.getContactnum() + "", R.color.yffdc1d);
                if (isSearch)
                    str = "共搜到" + result.getContactnum() + "个结果";
                searchHint.setText(Html.fromHtml(str));
            }
            list.addAll(result.getList());
            adapter.notifyDataSetChanged();
        } else if (flag == 1025) {
            // The 1025 reply carries the request map, whose "fid" and "remark" values identify the
            // row and its new remark.
            ArrayMap<String, String> map = (ArrayMap<String, String>) data;
            CommonDataRemal tempData = new CommonDataRemal();
            tempData.setUid(map.get("fid"));
            // Looks up the row with a temporary object that holds only the uid, so the match
            // depends on how CommonDataRemal defines equality. A row that isn't found leaves the
            // list unchanged, but the success toast still shows.
            int index = list.indexOf(tempData);
            if (index != -1) {
                list.get(index).setRemark(map.get("remark"));
            }
            adapter.notifyDataSetChanged();
            showToast("修改成功");
        }

    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page number with the same keyword and sort; setData appends it because
        // page is no longer 1.
        page++;
        getData(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(false);
    }

}
