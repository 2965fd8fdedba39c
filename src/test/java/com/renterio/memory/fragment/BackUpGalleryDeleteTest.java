package com.renterio.memory.fragment;

import android.content.ContentUris;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.renterio.memory.AppStart;
import com.renterio.memory.data.ImageLayoutData;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The back-up screen's cards follow the phone's photos deleted in another app (its own class: the app indexes the phone's photos once a process). */
@RunWith(RobolectricTestRunner.class)
public class BackUpGalleryDeleteTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    @Test
    public void aPhotoDeletedInTheGalleryLeavesTheCards() throws Exception {
        File camera = new File(temp.getRoot(), "DCIM/Camera");
        // taken on three days, the names in the other order
        PhotoJobsTest.putCameraPhotos(camera, new String[]{"z.jpg", "y.jpg", "x.jpg"}, 1490000000000L, 86400000L);
        FragmentActivity activity = PhotoJobsTest.backUp("13800005300");
        List<?> cards = (List<?>) PhotoJobsTest.field(PhotoJobsTest.presenter(activity, "BackUpFragment"), "list");
        assertTrue(AppStart.waitFor(() -> holds(cards, "x.jpg") && holds(cards, "y.jpg") && holds(cards, "z.jpg"), 5000));
        // the newest deleted in the gallery: its file and its row go, and the media store tells of the change
        new File(camera, "x.jpg").delete();
        PhotoJobsTest.Media.rows = Arrays.copyOf(PhotoJobsTest.Media.rows, 2);
        activity.getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 3), null);
        assertTrue(AppStart.waitFor(() -> !holds(cards, "x.jpg"), 3000));
        assertTrue(holds(cards, "y.jpg") && holds(cards, "z.jpg"));
    }

    /** Whether a single card shows the named photo. */
    static boolean holds(List<?> cards, String name) {
        return cards.stream().anyMatch(card -> ((ImageLayoutData) card).getData() != null
                && name.equals(((ImageLayoutData) card).getData().getFileName()));
    }
}
