/*
 * Binds StoryOperateView's operate_tv: it stores that view as tvOperate and sends its taps to
 * onClick through a DebouncingOnClickListener, which drops rapid repeat taps. The one-argument
 * constructor searches the widget itself, because the widget is the parent of its own layout.
 * unbind clears the field and removes the click listener, so the text view no longer calls back
 * into the widget.
 */
package com.renterio.memory.ui.storys.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

/**
 * ButterKnife's binding for StoryOperateView: the operate text (@BindView) and its tap (@OnClick).
 */
public class StoryOperateView_ViewBinding implements Unbinder {
    private StoryOperateView target;

    private View viewOperate;

    @UiThread
    public StoryOperateView_ViewBinding(StoryOperateView target) {
        this(target, target);
    }

    @UiThread
    public StoryOperateView_ViewBinding(final StoryOperateView target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.operate_tv, "field 'tvOperate' and method 'onClick'");
        target.tvOperate = Utils.castView(view, R.id.operate_tv, "field 'tvOperate'", TextView.class);
        // Kept separately so that unbind can still remove the listener after tvOperate has been
        // set to null.
        viewOperate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryOperateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOperate = null;
        viewOperate.setOnClickListener(null);
        viewOperate = null;
    }
}
