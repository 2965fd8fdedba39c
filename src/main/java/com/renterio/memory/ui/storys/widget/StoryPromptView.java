/*
 * Shows a refresh prompt at the top of the story line for PROMPT_TIME and then hides itself.
 * startRefreshPrompt sets the text, makes the view visible and posts hideRunnable to the view's
 * own message queue with that delay.
 */
package com.renterio.memory.ui.storys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renterio.memory.R;
import com.frame.library.base.views.BaseLinearView;

/**
 * 故事线顶部的刷新提示：startRefreshPrompt 显示一条提示，片刻后自动隐藏。
 */
public class StoryPromptView extends BaseLinearView {

    /**
     * How long the prompt stays up, in milliseconds.
     */
    private static final long PROMPT_TIME = 2000;

    @BindView(R.id.prompt_tv)
    TextView tvPrompt;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public StoryPromptView(Context context) {
        super(context);
    }

    public StoryPromptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryPromptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_story_prompt_view;
    }

    @Override
    public void initView() {
        setVisibility(View.GONE);
    }

    /**
     * 显示时光轴刷新提示
     */
    public void startRefreshPrompt() {
        tvPrompt.setText(R.string.story_refresh_prompt);
        setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer. For example, a second call 1.5 s
        // after the first keeps the prompt up until 2 s after the second call, instead of hiding
        // it 0.5 s later.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, PROMPT_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A hide still pending when the view leaves the window is cancelled here, so it cannot run
        // after detach.
        removeCallbacks(hideRunnable);
    }
}
