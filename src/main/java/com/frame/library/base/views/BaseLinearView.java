/*
 * Base for composite views built from a layout. The constructor stores the attributes, calls
 * loadAttrs, inflates getLayoutId() into this vertical LinearLayout, binds the annotated views and
 * finally calls initView. All of it runs inside the base constructor, before subclass field
 * initialisers.
 */
package com.frame.library.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.frame.library.rxnet.utils.Logger;

import butterknife.ButterKnife;

/**
 * A composite view: reads its attributes (loadAttrs), inflates getLayoutId() into itself, binds the
 * views and calls initView().
 */
public abstract class BaseLinearView extends LinearLayout {
    protected Logger logger = new Logger(this);
    private AttributeSet attrs;

    public BaseLinearView(Context context) {
        this(context, null);
    }

    public BaseLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        setOrientation(VERTICAL);
        // Runs before inflation, so a subclass can read getAttrs() here, but its views do not
        // exist yet.
        loadAttrs();
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void loadAttrs() {
    }

    public AttributeSet getAttrs() {
        return attrs;
    }
}
