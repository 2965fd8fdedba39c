/*
 * Connects BigImgInfoWidget to its child views. The constructor looks up the eight TextViews by id
 * and assigns them to the widget's fields. It also attaches debouncing click listeners to the top
 * image and the cancel text, and both forward to the widget's onClick. unbind reverses this by
 * nulling the fields and removing both listeners, which is why the two clickable views are kept in
 * fields.
 */
package com.renterio.memory.ui.bigimage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class BigImgInfoWidget_ViewBinding implements Unbinder {
  private BigImgInfoWidget target;

  private View topIvView;
  private View cancelTvView;

  @UiThread
  public BigImgInfoWidget_ViewBinding(BigImgInfoWidget target) {
    // A widget binds against itself as the source, so lookups search the widget's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public BigImgInfoWidget_ViewBinding(final BigImgInfoWidget target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent or the view has the wrong
    // type, so the layout must contain every one of these views.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
    target.tvDetailDate = Utils.findRequiredViewAsType(source, R.id.detail_date_tv, "field 'tvDetailDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.detail_name_tv, "field 'tvDetailName'", TextView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.circle_tv, "field 'tvCircle'", TextView.class);
    target.tvDetailCircle = Utils.findRequiredViewAsType(source, R.id.detail_circle_tv, "field 'tvDetailCircle'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'tvPlace'", TextView.class);
    target.tvDetailPlace = Utils.findRequiredViewAsType(source, R.id.detail_place_tv, "field 'tvDetailPlace'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_iv, "method 'onClick'");
    topIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgInfoWidget target = this.target;
    // The target is cleared first, so a second unbind call throws instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvDetailDate = null;
    target.tvName = null;
    target.tvDetailName = null;
    target.tvCircle = null;
    target.tvDetailCircle = null;
    target.tvPlace = null;
    target.tvDetailPlace = null;

    // Removing the listeners drops the anonymous listener objects, which hold the widget as
    // target.
    topIvView.setOnClickListener(null);
    topIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
