/*
 * Callback contract for gesture events: an end-reached flag for each of four directions, a single
 * tap, directional moves with deltas, and the start of a move, with its orientation, and its end.
 */
package com.calrinia.sdk.imageLayout.listener;

import com.calrinia.sdk.imageLayout.view.ImageLayoutGestureListenerView;

public interface ImageLayoutGestureActionListener {

    void leftEnd(boolean isEnd);

    void ringtEnd(boolean isEnd);

    void topEnd(boolean isEnd);

    void downEnd(boolean isEnd);

    void singeClick();

    void moveLeft(float dx,float dy);

    void startMove(ImageLayoutGestureListenerView.Orientation orientation);

    void moveRight(float dx,float dy);

    void moveTop(float dx,float dy,float allDy);

    void moveBottom(float dx,float dy,float allDy);

    void endMove();
}
