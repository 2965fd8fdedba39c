/*
 * Fills NavigationView's annotated view fields by finding each id in a source view, and nulls them
 * again on unbind. The one-argument constructor uses the target as its own source, matching
 * ButterKnife.bind(this, this) in NavigationView. unbind can succeed only once.
 */
package com.renterio.memory.widget.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class NavigationView_ViewBinding implements Unbinder {
  private NavigationView target;

  @UiThread
  public NavigationView_ViewBinding(NavigationView target) {
    this(target, target);
  }

  @UiThread
  public NavigationView_ViewBinding(NavigationView target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup fail; the quoted field name labels that
    // failure.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_txt_tv, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'ivRight'", ImageView.class);
    // rlPage is declared as a plain View, so the untyped lookup is enough.
    target.rlPage = Utils.findRequiredView(source, R.id.title_parent_layout, "field 'rlPage'");
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.title_right_iv2, "field 'ivRight2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rlPage = null;
    target.ivRight2 = null;
  }
}
