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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The back-up screen's day button gathers a day's photos into one card, as the app does from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class BackUpDayCardTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    @Test
    public void eightPhotosOfOneDayMakeOneCardOfEightCells() throws Exception {
        File camera = new File(temp.getRoot(), "day/DCIM/Camera");
        camera.mkdirs();
        PhotoJobsTest.Media.rows = new Object[8][];
        for (int i = 0; i < 8; i++) {
            File file = new File(camera, "d" + i + ".jpg");
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics paint = image.getGraphics();
            paint.setColor(new java.awt.Color(30 * i, 200 - 20 * i, 90));
            paint.fillRect(0, 0, 8, 8);
            ImageIO.write(image, "jpg", file);
            file.setLastModified(1500000000000L + i * 60000L);
            PhotoJobsTest.Media.rows[i] = new Object[]{i + 1, "Camera", file.getPath()};
        }
        Robolectric.setupContentProvider(PhotoJobsTest.Media.class, android.provider.MediaStore.AUTHORITY);
        FragmentActivity activity = PhotoJobsTest.backUp("13800002503");
        View day = activity.findViewById(R.id.dayListLay);
        assertTrue(AppStart.waitFor(day::isShown, 5000));
        day.performClick();
        AppStart.idle(500);
        GridView grid = grid(activity.getWindow().getDecorView());
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(8, grid.getChildCount());
    }

    /** The shown grid of the top card. */
    static GridView grid(View view) {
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
