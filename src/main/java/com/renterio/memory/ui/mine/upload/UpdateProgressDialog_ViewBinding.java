/*
 * Links UpdateProgressDialog's seekBar field to the view with id seek_bar under the given root,
 * and unbind clears that link again. Calling unbind a second time throws IllegalStateException,
 * because target is already null.
 */
package com.renterio.memory.ui.mine.upload;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class UpdateProgressDialog_ViewBinding implements Unbinder {
  private UpdateProgressDialog target;

  @UiThread
  public UpdateProgressDialog_ViewBinding(UpdateProgressDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or is not a SeekBar, and names the field
    // in its message.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
  }
}
