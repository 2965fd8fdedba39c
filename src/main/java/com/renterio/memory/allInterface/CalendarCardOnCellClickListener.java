/*
 * Callback pair for a calendar card: one reports a clicked date together with its view pager
 * position, the other reports a changed date.
 */
package com.renterio.memory.allInterface;

import com.renterio.memory.data.CustomDate;

/**
 * 日历的cell点击事件接口
 */
public interface CalendarCardOnCellClickListener {
	public void clickDate(CustomDate date, int viewPagerPos);
	public void changeDate(CustomDate date);
}
