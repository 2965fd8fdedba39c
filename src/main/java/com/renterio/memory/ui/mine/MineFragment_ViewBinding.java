/*
 * Connects a MineFragment to views inside its layout. The constructor fills six fields, and for
 * ten views it attaches a debouncing listener that forwards to the fragment's onClick, which
 * chooses the action by view id. Each listener view is also kept in its own field so unbind can
 * detach every listener and drop the reference. There is no single-argument constructor, so the
 * caller supplies the root view to search. Every lookup is required, so a layout missing any of
 * these ids fails during construction.
 */
package com.renterio.memory.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view2131230850;

  private View view2131231026;

  private View view2131231397;

  private View view2131231380;

  private View view2131230928;

  private View view2131231601;

  private View view2131231612;

  private View view2131231579;

  private View view2131230942;

  private View view2131231660;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // bindLayout is typed as plain View, so no cast is needed; the fragment only changes its
    // visibility.
    target.bindLayout = Utils.findRequiredView(source, R.id.bind_wx_layout, "field 'bindLayout'");
    // The avatar is both a field and a click target, so it is found once as a View, cast to
    // CircleImageView for the field, and kept as the listener view. The description string names
    // both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.avatar_civ, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = Utils.castView(view, R.id.avatar_civ, "field 'civAvatar'", CircleImageView.class);
    view2131230850 = view;
    // Every listener in this class forwards to the same MineFragment.onClick, which picks the
    // action by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'tvPlace'", TextView.class);
    // As with the avatar, one lookup serves both the tvBackup field and the click listener; the
    // fragment also attaches its badge to this view.
    view = Utils.findRequiredView(source, R.id.backup_tv, "field 'tvBackup' and method 'onClick'");
    target.tvBackup = Utils.castView(view, R.id.backup_tv, "field 'tvBackup'", TextView.class);
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newspaper_tv, "field 'tvNewspaper' and method 'onClick'");
    target.tvNewspaper = Utils.castView(view, R.id.newspaper_tv, "field 'tvNewspaper'", TextView.class);
    view2131231397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only and have no field in the fragment, so they are
    // looked up as plain View and kept just for unbind.
    view = Utils.findRequiredView(source, R.id.person_layout, "method 'onClick'");
    view2131231380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_wx_tv, "method 'onClick'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prompt_tv, "method 'onClick'");
    view2131231601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safety_tv, "method 'onClick'");
    view2131231612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tv, "method 'onClick'");
    view2131231579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.capacity_tv, "method 'onClick'");
    view2131230942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_tv, "method 'onClick'");
    view2131231660 = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw above instead of clearing views twice.
    this.target = null;

    target.bindLayout = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tvPlace = null;
    target.tvBackup = null;
    target.tvNewspaper = null;

    // Setting each listener to null stops clicks from reaching the fragment after unbind; dropping
    // the field then releases the view.
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231397.setOnClickListener(null);
    view2131231397 = null;
    view2131231380.setOnClickListener(null);
    view2131231380 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231601.setOnClickListener(null);
    view2131231601 = null;
    view2131231612.setOnClickListener(null);
    view2131231612 = null;
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
    view2131231660.setOnClickListener(null);
    view2131231660 = null;
  }
}
