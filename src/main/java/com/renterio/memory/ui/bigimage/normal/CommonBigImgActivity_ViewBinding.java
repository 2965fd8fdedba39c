/*
 * Looks up CommonBigImgActivity's navigationView when constructed and nulls it on unbind, which is
 * allowed once per binding object.
 */
package com.renterio.memory.ui.bigimage.normal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

/**
 * ButterKnife binding of CommonBigImgActivity (its one @BindView, navigationView).
 */
public class CommonBigImgActivity_ViewBinding implements Unbinder {
  private CommonBigImgActivity target;

  @UiThread
  public CommonBigImgActivity_ViewBinding(CommonBigImgActivity target) {
    // The decor view is the default root, so this constructor only works after the activity has
    // set its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonBigImgActivity_ViewBinding(CommonBigImgActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBigImgActivity target = this.target;
    // target is cleared before the field, so any later unbind call fails with the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
