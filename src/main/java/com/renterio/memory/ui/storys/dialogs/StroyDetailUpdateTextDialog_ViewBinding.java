/*
 * Binds the text dialog's edit field and routes clicks on its confirm button to the dialog's
 * onClick through a debouncing listener. unbind clears the field and the listener, and throws if
 * it is called twice.
 */
package com.renterio.memory.ui.storys.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class StroyDetailUpdateTextDialog_ViewBinding implements Unbinder {
    private StroyDetailUpdateTextDialog target;

    private View view2131296419;

    @UiThread
    public StroyDetailUpdateTextDialog_ViewBinding(final StroyDetailUpdateTextDialog target, View source) {
        this.target = target;

        View view;
        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
        // enter_tv has no field in the dialog. It is kept in view2131296419 only so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
        view2131296419 = view;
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
        StroyDetailUpdateTextDialog target = this.target;
        // Nulling target first turns a second unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt = null;

        view2131296419.setOnClickListener(null);
        view2131296419 = null;
    }
}
