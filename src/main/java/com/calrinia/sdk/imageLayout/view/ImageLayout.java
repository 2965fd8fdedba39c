/*
 * Moves the top card with the drag steps the gesture view reports and settles each release. A
 * release either animates the card away, calls the owner's next, previous, top or bottom action
 * and rebuilds both cards from the owner's index, or animates it back and rebuilds from
 * showPosition. The undo methods place the card at its hidden spot and animate it home. Every
 * animation goes through animate.
 */
package com.calrinia.sdk.imageLayout.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calrinia.sdk.imageLayout.listener.ImageLayoutActionListener;
import com.calrinia.sdk.imageLayout.listener.ImageLayoutGestureActionListener;

/**
 * Stack of two cards: the shown one on top and, under it, the card a drag leads to (the next one
 * when dragging left, the previous one when dragging right). Finished swipes animate the shown
 * card away (off the side, or shrinking into the top or bottom target) and then report to the
 * action listener, which moves its index; the stack is then rebuilt from that index.
 */
public class ImageLayout extends FrameLayout implements ImageLayoutGestureActionListener {
    private static final long DURATION = 300;

    private final FrameLayout[] cards = new FrameLayout[2];
    /**
     * Records per card whether the owner has already put its views in; after the first time only
     * loadResourceToCardView runs.
     */
    private final boolean[] cardCreated = new boolean[2];
    private ImageLayoutActionListener listener;
    private ImageLayoutGestureListenerView gestureListenerView;
    private AnimatorSet animatorSet;
    /**
     * The position shown on the top card; it is set only by initFromPosition.
     */
    private int showPosition;

    public ImageLayout(Context context) {
        this(context, null);
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adding card 1 first and card 0 last puts card 0 on top in the FrameLayout's drawing
        // order, so cards[0] is the shown card.
        for (int i = cards.length - 1; i >= 0; i--) {
            cards[i] = new FrameLayout(context);
            addView(cards[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setInboxActionListener(ImageLayoutActionListener listener) {
        this.listener = listener;
    }

    public void setInboxGestureListenerView(ImageLayoutGestureListenerView gestureListenerView) {
        this.gestureListenerView = gestureListenerView;
    }

    public Object getShowResoureData(int position) {
        return listener.getShowResourceData(position);
    }

    public boolean isAnimatorSetInit() {
        return animatorSet != null;
    }

    /**
     * Shows the card of the given position on top, with the next one under it.
     */
    @SuppressWarnings("unchecked")
    public void initFromPosition(int position) {
        showPosition = position;
        // Transforms left by a drag or an animation are cleared on both cards before loading, so a
        // rebuilt stack starts upright at full size.
        resetCard(cards[0]);
        resetCard(cards[1]);
        load(0, position);
        load(1, position + 1);
    }

    @SuppressWarnings("unchecked")
    private void load(int card, int position) {
        // A negative position, such as showPosition - 1 at the first card, or a null from the
        // owner hides the card instead of loading it.
        Object data = position < 0 ? null : listener.getShowResourceData(position);
        cards[card].setVisibility(data == null ? INVISIBLE : VISIBLE);
        if (data != null) {
            if (!cardCreated[card]) {
                listener.addViewToCardView(cards[card], data);
                cardCreated[card] = true;
            }
            listener.loadResourceToCardView(data, cards[card]);
        }
    }

    private static void resetCard(View card) {
        card.setTranslationX(0);
        card.setTranslationY(0);
        card.setScaleX(1);
        card.setScaleY(1);
        card.setAlpha(1);
    }

    public void refreshShowCardView() {
        initFromPosition(listener.getShowIndex());
    }

    public void bottomPhotoToFolder(String name) {
        hideInto(listener.getBottomHideRect(), name, false);
    }

    public void undoTop(int position) {
        undoFrom(listener.getTopHideRect(), position);
    }

    public void undoBottom(int position) {
        undoFrom(listener.getBottomHideRect(), position);
    }

    public void undoSelect(int position) {
        initFromPosition(position);
        cards[0].setAlpha(0);
        animate(new Runnable() {
            @Override
            public void run() {
                listener.undoSelectAction();
            }
        }, ObjectAnimator.ofFloat(cards[0], ALPHA, 1));
    }

    private void undoFrom(Rect rect, int position) {
        // The card is rebuilt first and then moved onto the top or bottom target, so the animation
        // runs from where a hide leaves it back to its resting place.
        initFromPosition(position);
        float[] target = targetOf(rect);
        cards[0].setTranslationX(target[0]);
        cards[0].setTranslationY(target[1]);
        cards[0].setScaleX(target[2]);
        cards[0].setScaleY(target[2]);
        animate(new Runnable() {
            @Override
            public void run() {
                listener.undoAction();
            }
        }, ObjectAnimator.ofFloat(cards[0], TRANSLATION_X, 0), ObjectAnimator.ofFloat(cards[0], TRANSLATION_Y, 0),
                ObjectAnimator.ofFloat(cards[0], SCALE_X, 1), ObjectAnimator.ofFloat(cards[0], SCALE_Y, 1));
    }

    /**
     * Translation and scale that put the shown card over the given screen rectangle.
     */
    private float[] targetOf(Rect rect) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Card 0 fills this view, so the ratio of widths gives the scale. It is kept at 0.05 or
        // more, and it is 0 when the width is 0.
        float scale = getWidth() == 0 ? 0 : Math.max(0.05f, rect.width() / (float) getWidth());
        // The translation moves the card's centre onto the rectangle's centre. For this view at
        // screen (0, 200), 1080 by 1600, and a rectangle 108 wide centred at (540, 1900): x = 540
        // - 0 - 540 = 0, y = 1900 - 200 - 800 = 900, scale = 108 / 1080 = 0.1.
        return new float[]{rect.centerX() - location[0] - getWidth() / 2f,
                rect.centerY() - location[1] - getHeight() / 2f, scale};
    }

    private void hideInto(Rect rect, final String name, final boolean top) {
        float[] target = targetOf(rect);
        animate(new Runnable() {
            @Override
            public void run() {
                if (top) {
                    listener.topAction();
                } else {
                    listener.bottomAction(name);
                }
                // The owner's action has moved its index by now, so the stack is rebuilt from
                // getShowIndex rather than from showPosition.
                refreshShowCardView();
            }
        }, ObjectAnimator.ofFloat(cards[0], TRANSLATION_X, target[0]), ObjectAnimator.ofFloat(cards[0], TRANSLATION_Y, target[1]),
                ObjectAnimator.ofFloat(cards[0], SCALE_X, target[2]), ObjectAnimator.ofFloat(cards[0], SCALE_Y, target[2]));
    }

    private void slideOut(final boolean toLeft) {
        animate(new Runnable() {
            @Override
            public void run() {
                if (toLeft) {
                    listener.nextAction();
                } else {
                    listener.prevAction();
                }
                refreshShowCardView();
            }
        }, ObjectAnimator.ofFloat(cards[0], TRANSLATION_X, toLeft ? -getWidth() : getWidth()));
    }

    private void moveBack() {
        animate(new Runnable() {
            @Override
            public void run() {
                // Rebuilding from the unchanged position also resets card 1, which startMove may
                // have loaded with the previous item, back to the next one.
                initFromPosition(showPosition);
            }
        }, ObjectAnimator.ofFloat(cards[0], TRANSLATION_X, 0), ObjectAnimator.ofFloat(cards[0], TRANSLATION_Y, 0));
    }

    private void animate(final Runnable end, Animator... animators) {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is cleared before the end step runs, so isAnimatorSetInit reads false
                // inside it.
                animatorSet = null;
                listener.animationStateChange(false);
                end.run();
            }
        });
        listener.animationStateChange(true);
        animatorSet.start();
    }

