/*
 * A three-wheel year, month and day picker with "忽略" (ignore) entries and quick-jump buttons,
 * shown inside a BirthdayViewDialog. Wheel moves and button clicks change the two ignore flags and
 * then call updateDays, which clamps the wheels to the optional maxTime/minTime bounds and
 * refreshes the summary labels, including the lunar date. Call initDefulatWithMaxAndMin or one of
 * its wrappers before updateDays, since it installs the adapters and sets the year range that
 * updateDays reads. The confirm button sends the chosen date to whichever of the three listener
 * types are registered and then dismisses the dialog.
 */
package com.renterio.memory.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.tool.TimeUnit;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * A LinearLayout that inflates the picker layout itself; wheel index i maps to the value i plus
 * minYrer, minMonth or minDay.
 */
public class BirthdayView extends LinearLayout {
    /**
     * 年
     */
    public static final int YEAR = 1;
    /**
     * 月
     */
    public static final int MONTH = 2;
    /**
     * 日
     */
    public static final int DAY = 3;
    /**
     * Wheel positions are adapter indexes, not calendar values; add the matching min* field to get
     * the shown number.
     */
    private WheelView year;
    private TextView msyear, msmonth, msday;
    private View choose_layout, bootom_choose_lay;
    private WheelView month;
    private WheelView day;
    private View enter;
    /**
     * Default year range for the year wheel; nonzero maxTime or minTime replaces these, and the
     * new values stay for later calls.
     */
    private int minYrer = 1901;
    private int maxYrer = 2099;
    /**
     * Month and day start at 0 so that index 0 is the ignore entry; setHasIgnore(false) raises
     * both to 1.
     */
    private int minMonth = 0;
    private final int maxMonth = 12;
    private int minDay = 0;
    private boolean hasIgnore = true;
    private ChooseDissListener chooseDissListener;
    private ChoosesDissListener choosesDissListener;
    private EditChoosesDissListener editChoosesDissListener;
    private TextView week_tv, day_tv, holiday_tv, luna_tv, ignore_month, goto_today, ignore_day, goto_tomorrow, goto_next_week, goto_next_month;
    private BirthdayViewDialog dialog;
    private int allWidth = 0;
    private boolean isIgnoreMonth = false;
    private boolean isIgnoreDay = false;
    private SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Upper and lower bounds in epoch milliseconds; 0 means no bound.
     */
    private long maxTime = 0l;
    private long minTime = 0l;
    private String yeardata, monthdata, datData;

    /**
     * 设置是否包含忽略看选项
     *
     * @param hasIgnore
     */
    public void setHasIgnore(boolean hasIgnore) {
        // Only turning ignore off changes the minimums, and turning it back on leaves them at 1.
        // Adapters pick up the new minimums only when they are rebuilt.
        this.hasIgnore = hasIgnore;
        if (!hasIgnore) {
            minDay = 1;
            minMonth = 1;
        }
    }

    /**
     * Uses ignore_day, which initView sets up, so it works only after construction. It leaves
     * isIgnoreMonth as it is.
     */
    public void setIsIgnoreDay(boolean isIgnoreDay) {
        this.isIgnoreDay = isIgnoreDay;
        if (isIgnoreDay) {
            ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
        } else {
            ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
        }
        updateDays(year, month, day);
    }

    /**
     * Ignoring the month forces the day to be ignored as well. Clearing the month flag leaves the
     * day flag unchanged.
     */
    public void setIsIgnoreMonth(boolean isIgnoreMonth) {
        this.isIgnoreMonth = isIgnoreMonth;
        if (this.isIgnoreMonth) {
            isIgnoreDay = true;
        }
        if (isIgnoreMonth) {
            ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
        } else {
            ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
        }
        if (isIgnoreDay) {
            ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
        } else {
            ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
        }
        updateDays(year, month, day);
    }

