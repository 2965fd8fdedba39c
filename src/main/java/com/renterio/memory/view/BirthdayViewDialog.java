package com.renterio.memory.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.renterio.memory.R;
import com.renterio.memory.util.SystemUtil;

/**
 * Dialog holding a BirthdayView (year/month/day wheels with "ignore month/day"). The view's
 * enter button hands the choice to the listeners set here and dismisses this dialog.
 */
public class BirthdayViewDialog extends Dialog {
    private BirthdayView birthdayView;
    private String yeardata, monthdata, datData;

    public BirthdayViewDialog(Context context) {
        this(context, null, null, null, null);
    }

    /**
     * Starts on the given date (null parts take today's); timeformat "2" starts with the month
     * (and day) ignored, "1" with the day ignored.
     */
    public BirthdayViewDialog(Context context, String yeardata, String monthdata, String datData, String timeformat) {
        super(context, R.style.MyDialogStyle_bg);
        this.yeardata = yeardata;
        this.monthdata = monthdata;
        this.datData = datData;
        birthdayView = new BirthdayView(context, yeardata, monthdata, datData, this);
        int w = (int) (SystemUtil.getWidth(context) * 0.9F);
        setContentView(birthdayView, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        birthdayView.initLay(w);
        if ("2".equals(timeformat)) {
            birthdayView.setIsIgnoreMonth(true);
        } else if ("1".equals(timeformat)) {
            birthdayView.setIsIgnoreDay(true);
        }
    }

    /** 1 year, 2 month, 3 day: the wheel's label ("忽略" on an ignore entry). */
    public String getWheelString(int type) {
        return birthdayView.getWheelItem(type);
    }

    /** "2": the month is ignored (year only); "1": the day is ignored (year and month). */
    public boolean isgetIngoreType(String type) {
        return birthdayView.getIngore(type);
    }

    public void setChooseDissListener(BirthdayView.ChooseDissListener listener) {
        birthdayView.setChooseDissListener(listener);
    }

    public void setChoosesDissListener(BirthdayView.EditChoosesDissListener listener) {
        birthdayView.setEditChoosesDissListener(listener);
    }

    /** Hides the ignore row and takes the ignore entries off the month and day wheels. */
    public void setIgnoreViewGone() {
        birthdayView.setIgnoreViewGone();
        initDefulat(yeardata, monthdata, datData);
    }

    public void initDefulat(String yeardata, String monthdata, String datData) {
        initDefulatWithMax(yeardata, monthdata, datData, 0);
    }

    public void initDefulatWithMax(String yeardata, String monthdata, String datData, long maxTime) {
        remember(yeardata, monthdata, datData);
        birthdayView.initDefulatWithMax(yeardata, monthdata, datData, maxTime);
        birthdayView.setIsIgnoreMonth(false);
    }

    public void initDefulatWithMin(String yeardata, String monthdata, String datData, long minTime) {
        remember(yeardata, monthdata, datData);
        birthdayView.initDefulatWithMin(yeardata, monthdata, datData, minTime);
        birthdayView.setIsIgnoreMonth(false);
    }

    private void remember(String yeardata, String monthdata, String datData) {
        this.yeardata = yeardata;
        this.monthdata = monthdata;
        this.datData = datData;
    }
}
