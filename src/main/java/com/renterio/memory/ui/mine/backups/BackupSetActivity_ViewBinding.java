/*
 * Connects BackupSetActivity's annotated fields and its click handler to views in the layout. The
 * constructor looks up each required view by id, fills the four fields, and gives three views
 * debouncing click listeners that all forward to target.onClick. unbind undoes all of this: it
 * clears the fields and listeners and can succeed only once.
 */
package com.renterio.memory.ui.mine.backups;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BackupSetActivity_ViewBinding implements Unbinder {
  private BackupSetActivity target;

  private View view7f090142;

  private View view7f090138;

  private View view7f090239;

  @UiThread
  public BackupSetActivity_ViewBinding(BackupSetActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackupSetActivity_ViewBinding(final BackupSetActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
    target.mixedAuto = Utils.findRequiredViewAsType(source, R.id.mixed_auto, "field 'mixedAuto'", MixedTextDrawView.class);
    // mixed_space is both a field and a click target, so it is found once as a plain View, then
    // cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.mixed_space, "field 'mixedSpace' and method 'onClick'");
    target.mixedSpace = Utils.castView(view, R.id.mixed_space, "field 'mixedSpace'", MixedTextDrawView.class);
    view7f090142 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mixed_folder and upload_tv have handlers only; their views are kept just so unbind can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.mixed_folder, "method 'onClick'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_tv, "method 'onClick'");
    view7f090239 = view;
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
    BackupSetActivity target = this.target;
    // The target is nulled on the first call, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.mixedGroup = null;
    target.mixedAuto = null;
    target.mixedSpace = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090239.setOnClickListener(null);
    view7f090239 = null;
  }
}