    /**
     * All arguments go to initDefulat through initView, so null year, month or day values fall
     * back to today. The dialog must be non-null, because the confirm click dismisses it.
     */
    public BirthdayView(Context context, String yeardata, String monthdata, String datData, BirthdayViewDialog dialog) {
        super(context);
        this.yeardata = yeardata;
        this.monthdata = monthdata;
        this.datData = datData;
        this.dialog = dialog;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initView() {
        // One listener serves all three wheels. Picking a real day clears both ignore flags.
        // Leaving the day's ignore entry while the month is on its ignore entry moves the month to
        // index 1, so a concrete day never sits under an ignored month. Month index 0 turns
        // month-ignore on.
        final OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == day) {
                    // The empty branch keeps both flags when day and month both sit on their
                    // ignore entries.
                    if (hasIgnore && month.getCurrentItem() == 0 && newValue == 0) {
                    } else {
                        isIgnoreMonth = false;
                        isIgnoreDay = false;
                        if (hasIgnore && oldValue == 0 && month.getCurrentItem() == 0) {
                            month.setCurrentItem(1);
                        }
                        ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                        ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                    }
                    // Runs after the clearing above, so moving the day back onto its ignore entry
                    // turns day-ignore on again.
                    if (hasIgnore && newValue == 0) {
                        isIgnoreDay = true;
                    }
                } else if (wheel == month) {
                    // The month button background is reset even when the month moves onto index 0.
                    isIgnoreMonth = newValue == 0 && hasIgnore ? true : false;
                    ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                }
                // Each change, year included, ends in updateDays, which may move the wheels again
                // to respect the bounds and ignore flags.
                updateDays(year, month, day);
            }
        };
        LayoutInflater.from(getContext()).inflate(R.layout.view_birthdaytime, this, true);
        week_tv = (TextView) findViewById(R.id.week_tv);
        day_tv = (TextView) findViewById(R.id.day_tv);
        holiday_tv = (TextView) findViewById(R.id.holiday_tv);
        luna_tv = (TextView) findViewById(R.id.luna_tv);
        year = (WheelView) findViewById(R.id.year);
        msyear = (TextView) findViewById(R.id.msyear);
        msmonth = (TextView) findViewById(R.id.msmonth);
        msday = (TextView) findViewById(R.id.msday);
        choose_layout = findViewById(R.id.choose_layout);
        bootom_choose_lay = findViewById(R.id.bootom_choose_lay);
        month = (WheelView) findViewById(R.id.month);
        day = (WheelView) findViewById(R.id.day);
        enter = findViewById(R.id.enter);

        year.setWillNotDraw(false);
        // The adapters must be installed before updateDays, which reads them.
        initDefulat(yeardata, monthdata, datData);
        updateDays(year, month, day);

        year.setDrawShadows(false);
        month.setDrawShadows(false);
        day.setDrawShadows(false);

        // The listeners are attached only after the initial positions are set, so the setup itself
        // does not change the ignore flags.
        year.addChangingListener(listener);
        month.addChangingListener(listener);
        day.addChangingListener(listener);

        enter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every registered listener is called in turn, and the dialog is dismissed even if
                // none is registered.
                if (chooseDissListener != null) {
                    String choose = reChoose();
                    chooseDissListener.getChooesString(choose);
                }
                if (choosesDissListener != null) {
                    String[] choose = reChooses();
                    // A week day is computed only for a full date; with a month or day ignored,
                    // the week-day and lunar arguments are empty strings. The month is passed
                    // minus one, as in updateDays.
                    if (!isIgnoreDay && !isIgnoreMonth) {
                        choosesDissListener.getChooesString(choose[0], TimeUnit.CaculateWeekDay(year.getCurrentItem() + minYrer, month.getCurrentItem() + minMonth - 1, day.getCurrentItem() + minDay), choose[1]);
                    } else {
                        choosesDissListener.getChooesString(choose[0], "", "");
                    }
                }
                if (editChoosesDissListener != null) {
                    // The fourth argument is the short form from returnChooses: month and day for
                    // a full date, otherwise the same text as the first.
                    String[] choose = returnChooses();
                    if (!isIgnoreDay && !isIgnoreMonth) {
                        editChoosesDissListener.getChooesString(choose[0], TimeUnit.CaculateWeekDay(year.getCurrentItem() + minYrer, month.getCurrentItem() + minMonth - 1, day.getCurrentItem() + minDay), choose[1], choose[2]);
                    } else {
                        editChoosesDissListener.getChooesString(choose[0], "", "", choose[2]);
                    }
                }
                dialog.dismiss();
            }
        });
        ignore_month = (TextView) findViewById(R.id.ignore_month);
        goto_today = (TextView) findViewById(R.id.goto_today);
        ignore_day = (TextView) findViewById(R.id.ignore_day);
        goto_tomorrow = (TextView) findViewById(R.id.goto_tomorrow);
        goto_next_week = (TextView) findViewById(R.id.goto_next_week);
        goto_next_month = (TextView) findViewById(R.id.goto_next_month);
        ignore_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day flag follows the month flag both ways, so turning month-ignore off also
                // clears day-ignore.
                isIgnoreMonth = !isIgnoreMonth;
                if (isIgnoreMonth) {
                    isIgnoreDay = true;
                    ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
                } else {
                    isIgnoreDay = false;
                    ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                }
                if (isIgnoreDay) {
                    ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
                } else {
                    ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                }
                updateDays(year, month, day);
            }
        });
        ignore_day.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling day-ignore always clears month-ignore, whichever way the day flag goes.
                isIgnoreDay = !isIgnoreDay;
                if (isIgnoreDay) {
                    ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_yffdc1d_cb6));
                } else {
                    ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                }
                if (isIgnoreMonth) {
                    isIgnoreMonth = false;
                    ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                }
                updateDays(year, month, day);
            }
        });
        // The quick-jump buttons clear both ignore flags and go through initDefulatWithMaxAndMin,
        // which keeps the current maxTime and minTime. The year range set by an earlier bound stays as it was.
        goto_today.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isIgnoreMonth = false;
                isIgnoreDay = false;
                ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                // The timestamp is converted in seconds and split on "-" into year, month and day
                // strings; Integer.valueOf in the init method accepts forms such as "03".
                String[] temps = TimeUnit.TimeStamp2Date((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd").split("-");
                initDefulatWithMaxAndMin(temps[0], temps[1], temps[2], maxTime, minTime);
                updateDays(year, month, day);
            }
        });
        goto_tomorrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isIgnoreMonth = false;
                isIgnoreDay = false;
                ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                // 86,400,000 ms fits in an int, so the multiplication cannot overflow before the
                // widening to long.
                long onedady = 24 * 60 * 60 * 1000;
                long tomorrow = System.currentTimeMillis() + onedady;
                String[] temps = TimeUnit.TimeStamp2Date(tomorrow / 1000 + "", "yyyy-MM-dd").split("-");
                initDefulatWithMaxAndMin(temps[0], temps[1], temps[2], maxTime, minTime);
                updateDays(year, month, day);
            }
        });
        goto_next_week.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isIgnoreMonth = false;
                isIgnoreDay = false;
                ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                // 604,800,000 ms still fits in an int.
                long oneweek = 7 * 24 * 60 * 60 * 1000;
                long next_week = oneweek + System.currentTimeMillis();
                String[] temps = TimeUnit.TimeStamp2Date(next_week / 1000 + "", "yyyy-MM-dd").split("-");
                initDefulatWithMaxAndMin(temps[0], temps[1], temps[2], maxTime, minTime);
                updateDays(year, month, day);
            }
        });
        goto_next_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isIgnoreMonth = false;
                isIgnoreDay = false;
                ignore_month.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                ignore_day.setBackground(getResources().getDrawable(R.drawable.sq_bg_fff_cb6));
                String[] temps = TimeUnit.TimeStamp2Date((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd").split("-");
                // Adds as many days as the current month has, as given by DateUtil.numberOfDays.
                // From 15 January that lands on 15 February; from 31 January in a non-leap year,
                // 31 days later is 3 March.
                long onemonth = DateUtil.numberOfDays(Integer.valueOf(temps[0]), Integer.valueOf(temps[1])) * 60L * 60L * 24L * 1000L;
                temps = TimeUnit.TimeStamp2Date(((System.currentTimeMillis() + onemonth) / 1000) + "", "yyyy-MM-dd").split("-");
                initDefulatWithMaxAndMin(temps[0], temps[1], temps[2], maxTime, minTime);
                updateDays(year, month, day);
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits until the buttons have been measured, then removes itself so the layout is
                // sized only once. It passes the width from the last initLay call, or 0 if there
                // was none.
                if (goto_today.getMeasuredWidth() != 0) {
                    BirthdayView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initLay(allWidth);
                }
            }
        });

    }

    /**
     * Any wheel built with this adapter shows "忽略" at index 0 while hasIgnore is set; since the
     * minimums are then 0, that entry replaces the value 0.
     */
    class DateNumericAdapter extends NumericWheelAdapter {

        public DateNumericAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setItemResource(R.layout.adapter_wheel_text);
            setItemTextResource(R.id.text);
        }

        @Override
        public CharSequence getItemText(int index) {
            if (hasIgnore && index == 0) {
                return "忽略";
            } else {
                return super.getItemText(index);
            }
        }

    }

    /**
     * Rebuilds the day range for the selected year and month, applies the ignore flags and bounds,
     * and then rewrites every label. When a bound is 0, calendar1 and calendar2 stay at the
     * current time, but they are read only under the nonzero checks.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        if (maxTime != 0) {
            calendar1.setTimeInMillis(maxTime);
        }
        if (minTime != 0) {
            calendar2.setTimeInMillis(minTime);
        }
        calendar.set(Calendar.YEAR, year.getCurrentItem() + minYrer);
        if (hasIgnore) {
            // With ignore entries, month index k stands for calendar month k-1, and index 0 is
            // treated as January just for the day count. Without them, index i already equals the
            // zero-based Calendar month.
            calendar.set(Calendar.MONTH, month.getCurrentItem() == 0 ? 0 : month.getCurrentItem() - 1);
        } else {
            calendar.set(Calendar.MONTH, month.getCurrentItem());
        }
        // Ignored parts are forced onto their ignore entry before the day range is rebuilt. Once
        // neither is ignored, a wheel left on its ignore entry moves to month or day 1.
        if (isIgnoreMonth || isIgnoreDay) {
            if (isIgnoreMonth) {
                month.setCurrentItem(0);
            }
            day.setCurrentItem(0);
        } else if (hasIgnore) {
            if (month.getCurrentItem() == 0) {
                month.setCurrentItem(1);
            }
            if (day.getCurrentItem() == 0) {
                day.setCurrentItem(1);
            }
        }
        // The day adapter runs from minDay to the actual length of the month. For example,
        // February 2024 gives 29 days, so with minDay 0 the wheel has 30 entries, from index 0 to
        // 29.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDays = minDay;
        day.setViewAdapter(new DateNumericAdapter(getContext(), minDay, maxDays));
        if (maxTime != 0) {
            int maxYear = calendar1.get(Calendar.YEAR);
            int maxMonthStr = calendar1.get(Calendar.MONTH) + 1;
            // Outside the maximum year every month is offered. In the maximum year the list ends
            // at the maximum month.
            if (year.getCurrentItem() + minYrer != maxYear) {
                month.setViewAdapter(new DateNumericAdapter(getContext(), minMonth, 12));
            } else if (month.getViewAdapter().getItemsCount() != maxMonthStr) {
                month.setViewAdapter(new DateNumericAdapter(getContext(), minMonth, maxMonthStr));
            }
            // If the month list has shrunk, the month moves to its last entry.
            if (month.getCurrentItem() >= month.getViewAdapter().getItemsCount()) {
                month.setCurrentItem(month.getViewAdapter().getItemsCount() - 1);
            }
            // In the maximum year and month the days end at the maximum day. maxDays is updated as
            // well, so the clamp below uses that limit.
            if (year.getCurrentItem() + minYrer == maxYear && month.getCurrentItem() + minMonth == maxMonthStr) {
                day.setViewAdapter(new DateNumericAdapter(getContext(), minDay, calendar1.get(Calendar.DAY_OF_MONTH)));
                maxDays = calendar1.get(Calendar.DAY_OF_MONTH);
            }
        }
        if (minTime != 0) {
            int minYear = calendar2.get(Calendar.YEAR);
            // This converts the minimum month into a wheel index. For March, the index is 3 when
            // minMonth is 0 and 2 when minMonth is 1.
            int minMonthStr = calendar2.get(Calendar.MONTH) + 1 - minMonth;
            int mindayStr = calendar2.get(Calendar.DAY_OF_MONTH);
            // Only in the minimum year is the month raised to the minimum month, or, within that
            // month, the day raised to the minimum day.
            if (year.getCurrentItem() + minYrer == minYear) {
                if (month.getCurrentItem() < minMonthStr) {
                    month.setCurrentItem(minMonthStr);
                } else if (month.getCurrentItem() == minMonthStr && day.getCurrentItem() < mindayStr) {
                    day.setCurrentItem(mindayStr);
                }
            }
        }
        // Clamps the day index to the last adapter entry. For example, with minDay 0 and a 28-day
        // month, index 30 becomes 28.
        int curDay = Math.min(maxDays - minDays, day.getCurrentItem());
        day.setCurrentItem(curDay, true);
        // These labels first get the plain numbers, and the ignore branches below then overwrite
        // the ignored ones with "忽略".
        msyear.setText(year.getCurrentItem() + minYrer + "");
        msmonth.setText((month.getCurrentItem() + minMonth) + "");
        msday.setText((day.getCurrentItem() + minDay) + "");
        if (isIgnoreMonth) {
            week_tv.setText(year.getCurrentItem() + minYrer + "/" + "--");
            day_tv.setText("--");
            luna_tv.setText("");
            msmonth.setText("忽略");
            msday.setText("忽略");
        } else if (isIgnoreDay) {
            week_tv.setText(year.getCurrentItem() + minYrer + "/" + (month.getCurrentItem() + minMonth));
            day_tv.setText("--");
            luna_tv.setText("");
            msday.setText("忽略");
        } else {
            // Entry 4 of the solarToLunar result is shown. When entry 5 is the string "false",
            // "农历" is put in front of it.
            String[] string = LunarCalendar.getInstange().solarToLunar(year.getCurrentItem() + minYrer, month.getCurrentItem() + minMonth, day.getCurrentItem() + minDay);
            day_tv.setText((day.getCurrentItem() + minDay) + "");
            if (string[5].equals("false")) {
                luna_tv.setText("农历" + string[4]);
            } else {
                luna_tv.setText(string[4] + "");
            }
            week_tv.setText(year.getCurrentItem() + minYrer + "/" + (month.getCurrentItem() + minMonth) + "   " + TimeUnit.CaculateWeekDay(year.getCurrentItem() + minYrer, month.getCurrentItem() + minMonth - 1, day
                    .getCurrentItem() + minDay));
        }
    }

    /**
     * Returns the display text and the lunar text. For example, 2024/5/9 gives "2024年5月9日" and the
     * lunar entry 4. With the month ignored it gives "2024年", and with the day ignored "2024年5月".
     * In both of those cases the lunar text is empty.
     */
    public String[] reChooses() {
        String[] re = new String[3];
        re[0] = (String) ((DateNumericAdapter) year.getViewAdapter()).getItemText(year.getCurrentItem());
        re[1] = (String) ((DateNumericAdapter) month.getViewAdapter()).getItemText(month.getCurrentItem());
        re[2] = (String) ((DateNumericAdapter) day.getViewAdapter()).getItemText(day.getCurrentItem());
        String[] choose = new String[2];
        if (isIgnoreMonth) {
            choose[0] = re[0] + "年";
            choose[1] = "";
        } else if (isIgnoreDay) {
            choose[0] = re[0] + "年" + re[1] + "月";
            choose[1] = "";
        } else {
            choose[0] = re[0] + "年" + re[1] + "月" + re[2] + "日";
            choose[1] = LunarCalendar.getInstange().solarToLunar(year.getCurrentItem() + minYrer, month.getCurrentItem() + minMonth, day.getCurrentItem() + minDay)[4];
        }
        return choose;
    }

    /**
     * Like reChooses, but it adds a third element: "5月9日" for a full date, or the same text as the
     * first element when a part is ignored.
     */
    public String[] returnChooses() {
        String[] re = new String[3];
        re[0] = (String) ((DateNumericAdapter) year.getViewAdapter()).getItemText(year.getCurrentItem());
        re[1] = (String) ((DateNumericAdapter) month.getViewAdapter()).getItemText(month.getCurrentItem());
        re[2] = (String) ((DateNumericAdapter) day.getViewAdapter()).getItemText(day.getCurrentItem());
        String[] choose = new String[3];
        if (isIgnoreMonth) {
            choose[0] = re[0] + "年";
            choose[1] = "";
            choose[2] = re[0] + "年";
        } else if (isIgnoreDay) {
            choose[0] = re[0] + "年" + re[1] + "月";
            choose[1] = "";
            choose[2] = re[0] + "年" + re[1] + "月";
        } else {
            choose[0] = re[0] + "年" + re[1] + "月" + re[2] + "日";
            choose[1] = LunarCalendar.getInstange().solarToLunar(year.getCurrentItem() + minYrer, month.getCurrentItem() + minMonth, day.getCurrentItem() + minDay)[4];
            choose[2] = re[1] + "月" + re[2] + "日";
        }
        return choose;
    }

    /**
     * Builds a dd/MM/yyyy string at 08:00:00 and parses it in the default time zone, then returns
     * epoch seconds as text. For example, day 9, month 5, year 2024 becomes "9/5/2024 08:00:00".
     * With the month ignored it uses 1 January, and with the day ignored the 1st of the month. Any
     * exception leaves the result at "0".
     */
    public String reChoose() {
        String time = "0";
        try {
            time = isIgnoreMonth ? (format.parse("01/01/" + getWheelItem(YEAR) + " 08:00:00").getTime() / 1000) + "" : (isIgnoreDay ? (format.parse("01/" + getWheelItem(MONTH) + "/" + getWheelItem(YEAR) + " 08:00:00").getTime() / 1000) + "" : (format.parse(getWheelItem(DAY) + "/" + getWheelItem(MONTH) + "/" + getWheelItem
                    (YEAR) + " 08:00:00").getTime() / 1000) + "");
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * "2" selects the month flag, and any other non-null string selects the day flag. A null type
     * throws, because equals is called on it.
     */
    public boolean getIngore(String type) {
        return type.equals("2") ? isIgnoreMonth : isIgnoreDay;
    }

    /**
     * YEAR and MONTH pick those wheels, and any other value reads the day wheel. The text comes
     * from the adapter, so an ignore entry reads "忽略".
     */
    public String getWheelItem(int type) {
        return type == YEAR ? (String) ((DateNumericAdapter) year.getViewAdapter()).getItemText(year.getCurrentItem()) : type == MONTH ? (String) ((DateNumericAdapter) month.getViewAdapter()).getItemText(month
                .getCurrentItem()) : (String) ((DateNumericAdapter) day.getViewAdapter()).getItemText(day.getCurrentItem());
    }

    public void setChooseDissListener(ChooseDissListener chooseDissListener) {
        this.chooseDissListener = chooseDissListener;
    }

    public void setChoosesDissListener(ChoosesDissListener choosesDissListener) {
        this.choosesDissListener = choosesDissListener;
    }

    public void setEditChoosesDissListener(EditChoosesDissListener choosesDissListener) {
        this.editChoosesDissListener = choosesDissListener;
    }

    /**
     * INVISIBLE hides the bottom buttons but keeps their space. The ignore entries are then turned
     * off through setHasIgnore.
     */
    public void setIgnoreViewGone() {
        bootom_choose_lay.setVisibility(View.INVISIBLE);
        setHasIgnore(false);
    }

    /**
     * Each wheel gets a third of the width, so 900 gives 300 each. When choose_layout has been
     * measured, it is centred on the year wheel: with a wheel height of 600 and a layout height of
     * 100, the top margin is 250.
     */
    public void initLay(int width) {
        allWidth = width;
        ViewGroup.LayoutParams lp = year.getLayoutParams();
        lp.width = width / 3;
        year.setLayoutParams(lp);
        lp = month.getLayoutParams();
        lp.width = width / 3;
        month.setLayoutParams(lp);
        lp = day.getLayoutParams();
        lp.width = width / 3;
        day.setLayoutParams(lp);
        int height = choose_layout.getMeasuredHeight();
        if (height != 0) {
            RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) choose_layout.getLayoutParams();
            rLp.topMargin = (year.getMeasuredHeight() - height) / 2;
            choose_layout.setLayoutParams(rLp);
        }
    }

    /**
     * 带最大时间时，当前选择时间不能大于最大时间
     *
     * @param yeardata  年，为null时设置为当前年
     * @param monthdata 月，为null时设置为当前月
     * @param datData   日，为null时设置为当前日
     */
    public void initDefulatWithMaxAndMin(String yeardata, String monthdata, String datData, long maxTime, long minTime) {
        // These fields are stored so that the quick-jump buttons and updateDays can reuse the
        // bounds later. Both ignore flags are cleared first.
        this.yeardata = yeardata;
        this.monthdata = monthdata;
        this.datData = datData;
        this.maxTime = maxTime;
        this.minTime = minTime;
        isIgnoreDay = false;
        isIgnoreMonth = false;
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        if (maxTime != 0) {
            calendar1.setTimeInMillis(maxTime);
        }
        if (minTime != 0) {
            calendar2.setTimeInMillis(minTime);
        }
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        // The year range changes only for nonzero bounds, so a range set by an earlier call stays
        // when a later call passes 0.
        if (maxTime != 0) {
            maxYrer = calendar1.get(Calendar.YEAR);
        }
        if (minTime != 0) {
            minYrer = calendar2.get(Calendar.YEAR);
        }
        DateNumericAdapter yearAdapter = new DateNumericAdapter(getContext(), minYrer, maxYrer);
        DateNumericAdapter monthAdapter = new DateNumericAdapter(getContext(), minMonth, 12);
        year.setViewAdapter(yearAdapter);
        if (yeardata != null) {
            // A year before minYrer is clamped to index 0. Integer.valueOf throws on text that is
            // not a number.
            int yearIndex = Integer.valueOf(yeardata) - minYrer;
            year.setCurrentItem(yearIndex < 0 ? 0 : yearIndex);
            // When the preset year is the maximum year, the month list is cut at the maximum
            // month.
            if (maxYrer == Integer.valueOf(yeardata) && maxTime != 0) {
                monthAdapter = new DateNumericAdapter(getContext(), minMonth, calendar1.get(Calendar.MONTH) + 1);
            }
        } else {
            year.setCurrentItem(curYear - minYrer);
        }
        month.setViewAdapter(monthAdapter);
        if (monthdata != null) {
            month.setCurrentItem(Integer.valueOf(monthdata) - minMonth);
        } else {
            month.setCurrentItem(curMonth - minMonth);
        }
        // The day count is the largest any month can have, so a preset day always fits. Callers
        // follow with updateDays, which rebuilds it for the selection.
        int maxDays = calendar.getMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(getContext(), minDay, maxDays));
        if (datData != null) {
            day.setCurrentItem(Integer.valueOf(datData) - minDay);
            if (maxTime != 0) {
                int monthStr = calendar1.get(Calendar.MONTH);
                // Checks the maximum bound only when a day is preset. It compares the zero-based
                // Calendar month of maxTime with the month wheel index.
                if (month.getCurrentItem() == monthStr && maxYrer == Integer.valueOf(yeardata)) {
                    day.setViewAdapter(new DateNumericAdapter(getContext(), minDay, calendar1.get(Calendar.DAY_OF_MONTH)));
                }
            }
        } else {
            // Without a preset, the day defaults to today, shifted by minDay into an index.
            day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - minDay);
        }
    }

    /**
     * 带最大时间时，当前选择时间不能大于最大时间
     *
     * @param yeardata  年，为null时设置为当前年
     * @param monthdata 月，为null时设置为当前月
     * @param datData   日，为null时设置为当前日
     */
    public void initDefulatWithMax(String yeardata, String monthdata, String datData, long maxTime) {
        // Passing 0 as the minimum means no lower bound, but an earlier minimum year is kept.
        initDefulatWithMaxAndMin(yeardata, monthdata, datData, maxTime, 0);
    }

    /**
     * 带最小时间时，当前选择时间不能小于最小时间
     *
     * @param yeardata  年，为null时设置为当前年
     * @param monthdata 月，为null时设置为当前月
     * @param datData   日，为null时设置为当前日
     */
    public void initDefulatWithMin(String yeardata, String monthdata, String datData, long minTime) {
        initDefulatWithMaxAndMin(yeardata, monthdata, datData, 0, minTime);
    }

    public void initDefulat(String yeardata, String monthdata, String datData) {
        // No bounds are passed, so the year range stays as it is, 1901 to 2099 unless a bound was
        // set before.
        initDefulatWithMax(yeardata, monthdata, datData, 0);
    }

    /**
     * Receives the epoch-seconds text built by reChoose.
     */
    public interface ChooseDissListener {
        void getChooesString(String choose);
    }

    /**
     * Receives the date text, the week day and the lunar text. The last two are empty when a part
     * is ignored.
     */
    public interface ChoosesDissListener {
        void getChooesString(String choose, String weekDay, String lunar);
    }

    /**
     * Adds the short date from returnChooses as the fourth argument.
     */
    public interface EditChoosesDissListener {
        void getChooesString(String choose, String weekDay, String lunar, String shortDate);
    }
}
