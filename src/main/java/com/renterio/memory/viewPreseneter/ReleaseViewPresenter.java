/*
 * Composes a new post from text and chosen media, then creates it and queues the media upload. The
 * media list always holds a blank placeholder at index 0, so a size of 1 means no media. That
 * placeholder is added in init, re-added after each selection returned in onShow, and removed in
 * setData just before the upload is queued. submit asks for the event through getData with flag
 * 1057, and setData receives the new id under the same flag and moves to the detail screen. Back
 * presses go through back, which asks for confirmation when there is unsaved text or media.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.calrinia.common.library.util.PatternUtil;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.adapter.ReleaseImgAdapter;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.ReleaseFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.LengthFilter;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReleaseViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    private EditText content;
    private TextView content_num;
    private TextView time_location;
    private TextView imgNum;

    private GridView imgGrid;

    private ReleaseImgAdapter adapter;

    /**
     * Index 0 is always the blank placeholder item, and the real chosen items follow it.
     */
    private List<ResourceData> list = new ArrayList<>();

    private LengthFilter filter;

    private static final int MAX_LENGTH = 1000;

    private Dialog dialog;

    private BDLocation location;

    //默认最大的
    private long maxVideo = 300000;

    @Override
    public void init() {
        initToolBar();
        content = (EditText) getView(R.id.content);
        content_num = (TextView) getView(R.id.content_num);
        time_location = (TextView) getView(R.id.time_location);
        imgNum = (TextView) getView(R.id.imgNum);
        imgGrid = (GridView) getView(R.id.imgGrid);
        getView(R.id.submit).setOnClickListener(this);
        list.add(new ResourceData());
        adapter = new ReleaseImgAdapter(baseActivity, list);
        imgGrid.setAdapter(adapter);
        contentNum();
        // Caps the text at MAX_LENGTH and shows a centered toast when input goes past it.
        // setFilters replaces any filters the EditText already had.
        filter = new LengthFilter(MAX_LENGTH);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入" + MAX_LENGTH + "字", Gravity.CENTER);
            }
        });
        content.setFilters(new InputFilter[]{filter});

        // A single dialog reused for the large-file warning. Its button has id btn, so its click
        // comes back to this class's onClick.
        maxVideoDialog = DialogUtil.createOneBtnDialog(baseActivity, "", "", "确认", this);
        TextView view = (TextView) maxVideoDialog.findViewById(R.id.btn);
        view.setTextColor(baseActivity.getResources().getColor(R.color.yffdc1d));
        maxVideoHint = (TextView) maxVideoDialog.findViewById(R.id.title);
    }

    /**
     * Rewrites the counter as "length/1000" on every text change. The counter is not set before
     * the first edit.
     */
    private void contentNum() {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contents = content.getText().toString();
                content_num.setText(contents.length() + "/" + MAX_LENGTH);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onShow() {
        if (getBundle().containsKey("CHOOSE_LIST")) {
            List<ResourceData> templist = (List<ResourceData>) getBundle().getSerializable("CHOOSE_LIST");
            if (templist != null) {
                list.clear();
                list.addAll(templist);
                // Puts the placeholder back at index 0 after replacing the list. The count shown
                // uses templist, so it excludes the placeholder.
                list.add(0, new ResourceData());
                imgNum.setText("已经选择" + templist.size() + "张照片");
                adapter.notifyDataSetChanged();
            }
            getBundle().remove("CHOOSE_LIST");
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // Runs after the create request from submit finishes, and data is the new post's id. The
        // placeholder is removed first so only real media go to TaskManager. The screen then goes
        // back to ReleaseFragment and opens the detail screen with the id under "ID_BUNDLE".
        if (flag == 1057) {
            String tleid = (String) data;
            list.remove(0);
            TaskManager.getInstance().addPhotoUpLoad(list, true, tleid);
            Bundle bundle = new Bundle();
            bundle.putString("ID_BUNDLE", tleid);
            baseActivity.onlyBack(ReleaseFragment.class);
            baseActivity.add(TimeLineDetailFragment.class, bundle);
        }
    }


    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);

        TextView title = (TextView) getView(R.id.title);
        title.setOnClickListener(this);
        title.setText(getResources().getText(R.string.new_release));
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

    /**
     * 当退出时,做一个判断,如果有修改过,就需要提示
     */
    public void back() {
        // The text counts as empty when PatternUtil.replaceBlank leaves nothing, and size <= 1
        // means only the placeholder is present. Both together let the user leave without a
        // prompt.
        if (ToolUtil.isEmpty(PatternUtil.replaceBlank(content.getText().toString())) && list.size() <= 1) {
            baseActivity.back();
        } else {
            // The dialog is created on first use and reused after that. Any button dismisses it,
            // and only rbtn leaves the screen.
            if (dialog == null) {
                dialog = DialogUtil.createTwoBtnDialog(baseActivity, "退出新建故事？", "您做的修改将不被保存", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (v.getId() == R.id.rbtn) {
                            baseActivity.back();
                        }
                    }
                });
            }
            dialog.show();
        }
    }

    @Override
    public boolean onBackPress() {
        back();
        // Returning true consumes the system back press, so back alone decides whether to leave.
        return true;
    }

    private Dialog maxVideoDialog;
    private TextView maxVideoHint;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any video over the limit stops the submit and shows the warning. size == 2 means the
            // placeholder plus one item, which gives the singular message; other sizes give the
            // plural message.
            case R.id.submit://上传
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i).isVideo() && list.get(i).getDistance() >= maxVideo) {
                        //视频超过5分钟时先弹窗提示
                        if (size == 2) {
                            maxVideoHint.setText("文件较大，需要较多时间");
                        } else {
                            maxVideoHint.setText("包含较大文件，需要较多时间");
                        }
                        maxVideoDialog.show();
                        return;
                    }
                }
                submit();
                break;
            // Confirming the warning submits without checking the sizes again.
            case R.id.btn:
                maxVideoDialog.dismiss();
                submit();
                break;
        }
    }

    public void submit() {
        // Size 1 means only the placeholder, so a post needs at least one media item or some
        // non-blank text.
        if (list.size() == 1 && ToolUtil.isEmpty(PatternUtil.replaceBlank(content.getText().toString()))) {
            ToastUtils.showToastCenter(baseActivity, "不能发布!\n至少选择一张照片或输入一段内容");
        } else {
            String tstr = content.getText().toString();
            // The event time is the current time in whole seconds, so 1700000000123 ms becomes
            // "1700000000". The result arrives in setData under flag 1057.
            getData(1057, CreateArrayMap.addEvent("" + System.currentTimeMillis() / 1000, location, tstr), true);
        }
    }

    /**
     * 设置时间以及地址
     */
    public void setLocation(BDLocation location) {
        // The location is always stored for submit, but the text is only filled in once init has
        // bound time_location.
        this.location = location;
        if (time_location != null) {
            // The first POI name is used when there is one; a null or empty POI list gives an
            // empty name, so only date, city and district show.
            String s = location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName();
            String time = TimeUnit.TimeStamp2Date(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日   ");
            time_location.setText(time + location.getCity() + "  " + location.getDistrict() + "   " +
                    s);
        }
    }
}
