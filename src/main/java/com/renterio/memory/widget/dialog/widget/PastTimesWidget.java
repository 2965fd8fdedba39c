/*
 * Shows year, month and day wheels limited to dates from 1900 up to today, with a line of lunar
 * date and weekday text, and reports each choice to a listener. Years run newest first from the
 * current year down to 1900, and months and days also run from their largest value down to 1, so
 * index 0 is the latest allowed value. Turning the year wheel rebuilds the month list and then the
 * day list, while turning the month wheel rebuilds only the day list. checkMonth and checkDay
 * carry the last picked month and day across these rebuilds.
 */
package com.renterio.memory.widget.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.utils.DateUtils;
import com.frame.library.base.views.BaseLinearView;
import com.frame.library.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择
 */
public class PastTimesWidget extends BaseLinearView {
    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.wv_day)
    WheelView wvDay;
    @BindView(R.id.lunar_tv)
    TextView tvLunar;


    /**
     * The cur fields hold today's date with a 1-based month; checkMonth and checkDay are the last
     * picked month and day, picked again when a rebuilt list still contains them.
     */
    private int curYear, curMonth, curDay, checkMonth, checkDay;
    private List<Integer> yearList;
    private List<Integer> monthList;
    private List<Integer> dayList;

    private OnPastTimesListener listener;

    /**
     * Each adapter keeps the list it was given rather than a copy, so formatMonth and formatDay
     * refill those lists in place and notifyDataSetChanged makes the wheel show the new contents.
     */
    private WheelAdapter adapterYear, adapterMonth, adapterDay;


    public PastTimesWidget(Context context) {
        super(context);
    }

    public PastTimesWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PastTimesWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_update_date_view;
    }

    @Override
    public void initView() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();

        //当前时间
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to get the 1 to 12 range used by formatMonth,
        // formatDay and the lunar text.
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        setLunarDate(curYear, curMonth, curDay);

        checkMonth = curMonth;
        checkDay = curDay;

        //年份
        for (int i = curYear; i >= 1900; i--) {
            yearList.add(i);
        }
        adapterYear = new WheelAdapter(yearList, "年");

        wvYear.setAdapter(adapterYear);
        wvYear.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A different year can change how many months are allowed, so the month list is
                // rebuilt before deciding which month to keep.
                formatMonth(yearList.get(index));
                wvMonth.notifyDataSetChanged();
                int currMonth = wvMonth.getCurrentItem();
                for (int i = 0; i < monthList.size(); i++) {
                    if (monthList.get(i) == checkMonth) {
                        currMonth = i;
                        break;
                    }
                }
                // A kept month larger than the largest allowed one falls back to index 0, the
                // latest allowed month; for example, with November picked and the current year
                // capped at May, the list is 5..1, 11 is not found, and 11 > 5 selects May.
                if (checkMonth > monthList.get(0)) {
                    currMonth = 0;
                }
                wvMonth.setCurrentItem(currMonth);
                checkMonth = monthList.get(currMonth);

                // The day count depends on both year and month, so days are rebuilt only after the
                // month is settled, using the same keep-or-clamp rule.
                formatDay(yearList.get(index), monthList.get(currMonth));
                wvDay.notifyDataSetChanged();
                int currDay = wvDay.getCurrentItem();
                for (int i = 0; i < dayList.size(); i++) {
                    if (dayList.get(i) == checkDay) {
                        currDay = i;
                        break;
                    }
                }
                // Clamps a day that no longer exists: 31 moving to February of a non-leap year
                // meets the list 28..1 and selects 28.
                if (checkDay > dayList.get(0)) {
                    currDay = 0;
                }
                wvDay.setCurrentItem(currDay);
                checkDay = dayList.get(currDay);
                if (listener != null)
                    listener.onPastTimes(yearList.get(wvYear.getCurrentItem()),
                            monthList.get(currMonth), dayList.get(currDay));

                setLunarDate(yearList.get(wvYear.getCurrentItem()), monthList.get(currMonth), dayList.get(currDay));
            }
        });

        initMonth(curYear);
        initDay(curYear, curMonth);

    }


    //初始化月份
    private void initMonth(int year) {
        formatMonth(year);
        adapterMonth = new WheelAdapter(monthList, "月");
        wvMonth.setAdapter(adapterMonth);
        wvMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Remembered so that a later year change can try to restore this month.
                checkMonth = monthList.get(index);
                logger.i("check Month : " + checkMonth);

                // A month change affects only the day count, so the year and month wheels are left
                // as they are.
                formatDay(yearList.get(wvYear.getCurrentItem()), monthList.get(index));
                wvDay.notifyDataSetChanged();
                int currDay = wvDay.getCurrentItem();
                for (int i = 0; i < dayList.size(); i++) {
                    if (dayList.get(i) == checkDay) {
                        currDay = i;
                        break;
                    }
                }
                if (checkDay > dayList.get(0)) {
                    currDay = 0;
                }
                wvDay.setCurrentItem(currDay);
                checkDay = dayList.get(currDay);
                if (listener != null)
                    listener.onPastTimes(yearList.get(wvYear.getCurrentItem()), monthList.get(wvMonth.getCurrentItem()),
                            dayList.get(currDay));
                setLunarDate(yearList.get(wvYear.getCurrentItem()), monthList.get(wvMonth.getCurrentItem()), dayList.get(currDay));

            }
        });
    }

    //初始化日期
    private void initDay(int year, int month) {
        formatDay(year, month);
        adapterDay = new WheelAdapter(dayList, "日");
        wvDay.setAdapter(adapterDay);
        wvDay.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A day change alters no list, so only the stored day, the listener and the lunar
                // text are updated.
                checkDay = dayList.get(index);
                logger.i("check Day : " + checkDay);

                if (listener != null)
                    listener.onPastTimes(yearList.get(wvYear.getCurrentItem()), monthList.get(wvMonth.getCurrentItem()),
                            dayList.get(wvDay.getCurrentItem()));

                setLunarDate(yearList.get(wvYear.getCurrentItem()), monthList.get(wvMonth.getCurrentItem()), dayList.get(wvDay.getCurrentItem()));
            }
        });
    }

    //设置当前时间
    public void setNowDate() {
        setCurrentTime(curYear, curMonth, curDay);
    }

    /**
     * Moves the wheels to a date that must lie between 1900 and today, rebuilding the month and
     * day lists in that order with new adapters and listeners. Positions follow the descending
     * lists: yearList.size() is curYear - 1899, so the year index is curYear - year, and month and
     * day indices are list size minus value; for example, May in a 12-entry month list is index 7.
     */
    public void setCurrentTime(int year, int month, int day) {
        wvYear.setCurrentItem(yearList.size() - year + 1899);
        initMonth(year);
        wvMonth.setCurrentItem(monthList.size() - month);
        initDay(year, month);
        wvDay.setCurrentItem(dayList.size() - day);
    }

    /**
     * The text is the lunar form of the date from DateUtils, then spaces, then the weekday.
     */
    private void setLunarDate(int year, int month, int day) {
        tvLunar.setText("农历" + DateUtils.dateToLunar(year, month, day)
                + "    " + DateUtils.getWeek(year, month, day));
    }

    //更新月份数据 如果更新到当前年份  那么就只显示到当前月份
    private void formatMonth(int year) {
        // The list is cleared first because the month adapter shares it, then filled from max down
        // to 1 so index 0 is the latest month.
        int max = 12;
        if (curYear == year) {
            max = curMonth;
        }
        monthList.clear();
        for (int i = max; i > 0; i--) {
            monthList.add(i);
        }
    }

    /**
     * 更新日期数据
     */
    private void formatDay(int year, int month) {
        // 30 is kept for April, June, September and November, which the switch below does not
        // touch.
        int max = 30;
        if (year == curYear && month == curMonth) {//更新到当前日期的时候只显示今天之前日期
            max = curDay;
        } else {
            //判断是否是闰年
            boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    max = 31;
                    break;
                case 2:
                    max = isLeapYear ? 29 : 28;
            }
        }
        dayList.clear();
        for (int i = max; i > 0; i--) {
            dayList.add(i);
        }
    }

    /**
     * Item text is the number followed by the unit string given at construction.
     */
    private class WheelAdapter extends com.frame.library.widget.wheel.WheelView.WheelAdapter {
        private List<Integer> arrayList;
        private String value;

        public WheelAdapter(List<Integer> arrayList, String value) {
            this.arrayList = arrayList;
            this.value = value;
        }

        @Override
        protected int getItemCount() {
            return arrayList.size();
        }

        @Override
        protected String getItem(int index) {
            return arrayList.get(index) + value;
        }
    }

    /**
     * Reports today's date to the new listener at once, so it has a date before any wheel moves.
     */
    public void setOnPastTImesListener(OnPastTimesListener listener) {
        this.listener = listener;
        listener.onPastTimes(curYear, curMonth, curDay);
    }

    public interface OnPastTimesListener {
        void onPastTimes(int year, int month, int day);
    }
}
