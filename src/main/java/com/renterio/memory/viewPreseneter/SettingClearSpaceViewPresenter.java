/*
 * Presents the "clear space" settings screen, which shows either how much already backed-up media
 * can be removed or, in an empty layout, a summary from the cover data. init wires the views, then
 * initData fills the empty-layout text and loads the upload list on a background thread while an
 * animator counts the size label upward. setData then picks which layout to show. A clear click
 * runs delImg on a worker thread, then originalSize animates the label down to zero, swaps to the
 * empty layout and shows the finish dialog. photoDataList is shared state, written by the worker
 * threads and read on the UI thread.
 */
package com.renterio.memory.viewPreseneter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.GuideCoverData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.LeadFragment;
import com.renterio.memory.fragment.SettingDelPhotoFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.tool.ToolUtil;

import java.util.List;

public class SettingClearSpaceViewPresenter  extends MemoryBaseViewPresenter implements View.OnClickListener{
    private Toolbar toolbar;
    private MediaManager manager;
    /**
     * Stays null until the first background load finishes, so initData treats both null and empty
     * as not yet loaded.
     */
    private List<PhotoData> photoDataList;
    private TextView title;

    //清空型
    private View empty_lay;
    private TextView day_num;
    private TextView all_clear_size;
    private TextView goto_lead;

    //可清空型
    private View clear_lay;
    private TextView clear_size;
    private TextView img_num;
    private TextView clear_diy;
    private TextView clear_btn;

    /**
     * Built in init, then rebuilt after every deletion; originalSize's update listener reads this
     * field on each frame, so it always shows the most recent dialog.
     */
    private Dialog delFinishDialog;
    private TextView continu;
    @Override
    public void init(){
        manager= MediaManager.getInstants();
        // Clears the pending-delete flag each time the screen is set up.
        ToolUtil.setSharedPreference(baseActivity,"HaveDelTask",false);
        delFinishDialog = DialogUtil.delFinishDialog(baseActivity);
        delFinishDialog.findViewById(R.id.continu).setOnClickListener(this);
        delFinishDialog.findViewById(R.id.close).setOnClickListener(this);
        // The view setup must run before initData, which writes into the TextViews these methods
        // look up.
        initToolBar();
        initClearLay();
        initEmptyLay();
        initData();
    }

