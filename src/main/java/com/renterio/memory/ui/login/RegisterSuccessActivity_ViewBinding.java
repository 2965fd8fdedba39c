/*
 * Binds enter_tv to RegisterSuccessActivity's tvEnter and forwards its debounced clicks to
 * onClick. The view is kept so unbind can detach its listener. unbind clears the field and throws
 * if it is called a second time.
 */
package com.renterio.memory.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
    private RegisterSuccessActivity target;

    private View view7f0900a3;

    @UiThread
    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
        // Uses the decor view as the search root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        this.target = target;

        View view;
        // The same view fills the field and receives the click listener, so it is looked up only
        // once.
        view = Utils.findRequiredView(source, R.id.enter_tv, "field 'tvEnter' and method 'onClick'");
        target.tvEnter = Utils.castView(view, R.id.enter_tv, "field 'tvEnter'", TextView.class);
        view7f0900a3 = view;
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
        RegisterSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEnter = null;

        // Removing the listener stops the button from reaching the activity after unbinding.
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;
    }
}
