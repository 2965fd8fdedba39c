/*
 * Checks that eight camera photos of one day end up as a single card on the back-up screen.
 * PhotoJobsTest.putCameraPhotos writes the photos under a temporary folder, and
 * PhotoJobsTest.backUp opens the screen for an account. After the day button is clicked, the grid
 * found in the window must hold eight items and eight laid-out cells.
 */
package com.renterio.memory.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The back-up screen's day button gathers a day's photos into one card, as the app does from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class BackUpDayCardTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        // Starts the server once for the class through AppStart, before any test opens a screen.
        AppStart.server();
    }

    @Test
    public void eightPhotosOfOneDayMakeOneCardOfEightCells() throws Exception {
        String[] names = new String[8];
        for (int i = 0; i < 8; i++)
            names[i] = "d" + i + ".jpg";
        PhotoJobsTest.putCameraPhotos(new File(temp.getRoot(), "day/DCIM/Camera"), names, 1500000000000L, 60000L);
        FragmentActivity activity = PhotoJobsTest.backUp("13800002503");
        View day = activity.findViewById(R.id.dayListLay);
        // Waits up to five seconds for the day button to show before clicking it.
        assertTrue(AppStart.waitFor(day::isShown, 5000));
        day.performClick();
        AppStart.idle(500);
        GridView grid = grid(activity.getWindow().getDecorView());
        assertEquals(8, grid.getAdapter().getCount());
        // The adapter count and child count are both 8, so every item has a laid-out cell.
        assertEquals(8, grid.getChildCount());
    }

    /** The shown grid of the top card. */
    static GridView grid(View view) {
        // Hidden grids are skipped, and children are walked from last to first so that the view
        // drawn on top is found first.
        if (view instanceof GridView && view.isShown())
            return (GridView) view;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                GridView grid = grid(((ViewGroup) view).getChildAt(i));
                if (grid != null)
                    return grid;
            }
        return null;
    }
}
