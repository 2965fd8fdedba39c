/*
 * Connects the views inside a FriendDetailsBehaviorBar to its fields and routes clicks on six of
 * them to its onClick. The constructor looks each id up under the source view, casts it where a
 * specific type is needed, and attaches a debouncing listener to each clickable view. It keeps its
 * own references to those six views so that unbind can still detach their listeners after the
 * target's fields are cleared. unbind may run only once per binding.
 */
package com.renterio.memory.ui.friends.details.behavior;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.CircleImageView;

public class FriendDetailsBehaviorBar_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind call fails instead of running
   * twice.
   */
  private FriendDetailsBehaviorBar target;

  /**
   * Held only so unbind can remove the click listeners, since the matching target fields are
   * nulled first.
   */
  private View bigCivView;
  private View msgIvView;
  private View searchIvView;
  private View smallMsgIvView;
  private View smallSearchIvView;
  private View smallCivView;

  @UiThread
  public FriendDetailsBehaviorBar_ViewBinding(FriendDetailsBehaviorBar target) {
    // With the bar itself as the root, every id is searched among the bar's own descendants.
    this(target, target);
  }

  @UiThread
  public FriendDetailsBehaviorBar_ViewBinding(final FriendDetailsBehaviorBar target, View source) {
    this.target = target;

    View view;
    target.bigLayout = Utils.findRequiredView(source, R.id.big_layout, "field 'bigLayout'");
    // The description string only feeds the error message thrown when the id is missing from the
    // source.
    view = Utils.findRequiredView(source, R.id.big_civ, "field 'civ' and method 'onClick'");
    target.civ = Utils.castView(view, R.id.big_civ, "field 'civ'", CircleImageView.class);
    bigCivView = view;
    // The debouncing wrapper keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, so that method has to tell the views apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    target.msgLayout = Utils.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    view = Utils.findRequiredView(source, R.id.msg_iv, "field 'ivMsg' and method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.msg_iv, "field 'ivMsg'", ImageView.class);
    msgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.search_iv, "field 'ivSearch'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no listener are looked up and cast in one call, with no local reference
    // kept.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'tvPlace'", TextView.class);
    target.smallLayout = Utils.findRequiredView(source, R.id.small_layout, "field 'smallLayout'");
    view = Utils.findRequiredView(source, R.id.small_msg_iv, "field 'ivMsgSmall' and method 'onClick'");
    target.ivMsgSmall = Utils.castView(view, R.id.small_msg_iv, "field 'ivMsgSmall'", ImageView.class);
    smallMsgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_search_iv, "field 'ivSearchSmall' and method 'onClick'");
    target.ivSearchSmall = Utils.castView(view, R.id.small_search_iv, "field 'ivSearchSmall'", ImageView.class);
    smallSearchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_civ, "field 'civSmall' and method 'onClick'");
    target.civSmall = Utils.castView(view, R.id.small_civ, "field 'civSmall'", CircleImageView.class);
    smallCivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNameSmall = Utils.findRequiredViewAsType(source, R.id.small_name_tv, "field 'tvNameSmall'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'tvSignature'", TextView.class);
    target.tvControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'tvControl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailsBehaviorBar target = this.target;
    // Guards against unbinding twice, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard.
    this.target = null;

    target.bigLayout = null;
    target.civ = null;
    target.msgLayout = null;
    target.ivMsg = null;
    target.ivSearch = null;
    target.tvName = null;
    target.tvPlace = null;
    target.smallLayout = null;
    target.ivMsgSmall = null;
    target.ivSearchSmall = null;
    target.civSmall = null;
    target.tvNameSmall = null;
    target.tvSignature = null;
    target.tvControl = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the bar reachable after unbinding.
    bigCivView.setOnClickListener(null);
    bigCivView = null;
    msgIvView.setOnClickListener(null);
    msgIvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    smallMsgIvView.setOnClickListener(null);
    smallMsgIvView = null;
    smallSearchIvView.setOnClickListener(null);
    smallSearchIvView = null;
    smallCivView.setOnClickListener(null);
    smallCivView = null;
  }
}
