/*
 * ButterKnife view binding for a ListCreateStoryImgAdapter.ViewHolder: the constructor looks up
 * each view of the cell by id and stores it in the holder's field, and unbind nulls those fields
 * again.
 */
package com.renterio.memory.ui.edits.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

/**
 * Fills niv, playLayout and tvAdd of a create-story picture cell by id.
 */
public class ListCreateStoryImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCreateStoryImgAdapter.ViewHolder target;

  @UiThread
  public ListCreateStoryImgAdapter$ViewHolder_ViewBinding(ListCreateStoryImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the cell layout lacks the id or the view has another type,
    // so a layout change that drops or retypes niv or add_tv fails here.
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", RoundImageView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCreateStoryImgAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.playLayout = null;
    target.tvAdd = null;
  }
}
