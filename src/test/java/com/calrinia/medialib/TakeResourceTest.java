/*
 * Exercises TakeResource under Robolectric with real image files in a temporary folder. The first
 * test covers how selecting a folder scans its directory. The second covers how a media change
 * drops a photo the media store no longer lists. Each test polls isInit after initPhoto, then
 * calls selectFolder and waits on a latch for the asynchronous finish callback. The second test
 * serves media rows through a provider built on PhotoJobsTest's Media class and calls the content
 * observer directly.
 */
package com.calrinia.medialib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.fragment.PhotoJobsTest.Media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TakeResourceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void selectFolderFindsTheImageFilesOfItsDirectory() throws Exception {
        File dir = temp.newFolder("Trip");
        // The directory holds one visible jpg, one dot-prefixed jpg and a text file. Only
        // beach.jpg is expected back, so the hidden file and the non-image are both left out.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "beach.jpg"));
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, ".thumb.jpg"));
        try (FileWriter writer = new FileWriter(new File(dir, "notes.txt"))) {
            writer.write("not a picture");
        }
        Folder folder = new Folder();
        folder.setName("Trip");
        folder.setDirs(dir.getAbsolutePath());

        TakeResource resource = TakeResource.getInstants();
        resource.initPhoto(RuntimeEnvironment.getApplication());
        // Polls at most 100 times at 50 ms, about 5 s. The loop stops without failing if
        // initialisation never completes.
        for (int i = 0; i < 100 && !resource.isInit(); i++) {
            Thread.sleep(50);
        }
        // Synchronized because the finish callback can run off the test thread.
        final List<String> found = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        resource.selectFolder(folder, new TakeResource.SelectFolderListener() {
            @Override
            public void finish(List<ResourceData> list) {
                for (ResourceData data : list) {
                    found.add(data.getFileName());
                }
                done.countDown();
            }
        });

        // await returns false after 5 s if finish never ran, which fails the test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("beach.jpg"), found);
        // Selecting the folder also sets its photo count and adds the file to the getAllPhotos map
        // keyed by path.
        assertEquals(1, folder.getPhotoCount());
        assertTrue(resource.getAllPhotos().containsKey(new File(dir, "beach.jpg").getPath()));
    }

    @Test
    public void aPhotoDeletedInAnotherAppLeavesTheIndexAtTheNextMediaChange() throws Exception {
        File dir = temp.newFolder("Camera");
        File kept = new File(dir, "kept.jpg"), gone = new File(dir, "gone.jpg");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", kept);
        ImageIO.write(new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB), "jpg", gone);
        // One row per file in the folder; the provider serves these rows to media store queries.
        Media.rows = new Object[][]{{1, "Camera", kept.getPath()}, {2, "Camera", gone.getPath()}};
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Folder folder = new Folder();
        folder.setName("Camera");
        folder.setDirs(dir.getAbsolutePath());

        TakeResource resource = TakeResource.getInstants();
        resource.initPhoto(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && !resource.isInit(); i++) {
            Thread.sleep(50);
        }
        final CountDownLatch done = new CountDownLatch(1);
        resource.selectFolder(folder, new TakeResource.SelectFolderListener() {
            @Override
            public void finish(List<ResourceData> list) {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Checks that the photo is indexed before it is deleted.
        assertTrue(resource.getAllPhotos().containsKey(gone.getPath()));

        // another app deletes one of the two recent photos; the media store drops its row
        assertTrue(gone.delete());
        Media.rows = new Object[][]{{1, "Camera", kept.getPath()}};
        // onChange is called directly, and the assertions that follow need the index already
        // updated when it returns.
        new MediaContentObserver(RuntimeEnvironment.getApplication(), null, false).onChange(false);

        assertFalse(resource.getAllPhotos().containsKey(gone.getPath()));
        assertTrue(resource.getAllPhotos().containsKey(kept.getPath()));
    }
}
