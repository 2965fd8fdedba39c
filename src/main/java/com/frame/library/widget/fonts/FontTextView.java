/*
 * Reads the fontPath attribute of the FontTextView styleable and, when it is present, loads that
 * asset as the typeface; applyFont also serves FontEditText. Without the attribute the view keeps
 * its theme typeface.
 */
package com.frame.library.widget.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.renterio.memory.R;

/**
 * A TextView in the typeface named by its fontPath attribute (a file under assets), else the default one.
 */
public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this, attrs);
    }

    static void applyFont(TextView view, AttributeSet attrs) {
        // A null attrs, as from the one-argument constructor, yields no value and so no font
        // change.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        String path = a.getString(R.styleable.FontTextView_fontPath);
        // Recycled right after reading, as only the path string is needed.
        a.recycle();
        if (path != null) view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), path));
    }
}
