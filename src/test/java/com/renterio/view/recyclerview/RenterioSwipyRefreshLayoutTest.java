/*
 * Checks that RenterioSwipyRefreshLayout, set to pull in both directions, turns a downward drag
 * into onRefresh, and an upward drag into onLoadMore only after onBottom has been signalled. setUp
 * puts a fresh layout in an Activity with a listener that records each callback by name. drag()
 * feeds the layout a synthetic touch gesture, and the recorded calls are compared, in order, as a
 * list string.
 */
package com.renterio.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenterioSwipyRefreshLayoutTest {
    private final List<String> calls = new ArrayList<>();
    private RenterioSwipyRefreshLayout layout;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        layout = new RenterioSwipyRefreshLayout(activity);
        layout.setLayoutManager(new LinearLayoutManager(layout.getContext()));
        layout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        layout.setIsAuto(false);
        layout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullFromTopRefreshes() {
        drag(100, 400);
        assertEquals("[refresh]", calls.toString());
        assertTrue(layout.isRefreshing());
    }

    @Test
    public void pullFromBottomLoadsMoreOnlyOnceTheListIsAtItsBottom() {
        drag(400, 100);
        assertEquals("[]", calls.toString());

        // onBottom on the layout's own refresh listener marks the list as at its end; before it,
        // the same upward drag recorded nothing.
        layout.getRefreshListener().onBottom();
        drag(400, 100);
        assertEquals("[loadMore]", calls.toString());
    }

    /**
     * Sends DOWN at fromY, then five MOVEs 10 ms apart in equal steps, then UP at 60 ms, all at x
     * = 240; a drag from 400 to 100 passes 340, 280, 220, 160 and 100.
     */
    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 240, toY, 0));
        // lets the list's own fling after the gesture come to rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
