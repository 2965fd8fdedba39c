/*
 * Binds StoryDetailsActivity's views by id from a source view into the activity's fields. Clicks
 * on six of those views go to the activity's single onClick method through debouncing listeners.
 * Every lookup is required, so the constructor must run once the activity's layout is in place.
 * unbind then clears the fields and detaches each listener, and it may run only once.
 */
package com.renterio.memory.ui.storys.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedTextDrawView;

/**
 * Holds the activity and the clicked views between construction and unbind, so that unbind can
 * undo exactly what the constructor set up.
 */
public class StoryDetailsActivity_ViewBinding implements Unbinder {
    private StoryDetailsActivity target;

    /**
     * Each of these six fields keeps one clickable view only so unbind can remove its listener.
     * The constructor fills them in this order: details_tv, date_tv, place_tv, look_more_tv,
     * add_tv and title_right_iv.
     */
    private View view2131296461;
    private View view2131296412;
    private View view2131296435;
    private View view2131296390;
    private View view2131296788;
    private View view2131296710;

    @UiThread
    public StoryDetailsActivity_ViewBinding(StoryDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryDetailsActivity_ViewBinding(final StoryDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and
        // the quoted text names the field in that failure.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        // The view is looked up once and cast separately because the same view serves as both the
        // tvDetails field and a click source.
        view = Utils.findRequiredView(source, R.id.details_tv, "field 'tvDetails' and method 'onClick'");
        target.tvDetails = Utils.castView(view, R.id.details_tv, "field 'tvDetails'", TextView.class);
        view2131296461 = view;
        // All six listeners call the same onClick, which must tell the source apart by the view it
        // receives. Debouncing drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.date_tv, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.date_tv, "field 'tvDate'", TextView.class);
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.place_tv, "field 'tvPlace' and method 'onClick'");
        target.tvPlace = Utils.castView(view, R.id.place_tv, "field 'tvPlace'", TextView.class);
        view2131296435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // num_tv, member_view, recycler_view and big_pic_layout are bound as fields only, with no
        // click listener.
        target.tvOwnerNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvOwnerNum'", TextView.class);
        target.memberView = Utils.findRequiredViewAsType(source, R.id.member_view, "field 'memberView'", StoryMemberView.class);
        view = Utils.findRequiredView(source, R.id.look_more_tv, "field 'mixedLookMore' and method 'onClick'");
        target.mixedLookMore = Utils.castView(view, R.id.look_more_tv, "field 'mixedLookMore'", MixedTextDrawView.class);
        view2131296390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bigLayout = Utils.findRequiredViewAsType(source, R.id.big_pic_layout, "field 'bigLayout'", FrameLayout.class);
        // add_tv and title_right_iv get a click listener but no field in the activity.
        view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
        view2131296788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
        view2131296710 = view;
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
        StoryDetailsActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of working on fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.tvDetails = null;
        target.tvDate = null;
        target.tvPlace = null;
        target.tvOwnerNum = null;
        target.memberView = null;
        target.mixedLookMore = null;
        target.recyclerView = null;
        target.bigLayout = null;

        // Removing the listeners stops these views from holding the anonymous listeners, and
        // through them the activity.
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
        view2131296435.setOnClickListener(null);
        view2131296435 = null;
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
        view2131296710.setOnClickListener(null);
        view2131296710 = null;
    }
}
