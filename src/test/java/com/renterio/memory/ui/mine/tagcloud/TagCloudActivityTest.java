/*
 * Seeds two tagged photos on the server, then follows a tag from the tag cloud to its detail
 * screen and into the big picture. Each screen fills asynchronously and creates rows only after
 * layout. So every step waits on the adapter count and runs layout before fetching a view holder.
 */
package com.renterio.memory.ui.mine.tagcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.stubserver.StubSeed;
import com.renterio.memory.ui.bigimage.tag.TagBigImgFragment;
import com.renterio.memory.ui.mine.MineTestSupport;
import com.renterio.memory.ui.mine.tagcloud.details.CATagDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagCloudActivityTest {
    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    /**
     * Measures and lays out the whole window at 480 by 2000 pixels so the RecyclerViews bind their
     * rows.
     */
    private static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
    }

    @Test
    public void tagOpensItsPictures() throws Exception {
        MineTestSupport.startAndLogin("13800000039");
        // Each call adds one photo with the given tag for the logged-in user; the two distinct
        // tags account for the two rows awaited below.
        StubSeed.taggedPhoto(MineTestSupport.server, UserUtils.getInstances().getUserInfo().getUid(), "海边");
        StubSeed.taggedPhoto(MineTestSupport.server, UserUtils.getInstances().getUserInfo().getUid(), "山");

        TagCloudActivity cloud = Robolectric.buildActivity(TagCloudActivity.class).setup().get();
        RecyclerView rows = cloud.findViewById(R.id.recycler_view);
        MineTestSupport.await(() -> rows.getAdapter().getItemCount() == 2);
        layout(cloud);
        // both rows of tags fit on the screen
        assertEquals(2, rows.getChildCount());
        // Each row holds its own inner list of tags.
        RecyclerView tags = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wrap_recycler_view);
        // Lays out again so the inner list's first tag gets a view holder.
        layout(cloud);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(cloud).getNextStartedActivity();
        assertEquals(CATagDetailsActivity.class.getName(), started.getComponent().getClassName());

        CATagDetailsActivity details = Robolectric.buildActivity(CATagDetailsActivity.class, started).setup().get();
        RecyclerView pictures = details.findViewById(R.id.recycler_view);
        // Only the one photo with that tag is listed.
        MineTestSupport.await(() -> pictures.getAdapter().getItemCount() == 1);
        layout(details);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The big picture opens inside the detail screen's big_pic_layout, not as a new activity.
        MineTestSupport.idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.big_pic_layout).getVisibility());
        assertTrue(details.getSupportFragmentManager().findFragmentById(R.id.big_pic_layout) instanceof TagBigImgFragment);
    }
}
