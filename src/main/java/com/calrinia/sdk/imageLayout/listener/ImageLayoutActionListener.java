package com.calrinia.sdk.imageLayout.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * What ImageLayout asks of its owner: the data of each position, filling and creating card
 * views, and the results of swipes (next, previous, top, bottom) and of undo.
 */
public interface ImageLayoutActionListener<T> {

    int getShowIndex();

    T getShowResourceData(int position);

    void addViewToCardView(ViewGroup cardView, T data);

    void loadResourceToCardView(T data, View view);

    void singleClick(T data, View view);

    void nextAction();

    void prevAction();

    /**
     * A swipe back at the first card.
     */
    void leftFirstAction();

    void topAction();

    /**
     * The name handed to bottomAction after a bottom swipe.
     */
    String getBottomActionName();

    void bottomAction(String name);

    void undoAction();

    void undoSelectAction();

    void animationStateChange(boolean isStart);

    /**
     * Screen bounds that a card shrinks into when swiped to the top or to the bottom.
     */
    Rect getTopHideRect();

    Rect getBottomHideRect();
}
