/*
 * Checks that the manual backup list places each date header directly above that date's own
 * pictures. The test builds two date groups, lays the list out tall enough to attach every row,
 * then walks the rows in order. Header dates and the names reported by the picture rows' check
 * clicks go into one list, which must keep the adapter's order.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The date-sectioned backup list: each date header is followed by that date's own pictures. */
@RunWith(RobolectricTestRunner.class)
public class ListSectionManualCloudAdapterTest {

    /**
     * Builds a date group whose pictures carry only a name, which is all the test reads back.
     */
    private static ImgDateInfo date(String date, String... names) {
        ImgDateInfo info = new ImgDateInfo();
        info.setDate(date);
        for (String name : names) {
            ImgInfo img = new ImgInfo();
            img.setName(name);
            info.addItem(img);
        }
        return info;
    }

    @Test
    public void placesEachDatesPicturesUnderItsHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two dates with two pictures and one picture give five rows in all, headers included.
        List<ImgDateInfo> dates = Arrays.asList(date("2019-05-01", "a", "b"), date("2019-05-02", "c"));
        List<ImgInfo> all = new ArrayList<>();
        for (ImgDateInfo date : dates)
            all.addAll(date.getLists());
        // The adapter gets the groups and also the flat list of all their pictures, in the same
        // order.
        ListSectionManualCloudAdapter adapter = new ListSectionManualCloudAdapter(activity, dates, all);
        List<String> rows = new ArrayList<>();
        // Each picture row's check click reports its picture, so row order can be read through the
        // listener.
        adapter.setOnItemCheckClickListener((position, info) -> rows.add(info.getName()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // 20000 in height fits all five rows, so each one is attached as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View check = row.findViewById(R.id.check_iv);
            // Only picture rows have a check view, so a row without one is read as a date header.
            if (check == null)
                rows.add(((TextView) row.findViewById(R.id.date_tv)).getText().toString());
            else
                check.performClick();
        }
        // If a picture were placed under the wrong header, its name would appear out of order in
        // this list.
        assertEquals(Arrays.asList("2019-05-01", "a", "b", "2019-05-02", "c"), rows);
    }
}
