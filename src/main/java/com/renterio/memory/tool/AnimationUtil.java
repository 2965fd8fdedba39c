/*
 * Animates a progress view from its current value to a target over 500 ms, and builds 300 ms slide
 * animations for a bottom bar. The running ValueAnimator is kept in the view's tag, so a later
 * call can find it, end it, and start the next animation from where it stopped. Only ProgressBar
 * and RoundProgressBar are read and updated.
 */
package com.renterio.memory.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import com.renterio.memory.view.RoundProgressBar;

public class AnimationUtil {

    private static final String TAG = AnimationUtil.class.getSimpleName();

    public static void progressAnimation(final View progressBar, final int end) {
        // The tag must hold a ValueAnimator or nothing; any other tag object makes this cast throw
        // ClassCastException.
        ValueAnimator anim = (ValueAnimator)progressBar.getTag();
        if(anim != null){
            // finish the running animation first, then animate to the new value
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startProgressAnimation(progressBar, end);
                }
            });
            // On a running animator, end() jumps to its final value and fires onAnimationEnd, so
            // the listener above starts the next animation from there. For example, if the bar is
            // going from 30 to 80 and a new target of 50 arrives, the bar jumps to 80 and then
            // animates from 80 to 50.
            anim.end();
        } else {
            startProgressAnimation(progressBar, end);
        }
    }

    private static void startProgressAnimation(final View progressBar, final int end) {
        // Views of any other type start from 0 and are never updated by the listener.
        int start = 0;
        if(progressBar instanceof ProgressBar){
            start = ((ProgressBar)progressBar).getProgress();
        } else if (progressBar instanceof RoundProgressBar){
            start = ((RoundProgressBar)progressBar).getProgress();
        }
        ValueAnimator anim = ValueAnimator
                .ofInt(start, end)
                .setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int cVal = (Integer) animation.getAnimatedValue();
                if(progressBar instanceof ProgressBar){
                    ((ProgressBar)progressBar).setProgress(cVal);
                } else if (progressBar instanceof RoundProgressBar){
                    ((RoundProgressBar)progressBar).setProgress(cVal);
                }
            }
        });
        // The animator is stored before start(), so a call made while it runs finds it and ends
        // it.
        progressBar.setTag(anim);
        anim.start();
    }

    /** A bottom bar sliding up into view, for View.startAnimation. */
    public static TranslateAnimation initShowAction() {
        // Y moves from one full height of the view below its place (1) to its place (0); X stays
        // fixed.
        TranslateAnimation action = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        action.setDuration(300);
        return action;
    }

    /** A bottom bar sliding down out of view. */
    public static TranslateAnimation initHiddenAction() {
        // The reverse of initShowAction: Y moves from 0 to one full height of the view down.
        TranslateAnimation action = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        action.setDuration(300);
        return action;
    }
}
