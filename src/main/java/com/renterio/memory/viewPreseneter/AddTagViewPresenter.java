/*
 * Presenter for choosing up to ten tags, either from hot-tag suggestions grouped under column tabs
 * or from a live search on typed text. Typing swaps the hot area for a search list and sends
 * request 1002. Request 1001 replies carry hot tags and column tabs, and every reply arrives
 * through setData by flag. Chosen tags are kept in addTaglist and shown in a flow layout, where a
 * tap removes one. The right toolbar button either clears the search text or submits: with a
 * "detailid" in the bundle it sends request 1015 and returns the server's successful tags;
 * otherwise it returns the list directly.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.hzhang.tagflowlayout_lib.FlowLayout;
import cn.hzhang.tagflowlayout_lib.TagAdapter;
import cn.hzhang.tagflowlayout_lib.TagFlowLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.AddTagResult;
import com.renterio.memory.data.HotTagData;
import com.renterio.memory.data.TagColumnData;
import com.renterio.memory.data.TagData;
import com.renterio.memory.fragment.AddTagFragment;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.InnerScrollView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTagViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, TextWatcher, TagFlowLayout.OnTagClickListener {
    private TagFlowLayout flowLayout;
    private TagAdapter<TagData> adapter;
    private List<TagData> addTaglist = new ArrayList<>();
    private List<TagData> hotTagList = new ArrayList<>();
    private List<TagColumnData> hotColumnTagList = new ArrayList<>();
    private List<TagData> searchTagList = new ArrayList<>();
    private TagFlowLayout hot_tag_list;
    private TagAdapter<TagData> hotAdapter;
    private InnerScrollView parentScroll;
    private TextView add_tag_img_hint;
    private InnerScrollView scroll;
    private Toolbar toolbar;
    private EditText add_tag_edit;
    private TextView right;
    private View hot_tag_lay;
    private LinearLayout hot_tag_title;
    private ListView listView;
    private com.renterio.memory.adapter.TagAdapter searchTagAdapter;
    /**
     * True while the search box holds text. In that state the right button reads as cancel and
     * clears the text instead of submitting.
     */
    private boolean isCancle=false;
    /**
     * Index of the highlighted column tab. It is kept across tab rebuilds, so a reloaded column
     * keeps its highlight.
     */
    private int selectedColumn = 0;

    @Override
    public void init() {
        // The order matters. initToolBar assigns add_tag_edit, which initListView (through
        // initHeadView) registers listeners on. initTag creates the adapter that addTagData and
        // onShow notify.
        initToolBar();
        initListView();
        initTag();
        initHotTag();
    }

    private void initHotTag() {
        hot_tag_lay = getView(R.id.hot_tag_lay);
        hot_tag_title = (LinearLayout) getView(R.id.hot_tag_title);
        hot_tag_list = (TagFlowLayout) getView(R.id.hot_tag_list);
        hot_tag_list.setMaxLine(0);
        hotAdapter = new TagAdapter<TagData>(baseActivity, hotTagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagData s) {
                TextView tv = (TextView) LayoutInflater.from(baseActivity)
                        .inflate(R.layout.view_add_tag_hot_tag_tv, hot_tag_list, false);
                tv.setText(s.getTagname());
                return tv;
            }
        };
        hot_tag_list.setAdapter(hotAdapter);
        hot_tag_list.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a hot tag adds it through the same path as any other selection,
                // including the limit and duplicate checks.
                addTagData(hotTagList.get(position));
                return false;
            }
        });
    }


    private void initColumnView() {
        // The tab row is rebuilt only when column data exists, so an empty column list leaves the
        // old tabs in place.
        if (hotColumnTagList.size() > 0) {
            hot_tag_title.removeAllViews();
            for (int i = 0; i < hotColumnTagList.size(); i++) {
                TextView view = (TextView) LayoutInflater.from(baseActivity).
                        inflate(R.layout.view_tag_searchl_tv, null);
                view.setText(hotColumnTagList.get(i).getName());
                // The selected column tab (the first one at start) is highlighted. Each tab keeps
                // its own index as its view tag.
                if (i == selectedColumn) {
                    view.setTextColor(baseActivity.getResources().getColor(R.color.ree4d4e));
                } else {
                    view.setTextColor(baseActivity.getResources().getColor(R.color.g424242));
                }
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        selectedColumn = index;
                        int num = hot_tag_title.getChildCount();
                        for (int i = 0; i < num; i++) {
                            TextView tv = ((TextView) hot_tag_title.getChildAt(i));
                            if (i == index) {
                                tv.setTextColor(baseActivity.getResources().getColor(R.color.ree4d4e));
                            } else {
                                tv.setTextColor(baseActivity.getResources().getColor(R.color.g424242));
                            }
                        }
                        // Requests the tapped column's hot tags. The flag 1001 reply refills the
                        // hot list and, if it carries columns, rebuilds these tabs with
                        // selectedColumn still highlighted.
                        getData(1001, CreateArrayMap.initHotTag(hotColumnTagList.get(index).getId()));
                    }
                });
                hot_tag_title.addView(view);
            }
        }
    }

    /**
     * Gives the list a fixed height of row height times result count, so every result row is laid
     * out at once inside the nested scroll views. For example, 5 results at a row height of 40
     * give 200.
     */
    public void initReclyHeight() {
        ViewGroup.LayoutParams mParams = listView.getLayoutParams();
        mParams.height = searchTagAdapter.height * searchTagList.size();
        listView.setLayoutParams(mParams);
    }

    private void initListView() {
        listView = (ListView) getView(R.id.list);
        searchTagAdapter = new com.renterio.memory.adapter.TagAdapter(searchTagList, baseActivity);
        searchTagAdapter.setPresenter(this);
        initHeadView();
        listView.setAdapter(searchTagAdapter);
    }

    private void initHeadView() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        scroll = (InnerScrollView) getView(R.id.scroll);
        parentScroll = (InnerScrollView) getView(R.id.parentScroll);
        parentScroll.setChild(scroll);
        add_tag_img_hint = (TextView) getView(R.id.add_tag_img_hint);
        add_tag_edit.addTextChangedListener(this);
        add_tag_edit.setOnClickListener(this);
        add_tag_edit.setFocusable(true);
        add_tag_edit.setFocusableInTouchMode(true);
    }

    private void initTag() {
        flowLayout = (TagFlowLayout) getView(R.id.id_tag_flowlayout);
        flowLayout.setMaxLine(0);
        adapter = new TagAdapter<TagData>(baseActivity, addTaglist) {
            @Override
            public View getView(FlowLayout parent, int position, TagData s) {
                TextView tv = (TextView) LayoutInflater.from(baseActivity)
                        .inflate(R.layout.view_add_tag_tv, flowLayout, false);
                tv.setText(s.getTagname());
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagClickListener(this);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        add_tag_edit = (EditText) getView(R.id.search_ed);
        add_tag_edit.setMaxLines(1);
        // Typed tag text is capped at 10 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        add_tag_edit.setFilters(filters);
        right = (TextView) toolbar.findViewById(R.id.right);
        right.setText(R.string.choose_photo_sure);
        right.setOnClickListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        add_tag_edit.setFocusable(true);
        add_tag_edit.setFocusableInTouchMode(true);
        // The edit box takes focus now, and ToolUtil.isHideInpout is called with false 300 ms
        // later through the application's handler.
        add_tag_edit.requestFocus();
        ((MemoryApplication) getInterface.getPresenterActivity().getBaseApplication())
                .getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolUtil.isHideInpout(add_tag_edit, false);
            }
        }, 300);
    }

    public void back() {
        // Leaves the screen through the activity's back handling for AddTagFragment, without
        // returning any tags.
        baseActivity.back(AddTagFragment.class);
    }

    public void back(Bundle data) {
        baseActivity.resultBack(data);
    }

    @Override
    public boolean onBackPress() {
        back();
        // Returning true consumes the back press after navigating away.
        return true;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.right:
                // When not cancelling, chosen tags are either saved to the detail (request 1015,
                // tags serialised as JSON) or handed back under "tags". With no tags chosen, the
                // screen just goes back.
                if (!isCancle) {
                    if (addTaglist.size() > 0) {
                        if (getBundle().containsKey("detailid")) {
                            getData(1015, CreateArrayMap.addTag(getBundle().getString("detailid")
                                            , new Gson().toJson(addTaglist)));
                        } else {
                            data.putSerializable("tags", (Serializable) addTaglist);
                            baseActivity.resultBack(data);
                        }
                    } else {
                        baseActivity.back();
                    }
                } else {
                    add_tag_edit.setText("");
                }
                break;
        }
    }

    public void addTagData(TagData data) {
        // The 10-tag limit is checked first. At the limit only a toast appears, and the search
        // text is left as typed.
        if (addTaglist.size() >= 10) {
            showToast("最多只能输入10个标签");
        } else {
            // Duplicates are detected with indexOf, so TagData equality decides. A duplicate shows
            // a toast but still resets the input below.
            if (addTaglist.indexOf(data) == -1) {
                addTaglist.add(data);
                adapter.notifyDataChanged();
            } else {
                showToast("该标签已存在");
            }
            // After an add or a duplicate, the hint hides and the keyboard closes. Clearing the
            // text fires afterTextChanged, which restores the hot tags and the confirm label.
            add_tag_img_hint.setVisibility(View.GONE);
            baseActivity.hideSoft();
            add_tag_edit.setText("");
            right.setText(getResources().getText(R.string.choose_photo_sure));
            isCancle =false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change that leaves text sends a new search (request 1002) and swaps the hot area
        // for the result list. Emptying the field restores the hot area and the confirm label.
        if (s.length() > 0) {
            hot_tag_lay.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            right.setText("取消");
            isCancle = true;
            getData(1002, CreateArrayMap.initSearchTag(s.toString()));
        } else {
            hot_tag_lay.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            right.setText(getResources().getText(R.string.choose_photo_sure));
            isCancle =false;
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Tapping a chosen tag removes it. When the last one is removed, the empty-selection hint
        // reappears.
        addTaglist.remove(position);
        adapter.notifyDataChanged();
        if (addTaglist.size() == 0) {
            add_tag_img_hint.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onShow() {
        // Tags passed in by the caller are appended to the selection, and the empty hint is
        // hidden.
        if(getBundle().containsKey("tags")){
            List<TagData> tempList = (List<TagData>) getBundle().getSerializable("tags");
            addTaglist.addAll(tempList);
            adapter.notifyDataChanged();
            add_tag_img_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // Each list is replaced only when the reply carries it, so a missing hot list or missing
        // columns leave the current ones shown.
        if (flag == 1001) {
            HotTagData hotData = (HotTagData) data;
            List<TagData> list = hotData.getList();
            List<TagColumnData> columnDataslist = hotData.getColumn();
            if (list != null) {
                hotTagList.clear();
                hotTagList.addAll(list);
                hotAdapter.notifyDataChanged();
            }
            if (columnDataslist != null && columnDataslist.size() != 0) {
                hotColumnTagList.clear();
                hotColumnTagList.addAll(columnDataslist);
                initColumnView();
            }
        }else if (flag == 1002) {
            List<TagData> list = (List<TagData>) data;
            if (list != null) {
                searchTagList.clear();
                searchTagList.addAll(list);
                searchTagAdapter.notifyDataSetChanged();
            }
            // The height is recomputed even when the reply list is null, and it then uses the
            // previous results.
            initReclyHeight();
        }else if (flag == 1015) {
            final AddTagResult addTagResult = (AddTagResult) data;
            // Failed tag names are joined with commas and shown in a dialog; for example, failures
            // "a" and "b" give "a,b". Confirming the dialog returns only the successful tags under
            // "tags".
            if(addTagResult.getFailure()!=null && addTagResult.getFailure().size()>0){
                String st="";
                for(int i=0;i<addTagResult.getFailure().size();i++){
                    TagData data1 = addTagResult.getFailure().get(i);
                    if(i==0){
                        st=data1.getTagname();
                    }else{
                        st=st+","+data1.getTagname();
                    }
                }
                new MaterialDialog.Builder(baseActivity)
                        .title(R.string.addTagError)
                        .content(st)
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.choose_photo_sure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Bundle data1 = new Bundle();
                                data1.putSerializable("tags", (Serializable) addTagResult.getSuccess());
                                back(data1);
                            }
                        }).show();
            }else{
                // With no failures, the successful tags are returned at once.
                Bundle data1 = new Bundle();
                data1.putSerializable("tags", (Serializable) addTagResult.getSuccess());
                back(data1);
            }
        }
    }
}
