/*
 * Binds the menu popup's delete entry into tvDel and attaches debouncing click listeners to all
 * six entries. Each listener forwards the tapped view to the popup's onClick. The constructor uses
 * the popup's content view as the source and requires every id to be found. unbind clears the
 * field, detaches each listener and throws if it is called a second time.
 */
package com.renterio.memory.ui.storys.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class PopupStoryDetailMenuView_ViewBinding implements Unbinder {
    private PopupStoryDetailMenuView target;

    /**
     * Each field keeps one bound view only so unbind can detach its listener. They hold del_tv,
     * font_tv, time_tv, place_tv, owner_tv and share_tv, in that order.
     */
    private View view2131296661;
    private View view2131296597;
    private View view2131296788;
    private View view2131296720;
    private View view2131296710;
    private View view2131296388;

    @UiThread
    public PopupStoryDetailMenuView_ViewBinding(final PopupStoryDetailMenuView target, View source) {
        this.target = target;

        View view;
        // del_tv is looked up once and cast separately because it is both the tvDel field and a
        // click source.
        view = Utils.findRequiredView(source, R.id.del_tv, "field 'tvDel' and method 'onClick'");
        target.tvDel = Utils.castView(view, R.id.del_tv, "field 'tvDel'", TextView.class);
        view2131296661 = view;
        // Every listener forwards to the same onClick, which picks the action by view id.
        // Debouncing keeps a double tap from reporting the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The other five entries have listeners only, with no field in the popup.
        view = Utils.findRequiredView(source, R.id.font_tv, "method 'onClick'");
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_tv, "method 'onClick'");
        view2131296788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.place_tv, "method 'onClick'");
        view2131296720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.owner_tv, "method 'onClick'");
        view2131296710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv, "method 'onClick'");
        view2131296388 = view;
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
        PopupStoryDetailMenuView target = this.target;
        // Nulling target first makes a repeated unbind fail at once instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDel = null;

        // Removing the listeners stops the views from keeping the popup reachable through them.
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
        view2131296710.setOnClickListener(null);
        view2131296710 = null;
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
    }
}
