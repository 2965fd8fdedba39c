/*
 * Empty-list placeholder whose children are built in code: a centred vertical column of an image,
 * a description line, and an enter text that starts hidden. Callers set the text, image and enter
 * click, and toggle the whole widget with show and hide.
 */
package com.renterio.memory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;

/**
 * 列表无数据时的占位：一张图、一行说明，可选一个可点的入口文字。
 */
public class NoDataWidget extends LinearLayout {

    private final ImageView ivNoData;
    private final TextView tvNoDataDes;
    private final TextView tvEnter;

    /**
     * Only the attribute constructor exists, so the widget is placed through layouts.
     */
    public NoDataWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivNoData = new ImageView(context);
        ivNoData.setImageResource(R.mipmap.ic_nodata_memory);
        addView(ivNoData, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvNoDataDes = new TextView(context);
        tvNoDataDes.setGravity(Gravity.CENTER);
        tvNoDataDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The 24 is in pixels, so the physical size of the gap depends on screen density.
        tvNoDataDes.setPadding(0, 24, 0, 24);
        addView(tvNoDataDes, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvEnter = new TextView(context);
        // The fixed id lets outside code reach the enter text with findViewById(R.id.enter_tv).
        tvEnter.setId(R.id.enter_tv);
        tvEnter.setText(R.string.nodata_enter);
        tvEnter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Stays hidden until showEnterText makes it visible. Setting a click listener alone does
        // not show it.
        tvEnter.setVisibility(GONE);
        addView(tvEnter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNoDataDes(String des) {
        tvNoDataDes.setText(des);
    }

    public void setNoDataImgId(int resId) {
        ivNoData.setImageResource(resId);
    }

    /**
     * visibility 取 View.VISIBLE / GONE 等。
     */
    public void showEnterText(int visibility) {
        tvEnter.setVisibility(visibility);
    }

    public void setEnterTextClick(View.OnClickListener listener) {
        tvEnter.setOnClickListener(listener);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
