/*
 * Shows an Emoji's drawable resource inline in text as a DynamicDrawableSpan; super(0) selects
 * bottom alignment, and getDrawable loads the resource named by emoji.id and bounds it to a square
 * of the computed size.
 */
package com.renterio.memory.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.frame.library.utils.UIUtils;

/**
 * 表情DrawableSpan
 */
public class EmojiDrawableSpan extends DynamicDrawableSpan {

    private Context mContext;

    private Emoji emoji;

    private int size;

    public EmojiDrawableSpan(Context context, Emoji emoji, float size) {
        super(0);
        mContext = context;
        this.emoji = emoji;

        // A size of 0 falls back to 14sp; otherwise the side is 1.5 times the given size, so 40px
        // text gives a 60px emoji.
        if (size == 0)
            this.size = UIUtils.sp2px(context, 14);
        else
            this.size = (int) (size * 1.5);
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = mContext.getResources().getDrawable(emoji.id);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

}
