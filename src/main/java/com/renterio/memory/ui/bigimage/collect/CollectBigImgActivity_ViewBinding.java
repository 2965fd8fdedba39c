/*
 * ButterKnife view binding for CollectBigImgActivity: the constructor looks up each required view
 * by id under the given root, stores it in the activity's fields and wires the title bar's right
 * text view to the activity's onClick. unbind reverses this once, nulling the fields and removing
 * the listener.
 */
package com.renterio.memory.ui.bigimage.collect;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.bigimage.BigImgInfoWidget;
import com.renterio.memory.widget.titlebar.NavigationView;

public class CollectBigImgActivity_ViewBinding implements Unbinder {
  private CollectBigImgActivity target;

  private View titleRightTvView;

  @UiThread
  public CollectBigImgActivity_ViewBinding(CollectBigImgActivity target) {
    // Binds against the window's decor view, so the required views must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectBigImgActivity_ViewBinding(final CollectBigImgActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.bigImgInfoWidget = Utils.findRequiredViewAsType(source, R.id.bigimg_info_widget, "field 'bigImgInfoWidget'", BigImgInfoWidget.class);
    target.bigImgCAMenuWidget = Utils.findRequiredViewAsType(source, R.id.btm_ca_collect_menu_layout, "field 'bigImgCAMenuWidget'", BigImgCACollectMenuWidget.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'frameLayout'", FrameLayout.class);
    View view;
    // Kept so that unbind can detach the click listener.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightTvView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding them
    // to target.onClick.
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
    CollectBigImgActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bigImgInfoWidget = null;
    target.bigImgCAMenuWidget = null;
    target.frameLayout = null;

    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
  }
}
