/*
 * Fills the activity's annotated view fields from a root view and routes clicks on the delete,
 * select-all and reset views to target.onClick. The one-argument constructor uses the window's
 * decor view as that root. unbind nulls the fields and detaches the listeners; it works once, and
 * a second call throws.
 */
package com.renterio.memory.ui.cloudalbum.recyclebin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class RecycleBinActivity_ViewBinding implements Unbinder {
    private RecycleBinActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View deleteTvView;
    private View checkAllTvView;
    private View resetTvView;

    @UiThread
    public RecycleBinActivity_ViewBinding(RecycleBinActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecycleBinActivity_ViewBinding(final RecycleBinActivity target, View source) {
        this.target = target;

        // A missing view id fails at once with an exception that names the field.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        deleteTvView = Utils.findRequiredView(source, R.id.delete_tv, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(deleteTvView, R.id.delete_tv, "field 'tvDelete'", TextView.class);
        // The debouncing listener suppresses rapid repeat clicks before delegating to onClick.
        deleteTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlPage = Utils.findRequiredView(source, R.id.layout, "field 'rlPage'");
        checkAllTvView = Utils.findRequiredView(source, R.id.check_all_tv, "field 'tvCheckAll' and method 'onClick'");
        target.tvCheckAll = Utils.castView(checkAllTvView, R.id.check_all_tv, "field 'tvCheckAll'", MixedTextDrawView.class);
        checkAllTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
        // The reset view has no field in the activity; it is bound only for its click handler.
        resetTvView = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClick'");
        resetTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RecycleBinActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.tvDelete = null;
        target.rlPage = null;
        target.tvCheckAll = null;
        target.noDataWidget = null;

        // Detaching the listeners stops the views from keeping a reference to the activity through
        // the anonymous classes.
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        checkAllTvView.setOnClickListener(null);
        checkAllTvView = null;
        resetTvView.setOnClickListener(null);
        resetTvView = null;
    }
}
