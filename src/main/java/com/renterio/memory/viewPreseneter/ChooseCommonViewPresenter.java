/*
 * Presents a searchable, paged list of contacts to choose as co-owners for the item whose id
 * arrives as "ID_BUNDLE". Each list request uses flag 1023 and sends the page, a page size of 50,
 * an optional keyword and the id as "tleid". setData replaces the rows for page 1 and appends them
 * for later pages. The adapter reports the selection through changeChoose, which updates the
 * submit count and a strip of avatars. Submit sends the selected uids with flag 1037, and the
 * reply to that returns the id and type 9 to the caller through resultBack.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ChooseCommonAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.LengthFilter;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseCommonViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;
    private ChooseCommonAdapter adapter;
    private List<CommonDataRemal> list = new ArrayList<>();
    /**
     * The page number is 1-based. onRefresh and search edits reset it to 1, and onLoadMore
     * increments it before fetching.
     */
    private int page = 1;
    private int PAGE_SIZE = 50;

    private EditText searchEdit;
    /**
     * The adapter replaces this list through changeChoose, and the submit click reads its uids.
     */
    private List<CommonDataRemal> chooselist = new ArrayList<>();
    private TextView right;
    private String id;
    private HorizontalScrollView chooseScrollLay;
    private LinearLayout chooseLay;
    private TextView chooseHint;

    /**
     * The maximum number of characters in the search box. LengthFilter calls showHint, which shows
     * the toast, when input would exceed it.
     */
    private int MAX = 20;
    private LengthFilter filter;


    @Override
    public void init() {
        // Without this key, id stays null and is still sent as "tleid" and returned in the result
        // bundle.
        if (getBundle().containsKey("ID_BUNDLE"))
            id = getBundle().getString("ID_BUNDLE");
        // The filter must exist before initHeadView, which installs it on the search box.
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });
        // The header and toolbar views are bound before the adapter is built, because changeChoose
        // writes to right, chooseHint, chooseScrollLay and chooseLay.
        initHeadView();
        initToolBar();
        initListView();
    }

    @Override
    public void startLoadData() {
        getData();
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new ChooseCommonAdapter(list, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initHeadView() {
        chooseHint = (TextView) getView(R.id.chooseHint);
        chooseScrollLay = (HorizontalScrollView) getView(R.id.chooseScrollLay);
        chooseLay = (LinearLayout) getView(R.id.chooseLay);
        searchEdit = (EditText) getView(R.id.et_search);
        searchEdit.setFilters(new InputFilter[]{filter});
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, reloads from the first page with the
                // current keyword.
                page = 1;
                onRefresh();
            }
        });
    }

    private void back() {
        baseActivity.back();
    }

    private void initLinearView() {
        // A grid with a span count of 1 lays the rows out as a single column.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(true);

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        right = (TextView) getView(R.id.right);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        right.setVisibility(View.VISIBLE);
        title.setText(R.string.common);
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        right.setTextColor(getResources().getColor(R.color.g161823));
        right.setOnClickListener(this);
        // Formats the count into the submit_num string, so the label starts at 0 and changeChoose
        // later rewrites it.
        right.setText(String.format(baseActivity.getResources().getString(R.string.submit_num), 0));
        right.setBackground(getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void changeChoose(List<CommonDataRemal> chooseList) {
        // Stores the caller's list object itself, so later changes to that list are what the
        // submit click sends.
        chooselist = chooseList;
        right.setText(String.format(baseActivity.getResources().getString(R.string.submit_num), chooseList.size()));
        // The selection strip and its hint are shown only while at least one contact is chosen.
        if (chooseList.size() > 0) {
            chooseScrollLay.setVisibility(View.VISIBLE);
            chooseHint.setVisibility(View.VISIBLE);
        } else {
            chooseScrollLay.setVisibility(View.GONE);
            chooseHint.setVisibility(View.GONE);

        }
        addChooseView(chooseList);
    }

    private void addChooseView(List<CommonDataRemal> chooseList) {
        // Each thumbnail is a 30dp square with 1dp padding and a 5dp right margin, all converted
        // to pixels.
        int w = SystemUtil.dip2px(baseActivity, 30);
        int padding = SystemUtil.dip2px(baseActivity, 1);
        int margin = SystemUtil.dip2px(baseActivity, 5);
        // One LayoutParams object is shared by every thumbnail, so the margin set inside the loop
        // applies to all of them.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
        // The strip is rebuilt from scratch on every call to match the new selection.
        chooseLay.removeAllViews();
        for (int i = 0; i < chooseList.size(); i++) {
            CommonDataRemal data = chooseList.get(i);
            ImageView imageView = new ImageView(baseActivity);
            imageView.setLayoutParams(lp);
            lp.setMargins(0, 0, margin, 0);
            imageView.setBackground(baseActivity.getResources().getDrawable(R.drawable.c_bg_w));
            imageView.setPadding(padding, padding, padding, padding);
            GlideUtil.setUserRoundImg(data.getHead(), imageView);
            chooseLay.addView(imageView);
        }
        // The scroll waits 100 ms so the new thumbnails have been laid out first. The offset is
        // count × (w + margin): at 2 px per dp, 4 thumbnails give 4 × (60 + 10) = 280 px.
        // HorizontalScrollView clamps an offset past the end, so the last thumbnail ends up
        // visible.
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //滚动至底部
                chooseScrollLay.scrollTo((chooseList.size() * (w + margin)), 0);
            }
        }, 100);
    }


    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {
        // The refresh indicator is stopped for every response, whatever its flag.
        stopRefresh();
        if (flag == 1023) {
            CommonResult result = (CommonResult) data;
            // A first-page response clears the old rows and passes the formatted hint and the
            // contact count, as text and colour, to DataUtils.
            if (page == 1) {
                list.clear();
                DataUtils.matcherSearchTitle(baseActivity, String.format(baseActivity.getResources().getString(R.string.common_hint), result.getContactnum()), "" + result.getContactnum(), R.color.yffdc1d);
            }

            // Later pages are appended after the rows already loaded.
            list.addAll(result.getList());
            adapter.notifyDataSetChanged();
        }
        // A reply to the submit request returns the item id with type 9 to the previous screen.
        if (flag == 1037) {
            showToast("共有人添加成功！");
            Bundle bundle = new Bundle();
            bundle.putString("DETAILID_BUNDLE", id);
            bundle.putInt("DETAILDATA_TYPE_BUNDLE", 9);
            baseActivity.resultBack(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                List<String> idList = new ArrayList<>();
                int size = chooselist.size();
                // With nothing chosen, the submit click sends no request.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        idList.add(chooselist.get(i).getUid());
                    }
                    getData(1037, CreateArrayMap.addcomment(idList, id), true);
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    public void getData() {
        // The page and page size are sent as strings, for example "1" and "50".
        ArrayMap<String, String> map = CreateArrayMap.getList("" + page, "" + PAGE_SIZE);
        // Whitespace is stripped from the search text by replaceBlank. The keyword is added only
        // when something remains, so a box holding only spaces lists everything.
        if (!ToolUtil.isEmpty(PatternUtil.replaceBlank(searchEdit.getText().toString()))) {
            map.put("keyword", PatternUtil.replaceBlank(searchEdit.getText().toString()));
        }
        map.put("tleid", id);
        getData(1023, map);

    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
}
