/*
 * Binds the ViewHolder's recylcerView field to the WrapRecylcerView with id wrap_recycler_view in
 * the item view, and clears it on unbind.
 */
package com.renterio.memory.ui.mine.tagcloud.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.wrap.WrapRecylcerView;

public class ListTwoCaTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListTwoCaTagAdapter.ViewHolder target;

  @UiThread
  public ListTwoCaTagAdapter$ViewHolder_ViewBinding(ListTwoCaTagAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing from the item layout.
    target.recylcerView = Utils.findRequiredViewAsType(source, R.id.wrap_recycler_view, "field 'recylcerView'", WrapRecylcerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTwoCaTagAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylcerView = null;
  }
}
