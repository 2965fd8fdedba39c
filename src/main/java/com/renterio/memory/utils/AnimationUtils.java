/*
 * Slides a view vertically by its own height. slideToUp moves it from one height below into place.
 * slideToDown moves it from its place to one height below and then calls the listener, so the
 * caller can hide or remove the view only after it has left.
 */
package com.renterio.memory.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部面板自下而上滑入、自上而下滑出。
 */
public class AnimationUtils {

    public interface AnimationListener {
        void onFinish();
    }

    public static void slideToUp(View view, long duration) {
        view.startAnimation(slide(1f, 0f, duration));
    }

    public static void slideToDown(View view, long duration, final AnimationListener listener) {
        Animation animation = slide(0f, 1f, duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener may be null. The view is not hidden here and the animation does not
                // keep its end state, so without a hide in onFinish the view snaps back when the
                // slide ends.
                if (listener != null) listener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * fromY/toY 以自身高度为单位。
     */
    private static Animation slide(float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
