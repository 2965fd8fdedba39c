/*
 * Turns raw touches over the cards into gesture callbacks for every added listener. A press resets
 * the state. A move beyond the touch slop fixes one orientation for the rest of the drag, and
 * later moves are forwarded as steps. The release becomes a tap, or the end callback of that
 * orientation with a flag saying whether the drag went far enough, followed by endMove.
 * startAnimation and endAnimation gate new touches.
 */
package com.calrinia.sdk.imageLayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrinia.sdk.imageLayout.listener.ImageLayoutGestureActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent view over the cards that turns touches into card gestures for its listeners: a tap,
 * or a drag whose orientation is fixed when it passes the touch slop. At release the drag's end
 * callback says whether it went far enough (a quarter of the width, or a fifth of the height) to
 * count. Touches are ignored while a card animation runs.
 */
public class ImageLayoutGestureListenerView extends View {

    public enum Orientation {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final List<ImageLayoutGestureActionListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private Orientation orientation;
    /**
     * Set while the owner animates a card; touches are dropped unless a drag is already under way.
     */
    private boolean inAnimation;
    /**
     * True from the moment an orientation is fixed until the release or cancel.
     */
    private boolean inMove;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public ImageLayoutGestureListenerView(Context context) {
        this(context, null);
    }

    public ImageLayoutGestureListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addListener(ImageLayoutGestureActionListener listener) {
        listeners.add(listener);
    }

    public boolean isInMove() {
        return inMove;
    }

    public void startAnimation() {
        inAnimation = true;
    }

    public void endAnimation() {
        inAnimation = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag begun before the animation keeps receiving events, so it can still finish.
        if (inAnimation && !inMove) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                orientation = null;
                inMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop test uses the straight-line distance from the press. With a slop of 16,
                // a press at (100, 100) moving to (80, 105) is about 20.6 away, and since 20 > 5
                // on the x axis it becomes LEFT. Equal x and y distances pick a vertical
                // orientation.
                if (orientation == null && Math.hypot(x - downX, y - downY) > touchSlop) {
                    orientation = Math.abs(x - downX) > Math.abs(y - downY)
                            ? (x < downX ? Orientation.LEFT : Orientation.RIGHT)
                            : (y < downY ? Orientation.TOP : Orientation.BOTTOM);
                    inMove = true;
                    for (ImageLayoutGestureActionListener listener : listeners) {
                        listener.startMove(orientation);
                    }
                }
                if (orientation != null) {
                    // Steps are measured from the previous event, and lastX and lastY advance on
                    // every move, so motion made inside the slop is never forwarded.
                    dispatchMove(x - lastX, y - lastY, y - downY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (orientation == null) {
                    // Only a real release counts as a tap; a cancel without a drag is dropped.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        for (ImageLayoutGestureActionListener listener : listeners) {
                            listener.singeClick();
                        }
                    }
                } else {
                    dispatchEnd(event.getActionMasked() == MotionEvent.ACTION_UP, x - downX, y - downY);
                }
                inMove = false;
                orientation = null;
                break;
        }
        // Every event is consumed so the view keeps getting the rest of the gesture.
        return true;
    }

    private void dispatchMove(float dx, float dy, float allDy) {
        for (ImageLayoutGestureActionListener listener : listeners) {
            switch (orientation) {
                case LEFT:
                    listener.moveLeft(dx, dy);
                    break;
                case RIGHT:
                    listener.moveRight(dx, dy);
                    break;
                case TOP:
                    listener.moveTop(dx, dy, allDy);
                    break;
                default:
                    listener.moveBottom(dx, dy, allDy);
                    break;
            }
        }
    }

    private void dispatchEnd(boolean released, float allDx, float allDy) {
        // The thresholds use the total movement from the press. On a 1080 by 1600 view a
        // horizontal drag must pass 270 px and a vertical one 320 px, and a cancel never counts.
        boolean horizontalEnd = released && Math.abs(allDx) > getWidth() / 4f;
        boolean verticalEnd = released && Math.abs(allDy) > getHeight() / 5f;
        for (ImageLayoutGestureActionListener listener : listeners) {
            switch (orientation) {
                case LEFT:
                    // Because of the sign check, a left drag that ends right of the press reports
                    // false even past the threshold.
                    listener.leftEnd(horizontalEnd && allDx < 0);
                    break;
                case RIGHT:
                    listener.ringtEnd(horizontalEnd && allDx > 0);
                    break;
                case TOP:
                    listener.topEnd(verticalEnd && allDy < 0);
                    break;
                default:
                    listener.downEnd(verticalEnd && allDy > 0);
                    break;
            }
            // endMove follows each listener's end callback, for that same listener.
            listener.endMove();
        }
    }
}
