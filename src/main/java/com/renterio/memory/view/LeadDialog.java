/*
 * Shows a centered guide dialog that steps through guide entries supplied by UploadPhotoManager,
 * one index at a time. show() bumps a usage count in preferences, sends a log and loads the entry
 * at guideindex. initData fills the date and title, then either hides the picture area or lays out
 * up to four thumbnails, and advances the index. "next" records a delay for the current entry's
 * time and loads the following entry. "contiune" opens the release screen for an entry without
 * images, or the photo chooser with its photo list, then bumps another counter and dismisses. Each
 * action logs through the fragment currently shown.
 */
package com.renterio.memory.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadPhotoManager;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.GuideData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.fragment.ChoosePhotoFragment;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;

import java.io.Serializable;

public class LeadDialog extends Dialog {
    private ImageView close_w;
    private LinearLayout img_lay;
    private GuideData data;
    /**
     * Index of the next entry to load; initData increments it after each load, so repeated calls
     * walk forward through the guide entries.
     */
    private int guideindex = 0;
    private TextView time;
    private TextView title;
    private MemoryApplication application;

    public LeadDialog(final Context context, int attr) {
        super(context, attr);
        View v = LinearLayout.inflate(context, R.layout.view_lead_dialog,
                null);
        title = (TextView) v.findViewById(R.id.title);
        time = (TextView) v.findViewById(R.id.time);
        close_w = (ImageView) v.findViewById(R.id.close_w);
        img_lay = (LinearLayout) v.findViewById(R.id.img_lay);
        close_w.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        v.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("203");
                // delayRecord runs for the entry on screen before initData replaces data with the
                // next one.
                UploadPhotoManager.getInstants(application).delayRecord(data.getTime());
                initData();
            }
        });
        v.findViewById(R.id.contiune).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an entry with 0 images opens ReleaseMainFragment with only its day
                // time. Otherwise ChoosePhotoFragment gets the time, the photo list and flags
                // marking it as opened from this guide.
                if (data.getImageCount() == 0){
                    Bundle bundle = new Bundle();
                    bundle.putLong("daytime", data.getTime());
                    application.getActivity().add(ReleaseMainFragment.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_add_time_line", false);
                    bundle.putLong("daytime", data.getTime());
                    bundle.putBoolean("isLead" , true);
                    bundle.putSerializable("imgList", (Serializable) data.getPhotoDataList());
                    application.getActivity().add(ChoosePhotoFragment.class, bundle);
                }
                log("202");
                int i = ToolUtil.getSahrePreferenceInt(context, "0");
                ToolUtil.setSharedPreferenceInt(context, "0",i + 1);
                dismiss();
            }
        });
        setContentView(v);
        getWindow().setWindowAnimations(R.style.myDialogStyle);
        // The context must be MainActivity. The application reference is set here, after the click
        // listeners, which only read it when tapped.
        application = ((MainActivity) context).getBaseApplication();
        WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
        int mScreenWidth = ToolUtil.getWidth(getContext());
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.x = 0;// 设置x坐标
        localLayoutParams.y = 0;// 设置y坐标
        // Example: a 1080 px wide screen gives a dialog 830 px wide, with its height following the
        // content.
        localLayoutParams.width = (int) (mScreenWidth / 1.3);
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(localLayoutParams);
    }

    public LeadDialog(Context context) {
        this(context, R.style.MyDialogStyle_bg);
    }

    @Override
    public void show() {
        super.show();
        // The count grows by one per show but stops at 10: a stored 9 becomes 10, and a stored 10
        // is written back unchanged.
        int i = application.getSharedPreferences("login_state_save", Context.MODE_PRIVATE).getInt("guide_user_num", 0);
        if (i < 10){
            i++;
        }
        SharedPreferences.Editor edit = application.getSharedPreferences("login_state_save", Context.MODE_PRIVATE).edit();
        edit.putInt("guide_user_num",i);
        edit.commit();
        log("201");
        initData();
    }

    public void initData() {
        data = UploadPhotoManager.getInstants(application).getGuid(guideindex);
        time.setText(data.getTimeContent());
        String s = data.getContent();
        if (data.getImageCount() == 0) {
            title.setText(s);
            img_lay.setVisibility(View.GONE);
        } else {
            title.setText(Html.fromHtml(ToolUtil.matcherSearchTitle(s, data.getSize())));
            initImageView();
        }
        guideindex++;
    }

    private void initImageView() {
        img_lay.setVisibility(View.VISIBLE);
        img_lay.removeAllViews();
        // The grid fits the dialog's width minus 30 dp, and its height is 0.79 of that; a 900 px
        // width gives about 711 px.
        int width = (int) (ToolUtil.getWidth(getContext()) / 1.3 - ToolUtil.dip2px(getContext(), 30));
        int height = (int) (width * 0.79);
        LinearLayout lin = new LinearLayout(getContext());
        lin.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width / 3, height);
        lp1.weight = 1;
        ViewGroup parent = img_lay;
        // With three or more photos, the right column splits the height into three rows when more
        // than three are listed, otherwise into two.
        int max = data.getPhotoDataList().size() > 3 ? 3 : 2;
        for (int i = 0; i < 4; i++) {
            if (data.getPhotoDataList().size() <= i) {
                break;
            }
            PhotoData photoData = data.getPhotoDataList().get(i);
            String st = null;
            // Only the fourth thumbnail gets the count overlay, and only when imageCount exceeds
            // 4; imageCount is read separately from the length of the photo list.
            if (i == 3 && data.getImageCount() > 4) {
                st = String.format(application.getResources().getString(R.string.pic_num), data.getImageCount());
            }
            FrameLayout view = (FrameLayout) LayoutInflater.from(application.getApplicationContext()).inflate(R.layout.view_guide_image, null);
            ImageView img = (ImageView) view.getChildAt(0);
            GlideImagSetUtil.setLocalImg(application.getActivity(), photoData.getImgName(), img, 0);
            FrameLayout.LayoutParams lp;
            // Fewer than three photos sit side by side in equal widths, for example two photos at
            // 450 px each for a 900 px width.
            if (data.getPhotoDataList().size() < 3) {
                lp = new FrameLayout.LayoutParams(width / data.getPhotoDataList().size(), height);

            } else {
                // For three or more photos, the first takes two thirds of the width at full
                // height. At index 1 a vertical column one third wide is added and receives photos
                // 1 to 3. For example, five photos at 900 by 711 give one of 600 by 711, then
                // three of 300 by 237.
                if (i == 0) {
                    lp = new FrameLayout.LayoutParams((width * 2 / 3), height);
                } else {
                    if (i == 1) {
                        img_lay.addView(lin, lp1);
                        parent = lin;
                    }
                    lp = new FrameLayout.LayoutParams((width / 3), height / max);
                    if (i == 3 && data.getImageCount() > 4) {
                        TextView tv = (TextView) view.getChildAt(1);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(st);
                    }
                }
            }
            parent.addView(view, lp);
        }

    }

    /**
     * Sends the given id through the current fragment's getData with request code 10002; the
     * current fragment must be a MemoryBaseFragment.
     */
    public void log(String sid) {
        MemoryBaseFragment baseFragment = (MemoryBaseFragment) application.getActivity().getNowFragment();
        baseFragment.getData(10002, CreateArrayMap.log(sid));
    }
}
