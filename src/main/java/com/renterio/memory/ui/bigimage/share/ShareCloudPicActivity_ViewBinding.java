/*
 * Connects ShareCloudPicActivity to its layout. It finds the navigation bar, friend list and send
 * text view and stores them in the activity's fields. Clicks on send_tv, add_tv, wx_friend_tv and
 * wx_circle_tv all go to the activity's single onClick, which tells them apart by the view passed
 * in. unbind undoes all of this and may run only once.
 */
package com.renterio.memory.ui.bigimage.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class ShareCloudPicActivity_ViewBinding implements Unbinder {
    private ShareCloudPicActivity target;

    private View view7f0901c1;
    private View view7f090025;
    private View view7f090253;
    private View view7f090251;

    @UiThread
    public ShareCloudPicActivity_ViewBinding(ShareCloudPicActivity target) {
        // Searching from the window's decor view covers the whole activity content, so every id
        // below must exist somewhere in that hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareCloudPicActivity_ViewBinding(final ShareCloudPicActivity target, View source) {
        this.target = target;

        View view;
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.friendRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_recycler_view, "field 'friendRecyclerView'", RecyclerView.class);
        // send_tv is both a field and a click target, so it is found once as a plain View, cast
        // for tvSend and then given its listener.
        view = Utils.findRequiredView(source, R.id.send_tv, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.send_tv, "field 'tvSend'", TextView.class);
        view7f0901c1 = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
        view7f090025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_friend_tv, "method 'onClick'");
        view7f090253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_circle_tv, "method 'onClick'");
        view7f090251 = view;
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
        ShareCloudPicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means a second unbind fails on the check above
        // instead of touching the fields again.
        this.target = null;

        target.navigationView = null;
        target.friendRecyclerView = null;
        target.tvSend = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity, so these
        // views no longer keep it reachable.
        view7f0901c1.setOnClickListener(null);
        view7f0901c1 = null;
        view7f090025.setOnClickListener(null);
        view7f090025 = null;
        view7f090253.setOnClickListener(null);
        view7f090253 = null;
        view7f090251.setOnClickListener(null);
        view7f090251 = null;
    }
}
