/*
 * Runs the search landing screen. One list shows either the past search keywords or the user's
 * used addresses, swapped by two tabs. Typing text hides that panel and fills result_lay with live
 * results. init asks for the keyword history (1043), and each non-empty edit requests results
 * (1045), which initResultLay turns into friend, address and comment sections. Deleting a keyword
 * sends 1044 and queues the key in delnomallist; on success it is removed from the history, and on
 * error the queue is dropped. Back first clears the text, then leaves the screen.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineSearchAdapter;
import com.renterio.memory.adapter.TimeLineSearchAddressAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.SearchHttpResult;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.UiUtil;
import com.renterio.memory.view.SearchResultView;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TimeLineSearchViewPresenter extends AbstractMemoryBaseViewPresenter implements  View.OnClickListener {

    /**
     * Shows the history adapter or the address adapter, depending on the tab last clicked.
     */
    private RenterioRecyclerView nomalListView;            //普通搜索的记录界面
    private TimeLineSearchAdapter nomalAdapter;         //普通搜索的适配器
    private TimeLineSearchAddressAdapter addressAdapter;        //自定义地点适配器
    /**
     * Shared by reference with nomalAdapter; setData changes it in place and then notifies.
     */
    private List<String> nomallist = new ArrayList<>();         //普通搜索记录列表
    /**
     * Keys waiting for a 1044 reply: on success they are removed from nomallist, and on error the
     * list is only cleared.
     */
    private List<String> delnomallist = new ArrayList<>();         //需要删除的关键字
    /**
     * Shared with addressAdapter and replaced only by a non-empty 1034 response.
     */
    private List<ChooseAddressData> addressList = new ArrayList<>();    //自定义地点列表

    private EditText searchEdit;

    private LinearLayout result_lay;
    private View result_scrollview;
    private TextView search_history, address;
    private View nomalLay;


    /**
     * Holds the latest 1045 response; initResultLay reads only this field.
     */
    private SearchHttpResult resultData;//搜索结果的Data

    @Override
    public void init() {
        // The history request goes out before the views are built; its reply is handled by the
        // 1043 branch of setData.
        getData(1043 ,CreateArrayMap.getNone());
        initToolBar();
        initListView();
        initView();
    }

    private void initView() {
        result_lay = (LinearLayout) getView(R.id.result_lay);

        search_history = (TextView) getView(R.id.search_history);
        result_scrollview = getView(R.id.result_scrollview);
        nomalLay =  getView(R.id.nomalLay);
        address = (TextView) getView(R.id.address);

        search_history.setOnClickListener(this);
        address.setOnClickListener(this);


        initSearchEdit();
    }

    private void initSearchEdit() {
        searchEdit = (EditText) getView(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit switches to the results panel and sends a new 1045 request;
                // clearing the text brings the history panel back.
                if (!s.toString().equals("")){
                    nomalLay.setVisibility(View.GONE);
                    result_scrollview.setVisibility(View.VISIBLE);
                    getData(1045 ,CreateArrayMap.search(s.toString()));
                } else {
                    nomalLay.setVisibility(View.VISIBLE);
                    result_scrollview.setVisibility(View.GONE);
                }
            }
        });

        // After a 100 ms delay, gives the edit box focus and passes it to UiUtil.isHideInpout.
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchEdit.requestFocus();
                                    UiUtil.isHideInpout(searchEdit, false);
                                }
                            }
                ,100);

    }

    private void back() {
        // With empty text, back leaves the screen and calls setTouchOutsideHid(false), undoing the
        // true set in onShow. Otherwise it clears the text (the watcher shows history again) and
        // reloads the history.
        if (searchEdit.getText().toString().equals("")){
            baseActivity.back();
            baseActivity.setTouchOutsideHid(false);
        } else {
            searchEdit.setText("");
            getData(1043 ,CreateArrayMap.getNone());
        }
    }


    //调接口删除搜索关键字
    public void initDelSearchKey(String key){

        // The key is queued only once, so several taps on the same key queue it once; every queued
        // key is removed on the next successful 1044 reply.
        getData(1044,CreateArrayMap.search(key));
        //加入删除列表
        if (delnomallist.indexOf(key) == -1 ){delnomallist.add(key);}

    }


    //点击以前搜索关键字只进行搜索，不进行删除
    public void search(String key){
        // searchEdit is null before initView runs. Setting the text fires the watcher, which runs
        // the search, and the cursor moves to the end.
        if (searchEdit != null ){
            searchEdit.setText(key);
            searchEdit.setSelection(key.length());
        }

    }


    @Override
    public boolean onBackPress() {
        back();
        // Always reports the back press as handled, so back() alone decides whether to clear the
        // text or leave.
        return true;
    }

    private void initListView() {
        nomalListView = (RenterioRecyclerView) getView(R.id.nomallist);
        nomalAdapter = new TimeLineSearchAdapter(nomallist, this);

        // Created now but attached only when the address tab is clicked.
        addressAdapter = new TimeLineSearchAddressAdapter(baseActivity,addressList);
        nomalListView.setAdapter(nomalAdapter);

        initLinearView();
    }

    private void initLinearView() {
        // One span makes the grid a single-column list; removing the item animator drops the
        // change animations when adapters swap or data reloads.
        GridLayoutManager layoutManager = new GridLayoutManager(getInterface.getPresenterActivity(),1);
        nomalListView.setLayoutManager(layoutManager);
        nomalListView.setHasFixedSize(true);
        nomalListView.setItemAnimator(null);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setText("搜索");
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        baseActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public void onShow() {
        baseActivity.setTouchOutsideHid(true);
    }

    @Override
    public void setData(Object data, int what) {
        // Replaces the whole history list and makes the list visible.
        if(what==1043){
            List<String> templist = (List<String>) data;
            nomallist.clear();
            nomallist.addAll(templist);
            nomalAdapter.notifyDataSetChanged();
            nomalListView.setVisibility(View.VISIBLE);
        }
        // A non-empty address reply replaces the list; an empty one leaves the previous addresses
        // showing.
        if(what==1034){
            List<ChooseAddressData> templist = (List<ChooseAddressData>) data;
            if(templist.size()>0){
                addressList.clear();
                addressList.addAll(templist);
                addressAdapter.notifyDataSetChanged();
            }
        }


        if (what == 1045){
            resultData = (SearchHttpResult) data;
            initResultLay();
        }
        if (what == 1044){
            if (delnomallist.size() > 0){
                // removeAll drops every occurrence of each queued key, and the queue is then
                // emptied.
                nomallist.removeAll(delnomallist);
                nomalAdapter.notifyDataSetChanged();
                delnomallist.clear();
            }
        }
    }

    @Override
    public boolean errorResult(int what, BaseResult result) {
        // A failed deletion shows the server message and drops the queued keys, so nomallist keeps
        // them.
        if(what==1044){
            showToast(result.getErrorMsg());
            delnomallist.clear();
        }
        return super.errorResult(what, result);
    }

    private void initResultLay() {
        // Previous sections are removed first, so each result rebuilds result_lay from scratch.
        result_lay.removeAllViews();

        // Sections are added in friend, address, comment order, with type arguments 1, 3 and 2 and
        // the current text for each. Each section appears only when its group is non-null and its
        // list is non-empty.
        if(resultData.getFriend() != null  && resultData.getFriend().getList().size() > 0 ){
            SearchResultView search = new SearchResultView(baseActivity);
            search.setData(resultData.getFriend(), 1, searchEdit.getText().toString());
            result_lay.addView(search);
        }

        if(resultData.getAddress() != null && resultData.getAddress().getList().size() > 0){
            SearchResultView address = new SearchResultView(baseActivity);
            address.setData(resultData.getAddress(), 3, searchEdit.getText().toString());
            result_lay.addView(address);
        }

        if(resultData.getComment() != null && resultData.getComment().getList().size() > 0){
            SearchResultView comment = new SearchResultView(baseActivity);
            comment.setData(resultData.getComment(), 2, searchEdit.getText().toString());
            result_lay.addView(comment);
        }


        // The empty message uses the count fields, not the list sizes. For example, contactnum 0,
        // address null and commentnum 0 add the message.
        if ((resultData.getComment() == null || resultData.getComment().getCommentnum() == 0)
                && (resultData.getFriend() == null || resultData.getFriend().getContactnum() == 0)
                && (resultData.getAddress() == null || resultData.getAddress().getAddressnum() == 0)){
            TextView textView = new TextView(baseActivity);
            textView.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));
            textView.setTextSize(13f);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setText("没有搜索到东西哦，试试其他关键词吧！");
            result_lay.addView(textView);
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.address :
                // Highlights the address tab, dims the history tab, requests 1034 and shows the
                // address adapter in the same list.
                address.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_b333366_lt_rt_cb6));
                search_history.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_g161823_lt_rt_cb6));
                getData(1034, CreateArrayMap.getUsedAddress("",true,"false","",""),true);
                nomalListView.setAdapter(addressAdapter);
                break;
            case R.id.search_history:
                // Highlights the history tab, reloads the keywords with 1043 and puts the history
                // adapter back.
                search_history.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_b333366_lt_rt_cb6));
                address.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_g161823_lt_rt_cb6));
                getData(1043 ,CreateArrayMap.getNone());
                nomalListView.setAdapter(nomalAdapter);
                break;
        }
    }


}
