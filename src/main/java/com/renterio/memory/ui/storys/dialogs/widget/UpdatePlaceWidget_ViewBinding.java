/*
 * Finds the text field and delete icon in a source view and stores them on the place widget;
 * unbind nulls them and throws if called twice.
 */
package com.renterio.memory.ui.storys.dialogs.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class UpdatePlaceWidget_ViewBinding implements Unbinder {
  private UpdatePlaceWidget target;

  @UiThread
  public UpdatePlaceWidget_ViewBinding(UpdatePlaceWidget target) {
    // The widget serves as its own source, so these ids must be in its inflated layout.
    this(target, target);
  }

  @UiThread
  public UpdatePlaceWidget_ViewBinding(UpdatePlaceWidget target, View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.del_iv, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePlaceWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt = null;
    target.ivDel = null;
  }
}
