/*
 * Refresh and load-more callbacks, each given a date as year, month and day ints.
 */
package com.renterio.memory.allInterface;

public interface LineOnRefreshListener {
    void onRefresh(int year, int month, int day);
    void  onLoadMore(int year, int month, int day);
}
