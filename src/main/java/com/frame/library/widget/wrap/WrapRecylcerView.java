package com.frame.library.widget.wrap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose items flow left to right and wrap onto new rows, like words (tags, history).
 */
public class WrapRecylcerView extends RecyclerView {
    public WrapRecylcerView(Context context) {
        this(context, null);
    }

    public WrapRecylcerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new FlowLayoutManager(false));
    }
}
