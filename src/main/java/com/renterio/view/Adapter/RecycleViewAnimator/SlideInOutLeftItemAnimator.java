/*
 * Overrides only add and remove. Each moves the item view sideways with its ViewPropertyAnimator,
 * by the list's width at that moment, and reports start and finish to RecyclerView itself.
 * endAnimation cancels that motion and puts the view back at zero offset before the default
 * handling runs.
 */
package com.renterio.view.Adapter.RecycleViewAnimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose added items slide in from the left edge of the list and whose removed items
 * slide out to it; moves and changes animate as by default.
 */
public class SlideInOutLeftItemAnimator extends DefaultItemAnimator {
    private final RecyclerView recyclerView;

    public SlideInOutLeftItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Starts a full list width to the left, for example at -1080 for a 1080-pixel list, then
        // slides to 0.
        view.setTranslationX(-recyclerView.getWidth());
        view.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's animator, and any listener set on it, is reused for later animations,
                // so the listener is dropped before the add is reported finished.
                view.animate().setListener(null);
                dispatchAddFinished(holder);
            }
        }).start();
        dispatchAddStarting(holder);
        // False means the animation is already running and no pending run is needed.
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().translationX(-recyclerView.getWidth()).setDuration(getRemoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                // Reset so the view is not left off screen when it is reused.
                view.setTranslationX(0);
                dispatchRemoveFinished(holder);
            }
        }).start();
        dispatchRemoveStarting(holder);
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setTranslationX(0);
        super.endAnimation(item);
    }
}
