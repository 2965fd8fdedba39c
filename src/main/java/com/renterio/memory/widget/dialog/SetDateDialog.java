/*
 * Presents a date-picker dialog built on one of three wheel widgets (past, future or all dates),
 * chosen by type before display. initView reads the starting year, month and day from the
 * arguments Bundle, hides all three widgets, then shows and primes only the one that matches type
 * and registers the dialog as its listener. Each widget callback stores the latest picked date in
 * year, month and day. Pressing enter_tv copies that date into the *Value fields, passes it to the
 * OnSetDateDialogListener and dismisses, while cancel_tv only dismisses.
 */
package com.renterio.memory.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.widget.dialog.widget.AllTimesWidget;
import com.renterio.memory.widget.dialog.widget.FutureTimesWidget;
import com.renterio.memory.widget.dialog.widget.PastTimesWidget;
import com.frame.library.base.dialogs.BaseDialogFragment;

public class SetDateDialog extends BaseDialogFragment implements AllTimesWidget.OnAllTimesListener, FutureTimesWidget.OnFutureTimesListener, PastTimesWidget.OnPastTimesListener {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.all_times_widget)
    AllTimesWidget allTimesWidget;
    @BindView(R.id.past_times_widget)
    PastTimesWidget pastTimesWidget;
    @BindView(R.id.future_times_widget)
    FutureTimesWidget futureTimesWidget;

    public final static int TYPE_PAST_TIMES = 1;
    public final static int TYPE_FUTURE_TIMES = 2;
    public final static int TYPE_ALL_TIMES = 3;

    private int type = TYPE_ALL_TIMES;
    /**
     * This is the latest date reported by the visible widget. It stays at 0 until that widget
     * first calls back.
     */
    private int year, month, day;

    /**
     * Holds the date read from the arguments Bundle, and is overwritten with the picked date on
     * confirm.
     */
    private int yearValue, monthValue, dayValue;

    private OnSetDateDialogListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_date_view;
    }

    @Override
    public void initView() {

        // getArguments must supply int entries named year, month and day. A missing key reads as 0
        // through getInt, and a null Bundle would throw here.
        Bundle bundle = getArguments();
        yearValue = bundle.getInt("year");
        monthValue = bundle.getInt("month");
        dayValue = bundle.getInt("day");
        logger.test_i("SetDateDialog --> ", yearValue + "-" + monthValue + "-" + dayValue);
        // All three widgets start hidden so only the matching case makes one visible. A type
        // outside 1..3 leaves none of them shown.
        allTimesWidget.setVisibility(View.GONE);
        pastTimesWidget.setVisibility(View.GONE);
        futureTimesWidget.setVisibility(View.GONE);
        switch (type) {
            case TYPE_PAST_TIMES:
                pastTimesWidget.setOnPastTImesListener(this);
                pastTimesWidget.setVisibility(View.VISIBLE);
                logger.test_i("TYPE_PAST_TIMES --> ", yearValue + "-" + monthValue + "-" + dayValue);
                pastTimesWidget.setCurrentTime(yearValue, monthValue, dayValue);
                break;
            case TYPE_FUTURE_TIMES:
                futureTimesWidget.setOnFutureTimesListener(this);
                futureTimesWidget.setVisibility(View.VISIBLE);
                futureTimesWidget.setCurrentItem(yearValue, monthValue, dayValue);
                break;
            case TYPE_ALL_TIMES:
                // Registering with AllTimesWidget immediately reports today's date into year,
                // month and day, so those fields hold a value even if no wheel is moved.
                allTimesWidget.setOnAllTimesListener(this);
                allTimesWidget.setVisibility(View.VISIBLE);
                allTimesWidget.setCurrentItem(yearValue, monthValue, dayValue);
                break;
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "set_data");
    }

    /**
     * Returns this so the call can be chained before show. It only takes effect if called before
     * initView.
     */
    public SetDateDialog setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onAllTimes(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onPastTimes(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onFutureTimes(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @OnClick({R.id.enter_tv, R.id.cancel_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_tv:
                // Confirm sends the last date a widget reported, which is not necessarily the date
                // from the Bundle.
                yearValue = year;
                monthValue = month;
                dayValue = day;
                if (listener != null) listener.onSetDateDialog(year, month, day);
                dismiss();
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }

    /**
     * Receives the confirmed date exactly as the visible widget reported it. For AllTimesWidget
     * the month is 1..12.
     */
    public interface OnSetDateDialogListener {
        void onSetDateDialog(int year, int month, int day);
    }

    public void setOnSetDateDialogListener(OnSetDateDialogListener listener) {
        this.listener = listener;
    }

}
