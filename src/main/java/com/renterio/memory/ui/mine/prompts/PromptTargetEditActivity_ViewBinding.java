/*
 * Connects PromptTargetEditActivity's fields and click handler to its views. The constructor finds
 * the navigation bar, edit text and time label by id and casts each one to its field type. It then
 * attaches debouncing click listeners to the time label, the confirm button and the right title
 * icon, and each listener forwards to target.onClick. unbind reverses all of this, and calling it
 * a second time throws.
 */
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

public class PromptTargetEditActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null there, which marks the bindings as
   * cleared.
   */
  private PromptTargetEditActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View view2131296788;

  private View view2131296419;

  private View view2131296793;

  @UiThread
  public PromptTargetEditActivity_ViewBinding(PromptTargetEditActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptTargetEditActivity_ViewBinding(final PromptTargetEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    // The time label is looked up once and serves as both the tvTime field and a click source.
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.time_tv, "field 'tvTime'", TextView.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    view2131296793 = view;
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
    PromptTargetEditActivity target = this.target;
    // A repeat unbind finds target already null and fails fast instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.edt = null;
    target.tvTime = null;

    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
  }
}
