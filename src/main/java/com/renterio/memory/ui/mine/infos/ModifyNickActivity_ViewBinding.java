/*
 * Binds ModifyNickActivity's title bar and text field into its fields. It sends taps on the title
 * bar's right text to onClick, wrapped in a debouncing listener. The activity is held in target
 * until unbind, which nulls both fields, removes the listener and rejects a second call with an
 * IllegalStateException.
 */
package com.renterio.memory.ui.mine.infos;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class ModifyNickActivity_ViewBinding implements Unbinder {
  private ModifyNickActivity target;

  private View titleRightView;

  @UiThread
  public ModifyNickActivity_ViewBinding(ModifyNickActivity target) {
    // The views are looked up under the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickActivity_ViewBinding(final ModifyNickActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // Throws when the binding is created if R.id.edt is missing or is not an EditText.
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightView = view;
    // Clicks arriving before the main thread re-enables this listener are dropped, so the result
    // is set at most once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.edt = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
