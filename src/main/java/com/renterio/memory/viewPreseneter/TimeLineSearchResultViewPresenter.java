/*
 * Shows paged search results for one keyword and search type, and re-searches as the user edits
 * the keyword. onShow reads the title, search type and keyword from one-shot bundle entries;
 * putting the keyword into searchEdit fires the text watcher, which resets the page and sends
 * request 1046. setData for 1046 rebuilds the list on page 1 and appends on later pages. The
 * adapter shares the list, so it sees each change after notifyDataSetChanged. Pull-to-refresh and
 * load-more reuse keyWord and search_type.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineSearchResultAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.SearchTimeLineData;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.UiUtil;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TimeLineSearchResultViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;
    private TextView title;

    private TimeLineSearchResultAdapter adapter;

    /**
     * Read from the bundle in onShow and sent with every request; it stays null if the bundle
     * never supplies it.
     */
    private String search_type;
    /**
     * Mirrors the edit box text, including the empty string, so onLoadMore and onRefresh search
     * the same keyword.
     */
    private String keyWord;

    private SearchTimeLineData searchTimeLineData;
    /**
     * The adapter receives this same instance; setData changes it in place and then notifies, so
     * it must not be reassigned.
     */
    private List<TimeRealm> list=new ArrayList<TimeRealm>();
    private EditText searchEdit;

    /**
     * The page decides whether setData replaces or appends. pageSize 30 is sent as the string
     * "30".
     */
    private int page=1;
    private int pageSize = 30;

    private TextView resultTv;

    @Override
    public void init() {
        initToolBar();
        initListView();
        initSearchEdit();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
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
        searchEdit = (EditText) getView(R.id.searchEdit);
        resultTv = (TextView) getView(R.id.resultTv);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty text starts a fresh page-1 search; an empty text only records the
                // keyword and leaves the old results on screen.
                if (!s.toString().equals("")){
                    keyWord = s.toString();
                    page = 1;
                    // Every edit sends its own request: typing "ab" sends a search for "a" and
                    // then one for "ab", both for page 1.
                    getData(1046 ,CreateArrayMap.search(s.toString(),search_type,page+"",pageSize+""),false);
                }else {
                    keyWord = s.toString();
                }
            }
        });

        // After a 100 ms delay on the application handler, gives the edit box focus and passes it
        // to UiUtil.isHideInpout.
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                UiUtil.isHideInpout(searchEdit, false);
            }
        }
        ,100);

    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        RenterioStaggeredGridLayoutManager manager = new RenterioStaggeredGridLayoutManager(1,1);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(manager);
        listView.setHasFixedSize(true);

        adapter = new TimeLineSearchResultAdapter(baseActivity,list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void setData(Object data, int what) {
        stopRefresh();
        // Only request 1046 changes the list; any other code just ends the refresh spinner.
        switch (what){
            case 1046:
                searchTimeLineData=(SearchTimeLineData) data;
                // On page 1, the old results are dropped and the summary text is set. For example,
                // eventsnum 12 gives "共搜索到12个结果", and 0 gives the no-result hint.
                if(page==1){
                    list.clear();

                    if (searchTimeLineData.getEventsnum()>0){
                        resultTv.setText("共搜索到"+searchTimeLineData.getEventsnum()+"个结果");
                    }else {
                        resultTv.setText("没有找到你想要的呢，试试搜其他吧");
                    }
                }
                // Later pages add to the end: page 2 appends its items after the 30 from page 1.
                list.addAll(searchTimeLineData.getList());
                adapter.notifyDataSetChanged();
                break;

        }
    }


    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
        // Each bundle entry is read once and removed, so showing the screen again does not reset
        // the title, type or keyword.
        if(getBundle().containsKey("title_bundle")){
            String titleStr=getBundle().getString("title_bundle");
            if(titleStr!=null){
                title.setText(titleStr);
            }
            getBundle().remove("title_bundle");
        }
        if(getBundle().containsKey("search_type")){
            search_type=getBundle().getString("search_type");
            getBundle().remove("search_type");
        }
        if(getBundle().containsKey("key_word")){
            keyWord=getBundle().getString("key_word");
            if(keyWord!=null){
                // setText fires afterTextChanged, which starts the search; setSelection then puts
                // the cursor after the keyword.
                searchEdit.setText(keyWord);
                searchEdit.setSelection(keyWord.length());
            }

            getBundle().remove("key_word");
        }
        adapter.startNotifyChang();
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
        // An empty keyword ends the spinner without changing the page; a null keyword is not
        // caught by this check and goes on to request.
        if ("".equals(keyWord)) {
            stopRefresh();
            return;
        }
        page++;
        getData(1046 ,CreateArrayMap.search(keyWord,search_type,page+"",pageSize+""));
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes setData clear the list and rewrite the summary when the
        // response arrives.
        page=1;
        getData(1046 ,CreateArrayMap.search(keyWord,search_type,page+"",pageSize+""));
    }
}
