/*
 * Connects SearchOverallActivity's thirteen @BindView fields to views looked up by id, and sends
 * clicks on del_iv, search_tv and cancel_tv to the activity's onClick. The one-argument
 * constructor searches the activity window's decor view. Each click listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls every field, then
 * removes and forgets the three click listeners.
 */
package com.renterio.memory.ui.noticesearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.wrap.WrapRecylcerView;

public class SearchOverallActivity_ViewBinding implements Unbinder {
  private SearchOverallActivity target;

  /**
   * delIvView, searchTvView and cancelTvView are kept only so unbind can detach their listeners.
   */
  private View delIvView;

  private View searchTvView;

  private View cancelTvView;

  @UiThread
  public SearchOverallActivity_ViewBinding(SearchOverallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOverallActivity_ViewBinding(final SearchOverallActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    // del_iv is both a field and a click target, so it is looked up once. It is cast for the ivDel
    // field, and the listener is attached to that same view.
    View view = Utils.findRequiredView(source, R.id.del_iv, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.del_iv, "field 'ivDel'", ImageView.class);
    delIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.historyLayout = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
    target.historyRV = Utils.findRequiredViewAsType(source, R.id.wrap_recycler_view, "field 'historyRV'", WrapRecylcerView.class);
    // contentLayout is the view whose id is refresh_layout, the same id the activity passes to
    // bindRefreshLayout.
    target.contentLayout = Utils.findRequiredView(source, R.id.refresh_layout, "field 'contentLayout'");
    target.friendLayout = Utils.findRequiredView(source, R.id.friend_layout, "field 'friendLayout'");
    target.friendRv = Utils.findRequiredViewAsType(source, R.id.friend_recycler_view, "field 'friendRv'", RecyclerView.class);
    target.storyLayout = Utils.findRequiredView(source, R.id.story_layout, "field 'storyLayout'");
    target.storyRv = Utils.findRequiredViewAsType(source, R.id.story_recycler_view, "field 'storyRv'", RecyclerView.class);
    target.tagLayout = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.tag_recycler_view, "field 'tagRv'", WrapRecylcerView.class);
    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
    // search_tv and cancel_tv have no fields; they are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClick'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelTvView = view;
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
    SearchOverallActivity target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.edt = null;
    target.ivDel = null;
    target.historyLayout = null;
    target.historyRV = null;
    target.contentLayout = null;
    target.friendLayout = null;
    target.friendRv = null;
    target.storyLayout = null;
    target.storyRv = null;
    target.tagLayout = null;
    target.tagRv = null;
    target.noDataWidget = null;

    // Each listener is removed before the view reference is dropped, so later clicks no longer
    // reach the unbound activity.
    delIvView.setOnClickListener(null);
    delIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
