package com.renterio.memory.ui.mine.prompts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

/**
 * Attaches PromptJNEditActivity's fields and click handler to its layout views. The constructor
 * finds the required views by id and assigns the title bar, text field and date label to the
 * activity. It routes clicks on the date label, the confirm view and the title-bar right icon to
 * onClick, filtered against rapid repeats. unbind clears all of it and refuses a second call.
 */
public class PromptJNEditActivity_ViewBinding implements Unbinder {
  private PromptJNEditActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View timeTvView;

  private View enterTvView;

  private View titleRightView;

  @UiThread
  public PromptJNEditActivity_ViewBinding(PromptJNEditActivity target) {
    // The lookup root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptJNEditActivity_ViewBinding(final PromptJNEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a NavigationView.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.time_tv, "field 'tvTime'", TextView.class);
    timeTvView = view;
    // Debounced, so quick repeated taps cannot open the date dialog twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is bound here. Only the click is routed.
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    enterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    titleRightView = view;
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
    PromptJNEditActivity target = this.target;
    // The null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.edt = null;
    target.tvTime = null;

    // Clearing the listeners stops these views from keeping the activity reachable.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    enterTvView.setOnClickListener(null);
    enterTvView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
