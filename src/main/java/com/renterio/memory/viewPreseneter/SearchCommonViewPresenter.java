/*
 * Drives a contact search screen with two lists. The nomallist view, whose header has three
 * entries that open ordering fragments, shows while the search box is empty. A paged,
 * pull-to-refresh result list shows once text is typed. Typing, search(), onRefresh and onLoadMore
 * all call getData with flag 1052, searchKey, page and pageSize, and setData switches on flag
 * 1052, 1051 or 1050 to fill results, fill nomallist or apply a remark edit. creatRemarkDialog
 * stores the row index that the send click and the 1050 branch later use.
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
import com.renterio.memory.adapter.SearchCommonNomalAdapter;
import com.renterio.memory.adapter.SearchCommonResultAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.data.SearchCommonNomalData;
import com.renterio.memory.dataManager.CommonDataManager;
import com.renterio.memory.fragment.CommonJoinTimeOrderFragment;
import com.renterio.memory.fragment.CommonKnowOrderFragment;
import com.renterio.memory.fragment.CommonNumOrderFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchCommonViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;

    private SearchCommonResultAdapter adapter;

    private TextView right;
    private TextView left;

    private EditText et_search;

    private Toolbar toolbar;

    private TextView search_result_tv;//搜索结果

    /**
     * Backs nomalAdapter; its rows are replaced as a whole only by a non-null payload under flag
     * 1051.
     */
    private List<SearchCommonNomalData> nomallist = new ArrayList<>();//查找数据
    /**
     * Backs adapter; a page 1 result replaces its rows, later pages append, and a remark edit
     * changes one row in place by index.
     */
    private List<CommonData> list = new ArrayList<>();//搜索出来的结果

    private SearchCommonNomalAdapter nomalAdapter;//查找界面adapter

    private RenterioRecyclerView nomallistView;//查找数据列表

    private CommonResult resultData;//结果类 分页之类

    private View headView;//查找界面头部布局

    /**
     * Starts at 1 and is reset to 1 by typing, search() and onRefresh; only onLoadMore raises it,
     * so it runs 1, 2, 3 as the user keeps loading.
     */
    private int page = 1;//页码
    /**
     * Sent as a string with every request, so page 2 with 20 asks for the second block of 20.
     */
    private int pageSize = 20;//每页条目数

    private String searchKey = "";//搜索关键字


    private MaterialDialog remarkDialog;
    private EditText remarkEdit;
    private ImageView remarkuser_img;
    private TextView remarkuser_name;


    /**
     * Set by creatRemarkDialog and read again on the send click and in the flag 1050 branch, so it
     * must still point at the same row by then.
     */
    private int index = -1;//当前修改备注的pos

    /**
     * Keeps the sent remark text so setData can copy it into the row after the edit box has been
     * cleared.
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
        left.setVisibility(View.GONE);
        et_search = (EditText) getView(R.id.et_search);
        right.setVisibility(View.VISIBLE);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit restarts the search from page 1 with the new text; an empty box sends no
            // request and instead hides the count and result list and shows the nomallist view
            // again.
            @Override
            public void afterTextChanged(Editable s) {
                searchKey = s.toString();
                if (!s.toString().equals("")) {
                    page = 1;
                    getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", pageSize + ""));
                } else {
                    search_result_tv.setVisibility(View.GONE);
                    nomallistView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        if (null != toolbar) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        showInpout();
    }

    /**
     * Gives et_search focus at once, then 100 ms later on the application's handler passes it to
     * UiUtil.isHideInpout with false.
     */
    private void showInpout() {
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            public void run() {
                UiUtil.isHideInpout(et_search, false);
            }
        }, 100L);
    }


    /**
     * Builds the header placed above nomallistView; its three entries send clicks to onClick,
     * which opens one ordering fragment for each.
     */
    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_search_common_nomal_head, null);

        headView.findViewById(R.id.order_join_in).setOnClickListener(this);
        headView.findViewById(R.id.order_know_time).setOnClickListener(this);
        headView.findViewById(R.id.order_common_times).setOnClickListener(this);

    }

    private void initListView() {
        // The header has to exist before addHeaderView is called on nomallistView below, so it is
        // inflated first.
        initHeadView();
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);

        adapter = new SearchCommonResultAdapter(list, baseActivity, this);

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);

        nomallistView = (RenterioRecyclerView) getView(R.id.nomallist);

        nomalAdapter = new SearchCommonNomalAdapter(nomallist, baseActivity, this);

        nomallistView.addHeaderView(headView);

        nomallistView.setAdapter(nomalAdapter);

        initLinearView();

    }

    private void initLinearView() {
        // A GridLayoutManager with span count 1 lays each list out as a single column; removing
        // the item animators makes notifyDataSetChanged redraw without animation.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(true);
        nomallistView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        nomallistView.setHasFixedSize(true);
        nomallistView.setItemAnimator(null);
    }

    @Override
    public void onShow() {
        // Turns touch-outside hiding on; back() turns it off again before leaving.
        baseActivity.setTouchOutsideHid(true);
    }

    @Override
    public boolean isHaveChange() {
        // Delegates to CommonDataManager with the result rows currently held in list.
        return CommonDataManager.getInstants().isHaveNetworkchange(list);
    }

    @Override
    public boolean onBackPress() {
        // Returns true so the press counts as consumed once back() has run.
        back();
        return true;
    }

    @Override
    public void setData(Object data, int flag) {
        // Ends the refresh indicator for every flag, so a pull-to-refresh or load-more stops
        // spinning whichever result arrives.
        listView.setRefreshing(false);
        // Writes the saved remarkString into the row at index, passes that row to
        // CommonDataManager and redraws.
        if (flag == 1050) {
            list.get(index).setRemark(remarkString);
            CommonDataManager.getInstants().updateCommonDataToMap(list.get(index));
            adapter.notifyDataSetChanged();
            showToast("修改成功");
        }
        // Switches to the result list; page 1 clears old rows so a new key never mixes with the
        // previous key's rows. Example: page 1 with 20 rows, then page 2 with 5, leaves 25 rows.
        if (flag == 1052) {
            nomallistView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (page == 1) {
                list.clear();
            }
            resultData = (CommonResult) data;
            List<CommonData> templist = ((CommonResult) data).getCommonDataList();
            CommonDataManager.getInstants().updateCommonDataToMap(templist);
            list.addAll(templist);
            // The shown count comes from getContactnum on the result, not from list.size(), so it
            // can exceed the rows loaded so far.
            adapter.setSearchKey(searchKey);
            adapter.notifyDataSetChanged();
            search_result_tv.setText(String.format(getResources().getString(R.string.search_result_hint), resultData.getContactnum()));
            search_result_tv.setVisibility(View.VISIBLE);
        }

        // Shows the nomallist view; a null payload keeps its old rows but the views are still
        // switched.
        if (flag == 1051) {
            nomallistView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            search_result_tv.setVisibility(View.GONE);
            List<SearchCommonNomalData> templist = (List<SearchCommonNomalData>) data;
            if (templist != null) {
                nomallist.clear();
                nomallist.addAll(templist);
                nomalAdapter.notifyDataSetChanged();
            }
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
        // Focus and the isHideInpout call run 100 ms after show().
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            public void run() {
                remarkEdit.requestFocus();
                UiUtil.isHideInpout(remarkEdit, false);
            }
        }, 100L);
    }

    /**
     * Writing the key into the box also runs the TextWatcher above; the request here starts over
     * at page 1 and passes true as getData's third argument.
     */
    public void search(String key) {
        searchKey = key;
        et_search.setText(key);
        page = 1;
        getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", pageSize + ""), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right: {
                // With an empty box the right button leaves the screen; otherwise it clears the
                // box, and the TextWatcher then brings back the nomallist view.
                if (et_search.getText().toString().equals("")) {
                    back();
                } else {
                    et_search.setText("");
                }
            }
            break;
            case R.id.left: {
                back();
            }
            break;
            // close and sand_reply come from the remark dialog, which DialogUtil built with this
            // presenter as its click listener.
            case R.id.close: {
                remarkDialog.dismiss();
                remarkEdit.setText("");
            }
            break;
            // Each header entry logs its own code before adding its fragment.
            case R.id.order_join_in: {
                baseActivity.log("1103");
                baseActivity.add(CommonJoinTimeOrderFragment.class);
            }
            break;
            case R.id.order_know_time: {
                baseActivity.log("1104");
                baseActivity.add(CommonKnowOrderFragment.class);
            }
            break;
            case R.id.order_common_times: {
                baseActivity.log("1105");
                baseActivity.add(CommonNumOrderFragment.class);
            }
            break;
            case R.id.sand_reply: {
                remarkDialog.dismiss();
                // remarkString is read before the box is cleared; the flag 1050 branch of setData
                // later copies it into the row at index.
                getData(1050, CreateArrayMap.remarkcontact(list.get(index).getUid(), remarkEdit.getText().toString()), true);
                remarkString = remarkEdit.getText().toString();
                remarkEdit.setText("");
            }
            break;
        }
    }

    private void back() {
        // Undoes onShow's touch-outside setting before navigating back.
        baseActivity.setTouchOutsideHid(false);
        baseActivity.back();
    }


    @Override
    public void onLoadMore() {
        // Keeps searchKey, so the next page continues the current search, e.g. page 2 with
        // pageSize 20.
        page++;
        getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", pageSize + ""));
    }

    @Override
    public void onRefresh() {
        // Requesting page 1 makes setData clear list before adding the fresh rows.
        page = 1;
        getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", pageSize + ""));
    }
}
