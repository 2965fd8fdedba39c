/*
 * Shows paged contact results for a timeline search and lets the user edit a contact's remark. Any
 * non-empty text in the search box calls search, including a KEYWORD from the bundle, and search
 * requests flag 1052 from page 1. onLoadMore and onRefresh repeat that request for the next page
 * or page 1. For flag 1052, setData wraps each returned CommonDataRemal in a CommonData row. For
 * flag 1050, it writes the remark saved at send time into the row chosen by creatRemarkDialog.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.adapter.SearchTimeLineCheckMoreCommonAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.fragment.SearchTimeLineFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 时光搜索 联系人界面
 */
public class SearchTimeLineCheckMoreCommonViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;

    private SearchTimeLineCheckMoreCommonAdapter adapter;

    private TextView right;
    private TextView left;

    private EditText et_search;

    private Toolbar toolbar;

    private TextView search_result_tv;//搜索结果

    /**
     * Backs adapter; page 1 results replace its rows, later pages append, and a remark edit
     * changes one row in place.
     */
    private List<CommonData> list = new ArrayList<>();//搜索出来的结果

    private CommonResult resultData;//结果类 分页之类


    /**
     * Reset to 1 by search and onRefresh and raised only by onLoadMore.
     */
    private int page = 1;//页码
    private int pageSize = 20;//每页条目数

    private String searchKey = "";//搜索关键字


    private MaterialDialog remarkDialog;
    private EditText remarkEdit;
    private ImageView remarkuser_img;
    private TextView remarkuser_name;


    /**
     * Set by creatRemarkDialog and read again on the send click and in the flag 1050 branch, so it
     * must still point at the same row then.
     */
    private int index = -1;//当前修改备注的pos

    /**
     * Holds the sent text so setData can apply it after the edit box has been cleared.
     */
    private String remarkString;

    @Override
    public void init() {

        search_result_tv = (TextView) getView(R.id.search_result_tv);

        initToolBar();

        initListView();

    }


    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        right = (TextView) getView(R.id.right);
        left = (TextView) getView(R.id.left);
        et_search = (EditText) getView(R.id.et_search);
        right.setVisibility(View.VISIBLE);
        right.setText("取消");
        right.setTextColor(getResources().getColor(R.color.rb52825));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                {
                    if (!s.toString().equals(""))
                        search(s.toString());
                }
            }
        });
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        if (null != toolbar) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setText runs the TextWatcher, so a KEYWORD in the bundle starts the first search at
        // once.
        if(getBundle().containsKey("KEYWORD"))
            et_search.setText(getBundle().getString("KEYWORD"));
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);

        adapter = new SearchTimeLineCheckMoreCommonAdapter(list, baseActivity, this);

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);

        initLinearView();

    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(true);
    }

    @Override
    public void onShow() {
    }


    @Override
    public void setData(Object data, int flag) {
        // Ends the refresh indicator for every flag.
        listView.setRefreshing(false);
        // Changes only the row at index in list and redraws.
        if (flag == 1050) {
            list.get(index).setRemark(remarkString);
            adapter.notifyDataSetChanged();
            showToast("修改成功");
        }
        if (flag == 1052) {
            listView.setVisibility(View.VISIBLE);
            // A page 1 result drops the previous rows before the new ones are added.
            if (page == 1) {
                list.clear();
            }
            resultData = (CommonResult) data;
            // Each item of getList is wrapped in a new CommonData; e.g. 20 items on page 1 give 20
            // rows, and 3 more on page 2 give 23.
            List<CommonData> templist = new ArrayList<CommonData>();
            for (com.renterio.memory.myrealm.CommonDataRemal remal : ((CommonResult) data).getList()) templist.add(new CommonData(remal));
            list.addAll(templist);
            adapter.setSearchKey(searchKey);
            adapter.notifyDataSetChanged();
            // The count shown comes from getContactnum, not from list.size().
            search_result_tv.setText(String.format(getResources().getString(R.string.search_result_hint), resultData.getContactnum()));
            search_result_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog and its views are built once and reused; each call reloads the image, name and
     * current remark, with the whole remark selected.
     */
    public void creatRemarkDialog(int index, String url, String username) {
        this.index = index;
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
        remarkEdit.setSelection(0, list.get(index).getRemark().length());
        // Focus and the isHideInpout call run 100 ms after show() on the application's handler.
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            public void run() {
                remarkEdit.requestFocus();
                UiUtil.isHideInpout(remarkEdit, false);
            }
        }, 100L);
    }

    /**
     * Always starts over from page 1 with the given key.
     */
    public void search(String key) {
        searchKey = key;
        page = 1;
        getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", pageSize + ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right button, set to 取消 in initToolBar, returns to SearchTimeLineFragment; left
            // goes back one step.
            case R.id.right: {
                baseActivity.back(SearchTimeLineFragment.class);
            }
            break;
            case R.id.left: {
                baseActivity.back();
            }
            break;
            // close and sand_reply come from the remark dialog, built by DialogUtil with this
            // presenter as its listener.
            case R.id.close: {
                remarkDialog.dismiss();
                remarkEdit.setText("");
            }
            break;
            case R.id.sand_reply: {
                remarkDialog.dismiss();
                // remarkString is read before the box is cleared; the flag 1050 branch of setData
                // later writes it into the row at index.
                getData(1050, CreateArrayMap.remarkcontact(list.get(index).getUid(), remarkEdit.getText().toString()), true);
                remarkString = remarkEdit.getText().toString();
                remarkEdit.setText("");
            }
            break;
        }
    }
    @Override
    public void onLoadMore() {
        // Keeps searchKey, so the next page continues the current search.
        page++;
        getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", pageSize + ""));
    }

    @Override
    public void onRefresh() {
        // Page 1 makes setData clear list before the fresh rows are added.
        page = 1;
        getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", pageSize + ""));
    }
}
