/*
 * Binds CardGrallyView's annotated fields and its all_tv click by looking up required views in a
 * source view, and undoes that wiring on unbind. Clicks pass through a debouncing listener before
 * reaching onClick.
 */
package com.renterio.memory.ui.friends.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;

public class CardGrallyView_ViewBinding implements Unbinder {
  private CardGrallyView target;

  private View allTvView;

  @UiThread
  public CardGrallyView_ViewBinding(CardGrallyView target) {
    // CardGrallyView is itself a View, so it serves as its own lookup root.
    this(target, target);
  }

  @UiThread
  public CardGrallyView_ViewBinding(final CardGrallyView target, View source) {
    this.target = target;

    View view;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.card_view_pager, "field 'viewPager'", ViewPager.class);
    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget_s, "field 'noDataWidget'", NoDataWidget.class);
    view = Utils.findRequiredView(source, R.id.all_tv, "method 'onClick'");
    // Kept so unbind can detach the click listener from this same view.
    allTvView = view;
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
    CardGrallyView target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.viewPager = null;
    target.noDataWidget = null;

    allTvView.setOnClickListener(null);
    allTvView = null;
  }
}
