/*
 * Finds the root, title and details views of one place row in a source view and stores them on the
 * ViewHolder, then nulls them again on unbind. A second unbind throws because the target reference
 * is already gone.
 */
package com.renterio.memory.ui.storys.dialogs.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ListUpdatePlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListUpdatePlaceAdapter.ViewHolder target;

  @UiThread
  public ListUpdatePlaceAdapter$ViewHolder_ViewBinding(ListUpdatePlaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The root is bound as a plain View because the adapter only changes its background.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListUpdatePlaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.tvDetails = null;
  }
}
