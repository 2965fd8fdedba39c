/*
 * Butter Knife binding for the emoji adapter's ViewHolder. The constructor finds emoji_iv in the
 * item view and stores it in ivEmoji, and unbind clears that field. Each binding can be unbound
 * only once; a second call throws IllegalStateException.
 */
package com.renterio.memory.ui.chats.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ListEmojiChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListEmojiChatAdapter.ViewHolder target;

  @UiThread
  public ListEmojiChatAdapter$ViewHolder_ViewBinding(ListEmojiChatAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the item layout lacks emoji_iv or that view is not an ImageView.
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.emoji_iv, "field 'ivEmoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListEmojiChatAdapter.ViewHolder target = this.target;
    // Nulling target below makes this check catch a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmoji = null;
  }
}
