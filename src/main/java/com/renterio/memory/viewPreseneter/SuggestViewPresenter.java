/*
 * Feedback screen: a text box and a grid of chosen photos (up to 8), sent from the toolbar's right
 * button. The photo list is passed by bundle to the photo chooser and the preview screen. onShow
 * reads "imgList" back from this screen's bundle into the same list the grid adapter holds.
 * Sending posts a feedback request with flag 1024; its reply, a string, is handed to UpLoadManager
 * with the photos, and a dialog then offers a button that leaves the screen.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.SuggestImgGridAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.PreLocationImgFragment;
import com.renterio.memory.task.UpLoadManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.view.WrapHeightGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuggestViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private WrapHeightGridView gridView;
    private EditText edit;
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    /**
     * Sent as the type argument of every feedback request.
     */
    private String type = "18";
    private SuggestImgGridAdapter addImgGridAdapter;
    /**
     * Held by the grid adapter, so it is refilled in place rather than replaced.
     */
    private List<PhotoData> mChooseList = new ArrayList<>();
    /**
     * Kept across previews, so keys from an earlier preview stay in it unless they are
     * overwritten.
     */
    private Bundle preBundle = new Bundle();
    @Override
    public void init() {
        initToolBar();
        edit = (EditText) getView(R.id.edit);
        initImageGrid();
    }

    private void initImageGrid() {
        gridView = (WrapHeightGridView) getView(R.id.gridView);
        addImgGridAdapter = new SuggestImgGridAdapter(baseActivity, mChooseList, this);
        gridView.setAdapter(addImgGridAdapter);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setText(getResources().getString(R.string.suggest_title));
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        right = (TextView) toolbar.findViewById(R.id.right);
        right.setText(R.string.suggest_send);
        right.setBackgroundResource(R.drawable.bg_w_bord_rdf4438_radu_40);
        right.setTextColor(getResources().getColor(R.color.rb52825));
        right.setOnClickListener(this);
    }



    public void gotoChoosePhoto() {
        Bundle bundle = new Bundle();
        // The live list is put in the bundle; an ArrayList passes the Serializable cast.
        bundle.putSerializable("imgList", (Serializable) mChooseList);
        bundle.putBoolean("is_add_suggest",true);
        bundle.putBoolean("ReleaseAdd", false);
        // Caps the chooser at 8 photos for feedback.
        bundle.putInt("max_size", 8);
        baseActivity.add(ChoosePhotoFragment.class, bundle);
    }


    public void preLocationImgView(PhotoData data) {
        preBundle.putSerializable("LocationImageList", (Serializable) mChooseList);
        preBundle.putSerializable("ChooseList", (Serializable) mChooseList);
        // A photo that is not in the list opens the preview at the first image.
        int index = mChooseList.indexOf(data);
        preBundle.putBoolean("is_add_suggest",true);
        preBundle.putInt("index", index == -1 ? 0 : index);
        // This screen's own bundle is merged after the keys above, so any key it shares with them
        // wins; ReleaseAdd is put afterwards and so is always false.
        preBundle.putAll(getBundle());
        preBundle.putBoolean("ReleaseAdd", false);

        baseActivity.add(PreLocationImgFragment.class, preBundle);
    }

    @Override
    public void onShow() {
        // A null "imgList" means no photos came back, and the grid keeps its current list.
        ArrayList<PhotoData> tempList = (ArrayList<PhotoData>) getBundle().getSerializable("imgList");
        if (tempList != null) {
            mChooseList.clear();
            mChooseList.addAll(tempList);
            addImgGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1024) {
            // Photos are uploaded only when some were chosen, tied to the string the 1024 reply
            // returned.
            if (mChooseList.size() > 0) {
                UpLoadManager.getInstance(baseActivity.getMemoryApplication()).addSuggestPhotoUpLoad(mChooseList, (String) data);
            }
            // The dialog's only button goes back and closes the feedback screen.
            new MaterialDialog.Builder(baseActivity)
                    .content(R.string.suggest_content)
                    .contentGravity(GravityEnum.CENTER)
                    .negativeText(R.string.releas_right)
                    .negativeColor(getResources().getColor(R.color.ga8a8a8))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            baseActivity.back();
                        }
                    })
                    .show();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Sends when the text has something left after replaceBlank or at least one photo
                // is chosen. The text is sent as typed, not stripped, so photo-only feedback may
                // carry blank text.
                if (!PatternUtil.replaceBlank(edit.getText().toString()).equals("") || mChooseList.size() != 0) {
                    getData(1024, CreateArrayMap.feedback(type, null, "", "", edit.getText().toString(), ""));
                } else {
                    // Nothing is sent when both the text and the photo list are empty.
                    showToast("请输入内容");
                }
                break;
        }
    }
}
