/*
 * Connects ModifyRemarkDialog to its layout. The constructor finds edt as an EditText and gives
 * cancel_tv and enter_tv each a click listener that forwards to the dialog's onClick, which tells
 * them apart by view id. The two views are kept in view2131296340 and view2131296419 so unbind can
 * detach their listeners. unbind then nulls every reference and throws if it is called twice.
 */
package com.renterio.memory.ui.friends.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ModifyRemarkDialog_ViewBinding implements Unbinder {

    private ModifyRemarkDialog target;

    private View view2131296340;
    private View view2131296419;

    @UiThread
    public ModifyRemarkDialog_ViewBinding(ModifyRemarkDialog target, View source) {
        this.target = target;
        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
        View cancel_tv;
        cancel_tv = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        view2131296340 = cancel_tv;
        // The debouncing listener ignores a further click that arrives before the first one has
        // been handled, so a quick double tap on confirm runs onClick once.
        cancel_tv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View enter_tv;
        enter_tv = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
        view2131296419 = enter_tv;
        enter_tv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyRemarkDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edt = null;
        view2131296340.setOnClickListener(null);
        view2131296340 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
    }
}
