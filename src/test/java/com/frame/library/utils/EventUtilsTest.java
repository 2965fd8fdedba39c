/*
 * Checks that a BaseActivity subclass registered with the EventUtils singleton receives sent codes
 * in order, both with and without an EventOberserInfo payload. It also checks that the activity
 * stops receiving them once it is destroyed.
 */
package com.frame.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseActivity;
import com.renterio.memory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {
    /** Registers itself in initView and unregisters in onDestroy, as the app's screens do. */
    public static class ListeningActivity extends BaseActivity {
        /**
         * Holds codes in arrival order; the test compares it as a whole list.
         */
        final List<Integer> codes = new ArrayList<>();
        boolean wxBind;

        @Override
        public int getLayoutId() {
            return R.layout.activity_recall_all;
        }

        @Override
        public void initView() {
            // Registration happens while the screen is set up, so the controller's setup() is
            // enough before sending.
            EventUtils.getInstances().registerEvent(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            EventUtils.getInstances().unregisterEvent(this);
        }

        @Override
        public void onEventOberver(int code, EventOberserInfo info) {
            super.onEventOberver(code, info);
            codes.add(code);
            // In this test only code 100004 carries the wxBind flag; other codes are just
            // recorded.
            if (code == 100004) wxBind = info.getBoolean("wxBind");
        }
    }

    @Test
    public void registeredScreenReceivesEventsUntilDestroyed() {
        ActivityController<ListeningActivity> controller = Robolectric.buildActivity(ListeningActivity.class).setup();
        ListeningActivity activity = controller.get();
        EventUtils.getInstances().sendEvent(100036);
        EventOberserInfo info = new EventOberserInfo();
        info.put("wxBind", true);
        EventUtils.getInstances().sendEvent(100004, info);
        // Both codes are expected by the time sendEvent returns, with no looper idling in between.
        assertEquals(List.of(100036, 100004), activity.codes);
        assertTrue(activity.wxBind);

        controller.destroy();
        EventUtils.getInstances().sendEvent(100029);
        // The count is still two: the code sent after destroy must not reach the activity.
        assertEquals(2, activity.codes.size());
    }
}
