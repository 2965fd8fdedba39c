/*
 * Wires PhoneVerifyActivity's views by id into its fields and routes clicks on verify_tv, enter_tv
 * and cancel_iv to its onClick through Butter Knife's DebouncingOnClickListener. The clickable
 * views are kept in fields so unbind can detach their listeners. unbind clears every field and can
 * succeed only once.
 */
package com.renterio.memory.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class PhoneVerifyActivity_ViewBinding implements Unbinder {
    private PhoneVerifyActivity target;

    private View view7f09023c;
    private View view7f0900a3;
    private View view7f090053;

    @UiThread
    public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneVerifyActivity_ViewBinding(final PhoneVerifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that message.
        target.tvControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'tvControl'", TextView.class);
        target.tvControl1 = Utils.findRequiredViewAsType(source, R.id.control1, "field 'tvControl1'", TextView.class);
        target.edtAccount = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'edtAccount'", EditText.class);
        target.edtVerify = Utils.findRequiredViewAsType(source, R.id.verify_edt, "field 'edtVerify'", EditText.class);
        // verify_tv is both a field and a click target, so it is looked up once, cast for the
        // field and then given the listener.
        view = Utils.findRequiredView(source, R.id.verify_tv, "field 'tvVerify' and method 'onClick'");
        target.tvVerify = Utils.castView(view, R.id.verify_tv, "field 'tvVerify'", TextView.class);
        view7f09023c = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
        view7f0900a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_iv, "method 'onClick'");
        view7f090053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneVerifyActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvControl = null;
        target.tvControl1 = null;
        target.edtAccount = null;
        target.edtVerify = null;
        target.tvVerify = null;

        // The listeners are removed so the views no longer reach the activity through the click
        // handlers.
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;
        view7f090053.setOnClickListener(null);
        view7f090053 = null;
    }
}
