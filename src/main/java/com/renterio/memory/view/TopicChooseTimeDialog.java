/*
 * Shows a dialog with one wheel for picking a year from 1901 to 2099 and reports the pick as text.
 * The constructor inflates and sizes the layout, wires the two buttons and the wheel, then selects
 * a starting year. Every wheel change re-installs the adapter and copies the selected year into
 * the label. The confirm button dismisses the dialog and hands the selected item's text to the
 * listener, so setListener has to be called before that button is pressed.
 */
package com.renterio.memory.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.util.SystemUtil;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TopicChooseTimeDialog extends Dialog {
    public static final int YEAR = 1;
    /**
     * Bounds of the wheel's range; wheel index 0 is minYrer, so a selected year is always index +
     * minYrer.
     */
    private int minYrer = 1901;
    private int maxYrer = 2099;
    /**
     * Starting year as a decimal string, or null to start at the current year.
     */
    private String yeardata;
    private Context context;
    private WheelView year;
    private TextView msyear;
    private TextView choose_time_sure, choose_time_igore;
    private ChooseTimeListener listener;

    public ChooseTimeListener getListener() {
        return listener;
    }

    public void setListener(ChooseTimeListener listener) {
        this.listener = listener;
    }

    public TopicChooseTimeDialog(Context context, String yeardata) {
        this(context, yeardata, R.style.MyDialogStyle_bg);
    }

    public TopicChooseTimeDialog(Context context, String yeardata, int theme) {
        super(context, theme);
        this.yeardata = yeardata;
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initView() {
        View view = View.inflate(getContext(), R.layout.view_topic_choose_time_view, null);
        // The dialog is sized from the screen, about three quarters of its width and 0.625 of its
        // height; a 1920 px tall screen gives h = 1200.
        int w = (int) (SystemUtil.getWidth(context) * 0.74722224F);
        int h = (int) (SystemUtil.getHigh(context) * 0.625F);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(w, h);
        setContentView(view, p);
        choose_time_sure = (TextView) findViewById(R.id.choose_time_sure);
        choose_time_igore = (TextView) findViewById(R.id.choose_time_igore);
        year = (WheelView) findViewById(R.id.year);
        msyear = (TextView) findViewById(R.id.year_tv);
        year.setDrawShadows(false);
        choose_time_igore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        choose_time_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then reports the text of the wheel's current item through
                // reChooses.
                dismiss();
                listener.choose(reChooses());
            }
        });
        // A changing listener runs on each step of a scroll, so the label follows the wheel as it
        // moves.
        year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year);
            }

        });
        // The starting year is selected before the first updateDays call, so the label opens
        // showing it.
        initDefulat(yeardata);
        updateDays(year);
    }

    public void initDefulatWithMaxAndMin(String yeardata) {
        this.yeardata = yeardata;
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        DateNumericAdapter yearAdapter = new DateNumericAdapter(this.getContext(), minYrer, maxYrer);
        year.setViewAdapter(yearAdapter);
        if (yeardata != null) {
            // yeardata must parse as an integer, since Integer.valueOf throws
            // NumberFormatException otherwise. For example, "1990" gives index 89, and anything
            // below 1901 is clamped to index 0.
            int yearIndex = Integer.valueOf(yeardata) - minYrer;
            if (yearIndex < 0) {
                yearIndex = 0;
            }
            year.setCurrentItem(yearIndex);
        } else {
            // With no year given, the wheel opens on the current calendar year minus minYrer.
            year.setCurrentItem(curYear - minYrer);
        }
    }


    /**
     * Writes current index + minYrer into the label and installs a fresh adapter over the same
     * range.
     */
    void updateDays(WheelView year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year.getCurrentItem() + minYrer);
        DateNumericAdapter yearAdapter = new DateNumericAdapter(this.getContext(), minYrer, maxYrer);
        msyear.setText(year.getCurrentItem() + minYrer + "");
        year.setViewAdapter(yearAdapter);
    }

    /**
     * Returns the adapter's text for the current index, which is the year as a string. The cast
     * holds because only DateNumericAdapter instances are ever set on the wheel here.
     */
    public String reChooses() {
        String re = (String) ((DateNumericAdapter) year.getViewAdapter()).getItemText(year.getCurrentItem());
        return re;
    }

    /**
     * Numeric adapter that renders each year with the wheel_text_item layout, putting the text
     * into its R.id.text view.
     */
    class DateNumericAdapter extends NumericWheelAdapter {
        public DateNumericAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setItemResource(R.layout.wheel_text_item);
            setItemTextResource(R.id.text);
        }

        @Override
        public CharSequence getItemText(int index) {
            return super.getItemText(index);
        }
    }

    public void initDefulat(String date) {
        initDefulatWithMaxAndMin(date);
    }

    /**
     * Receives the chosen year as text when the user confirms.
     */
    public interface ChooseTimeListener {
        public void choose(String time);
    }
}
