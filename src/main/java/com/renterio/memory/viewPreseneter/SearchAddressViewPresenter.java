/*
 * Searches by name as the user types and shows the paged results in a one-column list. init sets
 * up the toolbar, then the list and adapter, then the text watcher, in that order because the
 * watcher calls adapter.setKeyWord. Each non-empty edit requests page 1 with code 1048.
 * Pull-to-refresh also resets to page 1, while load-more advances the page. setData clears the
 * list only when page is 1 and otherwise appends. A keyword passed in the bundle is copied into
 * the field, which fires the watcher and so the first search.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SearchAddressAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.SearchData;
import com.renterio.memory.data.SearchResult;
import com.renterio.memory.fragment.TimeLineSearchResultFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.UiUtil;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:按名称搜索页面
 */
public class SearchAddressViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener{



    private SearchAddressAdapter adapter;
    private TextView title;

    private RenterioSwipyRefreshLayout listView;

    /**
     * Shared with the adapter; setData changes it in place and then notifies the adapter.
     */
    private List<SearchData> list=new ArrayList<SearchData>();

    /**
     * The last requested page, counting from 1; setData reads it to choose between replacing and
     * appending.
     */
    private int page=1;
    private int pageSize=50;
    private EditText searchEdit;
    private TextView resultTv;
    private String keyWord;

    @Override
    public void init() {
        initToolBar();
        initView();
        getData();
    }

    /**
     * The watcher is attached before setText, so a bundled keyword starts a search at once. The
     * key is removed so a later init does not apply it again.
     */
    private void getData(){
        initSearchEdit();
        if(getBundle().containsKey("key_word")){
            keyWord=getBundle().getString("key_word");
            if(keyWord!=null){
                searchEdit.setText(keyWord);
                // Puts the cursor after the inserted keyword.
                searchEdit.setSelection(keyWord.length());
            }
            getBundle().remove("key_word");
        }
    }

    private void initView(){
        searchEdit= (EditText) getView(R.id.searchEdit);
        resultTv= (TextView) getView(R.id.resultTv);
        initListView();
    }

    private void initToolBar() {
        Toolbar toolbar= (Toolbar) getView(R.id.toolbar);
        title= (TextView)toolbar.findViewById(R.id.title);
        title.setText("搜索结果");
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


    private void initSearchEdit() {
        searchEdit= (EditText) getView(R.id.searchEdit);
        resultTv= (TextView) getView(R.id.resultTv);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {//当有输入时，请求第一页数据
                    keyWord = s.toString();
                    page = 1;
                    getData(1048, CreateArrayMap.search(s.toString(), null, page + "", pageSize + ""));

                } else {
                    // Cleared text only records the empty keyword, which makes onLoadMore skip its
                    // request; the current results stay in the list.
                    keyWord = s.toString();
                }
                // The adapter gets every change, including the empty one.
                adapter.setKeyWord(s.toString());
            }
        });
        //延时弹出输入法
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                UiUtil.isHideInpout(searchEdit,false);
            }
        },100);

    }

    /**
     * The bundle carries the current search keyword, not anything taken from the clicked item,
     * together with the item's title and search_type "2".
     */
    public void gotoResultFragment(SearchData data){
        Bundle bundle=new Bundle();
        bundle.putString("title_bundle",data.getTitle());
        bundle.putString("key_word",keyWord);
        bundle.putString("search_type","2");
        baseActivity.add(TimeLineSearchResultFragment.class,bundle);

    }

    private void initListView(){
        listView= (RenterioSwipyRefreshLayout) getView(R.id.list);
        // A span count of 1 gives a single vertical column.
        RenterioStaggeredGridLayoutManager layoutManager = new RenterioStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        adapter=new SearchAddressAdapter(baseActivity,list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        if (flag == 1048) {
            SearchResult searchResult = (SearchResult) data;
            // On page 1 the list is replaced and the total from getAddressnum is shown. On page 2
            // or later, up to 50 items are added below the ones already there.
            if(page==1) {
                list.clear();
                resultTv.setText("共搜索到"+searchResult.getAddressnum()+"个结果");

            }
            list.addAll(searchResult.getList());
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
    }

    @Override
    public boolean onBackPress() {
        return super.onBackPress();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onLoadMore() {
        // With an empty keyword there is nothing to page through, so the spinner is stopped
        // without a request.
        if ("".equals(keyWord)) {
            stopRefresh();
            return;
        }
        // page is raised before the request, so the reply arrives with page at least 2 and setData
        // appends.
        page++;
        getData(1048, CreateArrayMap.search(keyWord, null, page + "", pageSize + ""));

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes setData replace the list with the new first page.
        page=1;
        getData(1048,CreateArrayMap.search(keyWord,null,page+"",pageSize+""));

    }
}