    public void initData(){
        GuideCoverData coverData = manager.getCoverData();
        if(coverData!=null){
            if(coverData.getNum()>0){
                // str1 is formatted with the day count and str2 with the file size, and each
                // formatted value is passed again as the text that DataUtils.matcherSearchTitle
                // marks up for Html.fromHtml.
                String str1 = String.format(getResources().getString(R.string.setting_clear_space_empty_hint), coverData.getDateNum());
                String str2 = String.format(getResources().getString(R.string.setting_clear_space_empty_hint1), coverData.getFilesize());
                day_num.setText(Html.fromHtml(DataUtils.matcherSearchTitle(str1,coverData.getDateNum()+"个日子")));
                all_clear_size.setText(Html.fromHtml(DataUtils.matcherSearchTitle(str2,coverData.getFilesize())));
            }else {
                String str1 = String.format(getResources().getString(R.string.setting_clear_space_empty_hint), 0);
                String str2 = String.format(getResources().getString(R.string.setting_clear_space_empty_hint1), 0);
                day_num.setText(Html.fromHtml(DataUtils.matcherSearchTitle(str1,"0个日子")));
                all_clear_size.setText(Html.fromHtml(DataUtils.matcherSearchTitle(str2,coverData.getFilesize())));
            }
        }

        // When the list is already loaded, this path skips the reload and the placeholder
        // animation.
        if (photoDataList!=null&&photoDataList.size()>0){
            setData();
        }else {
            // "zhy" is a placeholder property; the animator only drives the size text while loading
            final ObjectAnimator anim = ObjectAnimator
                    .ofFloat(clear_size, "zhy", 0.0F, 1048576).setDuration(1000*10);
            anim.start();
            new Thread(){
                @Override
                public void run() {
                    // Runs off the UI thread; the result is only used inside runOnUiThread, where
                    // the views are touched.
                    photoDataList = manager.getAllUploadPhoto();
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            anim.cancel();
                            setData();

                        }
                    });
                }
            }.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    clear_size.setText(FileHelper.getFormatSize(cVal,1));
                }
            });

            // The button stays disabled and grey until setData's animation ends, so a click can't
            // start a delete on a list that hasn't loaded yet.
            img_num.setVisibility(View.INVISIBLE);
            clear_btn.setClickable(false);
            clear_btn.setBackground(getResources().getDrawable(R.drawable.gcecece_radius5));

        }

    }
    private void setData(){
        // Single pass that splits the list into video and non-video counts for the summary text.
        int allSize = photoDataList.size();
        int imgSize = 0;
        int videoSize = 0;
        for (int i = 0; i < allSize; i++) {
            if (photoDataList.get(i).isVideo()) {
                videoSize++;
            } else {
                imgSize++;
            }
        }
        if(photoDataList.size()>0){

            long total = (long) FileHelper.getAllUploadLength(photoDataList);
            final ObjectAnimator anim = ObjectAnimator
                    .ofFloat(clear_size, "zhy", 0.0F, total).setDuration(1000*1500/1000);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    clear_size.setText(FileHelper.getFormatSize(cVal,1));
                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The summary and the active button appear only when the count-up ends, which
                    // also happens if the animation is cancelled.
                    img_num.setVisibility(View.VISIBLE);
                    clear_btn.setClickable(true);
                    clear_btn.setBackground(baseActivity.getResources().getDrawable(R.drawable.rdf438_finish_btn));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // With 2 videos and 5 images the text is "2段视频，5张原图已安全备份在始记"; a zero count leaves its
            // part out.
            String s = "";
            if (videoSize > 0) {
                s += videoSize + "段视频，";
            }
            if (imgSize > 0) {
                s += imgSize + "张原图";
            }
            s += "已安全备份在始记";
            img_num.setText(s);
            clear_size.setText(FileHelper.getFormatSize(FileHelper.getAllUploadLength(photoDataList),1));
            empty_lay.setVisibility(View.GONE);
            clear_lay.setVisibility(View.VISIBLE);
        }else {
            empty_lay.setVisibility(View.VISIBLE);
            clear_lay.setVisibility(View.GONE);
        }
    }
    @Override
    public void setData(Object data, int flag) {

    }

    private void initClearLay(){
        clear_lay = getView(R.id.clear_lay);
        img_num = (TextView) getView(R.id.img_num);
        clear_size = (TextView) getView(R.id.clear_size);
        clear_btn = (TextView) getView(R.id.clear_btn);
        clear_diy = (TextView) getView(R.id.clear_diy);
        clear_diy.setOnClickListener(this);
        clear_btn.setOnClickListener(this);
        clear_lay.setVisibility(View.VISIBLE);

    }
    private void initEmptyLay(){
        empty_lay = getView(R.id.empty_lay);
        day_num = (TextView) getView(R.id.day_num);
        all_clear_size = (TextView) getView(R.id.all_clear_size);
        goto_lead = (TextView) getView(R.id.goto_lead);
        goto_lead.setOnClickListener(this);
    }
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.setting_clear_space_title));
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

    }

    @Override
    public void onShow() {
        // ISBACK is set when returning from another screen; removing it makes the reload run once.
        // Clearing the list forces initData down the background-load path.
        if(getBundle().containsKey("ISBACK")){
            getBundle().remove("ISBACK");
            photoDataList.clear();
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goto_lead://前往始记
            // Both the empty-layout link and the dialog's continue button dismiss the dialog if it
            // is open and then open LeadFragment.
            case R.id.continu:
                if (delFinishDialog != null && delFinishDialog.isShowing()) {
                    delFinishDialog.dismiss();
                }
                baseActivity.add(LeadFragment.class);
                break;
            case R.id.clear_btn:
                baseActivity.log("904");
                // Disabled right away so repeated taps can't start a second delete thread before
                // the first finishes.
                clear_btn.setClickable(false);
                delImg();
                break;
            case R.id.clear_diy://自定义清理
                baseActivity.add(SettingDelPhotoFragment.class);
                break;
            case R.id.close:
                if (delFinishDialog != null && delFinishDialog.isShowing()) {
                    delFinishDialog.dismiss();
                }
                break;
        }
    }




    /**
     * Counts videos and images and reads the total size before manager.delPhotos runs, so the
     * report and dialog use the values from before deletion.
     */
    private void delImg(){
        new Thread(){
            @Override
            public void run() {
                int num=0;
                int videonum=0;

                for (int i = 0; i < photoDataList.size(); i++) {
                    if(photoDataList.get(i).isVideo()){
                        videonum++;
                    }else {
                        num++;
                    }
                }
                final double size = FileHelper.getAllUploadLength(photoDataList);
                manager.delPhotos(photoDataList);
                // Sends the image count, the byte size and the video count as strings, in that
                // order, with request code 1056.
                getData(1056, CreateArrayMap.delPhoto("" + num, "" + size,""+videonum));
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count-down starts before the dialog is rebuilt, but its update
                        // listener only fires on later frames. By then the field points to the new
                        // dialog, which is the one shown when the count reaches zero.
                        originalSize();
                        delFinishDialog = DialogUtil.delFinishDialog(baseActivity);
                        delFinishDialog.findViewById(R.id.continu).setOnClickListener(SettingClearSpaceViewPresenter.this);
                        delFinishDialog.findViewById(R.id.close).setOnClickListener(SettingClearSpaceViewPresenter.this);
                        String s1 = FileHelper.getFormatSize(size,1);
                        String s = "总共为您节省了" +s1 + "空间，<br/>手机更轻快更省电了！";
                        ((TextView) delFinishDialog.findViewById(R.id.del_hint)).setText
                                (Html.fromHtml(DataUtils.matcherSearchTitle(baseActivity,s, s1,R.color.rdf4438)));
                    }
                });


            }
        }.start();

    }
    /**
     * Counts the size label down from the current total to zero over 1500 ms. The total is read
     * again from photoDataList, and its size string uses precision 0 where setData used 1.
     */
    public void originalSize() {

        long total = (long) FileHelper.getAllUploadLength(photoDataList);
        final String size = FileHelper.getFormatSize(total,0);
        clear_size.setText(size+"");
        final ObjectAnimator anim = ObjectAnimator
                    .ofFloat(clear_size, "zhy", total, 0.0f).setDuration(1000*1500/1000);
            anim.start();
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float cVal = (Float) animation.getAnimatedValue();
                    clear_size.setText(FileHelper.getFormatSize(cVal,1));

                    // Rewrites the dialog hint on every frame using the precision-0 size.
                    String s = "总共为您节省了" +size + "空间，<br/>手机更轻快更省电了！";
                    ((TextView) delFinishDialog.findViewById(R.id.del_hint)).setText
                            (Html.fromHtml(DataUtils.matcherSearchTitle(s, size)));
                    // Because the animator ends exactly at its 0.0f end value, this branch runs on
                    // the last frame: it hides the clear layout, shows the empty layout and opens
                    // the dialog.
                    if(cVal==0){
                        clear_lay.setVisibility(View.GONE);
                        empty_lay.setVisibility(View.VISIBLE);
                        delFinishDialog.show();
                    }
                }
            });
    }




}
