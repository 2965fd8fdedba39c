package com.renterio.view.swipyrefreshlayout;

/**
 * Which pulls a SwipyRefreshLayout answers: from the top (refresh), from the bottom (load more),
 * or both.
 */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
