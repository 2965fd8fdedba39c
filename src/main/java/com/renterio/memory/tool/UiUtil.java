/*
 * View helpers: a scale animation, a bottom-of-list test, a height cap, soft keyboard show and
 * hide, an expand or collapse label for long text, compound drawables by side, and a view's
 * rectangle on screen. showInpout ties the keyboard helpers together: it checks the MainActivity
 * window's soft input mode, then later focuses the field, fills it and opens the keyboard.
 */
package com.renterio.memory.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.MainActivity;

public class UiUtil {

    public static void startAnimation(Context context, View view){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_animation);
        view.startAnimation(anim);
    }

    /**
     * 是否已滑到底部
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Extent is the visible height and offset the amount already scrolled, so their sum
        // reaching the range means the last content is on screen; a null view gives false.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * 最大高度
     * @param h
     * @return
     */
    public static int  maxImgHeight(int h){

        int returnh = h;

        // Caps the height at 4096: 5000 gives 4096, while 3000 stays 3000.
        if(returnh >= 4096) returnh = 4096;

        return returnh;
    }

    public static void isHideInpout(View view, boolean istrue){

        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示或者隐藏输入法
        if (istrue){
            // Hiding uses the view's window token, so the view must be attached to a window;
            // showing asks for the keyboard on this view.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }else {
            inputManager.showSoftInput(view, 0);
        }
    }

    public static void showInpout(Context mcontext, final EditText tempedit, final String s){

            tempedit.setVisibility(View.VISIBLE);
            // When the window's mode is already SOFT_INPUT_STATE_VISIBLE, only the visibility
            // changes; otherwise the rest runs 100 ms later on the ApplicationManager handler.
            boolean temphide = UiUtil.isHideInpout(mcontext);
            if (temphide) {
                ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tempedit.requestFocus();
                        tempedit.setText(s);
                        // Puts the cursor after the text just set.
                        tempedit.setSelection(s.length());
                        UiUtil.isHideInpout(tempedit, false);
                    }
                }, 100);
            }

    }

    public static Boolean isHideInpout(Context context){
        // context must be a MainActivity, or the cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity)context;
        // The whole mode value is compared, so any mode other than exactly STATE_VISIBLE counts as
        // hidden.
        if(mainActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE){
            return  true;
        }else{

            return false;
        }
    }

    public static void pickup(final TextView textView, final TextView pickUp) {
        // 监听文本框绘制过程
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //最后移除监听
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (textView.getLineCount() <= 10) {
                    pickUp.setVisibility(View.GONE);
                } else {
                    // 判断当前是否折叠状态，决定显示展开、折叠
                    if (textView.getMaxLines() == 10000) {
                        pickUp.setText("收起");
                        pickUp.setVisibility(View.VISIBLE);
                    } else if (textView.getLineCount() > textView.getMaxLines()) {
                        pickUp.setText("展开");
                        pickUp.setVisibility(View.VISIBLE);
                    } else {
                        pickUp.setVisibility(View.GONE);
                    }
                }
                // Returning false cancels the current drawing pass.
                return false;
            }
        });
    }

    public static void pickup(final TextView textView, final TextView pickUp, final boolean isHavePhoto) {
        // 监听文本框绘制过程
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //最后移除监听
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                if(isHavePhoto) {
                }

                // 行数达到最大行数时显示展开按钮
                if (textView.getLineCount() >= textView.getMaxLines()) {
                    pickUp.setVisibility(View.VISIBLE);
                } else {
                    pickUp.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }


    public static void setImgToTextView(Context mcontext, int drawId, TextView view, int position){

        if(drawId == 0){
            view.setCompoundDrawables(null, null, null, null);
        }else {
            Resources res = mcontext.getResources();
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first
            // set to its minimum size.
            Drawable img_off = res.getDrawable(drawId);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());

            // 1 is top, 2 bottom, 3 left and 4 right; any other position leaves the current
            // drawables in place.
            switch (position) {
                case 1:
                    view.setCompoundDrawables(null, img_off, null, null);
                    break;

                case 2:
                    view.setCompoundDrawables(null, null, null, img_off);
                    break;

                case 3:
                    view.setCompoundDrawables(img_off, null, null, null);
                    break;

                case 4:
                    view.setCompoundDrawables(null, null, img_off, null);
                    break;
                default:
                    break;
            }
        }

    }

    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        // The screen coordinates of the top-left corner plus the view's width and height give the
        // right and bottom edges.
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

}
