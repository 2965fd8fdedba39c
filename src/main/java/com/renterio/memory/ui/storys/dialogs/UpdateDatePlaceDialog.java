/*
 * Dialog with two tabs for setting a story's date or place. setShowType picks the starting tab,
 * and initView applies it through the same handler a tab tap uses. That handler switches the
 * title, the visible widget, the mixedEnter state and the type field. The date widget reports each
 * change into the year, month and day fields. The confirm button sends either those values or the
 * checked place to the listener. mixedEnter, depending on its checked state, sends today's date or
 * a request to clear the place. Both buttons close the dialog, except when no place has been
 * picked.
 */
package com.renterio.memory.ui.storys.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.story.SugSearchInfo;
import com.renterio.memory.api.utils.store.LocationStore;
import com.renterio.memory.ui.storys.dialogs.widget.UpdateDateWidget;
import com.renterio.memory.ui.storys.dialogs.widget.UpdatePlaceWidget;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.Calendar;

public class UpdateDatePlaceDialog extends BaseDialogFragment implements
        UpdateDateWidget.OnUpdateDateListener,
        MixedGroup.OnMixedGroupItemClickListener {

    /**
     * These are the tab codes for setShowType. Any other value leaves no tab selected in initView.
     */
    public static final int TYPE_DATE = 1;
    public static final int TYPE_PLACE = 2;

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.mixed_group)
    MixedGroup mixedGroup;
    @BindView(R.id.mixed_enter)
    MixedTextDrawView mixedEnter;
    @BindView(R.id.update_date_widget)
    UpdateDateWidget dateWidget;
    @BindView(R.id.update_place_widget)
    UpdatePlaceWidget placeWidget;

    /**
     * Starts in date mode. setShowType and each tab switch in mixedItemClick change it, and the
     * confirm button reads it.
     */
    private int type = TYPE_DATE;
    private OnUpdateDatePlaceListener listener;

    /**
     * These hold the last date reported by dateWidget through updateDate, or the current date
     * after a mixedEnter tap. They are 0 until one of these happens.
     */
    private int yearValue;
    private int monthValue;
    private int dayValue;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_date_place_view;
    }

    @Override
    public void initView() {
        mixedGroup.setOnMixedGroupItemClickListener(this);
        dateWidget.setOnUpdateDateListener(this);
        switch (type) {
            default:
                break;
            case TYPE_DATE:
                mixedGroup.setCurrentItem(0);
                // Passing null as the view is enough, because mixedItemClick only reads the id.
                mixedItemClick(null, R.id.mixed_date);
                break;
            case TYPE_PLACE:
                mixedGroup.setCurrentItem(1);
                mixedItemClick(null, R.id.mixed_place);
                break;
        }
    }

    @Override
    public void show(FragmentManager manager) {
        show(manager, "date_place");
    }

    @Override
    public void mixedItemClick(MixedTextDrawView view, int resId) {
        switch (resId) {
            default:
                break;
            case R.id.mixed_date:
                tvTitle.setText("设置日期");
                dateWidget.setVisibility(View.VISIBLE);
                placeWidget.setVisibility(View.GONE);
                // mixedEnter is told false here and true for the place tab; onClick later branches
                // on its isChecked state.
                mixedEnter.notifyMixedTextDraw(false);
                type = TYPE_DATE;
                break;
            case R.id.mixed_place:
                // In place mode the title shows the city address from LocationStore instead of a
                // fixed caption.
                tvTitle.setText(LocationStore.getInstance().getCityAddress());
                dateWidget.setVisibility(View.GONE);
                placeWidget.setVisibility(View.VISIBLE);
                mixedEnter.notifyMixedTextDraw(true);
                type = TYPE_PLACE;
                break;
        }

    }

    @Override
    public void updateDate(int year, int month, int day) {
        this.yearValue = year;
        this.monthValue = month;
        this.dayValue = day;

        logger.test_i("updateDate : ", yearValue + " ** " + monthValue + " ** " + dayValue);
        logger.test_i("updateDate : ", yearValue + " ** " + monthValue + " ** " + dayValue);
    }

    @OnClick({R.id.enter_tv, R.id.mixed_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.enter_tv:
                switch (type) {
                    default:
                        break;
                    case TYPE_DATE:
                        // Sends the stored date as it is, so the month follows whatever numbering
                        // updateDate or the Calendar branch below stored.
                        if (listener != null) listener.onUpdateDate(yearValue, monthValue, dayValue);
                        break;
                    case TYPE_PLACE:
                        SugSearchInfo info = placeWidget.getCheckItem();
                        // With no place picked, the dialog shows a toast and returns before
                        // dismiss, so it stays open.
                        if (info == null) {
                            ToastUtils.show(getContext(), "为选择地点！！");
                            return;
                        }
                        // false tells the listener this is a newly chosen place, not a request to
                        // clear it.
                        if (listener != null) listener.onUpdatePlace(info, false);
                        break;
                }
                dismiss();
                break;
            case R.id.mixed_enter:
                // An unchecked mixedEnter sends today's date; a checked one calls onUpdatePlace
                // with null and isClear set to true.
                if (!mixedEnter.isChecked()) {
                    // Moves the date widget to today and stores today's date here, instead of
                    // waiting for updateDate.
                    dateWidget.setNowDate();
                    Calendar calendar = Calendar.getInstance();
                    yearValue = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so adding 1 gives a month from 1 to 12. For
                    // example, March reads as 2 and is sent as 3.
                    monthValue = calendar.get(Calendar.MONTH) + 1;
                    dayValue = calendar.get(Calendar.DAY_OF_MONTH);
                    if (listener != null) {
                        listener.onUpdateDate(
                                yearValue,
                                monthValue,
                                dayValue
                        );
                    }
                } else
                    if (listener != null) listener.onUpdatePlace(null, true);
                dismiss();
                break;
        }
    }

    /**
     * Must be called before show, because initView reads type when the view is set up.
     */
    public UpdateDatePlaceDialog setShowType(int type) {
        this.type = type;
        return this;
    }

    public UpdateDatePlaceDialog setOnUpdateDatePlaceListener(OnUpdateDatePlaceListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnUpdateDatePlaceListener {

        void onUpdateDate(int year, int month, int day);

        void onUpdatePlace(SugSearchInfo info, boolean isClear);
    }
}
