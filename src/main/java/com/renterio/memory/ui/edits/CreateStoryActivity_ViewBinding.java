/*
 * Binds CreateStoryActivity's fields to views in its layout and routes clicks on five views to the
 * activity's onClick. The constructor finds each view under the given root (by default the
 * window's decor view) and casts it to the field's type. It also keeps each clickable view so that
 * unbind can later null the activity fields and detach every listener. Clicks pass through
 * ButterKnife's DebouncingOnClickListener, which ignores repeat clicks that arrive too quickly.
 */
package com.renterio.memory.ui.edits;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.storys.details.StoryMemberView;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class CreateStoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private CreateStoryActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View view2131296384;

  private View view2131296639;

  private View view2131296293;

  private View view2131296534;

  private View view2131296795;

  @UiThread
  public CreateStoryActivity_ViewBinding(CreateStoryActivity target) {
    // Uses the decor view as the root so that every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateStoryActivity_ViewBinding(final CreateStoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.date_tv, "field 'tvDate'", TextView.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.place_tv, "field 'tvPlace' and method 'onClick'");
    target.tvPlace = Utils.castView(view, R.id.place_tv, "field 'tvPlace'", TextView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edt = Utils.findRequiredViewAsType(source, R.id.details_edt, "field 'edt'", EditText.class);
    target.memberView = Utils.findRequiredViewAsType(source, R.id.member_view, "field 'memberView'", StoryMemberView.class);
    view = Utils.findRequiredView(source, R.id.look_more_tv, "field 'mixedLookMore' and method 'onClick'");
    target.mixedLookMore = Utils.castView(view, R.id.look_more_tv, "field 'mixedLookMore'", MixedTextDrawView.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.add_tv, "field 'tvAdd'", TextView.class);
    view2131296293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view only gets a click listener; no activity field is bound to it.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    view2131296795 = view;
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
    CreateStoryActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvDate = null;
    target.tvPlace = null;
    target.edt = null;
    target.memberView = null;
    target.mixedLookMore = null;
    target.tvAdd = null;

    // Removing the listeners drops their references to the activity, and nulling the fields lets
    // the views go.
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
  }
}
