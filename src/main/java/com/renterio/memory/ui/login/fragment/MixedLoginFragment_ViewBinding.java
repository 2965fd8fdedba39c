/*
 * Connects MixedLoginFragment's layout to its fields and click handler. The constructor looks up
 * each required view by id, casts it into the matching fragment field, and sends clicks from five
 * views to the fragment's single onClick, which switches on the view id. unbind reverses this by
 * clearing the fragment fields and detaching every listener. The stored view references exist only
 * so that unbind can reach views that have no fragment field.
 */
package com.renterio.memory.ui.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class MixedLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private MixedLoginFragment target;

  private View verifyTvView;

  private View mixedAgreeView;

  private View loginTvView;

  private View wxLoginTvView;

  private View agreeTvView;

  @UiThread
  public MixedLoginFragment_ViewBinding(final MixedLoginFragment target, View source) {
    this.target = target;

    View view;
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'tvError'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'edtAccount'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'edtPwd'", EditText.class);
    // verify_tv is both a field and a click source, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'tvVerify' and method 'onClick'");
    target.tvVerify = Utils.castView(view, R.id.verify_tv, "field 'tvVerify'", TextView.class);
    verifyTvView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive close together, so a double
    // tap does not post a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mixed_agree, "field 'mixedAgree' and method 'onClick'");
    target.mixedAgree = Utils.castView(view, R.id.mixed_agree, "field 'mixedAgree'", MixedTextDrawView.class);
    mixedAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_tv, wx_login_tv and agree_tv have no fragment field; these locals are kept only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_tv, "method 'onClick'");
    wxLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeTvView = view;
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
    MixedLoginFragment target = this.target;
    // A second unbind throws instead of running on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.edtAccount = null;
    target.edtPwd = null;
    target.tvVerify = null;
    target.mixedAgree = null;

    // Detaching each listener stops the views from keeping the fragment reachable through target.
    verifyTvView.setOnClickListener(null);
    verifyTvView = null;
    mixedAgreeView.setOnClickListener(null);
    mixedAgreeView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    wxLoginTvView.setOnClickListener(null);
    wxLoginTvView = null;
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
  }
}
