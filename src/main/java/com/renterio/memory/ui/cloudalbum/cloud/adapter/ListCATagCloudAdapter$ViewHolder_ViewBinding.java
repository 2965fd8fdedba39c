/*
 * Looks up the tag row's LadderRecylcerView by wrap_recycler_view and stores it in
 * ListCATagCloudAdapter.ViewHolder.recylcerView; unbind clears that field.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.wrap.LadderRecylcerView;

public class ListCATagCloudAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCATagCloudAdapter.ViewHolder target;

  @UiThread
  public ListCATagCloudAdapter$ViewHolder_ViewBinding(ListCATagCloudAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.recylcerView = Utils.findRequiredViewAsType(source, R.id.wrap_recycler_view, "field 'recylcerView'", LadderRecylcerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCATagCloudAdapter.ViewHolder target = this.target;
    // Throws on a second call, since the first one already cleared target; the reference is
    // dropped before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylcerView = null;
  }
}
