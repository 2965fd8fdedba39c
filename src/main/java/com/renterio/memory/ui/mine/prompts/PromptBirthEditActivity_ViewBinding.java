/*
 * Connects PromptBirthEditActivity's annotated fields and click handler to views in its layout.
 * The constructor finds each required view by id, casts it to the field's type and stores it on
 * the activity. It routes clicks on four views to the single onClick, through debouncing
 * listeners. unbind reverses this, and it may be called only once.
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
import com.frame.library.widget.mixed.MixedTextDrawView;

public class PromptBirthEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PromptBirthEditActivity target;

  /**
   * Views that got click listeners are kept so unbind can remove those listeners.
   */
  private View timeTvView;

  private View mixedPromptView;

  private View enterTvView;

  private View titleRightView;

  @UiThread
  public PromptBirthEditActivity_ViewBinding(PromptBirthEditActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptBirthEditActivity_ViewBinding(final PromptBirthEditActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has the wrong
    // type. The quoted text names the field in that error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.time_tv, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.time_tv, "field 'tvTime'", TextView.class);
    timeTvView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not post a request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mixed_prompt, "field 'mixedPrompt' and method 'onClick'");
    target.mixedPrompt = Utils.castView(view, R.id.mixed_prompt, "field 'mixedPrompt'", MixedTextDrawView.class);
    mixedPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field, only a click handler, so it is stored just for unbinding.
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    enterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-bar delete icon is wired to onClick in every mode, including a new record.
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
    PromptBirthEditActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.edt = null;
    target.tvTime = null;
    target.mixedPrompt = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    mixedPromptView.setOnClickListener(null);
    mixedPromptView = null;
    enterTvView.setOnClickListener(null);
    enterTvView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
