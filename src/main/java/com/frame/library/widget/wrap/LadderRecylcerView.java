package com.frame.library.widget.wrap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose items flow and wrap like WrapRecylcerView, each row centred so the rows step like a ladder.
 */
public class LadderRecylcerView extends RecyclerView {
    public LadderRecylcerView(Context context) {
        this(context, null);
    }

    public LadderRecylcerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new FlowLayoutManager(true));
    }
}
