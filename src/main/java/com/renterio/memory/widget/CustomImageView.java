/*
 * Image view with no behaviour of its own beyond AppCompatImageView. It can be created only from
 * layout XML, because its sole constructor takes attributes.
 */
package com.renterio.memory.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 开发者测试页上的图片控件。
 */
public class CustomImageView extends AppCompatImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
