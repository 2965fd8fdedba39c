/*
 * A date picker with three wheels that offers only today or later dates. The year wheel runs from
 * the current year to 2100. The month wheel starts at the current month only in the current year,
 * and the day wheel starts at today only in the current year and month. initView reads today's
 * date once, fills the lists and installs a selection listener on each wheel. A wheel's listener
 * rebuilds the lists below it through formatMonth and formatDay, moves back to the remembered
 * checkMonth/checkDay kept inside the new range, then reports the date and refreshes the lunar and
 * weekday label.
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
 * 选择时间控件
 */
public class FutureTimesWidget extends BaseLinearView {
    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.wv_day)
    WheelView wvDay;//选择“日”的滚轮
    @BindView(R.id.lunar_tv)
    TextView tvLunar;

    /**
     * Set once in initView and never refreshed; they are the lower bounds that formatMonth and
     * formatDay use.
     */
    private int curYear; //当前的年
    private int curMonth;//当前的月
    private int curDay;  //当前的日
    /**
     * Remembered so that a lower wheel tries to keep its value when a higher wheel changes; e.g.
     * day 31 followed by a switch to a 30-day month is kept in range as day 30.
     */
    private int checkMonth;//当前选择新的月
    private int checkDay;//当前选择新的日
    //存储年、月、日的列表
    private List<Integer> yearList;
    private List<Integer> monthList;
    private List<Integer> dayList;
    //wheel适配器
    private WheelAdapter adapterYear;
    private WheelAdapter adapterMonth;
    private WheelAdapter adapterDay;

    private OnFutureTimesListener listener;

    public FutureTimesWidget(Context context) {
        super(context);
    }

    public FutureTimesWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FutureTimesWidget(Context context, @Nullable AttributeSet attrs, int defStyleApi) {
        super(context, attrs, defStyleApi);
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
        //实例化一个Calendar (日历对象)
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR); //获取当前年
        // Calendar.MONTH counts from zero, so the +1 gives the 1..12 numbers used by formatMonth
        // and formatDay.
        curMonth = calendar.get(Calendar.MONTH) + 1; //获取当前月
        curDay = calendar.get(Calendar.DAY_OF_MONTH); //获取当前天
        //获取当前日期的农历
        setLunarDate(curYear, curMonth, curDay);
        checkMonth = curMonth;
        checkDay = curDay; //进入时默认选中当前日期
        //向年的列表中加入数据，从当前的年到2100年
        for (int i = curYear; i <= 2100; i++) {
            yearList.add(i);
        }
        //加载年
        adapterYear = new WheelAdapter(yearList, "年");
        wvYear.setAdapter(adapterYear);
        //选中年之后的回调
        wvYear.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                formatMonth(yearList.get(index));   //刷新月
                wvMonth.notifyDataSetChanged();
                // Starts at the wheel's current position, and the index of checkMonth wins if the
                // new list contains it.
                int defPosition = wvMonth.getCurrentItem();//默认position
                for (int i = 0; i < monthList.size(); i++) {
                    if (monthList.get(i) == checkMonth) {
                        defPosition = i;
                        break;
                    }
                }
                // monthList always ends at 12, so only the lower side needs handling; e.g. current
                // month 5 and checkMonth 3 give months 5..12, 3 is absent and 3 < 5, so index 0
                // (month 5) is selected.
                if (checkMonth < monthList.get(0)) //如果当前的月份比起始少，直接定位到起始月
                    defPosition = 0;
                wvMonth.setCurrentItem(defPosition);
                // Updated before formatDay so that the day list and later callbacks use the month
                // actually shown.
                checkMonth = monthList.get(defPosition); //记录选择后的月份 进行天的默认加载
                formatDay(yearList.get(index), monthList.get(defPosition)); //刷新天
                wvDay.notifyDataSetChanged();
                int defPositionDay = wvDay.getCurrentItem();
                for (int i = 0; i < dayList.size(); i++) {
                    if (dayList.get(i) == checkDay) {
                        defPositionDay = i;
                        break;
                    }
                }
                // Below the first day (today, in the current month) it goes to the first entry;
                // above the last (e.g. 31 in a 28-day February) it goes to the last day of the
                // month.
                if (checkDay < dayList.get(0)) //如果当前的天数比起始天数少，直接定位到起始天数
                    defPositionDay = 0;
                else if (checkDay > dayList.get(dayList.size() - 1))
                    defPositionDay = dayList.size() - 1;
                wvDay.setCurrentItem(defPositionDay);
                checkDay = dayList.get(defPositionDay);//记录选择后的天 进行时间回调
                if (listener != null) {
                    listener.onFutureTimes(yearList.get(wvYear.getCurrentItem()),
                            monthList.get(defPosition),
                            dayList.get(defPositionDay));
                }
                setLunarDate(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(defPosition),
                        dayList.get(defPositionDay));
            }
        });
        // Builds the month and day wheels for today's date and registers their listeners.
        initMonth(curYear);
        initDay(curYear, curMonth);
    }

    /**
     * Rebuilds monthList for the year, puts a new adapter on the month wheel and registers its
     * listener again; setCurrentItem calls it again.
     */
    private void initMonth(int year) {
        formatMonth(year);  //刷新月
        adapterMonth = new WheelAdapter(monthList, "月");
        wvMonth.setAdapter(adapterMonth);

        //滚动后的月回调
        wvMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                checkMonth = monthList.get(index);
                logger.i(" -- checkMonth : " + checkMonth + " --- ");
                formatDay(yearList.get(wvYear.getCurrentItem()), monthList.get(index)); //刷新天
                wvDay.notifyDataSetChanged();
                int defPosition = wvDay.getCurrentItem();
                for (int i = 0; i < dayList.size(); i++) {
                    if (dayList.get(i) == checkDay) {
                        defPosition = i;
                        break;
                    }
                }
                if (checkDay < dayList.get(0)) //如果当前的天数比起始天数少，直接定位到起始天数
                    defPosition = 0;
                else if (checkDay > dayList.get(dayList.size() - 1))
                    defPosition = dayList.size() - 1;
                wvDay.setCurrentItem(defPosition);
                checkDay = dayList.get(defPosition);//记录选择后的天 进行时间回调
                if (listener != null) {
                    listener.onFutureTimes(yearList.get(wvYear.getCurrentItem()),
                            monthList.get(wvMonth.getCurrentItem()),
                            dayList.get(defPosition));
                }
                setLunarDate(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(wvMonth.getCurrentItem()),
                        dayList.get(defPosition));
            }
        });
    }

    private void initDay(int year, int month) {
        formatDay(year, month); //刷新天
        adapterDay = new WheelAdapter(dayList, "日");
        wvDay.setAdapter(adapterDay);
        wvDay.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A day change alters no list, so it only records the day and reports it.
                checkDay = dayList.get(index); //记录选择后的天 进行时间回调
                logger.i(" -- checkDay : " + checkDay + " --- ");
                if (listener != null) {
                    listener.onFutureTimes(yearList.get(wvYear.getCurrentItem()),
                            monthList.get(wvMonth.getCurrentItem()),
                            dayList.get(wvDay.getCurrentItem()));
                }
                setLunarDate(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(wvMonth.getCurrentItem()),
                        dayList.get(wvDay.getCurrentItem()));
            }
        });
    }

    /**
     * 刷新年、月、日为当前时间
     */

    public void setNowDate() {
        // Moves all three wheels back to the date captured in initView.
        setCurrentItem(curYear, curMonth, curDay);
    }

    /**
     * Each list holds consecutive integers, so an index is the value minus the first entry; e.g.
     * months 5..12 and month 8 give index 3. A value before the first entry stops the method
     * early, and the wheels below keep the lists built so far.
     */
    public void setCurrentItem(int year, int month, int day) {
        if (yearList.get(0) > year)
            return;
        wvYear.setCurrentItem(year - yearList.get(0)); //设置WheelView滚动的位置
        initMonth(year);
        // Builds the days once before the month wheel moves and again after, so that the day list
        // matches the requested month.
        initDay(year, month);
        if (monthList.get(0) > month)
            return;
        wvMonth.setCurrentItem(month - monthList.get(0));
        initDay(year, month);
        if (dayList.get(0) > day)
            return;
        wvDay.setCurrentItem(day - dayList.get(0));
    }

    /**
     * 设置农历时间
     */
    private void setLunarDate(int year, int month, int day) {
        // Text is "农历", then the lunar date from DateUtils, four spaces, then the weekday.
        tvLunar.setText("农历" + DateUtils.dateToLunar(year, month, day) + "    " + DateUtils.getWeek(year, month, day));
    }

    /**
     * Reads its list live, so clearing and refilling the list and then calling
     * notifyDataSetChanged updates a wheel without a new adapter.
     */
    private class WheelAdapter extends WheelView.WheelAdapter {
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
            // The unit suffix ("年", "月", "日") is appended to each number.
            return arrayList.get(index) + value;
        }
    }

    /**
     * Gives 1..12, or curMonth..12 in the current year; the list is never empty.
     */
    private void formatMonth(int year) {
        int startMonthValue = 1;
        if (curYear == year) {
            startMonthValue = curMonth; //默认起始的月份是1月，如果是当前年则从当前月开始
        }
        monthList.clear(); //清空原有数据
        for (int i = startMonthValue; i <= 12; i++) {
            monthList.add(i);
        }
    }

    private void formatDay(int yearValue, int monthValue) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; e.g. 2100 % 100 == 0
        // and 2100 % 400 != 0, so February 2100 has 28 days.
        boolean isLeapYear = (yearValue % 4 == 0 && yearValue % 100 != 0) || (yearValue % 400 == 0); //是否是闰年
        int dayNum = 30;
        switch (monthValue) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayNum = 31; //如果传进来的月份是大月 值为31天
                break;
            case 2:
                dayNum = isLeapYear ? 29 : 28; //如果传进来为2月 闰年值为29天 平年28天
                break;
            default:
                dayNum = 30; //默认小月 30天
                break;
        }
        logger.i("'---- monthValue : " + monthValue + " ** curMonth : " + curMonth);
        logger.i("'---- yearValue : " + yearValue + " ** curYear : " + curYear);
        int startDayValue = 1;
        // Only the current year and month start at today; e.g. day 15 in a 30-day month gives
        // 15..30. curDay is never above that month's length, so the list is never empty.
        if (yearValue == curYear && monthValue == curMonth) {
            startDayValue = curDay; //默认起始的天数是1，如果是同年同月的话 起始天数为当前天数
        }
        logger.i(" ---- dayValue : " + startDayValue + " ---- ");
        dayList.clear(); //清空原有数据
        for (int i = startDayValue; i <= dayNum; i++) {
            dayList.add(i);
        }
    }

    public void setOnFutureTimesListener(OnFutureTimesListener listener) {
        this.listener = listener;
        // Reports the captured current date at once, so the caller has a starting value before any
        // wheel is scrolled.
        this.listener.onFutureTimes(curYear, curMonth, curDay);
    }

    /**
     * Month and day are 1-based values taken from the lists.
     */
    public interface OnFutureTimesListener {
        void onFutureTimes(int year, int month, int day);
    }
}
