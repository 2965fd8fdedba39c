/*
 * Binds FriendSearchActivity's views. The one-argument constructor searches from the window's
 * decor view, and the two-argument form finds navigation_view, edt and del_iv and casts each to
 * its field type. del_iv is looked up once and serves both as the ivDel field and as the click
 * target that forwards to onClick through a debouncing listener. It is kept in view2131296387 so
 * unbind can remove that listener, and unbind then nulls all fields and throws if called a second
 * time.
 */
package com.renterio.memory.ui.friends.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class FriendSearchActivity_ViewBinding implements Unbinder {

    private FriendSearchActivity target;

    private View view2131296387;

    @UiThread
    public FriendSearchActivity_ViewBinding(FriendSearchActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public FriendSearchActivity_ViewBinding(FriendSearchActivity target, View source) {
        this.target = target;
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.del_iv, "field 'ivDel' and method 'onClick'");
        // castView only checks that the view already found is an ImageView; it does not search the
        // tree again.
        target.ivDel = Utils.castView(view, R.id.del_iv, "field 'ivDel'", ImageView.class);
        view2131296387 = view;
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
        FriendSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navigationView = null;
        target.edt = null;
        target.ivDel = null;
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
    }
}
