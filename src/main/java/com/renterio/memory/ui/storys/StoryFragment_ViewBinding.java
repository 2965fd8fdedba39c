/*
 * Looks up StoryFragment's annotated views in the inflated layout, assigns them to its fields, and
 * routes taps on the edit, left-title and right-title icons to the fragment's single onClick
 * through debouncing listeners. unbind reverses every step, clearing the fragment's fields and
 * detaching each listener.
 */
package com.renterio.memory.ui.storys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.storys.widget.StoryOperateView;
import com.renterio.memory.ui.storys.widget.StoryPromptView;
import com.renterio.memory.widget.titlebar.NavigationView;

public class StoryFragment_ViewBinding implements Unbinder {
    private StoryFragment target;

    /**
     * Each clickable view is held so unbind can remove the listener set on it.
     */
    private View editStoryIvView;
    private View titleLeftIvView;
    private View titleRightIvView;

    @UiThread
    public StoryFragment_ViewBinding(final StoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class, failing with the quoted field name
        // if the id is missing or the type differs.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.operateView = Utils.findRequiredViewAsType(source, R.id.story_operate_view, "field 'operateView'", StoryOperateView.class);
        target.promptView = Utils.findRequiredViewAsType(source, R.id.story_prompt_view, "field 'promptView'", StoryPromptView.class);
        // All three listeners call the same target.onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.edit_story_iv, "method 'onClick'");
        editStoryIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
        titleLeftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
        titleRightIvView = view;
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
        // The local copy lets the fragment's fields be cleared after the field is nulled, and the
        // nulled field makes a second unbind throw.
        StoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.lineView = null;
        target.operateView = null;
        target.promptView = null;

        // Removing the listeners drops each view's reference to the fragment held by its anonymous
        // listener.
        editStoryIvView.setOnClickListener(null);
        editStoryIvView = null;
        titleLeftIvView.setOnClickListener(null);
        titleLeftIvView = null;
        titleRightIvView.setOnClickListener(null);
        titleRightIvView = null;
    }
}
