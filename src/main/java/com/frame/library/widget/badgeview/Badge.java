package com.frame.library.widget.badgeview;

/**
 * A count badge hung on a view.
 */
public interface Badge {
    Badge setBadgeNumber(int number);

    void hide(boolean animate);
}
