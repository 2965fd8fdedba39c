/*
 * Looks up a date row's views: the date and add labels, the inner RecyclerView that holds its
 * images, the look-more layout and the arrow icon, and stores them on a
 * ListCloudAlbumDateAdapter.ViewHolder. Each lookup is required, so a missing id or a view of the
 * wrong type fails at bind time.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ListCloudAlbumDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCloudAlbumDateAdapter.ViewHolder target;

  @UiThread
  public ListCloudAlbumDateAdapter$ViewHolder_ViewBinding(ListCloudAlbumDateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.lmLayout = Utils.findRequiredView(source, R.id.lookmore_layout, "field 'lmLayout'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCloudAlbumDateAdapter.ViewHolder target = this.target;
    // unbind nulls the binder's reference first and then each of the five holder fields, and
    // throws if called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.lmLayout = null;
    target.ivArrow = null;
  }
}
