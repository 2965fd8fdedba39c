/*
 * Connects CloudSetFragment's annotated fields to views found under a given root and routes five
 * views' clicks to its onClick; unbind undoes all of it. The constructor looks up each required
 * view by id and casts it where the field needs a subtype. Every clickable view is kept in a field
 * of its own so unbind can detach its listener. unbind may run only once, because it clears target
 * and a second call throws.
 */
package com.renterio.memory.ui.clouds;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.test.SpeedometerBar;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.fonts.scale.ScaleTextView;
import com.frame.library.widget.imgv.NetImageView;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class CloudSetFragment_ViewBinding implements Unbinder {
  private CloudSetFragment target;

  private View nivClickView;
  private View cloudLayoutClickView;
  private View mixedSwitchClickView;
  private View titleLeftClickView;
  private View titleRightClickView;

  @UiThread
  public CloudSetFragment_ViewBinding(final CloudSetFragment target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.niv, "field 'niv' and method 'onClick'");
    target.niv = Utils.castView(view, R.id.niv, "field 'niv'", NetImageView.class);
    nivClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely and passes the rest to
    // doClick. Each listener forwards the view to the shared onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'tvPrompt'", TextView.class);
    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
    view = Utils.findRequiredView(source, R.id.cloud_layout, "field 'cloudLayout' and method 'onClick'");
    target.cloudLayout = view;
    cloudLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stvCloud = Utils.findRequiredViewAsType(source, R.id.cloud_stv, "field 'stvCloud'", ScaleTextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'tvVideo'", TextView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.pic_tv, "field 'tvPic'", TextView.class);
    target.speedBar = Utils.findRequiredViewAsType(source, R.id.speed_bar, "field 'speedBar'", SpeedometerBar.class);
    target.syncLayout = Utils.findRequiredView(source, R.id.sync_layout, "field 'syncLayout'");
    target.syncSeekBar = Utils.findRequiredViewAsType(source, R.id.sync_seek_bar, "field 'syncSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.mixed_switch, "field 'mixedSwitch' and method 'onClick'");
    target.mixedSwitch = Utils.castView(view, R.id.mixed_switch, "field 'mixedSwitch'", MixedTextDrawView.class);
    mixedSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    titleRightClickView = view;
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
    CloudSetFragment target = this.target;
    // target doubles as the bound marker: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.niv = null;
    target.tvPrompt = null;
    target.mixedGroup = null;
    target.cloudLayout = null;
    target.stvCloud = null;
    target.seekBar = null;
    target.tvVideo = null;
    target.tvPic = null;
    target.speedBar = null;
    target.syncLayout = null;
    target.syncSeekBar = null;
    target.mixedSwitch = null;

    // Listeners are detached from the kept views as well as the fragment's fields being cleared,
    // so views that outlive the binding no longer call back into the fragment.
    nivClickView.setOnClickListener(null);
    nivClickView = null;
    cloudLayoutClickView.setOnClickListener(null);
    cloudLayoutClickView = null;
    mixedSwitchClickView.setOnClickListener(null);
    mixedSwitchClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
  }
}
