/*
 * Shows a grid of stored image records and lets the user delete either a selection or all of them
 * after a confirmation dialog. startLoadData and onShow request flag 1026, and setData keeps the
 * raw records in realList and the display rows built by DataUtils.getRecycleData in list, which
 * the adapter renders. The delete label moves through three states: select all and confirm, clear
 * the selection, or confirm a partial selection. chooseList holds the current selection and is
 * handed to the adapter. Confirming sends flag 1051 with comma-joined attids for a partial
 * selection, or 1053 when everything is chosen, and setData resets the lists on either reply.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.RecycleAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.DividerItemDecoration;
import com.renterio.view.recyclerview.RenterioRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecycleViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private RenterioRecyclerView listView;
    private RecycleAdapter adapter;
    /**
     * Display rows derived from realList, possibly including header rows with no key. This exact
     * instance is handed to the adapter, so it is cleared and refilled rather than replaced.
     */
    private List<ImageDataRealm> list = new ArrayList<>();
    private List<ImageDataRealm> chooseList = new ArrayList<>();
    /**
     * Raw records from the last load. onClick and delImg compare the selection size against this
     * list's size to tell select-all apart from a partial deletion.
     */
    private List<ImageDataRealm> realList = new ArrayList<>();
    private TextView del;
    private Dialog delDialog;
    private GridLayoutManager manager;
    private DividerItemDecoration hdivid;
    private TextView rbtn;
    private TextView content;

    @Override
    public void init() {
        // The divider must exist before initView runs, because initGridView adds it to the list.
        hdivid = new DividerItemDecoration(SystemUtil.dip2px(baseActivity, 5));
        initToolBar();
        initView();
        initDialog();
    }

    @Override
    public void startLoadData() {
        getData(1026, CreateArrayMap.getNone());
    }

    private void initView() {
        listView = (RenterioRecyclerView) getView(R.id.list);
        del = (TextView) getView(R.id.del);
        adapter = new RecycleAdapter(baseActivity, list);
        listView.setAdapter(adapter);
        initGridView(listView);
        del.setOnClickListener(this);
        adapter.setRemove(new RecycleAdapter.Remove() {
            @Override
            public void click(List<ImageDataRealm> chooseList) {
                // Any selection change reported by the adapter puts the button label back to the
                // delete wording.
                del.setText("删除");
            }
        });
    }

    private void initDialog() {
        delDialog = DialogUtil.createTwoBtnDialog(baseActivity, "永久删除？", "删除之后将无法找回！", "取消", "确认删除", "我知道了", this);
        CheckBox knowCheck = (CheckBox) delDialog.findViewById(R.id.check);
        rbtn = (TextView) delDialog.findViewById(R.id.rbtn);
        content = (TextView) delDialog.findViewById(R.id.content);
        // The confirm button starts disabled and greyed. Only ticking the dialog checkbox makes it
        // clickable and highlights it, and unticking reverses both.
        rbtn.setClickable(false);
        rbtn.setTextColor(baseActivity.getResources().getColor(R.color.g161823));
        knowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtn.setClickable(true);
                    rbtn.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));
                } else {
                    rbtn.setClickable(false);
                    rbtn.setTextColor(baseActivity.getResources().getColor(R.color.g161823));
                }
            }
        });
        delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private void initGridView(RenterioRecyclerView listView) {
        // Six-column grid. With the lookup below, a header row takes all 6 spans and an ordinary
        // item takes 1, so one header followed by eight items lays out as a full-width row, a row
        // of six and a row of two.
        manager = new GridLayoutManager(baseActivity, 6);
        listView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ImageDataRealm data = (ImageDataRealm) adapter.getItem(position);
                // items without a key are section headers spanning the full row
                return data.getKey() == null ? manager.getSpanCount() : 1;
            }
        });
        listView.addItemDecoration(hdivid);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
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

    @Override
    public void onShow() {
        if (getBundle().containsKey("edit")) {
            getData(1026, CreateArrayMap.getNone());
            // The key is removed after reloading, so the refresh happens once per signal rather
            // than on every later onShow.
            getBundle().remove("edit");
        }
    }

    @Override
    public void setData(Object data, int flag) {

        if (flag == 1051) {
            showToast("删除成功");
            // For a partial delete, the selection is cleared and the data reloaded, since only
            // some records were removed.
            chooseList.clear();
            getData(1026, CreateArrayMap.getNone());
        }
        if (flag == 1053) {
            showToast("删除成功");
            // For a full delete, all lists are emptied locally without another load request.
            list.clear();
            realList.clear();
            chooseList.clear();
            adapter.notifyDataSetChanged();
        }
        if (flag == 1026) {
            @SuppressWarnings("unchecked")
            List<ImageDataRealm> temp = (List<ImageDataRealm>) data;
            // A null result leaves the current lists and grid unchanged.
            if (temp != null) {
                list.clear();
                realList.clear();
                realList.addAll(temp);
                list.addAll(DataUtils.getRecycleData(temp));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                // When nothing is chosen, every raw record is selected and the dialog asks for
                // confirmation. For example, 5 records put a count of 5 into the dialog text.
                if (chooseList.size() == 0) {
                    chooseList.clear();
                    chooseList.addAll(realList);
                    content.setText("是否要删除这" + chooseList.size() + "项，删除之后无法找回！");
                    adapter.setChooseList(chooseList);
                    adapter.notifyDataSetChanged();
                    delDialog.show();
                    del.setText("取消选择");
                } else if (chooseList.size() == realList.size()) {
                    chooseList.clear();
                    adapter.setChooseList(chooseList);
                    adapter.notifyDataSetChanged();
                    del.setText("全部删除");
                } else {
                    // For a partial selection, the dialog confirms deleting just the chosen items.
                    content.setText("是否要删除这" + chooseList.size() + "项，删除之后无法找回！");
                    delDialog.show();
                    del.setText("删除");
                }
                break;
            case R.id.lbtn:
                delDialog.dismiss();
                break;
            case R.id.rbtn:
                // This branch is reachable only once the checkbox has made the confirm button
                // clickable.
                delImg();
                delDialog.dismiss();
                del.setText("全部删除");
                break;
        }

    }

    private void delImg() {
        // Choosing every record sends the delete-all request with no ids. Otherwise ids such as a1
        // and a2 go out joined as "a1,a2".
        if (chooseList.size() == realList.size()) {
            getData(1053, CreateArrayMap.getNone());
        } else {
            List<String> attids = new ArrayList<>();
            for (ImageDataRealm data : chooseList)
                attids.add(data.getAttid());
            getData(1051, CreateArrayMap.getImgInfo(TextUtils.join(",", attids)));
        }
    }
}
