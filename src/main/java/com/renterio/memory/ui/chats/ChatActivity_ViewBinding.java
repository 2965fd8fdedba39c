/*
 * Butter Knife binder for ChatActivity. The constructor fills five view fields: title bar, input
 * field, send button, menu button and emoji panel. It also attaches debounced click listeners to
 * five views, all routed to the activity's onClick, which switches on the view id. It keeps each
 * clicked view so that unbind can remove its listener. unbind clears the activity's fields and
 * every listener, and may run only once.
 */
package com.renterio.memory.ui.chats;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.chats.widget.ChatEmojiWidget;
import com.renterio.memory.widget.titlebar.NavigationView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View edtView;

  private View sendView;

  private View menuView;

  private View emojiView;

  private View titleRightView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no explicit root, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // The input field is bound both as a field and as a click target. Its tap handler hides the
    // emoji panel and schedules the scroll to the last message.
    view = Utils.findRequiredView(source, R.id.edt, "field 'edt' and method 'onClick'");
    target.edt = Utils.castView(view, R.id.edt, "field 'edt'", EditText.class);
    edtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.send_tv, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ibtn, "field 'iBtnMenu' and method 'onClick'");
    target.iBtnMenu = Utils.castView(view, R.id.menu_ibtn, "field 'iBtnMenu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The emoji panel is bound only as a field; its own emoji clicks reach the activity through
    // its listener interface instead.
    target.chatEmojiWidget = Utils.findRequiredViewAsType(source, R.id.chat_emoji_widget, "field 'chatEmojiWidget'", ChatEmojiWidget.class);
    // The emoji button and the title bar's right icon have no fields. They are kept only so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.emoji_ibtn, "method 'onClick'");
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    titleRightView = view;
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
    ChatActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.edt = null;
    target.tvSend = null;
    target.iBtnMenu = null;
    target.chatEmojiWidget = null;

    // Each stored view loses its listener, so none keeps a reference to the destroyed activity.
    edtView.setOnClickListener(null);
    edtView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
