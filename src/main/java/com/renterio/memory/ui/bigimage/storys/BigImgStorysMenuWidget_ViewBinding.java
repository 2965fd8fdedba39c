/*
 * Binds BigImgStorysMenuWidget to its own child views. tvDel and mixedCollect are stored in the
 * widget, and all four menu items send clicks to the widget's onClick, which switches on the view
 * id. unbind clears the fields, detaches every listener and throws if it is called twice.
 */
package com.renterio.memory.ui.bigimage.storys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BigImgStorysMenuWidget_ViewBinding implements Unbinder {
    private BigImgStorysMenuWidget target;

    private View view7f090122;
    private View view7f090120;
    private View view7f090123;
    private View view7f090126;

    @UiThread
    public BigImgStorysMenuWidget_ViewBinding(BigImgStorysMenuWidget target) {
        // The widget is itself the View holding its layout, so it serves as the search root for
        // its children.
        this(target, target);
    }

    @UiThread
    public BigImgStorysMenuWidget_ViewBinding(final BigImgStorysMenuWidget target, View source) {
        this.target = target;

        View view;
        // menu_del_tv and menu_collect_tv are both fields and click targets, so each is found once
        // as a View, cast for its field and then given a listener.
        view = Utils.findRequiredView(source, R.id.menu_del_tv, "field 'tvDel' and method 'onClick'");
        target.tvDel = Utils.castView(view, R.id.menu_del_tv, "field 'tvDel'", TextView.class);
        view7f090122 = view;
        // Debouncing drops a tap that follows another too closely, so a double tap does not run
        // onClick twice and send two like requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_collect_tv, "field 'mixedCollect' and method 'onClick'");
        target.mixedCollect = Utils.castView(view, R.id.menu_collect_tv, "field 'mixedCollect'", MixedTextDrawView.class);
        view7f090120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Share and download have no field and are wired only for clicks.
        view = Utils.findRequiredView(source, R.id.menu_share_tv, "method 'onClick'");
        view7f090126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_down_tv, "method 'onClick'");
        view7f090123 = view;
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
        BigImgStorysMenuWidget target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than clear the fields and
        // listeners again.
        this.target = null;

        target.tvDel = null;
        target.mixedCollect = null;

        view7f090122.setOnClickListener(null);
        view7f090122 = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
        view7f090126.setOnClickListener(null);
        view7f090126 = null;
        view7f090123.setOnClickListener(null);
        view7f090123 = null;
    }
}
