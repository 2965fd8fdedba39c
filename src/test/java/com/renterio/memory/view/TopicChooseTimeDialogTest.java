/*
 * Checks TopicChooseTimeDialog, built on an Activity with a starting year of "2000". Turning its
 * year wheel updates the year label at once, and a click on choose_time_sure hands the shown year
 * to the listener.
 */
package com.renterio.memory.view;

import android.app.Activity;
import android.widget.TextView;

import com.renterio.memory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;

/** Turning the NumericWheelAdapter-driven year wheel reaches the label and, on "sure", the listener. */
@RunWith(RobolectricTestRunner.class)
public class TopicChooseTimeDialogTest {

    @Test
    public void turnedYearReachesLabelAndListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopicChooseTimeDialog dialog = new TopicChooseTimeDialog(activity, "2000");
        String[] chosen = {null};
        dialog.setListener(time -> chosen[0] = time);
        ((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(2021 - 1901);
        // Item 120, that is 2021 − 1901, reads 2021, so the wheel's first year is 1901. The label
        // is read with no looper idle, so the update happens during setCurrentItem.
        assertEquals("2021", ((TextView) dialog.findViewById(R.id.year_tv)).getText().toString());
        dialog.findViewById(R.id.choose_time_sure).performClick();
        assertEquals("2021", chosen[0]);
    }
}
