/*
 * Binds the download screen's views to DownPicActivity fields using ButterKnife and routes taps on
 * the mixed switch to the activity's onClick. unbind undoes all of it. The constructor must run
 * first, and unbind may run only once.
 */
package com.renterio.memory.ui.cloudalbum.download;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.fonts.scale.ScaleTextView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class DownPicActivity_ViewBinding implements Unbinder {
  private DownPicActivity target;

  private View view7f090143;

  @UiThread
  public DownPicActivity_ViewBinding(DownPicActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownPicActivity_ViewBinding(final DownPicActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.stv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'stv'", ScaleTextView.class);
    // Held as a plain View first so the same reference can be cast into the field and also kept
    // for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.mixed_switch, "field 'mixedSwitch' and method 'onClick'");
    target.mixedSwitch = Utils.castView(view, R.id.mixed_switch, "field 'mixedSwitch'", MixedTextDrawView.class);
    view7f090143 = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownPicActivity target = this.target;
    // Because target is nulled below, a second unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.stv = null;
    target.mixedSwitch = null;
    target.seekBar = null;

    view7f090143.setOnClickListener(null);
    view7f090143 = null;
  }
}
