package com.renterio.memory.ui.storys.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

/**
 * Fills tvPrompt by id.
 */
public class StoryPromptView_ViewBinding implements Unbinder {
  private StoryPromptView target;

  @UiThread
  public StoryPromptView_ViewBinding(StoryPromptView target) {
    this(target, target);
  }

  @UiThread
  public StoryPromptView_ViewBinding(StoryPromptView target, View source) {
    this.target = target;

    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'tvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPromptView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrompt = null;
  }
}
