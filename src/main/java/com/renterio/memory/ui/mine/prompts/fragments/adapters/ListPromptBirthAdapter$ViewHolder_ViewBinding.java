/*
 * Wires the views of one birth-prompt list row into the fields of
 * ListPromptBirthAdapter.ViewHolder and later lets them go. The constructor looks up each view id
 * in the row view and stores the result in the matching holder field. unbind then nulls those
 * fields and works only once per binding.
 */
package com.renterio.memory.ui.mine.prompts.fragments.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ListPromptBirthAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private ListPromptBirthAdapter.ViewHolder target;

  @UiThread
  public ListPromptBirthAdapter$ViewHolder_ViewBinding(ListPromptBirthAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the name of the holder field it fills, so a row layout missing one of
    // these ids fails with that field named in the error. The AsType variants also require the
    // found view to be a TextView.
    target.promptLayout = Utils.findRequiredView(source, R.id.prompt_layout, "field 'promptLayout'");
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'tvAdd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'tvDetail'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPromptBirthAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptLayout = null;
    target.contentLayout = null;
    target.tvAdd = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.tvContent = null;
    target.lineView = null;
  }
}
