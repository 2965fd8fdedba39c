/*
 * Fills ForgetPwdActivity's six annotated view fields from the window's decor view and routes the
 * verify and submit buttons to its onClick through debounced listeners. Binding fails if a
 * required id is missing from the layout, and unbind reverses every assignment.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View verifyTvView;

  private View enterTvView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'tvError'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'edtAccount'", EditText.class);
    target.edtVerify = Utils.findRequiredViewAsType(source, R.id.verify_edt, "field 'edtVerify'", EditText.class);
    // verify_tv is both the tvVerify field and a click target, so it is looked up once and then
    // cast, and one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'tvVerify' and method 'onClick'");
    target.tvVerify = Utils.castView(view, R.id.verify_tv, "field 'tvVerify'", TextView.class);
    // Held so unbind can remove the listener from this exact view.
    verifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'edtPwd'", EditText.class);
    target.edtEnterPwd = Utils.findRequiredViewAsType(source, R.id.pwd_enter_edt, "field 'edtEnterPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    enterTvView = view;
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
    ForgetPwdActivity target = this.target;
    // Nulling target first means a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout's views.
    target.tvError = null;
    target.edtAccount = null;
    target.edtVerify = null;
    target.tvVerify = null;
    target.edtPwd = null;
    target.edtEnterPwd = null;

    verifyTvView.setOnClickListener(null);
    verifyTvView = null;
    enterTvView.setOnClickListener(null);
    enterTvView = null;
  }
}
