/*
 * Connects MixedRegisterFragment's layout to its five fields and sends clicks from three views to
 * its single onClick, which switches on the view id. The constructor looks up each required view
 * by id and casts it into its field. unbind clears those fields and detaches the listeners. The
 * stored view references exist so unbind can reach register_tv and protocol_tv, which have no
 * fragment field.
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

public class MixedRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws.
   */
  private MixedRegisterFragment target;

  private View verifyTvView;

  private View registerTvView;

  private View protocolTvView;

  @UiThread
  public MixedRegisterFragment_ViewBinding(final MixedRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'tvError'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'edtAccount'", EditText.class);
    target.edtVerify = Utils.findRequiredViewAsType(source, R.id.verify_edt, "field 'edtVerify'", EditText.class);
    // One lookup serves as both the tvVerify field and the click source.
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'tvVerify' and method 'onClick'");
    target.tvVerify = Utils.castView(view, R.id.verify_tv, "field 'tvVerify'", TextView.class);
    verifyTvView = view;
    // Clicks pass through DebouncingOnClickListener, which drops repeats that arrive close
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nick_edt only supplies input and has no click listener.
    target.edtNick = Utils.findRequiredViewAsType(source, R.id.nick_edt, "field 'edtNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_tv, "method 'onClick'");
    protocolTvView = view;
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
    MixedRegisterFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.edtAccount = null;
    target.edtVerify = null;
    target.tvVerify = null;
    target.edtNick = null;

    // Detaches each listener so the views no longer reach the fragment.
    verifyTvView.setOnClickListener(null);
    verifyTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
  }
}
