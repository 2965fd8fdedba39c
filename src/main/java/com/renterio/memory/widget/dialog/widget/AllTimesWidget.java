/*
 * A three-wheel year/month/day picker with a label showing the lunar date and weekday. loadAttrs
 * decides whether the year range reaches a maximum year or stops at the current year. initView
 * builds descending lists for years (top value down to 1900), months (12 down to 1) and days, and
 * wires each wheel so that a change rebuilds the lower wheels, keeps the earlier month and day
 * where they still fit, reports the date through OnAllTimesListener and refreshes the label.
 * Because every list is descending, a value is turned into a wheel index by subtracting it from
 * the list's top value. checkMonth and checkDay carry the last choice across rebuilds.
 */
package com.renterio.memory.widget.dialog.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

public class AllTimesWidget extends BaseLinearView {

    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.wv_day)
    WheelView wvDay;
    @BindView(R.id.lunar_tv)
    TextView tvLunar;

    /**
     * These lists back the wheels and are all in descending order. The adapters hold these same
     * list objects, so the lists are refilled in place and the wheels are then told through
     * notifyDataSetChanged.
     */
    private List<Integer> yearList, monthList, dayList;
    /**
     * targetYear is the top of the year wheel. targetMonth and targetDay are set only when
     * isFuture is false.
     */
    private int targetYear, targetMonth, targetDay;
    private WheelAdapter adapterDay,adapterYear,adapterMonth;
    /**
     * Both values can be overridden from XML in loadAttrs. When isFuture is true the year wheel
     * starts at maxYear; otherwise it starts at the current year.
     */
    private boolean isFuture = true;
    private int maxYear = 2100;
    private int curYear, curMonth, curDay;
    /**
     * Last month and day chosen, used to restore the selection after a list is rebuilt. Both start
     * at 0, which matches nothing, so the wheel keeps its current index.
     */
    private int checkMonth, checkDay;


    public AllTimesWidget(Context context) {
        super(context);
    }

    public AllTimesWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AllTimesWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadAttrs() {
        super.loadAttrs();
        // The TypedArray must be recycled, and the finally block does this even if a read throws.
        TypedArray typedArray = getContext().obtainStyledAttributes(getAttrs(), R.styleable.AllTimesWidget);
        try {
            // The defaults match the field initialisers.
            isFuture = typedArray.getBoolean(R.styleable.AllTimesWidget_allTimesFuture, true);
            maxYear = typedArray.getInteger(R.styleable.AllTimesWidget_allTimesMaxYear,2100);
            logger.test_i("init --> ", isFuture+" ** "+maxYear);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_set_date_view;
    }

    @Override
    public void initView() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12.
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);
        setLunarDate(curYear, curMonth, curDay);
        if (isFuture) targetYear = maxYear;
        else {
            targetYear = curYear;
            targetMonth = curMonth;
            targetDay = curDay;
        }

        // Index i holds targetYear - i. For example, with targetYear 2100, index 0 is 2100 and
        // index 200 is 1900.
        for (int i = targetYear; i >= 1900; i--) yearList.add(i);
        //设置年份数据
        adapterYear = new WheelAdapter(yearList, "年");
        wvYear.setAdapter(adapterYear);
        wvYear.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //更改月份数据
                formatMonth(yearList.get(index));
                // formatMonth leaves an already full 12-entry list as it is, so the month wheel
                // keeps the same data on a year change.
                wvMonth.notifyDataSetChanged();
                //设置月份默认值选中上次月份数据
                int currentMonthIndex = wvMonth.getCurrentItem();
                // Finds the remembered month's index; if it is not found, the wheel's current
                // index stays.
                for (int j = 0; j < monthList.size(); j++)
                    if (monthList.get(j).intValue() == checkMonth) currentMonthIndex = j;
                // A remembered value above the largest listed month falls back to index 0, which
                // is the top of the list.
                if (checkMonth > monthList.get(0).intValue()) currentMonthIndex = 0;
                wvMonth.setCurrentItem(currentMonthIndex);
                // Storing the month actually applied means the next rebuild restores that month.
                checkMonth = monthList.get(currentMonthIndex).intValue();
                //更改天数数据
                formatDay(yearList.get(index), monthList.get(wvMonth.getCurrentItem()));
                wvDay.notifyDataSetChanged();
                //设置天数默认值选中上次天数数据
                int currentDayIndex = wvDay.getCurrentItem();
                for (int j = 0; j < dayList.size(); j++)
                    if (dayList.get(j).intValue() == checkDay) currentDayIndex = j;
                if (checkDay > dayList.get(0).intValue()) currentDayIndex = 0;
                wvDay.setCurrentItem(currentDayIndex);
                checkDay = dayList.get(currentDayIndex).intValue();

                //更改回掉时间
                if (listener != null) listener.onAllTimes(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(currentMonthIndex),
                        dayList.get(currentDayIndex));
                //获取农历月份
                setLunarDate(yearList.get(wvYear.getCurrentItem()), monthList.get(currentMonthIndex), dayList.get(currentDayIndex));
            }
        });


        //设置月份数据
        formatMonth(curYear);
        adapterMonth = new WheelAdapter(monthList, "月");
        wvMonth.setAdapter(adapterMonth);
        wvMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // For example, with checkDay 31 and a switch to April, the new list has 30
                // entries, there is no match, and since 31 > 30 index 0 is picked, which is day
                // 30.
                checkMonth = monthList.get(index).intValue();
                //更改天数数据
                formatDay(yearList.get(wvYear.getCurrentItem()), monthList.get(index));
                wvDay.notifyDataSetChanged();
                //设置天数默认值选中上次天数数据
                int currentDayIndex = wvDay.getCurrentItem();
                for (int j = 0; j < dayList.size(); j++)
                    if (dayList.get(j).intValue() == checkDay) currentDayIndex = j;
                if (checkDay > dayList.get(0).intValue()) currentDayIndex = 0;
                wvDay.setCurrentItem(currentDayIndex);
                checkDay = dayList.get(currentDayIndex).intValue();
                //更改回掉时间
                if (listener != null) listener.onAllTimes(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(wvMonth.getCurrentItem()),
                        dayList.get(currentDayIndex));
                //获取农历月份
                setLunarDate(yearList.get(wvYear.getCurrentItem()), monthList.get(wvMonth.getCurrentItem()), dayList.get(currentDayIndex));
            }
        });

        //设置天数数据
        formatDay(curYear, curMonth);
        adapterDay = new WheelAdapter(dayList, "日");
        wvDay.setAdapter(adapterDay);
        wvDay.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A day change only records the day and leaves every list as it is.
                checkDay = dayList.get(index);
                //更改回掉时间
                if (listener != null) listener.onAllTimes(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(wvMonth.getCurrentItem()),
                        dayList.get(wvDay.getCurrentItem()));
                //获取农历月份
                setLunarDate(yearList.get(wvYear.getCurrentItem()), monthList.get(wvMonth.getCurrentItem()), dayList.get(wvDay.getCurrentItem()));
            }
        });
    }

    public void setCurrentItem(int year, int month, int day) {
        // Converts values into indexes of the descending lists. For example, year 2020 with
        // targetYear 2100 gives index 80, month 3 gives 9, and day 5 of a 31-day month gives 26.
        int curYearItem = targetYear - year;
        wvYear.setCurrentItem(curYearItem);
        int curMonthItem = 12 - month;
        wvMonth.setCurrentItem(curMonthItem);
        // The day list is rebuilt for the requested month first, so the day index is computed
        // against the right length.
        formatDay(year, month);
        wvDay.notifyDataSetChanged();
        wvDay.setCurrentItem(dayCount(year, month)-day);
    }

    /**
     * Errors from the lunar conversion are logged and swallowed, which leaves the label unchanged.
     */
    private void setLunarDate(int year, int month, int day) {
        try {
            logger.i(" lunar : year -> "+year+" ** month -> "+month+" ** day -> "+day);
            String lunar = DateUtils.dateToLunar(year, month, day);
            tvLunar.setText(lunar + "    " + DateUtils.getWeek(year, month, day));
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 格式化月份
     */
    private void formatMonth(int year) {
        // The list is filled with 12 down to 1 once, and later calls change nothing.
        if (monthList.size() == 12) return;
        monthList.clear();
        for (int i = 12; i > 0; i--) monthList.add(i);
    }

    /**
     * 格式化天数
     */
    private void formatDay(int year, int month) {
        int dayCount = dayCount(year, month);
        // The list is cleared and refilled in place because adapterDay holds this same list.
        dayList.clear();
        for (int i = dayCount; i > 0; i--) dayList.add(i);
    }

    private int dayCount(int year, int month) {
        // April, June, September and November fall through the switch and keep 30 days.
        int dayCount = 30;
        // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400. For
        // example, 2000 is a leap year and 1900 is not.
        boolean leapFlag = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 2:
                dayCount = leapFlag?29:28;
                break;
        }
        return dayCount;
    }


    /**
     * 定义适配器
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
        protected String getItem(int i) {
            // The label is the number followed by the unit suffix given to this adapter.
            return String.valueOf(arrayList.get(i)) + value;
        }
    }

    private OnAllTimesListener listener;

    public void setOnAllTimesListener(OnAllTimesListener listener) {
        this.listener = listener;
        // Reports today's date to the new listener at once, so the caller has a value before any
        // wheel moves.
        listener.onAllTimes(curYear, curMonth, curDay);
    }

    public interface OnAllTimesListener {
        void onAllTimes(int year, int month, int day);
    }

}
