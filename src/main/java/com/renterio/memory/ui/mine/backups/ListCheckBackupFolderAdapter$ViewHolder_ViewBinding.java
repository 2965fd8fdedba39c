/*
 * Fills ListCheckBackupFolderAdapter.ViewHolder's three view fields from an item view by id.
 * unbind nulls them and throws on a second call.
 */
package com.renterio.memory.ui.mine.backups;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.NetImageView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class ListCheckBackupFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCheckBackupFolderAdapter.ViewHolder target;

  @UiThread
  public ListCheckBackupFolderAdapter$ViewHolder_ViewBinding(ListCheckBackupFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view is of a different
    // type.
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.mixedSwitch = Utils.findRequiredViewAsType(source, R.id.mixed_switch, "field 'mixedSwitch'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCheckBackupFolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of running twice.
    this.target = null;

    target.niv = null;
    target.tvTitle = null;
    target.mixedSwitch = null;
  }
}
