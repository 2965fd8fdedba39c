/*
 * Shows how much storage the already backed-up photos and videos take up, and deletes them from
 * the phone on request. init gets the uploaded items from UploadPhotoManager. setData counts the
 * videos and images, animates the total size upward, and unlocks the clear button when that
 * animation ends. delImg drops the items' upload progress records, deletes the local files and
 * reports the counts and size. originalSize then animates the size back down to zero, swaps to the
 * empty layout and shows the finish dialog. isEdit records whether anything changed and is passed
 * back to the caller as "back_refresh".
 */
package com.renterio.memory.viewPreseneter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.BackUpFragment;
import com.renterio.memory.fragment.BackUpProgressFragment;
import com.renterio.memory.fragment.ClearCustomFragment;
import com.renterio.memory.manager.UploadPhotoManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ClearSpaceViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private View clearLay;
    private TextView imgNum;
    private TextView clearSize;
    private TextView clearBtn;
    private View emptyLay;
    private TextView dayNum;
    private TextView allClearSize;
    private UploadPhotoManager manager;
    /**
     * Items reported by UploadPhotoManager as uploaded; the size display and the deletion both
     * work on this same list, so replacing it changes what the clear button removes.
     */
    private List<ResourceData> photoDataList;
    private Dialog delFinishDialog;
    /**
     * Set once a deletion runs or a refreshed list is loaded; back() and the dialog's continue
     * button both pass it on as "back_refresh".
     */
    private boolean isEdit = false;

    @Override
    public void init() {
        manager = UploadPhotoManager.getInstance();
        // The finish dialog is built up front so that its continue button (R.id.continu) routes
        // into onClick and originalSize can fill in its hint text later.
        delFinishDialog = DialogUtil.delFinishDialog(baseActivity);
        delFinishDialog.findViewById(R.id.continu).setOnClickListener(this);
        initToolBar();
        initClearLay();
        initEmptyLay();
        initData();
        // Resets the flag stored under this class name; delImg sets it to true only when the freed
        // size is above the threshold.
        ToolUtil.setSharedPreference(baseActivity, getClass().getName(), false);
    }

    /**
     * A list that is already filled is reused; otherwise the list is loaded and the clear button
     * is locked and greyed out with the count hidden, until the count-up animation in setData
     * finishes and re-enables them.
     */
    private void initData() {
        if (photoDataList != null && photoDataList.size() > 0) {
            setData();
        } else {
            photoDataList = manager.getAllUploadPhoto();
            setData();
            imgNum.setVisibility(View.INVISIBLE);
            clearBtn.setClickable(false);
            clearBtn.setBackground(getResources().getDrawable(R.drawable.sq_bg_g7b7c80_cb6));

        }
    }

    private void setData() {
        // An empty list shows the empty layout asking the user to back up first, instead of the
        // clear layout.
        if (photoDataList.size() > 0) {
            int allSize = photoDataList.size();
            int imgSize = 0;
            int videoSize = 0;
            for (int i = 0; i < allSize; i++) {
                if (photoDataList.get(i).isVideo())
                    videoSize++;
                else
                    imgSize++;
            }

            // The total is truncated to a long byte count; the animator counts from 0 up to it
            // over 1.5 seconds and shows each frame formatted with one decimal.
            long total = (long) FileHelper.getAllUploadLength(photoDataList);
            ValueAnimator anim = ValueAnimator.ofFloat(0, total).setDuration(1500L);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    clearSize.setText(FileHelper.getFormatSize(cVal, 1));
                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only here, after the count-up completes, does the item count appear and the
                    // clear button become clickable with its active background.
                    imgNum.setVisibility(View.VISIBLE);
                    clearBtn.setClickable(true);
                    clearBtn.setBackground(baseActivity.getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
            // Builds the summary text: the video part appears only when videoSize > 0 and the
            // image part only when imgSize > 0, so 2 videos and 5 images yield both parts, while 0
            // videos and 5 images yield only the image part.
            String s = "";
            if (videoSize > 0)
                s = videoSize + "段视频，";
            if (imgSize > 0)
                s += imgSize + "张原图";
            s += "已安全备份在始记";
            imgNum.setText(s);

            // Sets the final formatted size right away, so the label is filled even before the
            // first animation frame.
            clearSize.setText(FileHelper.getFormatSize(total, 1));
            emptyLay.setVisibility(View.GONE);
            clearLay.setVisibility(View.VISIBLE);
        } else {
            dayNum.setText("请您先备份照片");
            allClearSize.setText("再从手机释放空间");
            emptyLay.setVisibility(View.VISIBLE);
            clearLay.setVisibility(View.GONE);
        }
    }

    private void initClearLay() {

        clearLay = getView(R.id.clear_lay);
        imgNum = (TextView) getView(R.id.img_num);
        clearSize = (TextView) getView(R.id.clear_size);
        clearBtn = (TextView) getView(R.id.clear_btn);
        getView(R.id.clear_diy).setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        clearLay.setVisibility(View.VISIBLE);
    }

    private void initEmptyLay() {
        emptyLay = getView(R.id.empty_lay);
        dayNum = (TextView) getView(R.id.day_num);
        allClearSize = (TextView) getView(R.id.all_clear_size);
        getView(R.id.goto_lead).setOnClickListener(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView t = (TextView) toolbar.findViewById(R.id.title);
        t.setText(getResources().getString(R.string.setting_clear_space_title));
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


    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public void onShow() {
        // A true "back_refresh" in this presenter's bundle reloads the list. The key is removed so
        // that later onShow calls don't reload again, and isEdit is set so the caller is told to
        // refresh too.
        if (getBundle().getBoolean("back_refresh", false)) {
            photoDataList.clear();
            initData();
            getBundle().remove("back_refresh");
            isEdit = true;
        }
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    private void back() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("back_refresh", isEdit);
        baseActivity.resultBack(bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_btn:
                // Disabled at once so that a second tap cannot start another deletion while the
                // count-down runs.
                clearBtn.setClickable(false);
                isEdit = true;
                delImg();
                break;
            case R.id.clear_diy:
                baseActivity.add(ClearCustomFragment.class);
                break;
            case R.id.continu:
                if (delFinishDialog != null && delFinishDialog.isShowing())
                    delFinishDialog.dismiss();
                // The continue button reports isEdit to the caller, then returns to
                // BackUpProgressFragment with the same bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("back_refresh", isEdit);
                baseActivity.resultBack(bundle);
                baseActivity.onlyBack(BackUpProgressFragment.class, bundle);
                break;
            case R.id.goto_lead:
                // back() first posts the result, then the backup screen is opened.
                back();
                baseActivity.add(BackUpFragment.class);
                break;

        }
    }

    private void delImg() {
        int num = 0;
        int videonum = 0;
        // Counts videos and images separately for the report, using the same split as setData.
        for (int i = 0; i < photoDataList.size(); i++) {
            if (photoDataList.get(i).isVideo())
                videonum++;
            else
                num++;
        }
        double size = FileHelper.getAllUploadLength(photoDataList);//总大小
        List<String> dels = new ArrayList<>();
        for (int i = 0; i < photoDataList.size(); i++) {
            dels.add(photoDataList.get(i).getFilePath());
        }
        // Upload progress records are dropped by file path before TakeResource deletes the files;
        // both steps use the same list.
        UploadProgressManager.getInstange().delProgress(dels);
        TakeResource.getInstants().delPhotos(photoDataList, baseActivity);
        // 1060: request flag for reporting deleted photos
        getData(1060, CreateArrayMap.delPhoto(num + "", size + "", videonum + "", 0));
        originalSize();
        // more than 100 MB freed
        if (size > 1048576 * 100)
            ToolUtil.setSharedPreference(baseActivity, getClass().getName(), true);
    }

    private void originalSize() {
        // Reads the size from photoDataList again after the deletion call. It is formatted with no
        // decimals for the dialog text, while the label counts down with one decimal.
        long total = (long) FileHelper.getAllUploadLength(photoDataList);
        final String size = FileHelper.getFormatSize(total, 0);
        clearSize.setText(size);
        ValueAnimator anim = ValueAnimator.ofFloat(total, 0).setDuration(1500L);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                clearSize.setText(FileHelper.getFormatSize(cVal, 1));
                // Rebuilt on every frame; DataUtils.matcherSearchTitle receives the formatted size
                // as the part to mark within the message before Html.fromHtml renders it.
                String s = "总共为您节省了" + size + "空间，<br/>手机更轻快更省电了！";
                TextView t = (TextView) delFinishDialog.findViewById(R.id.del_hint);
                t.setText(Html.fromHtml(DataUtils.matcherSearchTitle(s, size)));
                // ValueAnimator delivers its end value on the last frame, so cVal reaches exactly
                // 0 there; that frame hides the clear layout, shows the empty layout and opens the
                // finish dialog.
                if (cVal == 0) {
                    clearLay.setVisibility(View.GONE);
                    emptyLay.setVisibility(View.VISIBLE);
                    delFinishDialog.show();
                }
            }
        });
        anim.start();
    }
}
