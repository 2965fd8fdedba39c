/*
 * Binds the dialog's four text views by id and routes taps on its cancel and enter views to the
 * dialog's onClick. The two clickable views are kept in fields so unbind can remove their
 * listeners and also null the dialog's view fields.
 */
package com.renterio.memory.ui.clouds.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    private View view2131296340;
    private View view2131296419;

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
        // The view is found as a plain View first so that one reference can take the click
        // listener and be stored, then it is cast for the field.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
        view2131296340 = view;
        // The debouncing listener filters rapid repeat taps before forwarding them to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_tv, "field 'tvEnter' and method 'onClick'");
        target.tvEnter = Utils.castView(view, R.id.enter_tv, "field 'tvEnter'", TextView.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDetails = null;
        target.tvCancel = null;
        target.tvEnter = null;

        // Detaching the listeners drops the references to target held by the anonymous listeners.
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
    }
}