    @Override
    public void startMove(ImageLayoutGestureListenerView.Orientation orientation) {
        if (orientation == ImageLayoutGestureListenerView.Orientation.RIGHT) {
            // A rightward drag reveals the previous item underneath and a leftward one the next;
            // vertical drags leave card 1 as it was.
            load(1, showPosition - 1);
        } else if (orientation == ImageLayoutGestureListenerView.Orientation.LEFT) {
            load(1, showPosition + 1);
        }
    }

    @Override
    public void moveLeft(float dx, float dy) {
        // Horizontal moves add each event's step to the current offset, while vertical moves set
        // the total drag from the press point directly.
        cards[0].setTranslationX(cards[0].getTranslationX() + dx);
    }

    @Override
    public void moveRight(float dx, float dy) {
        cards[0].setTranslationX(cards[0].getTranslationX() + dx);
    }

    @Override
    public void moveTop(float dx, float dy, float allDy) {
        cards[0].setTranslationY(allDy);
    }

    @Override
    public void moveBottom(float dx, float dy, float allDy) {
        cards[0].setTranslationY(allDy);
    }

    @Override
    public void leftEnd(boolean isEnd) {
        // A swipe that goes far enough leaves only when there is a next item; otherwise the card
        // springs back.
        if (isEnd && listener.getShowResourceData(showPosition + 1) != null) {
            slideOut(true);
        } else {
            moveBack();
        }
    }

    @Override
    public void ringtEnd(boolean isEnd) {
        // At the first card a far right swipe tells the owner through leftFirstAction and then
        // springs back, with no check for a previous item.
        if (isEnd && showPosition == 0) {
            listener.leftFirstAction();
            moveBack();
        } else if (isEnd && listener.getShowResourceData(showPosition - 1) != null) {
            slideOut(false);
        } else {
            moveBack();
        }
    }

    @Override
    public void topEnd(boolean isEnd) {
        if (isEnd && listener.getShowResourceData(showPosition) != null) {
            hideInto(listener.getTopHideRect(), null, true);
        } else {
            moveBack();
        }
    }

    @Override
    public void downEnd(boolean isEnd) {
        // The bottom target's name is asked for only on a swipe that goes far enough. A null name
        // cancels the move and the card springs back.
        String name = isEnd ? listener.getBottomActionName() : null;
        if (name != null && listener.getShowResourceData(showPosition) != null) {
            hideInto(listener.getBottomHideRect(), name, false);
        } else {
            moveBack();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void singeClick() {
        Object data = listener.getShowResourceData(showPosition);
        if (data != null) {
            // The owner gets the top card's view together with its data; a tap on an empty
            // position does nothing.
            listener.singleClick(data, cards[0]);
        }
    }

    @Override
    public void endMove() {
    }
}
