/*
 * Implements ImageLayoutGestureActionListener with empty bodies for the edge-reached, move,
 * end-of-move and single-click callbacks, so a subclass overrides only the gestures it cares
 * about. Every argument is ignored here.
 */
package com.renterio.memory.allInterface;

import com.calrinia.sdk.imageLayout.listener.ImageLayoutGestureActionListener;

public abstract class AbstractBackUpLayoutListener implements ImageLayoutGestureActionListener {
    @Override
    public void leftEnd(boolean isMinScaleLevel) {

    }

    @Override
    public void ringtEnd(boolean isMinScaleLevel) {

    }

    @Override
    public void topEnd(boolean isMinScaleLevel) {

    }

    @Override
    public void downEnd(boolean isMinScaleLevel) {

    }

    @Override
    public void endMove() {

    }

    @Override
    public void moveLeft(float lastX, float min) {

    }

    @Override
    public void moveTop(float lastY, float f, float min) {

    }

    @Override
    public void moveRight(float lastX, float min) {

    }

    @Override
    public void moveBottom(float lastY, float f, float min) {

    }

    @Override
    public void singeClick() {

    }
}
