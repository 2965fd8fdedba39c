/*
 * Shows a first-run guide overlay for one guide type and remembers in private SharedPreferences
 * that the type has been shown. Callers chain addView to mark highlighted views, then call show or
 * showWithListener. After an optional delay, a type-specific indicator image is placed relative to
 * the highlighted area and the overlay is shown. isNeverShowed reads the same "newbie_guide" +
 * type key to decide whether a guide is due, and dismiss cancels a pending display and removes the
 * overlay.
 */
package com.renterio.memory.mView;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.renterio.memory.R;

/**
 * 新手引导管理类
 **/
public class NewbieGuideManager {
    /**
     * These values choose the indicator drawable and its position in show(int), and they also form
     * the preference key suffix, e.g. TYPE_DATA gives "newbie_guide1".
     */
    public static final int TYPE_ORIGINAL = 0;//首次app原始引导
    public static final int TYPE_DATA = 1;//当天数据历史集
    public static final int TYPE_NEXT = 2;//下一曝历史集

    /**
     * Used as the SharedPreferences file name; the key prefix is the same text but written as its
     * own literal.
     */
    private static final String TAG = "newbie_guide";
    private NewbieGuide mNewbieGuide;
    private SharedPreferences sp;
    private Activity mActivity;
    private int mType;//当前所属的引导类型
    /**
     * Created lazily on the first show; the no-argument Handler binds to the calling thread's
     * Looper, so show must run on a thread that has one.
     */
    private Handler mHandler;

    public NewbieGuideManager(Activity activity, int type) {
        this.mNewbieGuide = new NewbieGuide(activity);
        this.sp = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        this.mActivity = activity;
        this.mType = type;
    }

    /**
     * Returns this so calls can be chained; views must be added before the delayed runnable runs,
     * because that is when getShowRectF is read.
     */
    public NewbieGuideManager addView(View view, int shape) {
        this.mNewbieGuide.addHighLightView(view, shape);

        return this;
    }

    public void show() {
        show(0);
    }

    /**
     * 执行显示
     **/
    public void show(int time) {
        // The flag is cleared before the delayed display, so the guide counts as shown even if the
        // activity finishes first or dismiss cancels it.
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean("newbie_guide" + mType, false);
        editor.apply();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // The post may fire after the activity has started finishing, and nothing is shown
                // then.
                if (NewbieGuideManager.this.mActivity.isFinishing()) {
                    return;
                }
                // The rectangle of the highlighted views is the anchor for every indicator offset
                // below.
                RectF rectF = NewbieGuideManager.this.mNewbieGuide.getShowRectF();
                switch (mType){
                    case TYPE_ORIGINAL://初次引导
                        Drawable drawable = NewbieGuideManager.this.mActivity.getResources().getDrawable(R.drawable.lead_tips_1);
                        // x is the centre minus the image width, so the image ends at the centre:
                        // centreX 500 and width 300 give 200; y is minus the image height.
                        NewbieGuideManager.this.mNewbieGuide.addIndicateImg(drawable, (int) (rectF.centerX() - (float)drawable.getIntrinsicWidth())
                                , -drawable.getIntrinsicHeight()).show();
                        break;
                    case TYPE_DATA://当日历史集
                        drawable = NewbieGuideManager.this.mActivity.getResources().getDrawable(R.drawable.lead_tips_5);
                        // x is the centre minus the screen width, e.g. 540 - 1080 = -540, and y is
                        // the rectangle's bottom; only these two types enable
                        // setEveryWhereTowClick, and any unknown type shows nothing.
                        NewbieGuideManager.this.mNewbieGuide.setEveryWhereTowClick(true).addIndicateImg(drawable, (int) (rectF.centerX() - (float)ScreenUtils.getScreenWidth(NewbieGuideManager.this.mActivity))
                                , (int) rectF.bottom).show();
                        break;
                    case TYPE_NEXT://下一集
                        drawable = NewbieGuideManager.this.mActivity.getResources().getDrawable(R.drawable.lead_tips_3);
                        NewbieGuideManager.this.mNewbieGuide.setEveryWhereTowClick(true).addIndicateImg(drawable, (int) (rectF.centerX() - (float)ScreenUtils.getScreenWidth(NewbieGuideManager.this.mActivity))
                                , (int) rectF.bottom).show();
                        break;
                }
            }
        }, time);
    }

    /**
     * The listener is set before show so it is in place when the delayed display runs.
     */
    public void showWithListener(int time, NewbieGuide.OnGuideChangedListener OnGuideChangedListener) {
        this.mNewbieGuide.setOnGuideChangedListener(OnGuideChangedListener);
        show(time);
    }

    public void removeListener() {
        this.mNewbieGuide.setOnGuideChangedListener(null);
    }

    /**
     * Removes every pending post from this handler, then the overlay; the stored flag stays false.
     */
    public void dismiss() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        this.mNewbieGuide.remove();
    }

    /**
     * The default of true means a missing key is read as never shown.
     */
    public static boolean isNeverShowed(Activity activity, int type) {
        SharedPreferences sp = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sp.getBoolean("newbie_guide" + type, true);
    }
}
