/*
 * Date picker built from three wheels for year, month and day. Each wheel lists values newest
 * first, from today back to 1900, so no future date can be picked. The lists are shared with the
 * wheel adapters by reference: changing a higher wheel clears and refills the lower lists, then
 * the wheels are refreshed. After each change the selected date goes to the listener and the lunar
 * and weekday text is rebuilt. initView must run before any other method, since it fills the lists
 * and sets the adapters.
 */
package com.renterio.memory.ui.storys.dialogs.widget;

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

public class UpdateDateWidget extends BaseLinearView {

    @BindView(R.id.wv_year)
    WheelView wvYear;
    @BindView(R.id.wv_month)
    WheelView wvMonth;
    @BindView(R.id.wv_day)
    WheelView wvDay;
    @BindView(R.id.lunar_tv)
    TextView tvLunar;

    /**
     * Today's date, captured once in initView; month is 1-based and all three act as upper bounds
     * for the lists.
     */
    private int curYear, curMonth, curDay;

    //年月日等数组
    private List<Integer> yearList;
    private List<Integer> monthList;
    private List<Integer> dayList;
    //适配器
    private WheelAdapter adapterYear;
    private WheelAdapter adapterMonth;
    private WheelAdapter adapterDay;


    public UpdateDateWidget(Context context) {
        super(context);
    }

    public UpdateDateWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateDateWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_update_date_view;
    }

    @Override
    public void initView() {
        //初始化时间数组
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month list and
        // formatDay's switch.
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        setLunarDate(curYear, curMonth, curDay);

        // Descending order puts the current year at index 0; with current year Y the list holds Y
        // - 1899 entries.
        for (int i = curYear; i >= 1900; i--) {
            yearList.add(i);
        }
        adapterYear = new WheelAdapter(yearList, "年");
        wvYear.setAdapter(adapterYear);
        wvYear.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Order matters: months are rebuilt for the new year first, then days from the
                // month wheel's current index, and only then are all three values read for the
                // listener and lunar text.
                formatMonth(yearList.get(position));
                wvMonth.notifyDataSetChanged();
                formatDay(yearList.get(position), monthList.get(wvMonth.getCurrentItem()));
                wvDay.notifyDataSetChanged();
                if (listener != null) {
                    listener.updateDate(yearList.get(wvYear.getCurrentItem()),
                            monthList.get(wvMonth.getCurrentItem()),
                            dayList.get(wvDay.getCurrentItem()));
                }

                setLunarDate(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(wvMonth.getCurrentItem()),
                        dayList.get(wvDay.getCurrentItem()));
            }
        });
        // The month list must be filled before its adapter is built; formatDay is likewise run
        // before the day adapter.
        formatMonth(curYear);

        adapterMonth = new WheelAdapter(monthList, "月");
        wvMonth.setAdapter(adapterMonth);
        wvMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                formatDay(yearList.get(wvYear.getCurrentItem()), monthList.get(position));
                wvDay.notifyDataSetChanged();
                if (listener != null) {
                    listener.updateDate(yearList.get(wvYear.getCurrentItem()),
                            monthList.get(wvMonth.getCurrentItem()),
                            dayList.get(wvDay.getCurrentItem()));
                }

                setLunarDate(yearList.get(wvYear.getCurrentItem()),
                        monthList.get(wvMonth.getCurrentItem()),
                        dayList.get(wvDay.getCurrentItem()));
            }
        });
        formatDay(curYear, curMonth);

        adapterDay = new WheelAdapter(dayList, "日");
        wvDay.setAdapter(adapterDay);
        wvDay.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (listener != null) {
                    listener.updateDate(yearList.get(wvYear.getCurrentItem()),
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
     * Index 0 of each list is its newest value, so this picks today when the month and day lists
     * were built for the current year and month.
     */
    public void setNowDate() {
        setCurrentItem(0, 0, 0);
    }

    /**
     * 指定item选中
     */
    public void setCurrentItem(int year, int month, int day) {
        wvYear.setCurrentItem(year);
        wvMonth.setCurrentItem(month);
        wvDay.setCurrentItem(day);
    }

    /**
     * Shows each number followed by the unit suffix passed in; it reads the shared list live, so
     * clearing and refilling that list changes what the wheel shows.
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
        protected String getItem(int position) {
            return String.valueOf(arrayList.get(position)) + value;
        }
    }

    private void setLunarDate(int year, int month, int day) {
        // Rebuilt after every wheel change so the lunar date and weekday always match the selected
        // date.
        tvLunar.setText("农历" + DateUtils.dateToLunar(year, month, day) + "    " + DateUtils.getWeek(year, month, day));
    }


    /**
     * Months run from 12 down to 1, or from curMonth down to 1 in the current year; e.g. curMonth
     * 4 gives [4, 3, 2, 1].
     */
    private void formatMonth(int year) {
        int nowMonth = 12;
        if (curYear == year) {
            nowMonth = curMonth;
        }
        monthList.clear();
        for (int i = nowMonth; i > 0; i--) {
            monthList.add(i);
        }
    }

    /**
     * In the current year and month the count stops at curDay; otherwise it is the month length,
     * with February 29 days only in Gregorian leap years, e.g. 2000 has 29 but 1900 has 28.
     */
    private void formatDay(int year, int month) {
        int nowDay = 31;
        if (year == curYear && month == curMonth) {
            nowDay = curDay;
        } else {
            boolean leapYear = false;
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                leapYear = true;
            }
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    nowDay = 31;
                    break;
                case 2:
                    nowDay = leapYear ? 29 : 28;
                    break;
                default:
                    nowDay = 30;
                    break;
            }
        }

        // The list is rebuilt in place, not replaced, because the day adapter holds this same list
        // object.
        dayList.clear();
        for (int i = nowDay; i > 0; i--) {
            dayList.add(i);
        }
    }

    /**
     * Called after every wheel selection, only when set.
     */
    private OnUpdateDateListener listener;

    /**
     * The listener must be non-null since it is called at once, and it first receives today's date
     * rather than whatever the wheels show.
     */
    public void setOnUpdateDateListener(OnUpdateDateListener listener) {
        this.listener = listener;
        listener.updateDate(curYear, curMonth, curDay);
    }

    public interface OnUpdateDateListener {
        void updateDate(int year, int month, int day);
    }
}
