package com.renterio.memory.ui.bigimage.tag;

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

/**
 * Fills the tag picture page's title bar, info panel, menu and share container, and routes the
 * title's right text to onClick.
 */
public class TagBigImgFragment_ViewBinding implements Unbinder {
  private TagBigImgFragment target;

  private View titleRightView;

  @UiThread
  public TagBigImgFragment_ViewBinding(final TagBigImgFragment target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.bigImgInfoWidget = Utils.findRequiredViewAsType(source, R.id.bigimg_info_widget, "field 'bigImgInfoWidget'", BigImgInfoWidget.class);
    target.bigImgTagMenuWidget = Utils.findRequiredViewAsType(source, R.id.btm_tag_menu_layout, "field 'bigImgTagMenuWidget'", BigImgTagMenuWidget.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagBigImgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bigImgInfoWidget = null;
    target.bigImgTagMenuWidget = null;
    target.frameLayout = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
