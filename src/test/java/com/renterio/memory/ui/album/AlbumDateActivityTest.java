/*
 * Tests the local album pipeline against a content provider registered under the MediaStore
 * authority that answers three fixed photos. loadPhonePhotos registers it, creates the database,
 * starts the picture and video loaders on a bare host activity and polls until three local photos
 * are stored; the UI test then opens AlbumDateActivity, AlbumFolderActivity and
 * FolderAlbumActivity and polls their adapters. Other tests cover a scan interrupted by a content
 * change, PhotoManager's folder picker, two folder rebuilds at once, and destroying screens while
 * loads finish. Background work runs on ThreadPoolManager's executor, so waits poll its active
 * count and queue, while results posted to the main thread arrive only when Robolectric's main
 * looper is idled. Media.dir is static, and each test sets it before registering a provider.
 */
package com.renterio.memory.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.api.utils.loader.PictureLoaderUtils;
import com.renterio.memory.api.utils.loader.VideoLoaderUtils;
import com.renterio.memory.api.dao.utils.MergeDaoUtils;
import com.renterio.memory.api.dao.utils.NCFolderDaoUtils;
import com.renterio.memory.data.ImageFloder;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.photo.PhotoManager;
import com.renterio.memory.ui.MemoryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The phone's photos as MediaStore answers them: loaded by PictureLoaderUtils the way the main
 * screen starts it, then shown by AlbumDateActivity in one group per day and by AlbumFolderActivity
 * per folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MemoryApplication.class)
public class AlbumDateActivityTest {

    /** MediaStore stand-in for the test: three photos, two taken the same day, in two folders. */
    public static class Media extends ContentProvider {
        /**
         * Base directory the listed paths are resolved against; static because Robolectric, not
         * the test, creates the provider instance.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // as the platform's provider since Android 10, which takes no clause appended to the selection
            if (selection != null && selection.contains("group by")) {
                // Throwing here makes any query that puts a grouping clause in its selection fail
                // visibly, which the picker test depends on.
                throw new IllegalArgumentException("Invalid token group");
            }
            // The cursor takes exactly the columns asked for, so the caller's projection decides
            // its shape; any other URI, the video table included, gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return cursor;
            }
            // Each row is an id, a path under dir and DATE_TAKEN in milliseconds, newest first: b
            // and a are 3,000 ms apart, so they share a day, while c is 99,997,000 ms (about 27.8
            // hours) after b, so it falls on a different day.
            Object[][] rows = {{3, "Camera/c.jpg", 1500100000000L}, {2, "Camera/b.jpg", 1500000003000L}, {1, "Screenshots/a.jpg", 1500000000000L}};
            for (Object[] row : rows) {
                File file = new File(dir, (String) row[1]);
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Images.Media._ID: values[i] = row[0]; break;
                        case MediaStore.Images.Media.DATA: values[i] = file.getPath(); break;
                        case MediaStore.Images.Media.DATE_TAKEN: values[i] = row[2]; break;
                        // The bucket is the parent directory's name, which gives the two folders
                        // Camera and Screenshots.
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: values[i] = file.getParentFile().getName(); break;
                        case MediaStore.Images.Media.SIZE: values[i] = 100L; break;
                        case MediaStore.Images.Media.WIDTH: case MediaStore.Images.Media.HEIGHT: values[i] = 10; break;
                        // Any other requested column gets a float zero, which MatrixCursor can
                        // still return as an int or long.
                        default: values[i] = 0f;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The same photos, but the first answer holds the scan after its first row until released and,
     * like the platform's cursors, can no longer be read once closed.
     */
    public static class ChangingMedia extends Media {
        /**
         * held opens once the first scan has read its first row; release lets that scan go on, and
         * the test opens it only after signalling the content change.
         */
        static final CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        /**
         * queries counts image-table queries so that only the first is held; scans counts
         * moveToFirst calls on returned cursors, i.e. how many times a cursor was read from its
         * start.
         */
        static final AtomicInteger queries = new AtomicInteger(), scans = new AtomicInteger();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The && means only image queries are counted, and getAndIncrement hands the zero to
            // exactly one of them even if several run at once.
            final boolean first = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && queries.getAndIncrement() == 0;
            return new CursorWrapper(super.query(uri, projection, selection, args, sort)) {
                @Override
                public boolean moveToFirst() {
                    scans.incrementAndGet();
                    return super.moveToFirst();
                }

                @Override
                public boolean moveToNext() {
                    // Blocking only when leaving row 0 of the first cursor freezes that scan with
                    // one row read and two left, for at most ten seconds.
                    if (first && getPosition() == 0) {
                        held.countDown();
                        try {
                            release.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    // A read after close fails as a platform cursor would, so closing a cursor
                    // still being scanned makes the scan throw instead of reading on.
                    if (isClosed())
                        throw new IllegalStateException("attempt to re-open an already-closed object");
                    return super.moveToNext();
                }

                @Override
                public int getInt(int column) {
                    // Column reads fail after close in the same way.
                    if (isClosed())
                        throw new IllegalStateException("attempt to re-open an already-closed object");
                    return super.getInt(column);
                }
            };
        }
    }

    /**
     * Idles the main looper in 50 ms steps, up to 100 times, until the local list holds all three
     * provider rows; it never fails if they do not arrive, leaving that to the caller's
     * assertions.
     */
    public static void loadPhonePhotos(File dir) throws Exception {
        Media.dir = dir;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        GenDaoManager.getInstances().createGenDao();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PictureLoaderUtils.getInstance().initLoader(host);
        VideoLoaderUtils.getInstance().initLoader(host);
        // The cloud side has nothing to merge (what the sync service marks when its first page is empty).
        MergeDaoUtils.getInstance().setMergeCloudAlbum(true);
        for (int i = 0; i < 100 && NativeDaoUtils.getInstance().queryNoCloudPageList(0, 80).size() < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void localPhotosShowByDateAndByFolder() throws Exception {
        // A fixed temp path: this test never creates the files, the provider only reports their
        // paths.
        File dir = new File(System.getProperty("java.io.tmpdir"), "album-test");
        loadPhonePhotos(dir);

        AlbumDateActivity byDate = Robolectric.buildActivity(AlbumDateActivity.class).setup().get();
        RecyclerView list = byDate.findViewById(R.id.recycler_view);
        // Polls until the adapter holds both day groups, since the activity fills it from
        // background work.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getArrayList is declared on the library's BaseRecyclerAdapter, so the adapter is cast to
        // it and the element type forced through List<?>.
        List<ImgDateInfo> days = (List<ImgDateInfo>) (List<?>) ((com.frame.library.base.adapter.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getArrayList();
        assertEquals(2, days.size());
        // Newest day first: the day of c holds one photo, the day of a and b holds two, and the
        // first group's date compares greater than the second's.
        assertEquals(1, days.get(0).getLists().size());
        assertEquals(2, days.get(1).getLists().size());
        assertTrue(days.get(0).getDate().compareTo(days.get(1).getDate()) > 0);

        AlbumFolderActivity byFolder = Robolectric.buildActivity(AlbumFolderActivity.class).setup().get();
        RecyclerView folders = byFolder.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && folders.getAdapter().getItemCount() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One entry per bucket: Camera and Screenshots.
        assertEquals(2, folders.getAdapter().getItemCount());

        // a folder opens with its pictures under their date
        com.renterio.memory.ui.clouds.CloudJobsTest.layout(byFolder);
        // The list was laid out just before, so position 0 has a view holder to click.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts FolderAlbumActivity, and its intent is reused to build that activity
        // with the folder's extras.
        android.content.Intent opened = Shadows.shadowOf(byFolder).getNextStartedActivity();
        FolderAlbumActivity folder = Robolectric.buildActivity(FolderAlbumActivity.class, opened).setup().get();
        RecyclerView pictures = folder.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && pictures.getAdapter().getItemCount() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        com.renterio.memory.ui.clouds.CloudJobsTest.layout(folder);
        assertEquals(1, pictures.getAdapter().getItemViewType(0));
        // After layout every adapter item has a child view, so all rows were bound and fit on
        // screen.
        assertEquals(pictures.getAdapter().getItemCount(), pictures.getChildCount());
    }

    @Test
    public void photosChangingDuringTheFirstScanAreStoredByThatScanAlone() throws Exception {
        Media.dir = new File(System.getProperty("java.io.tmpdir"), "album-test");
        // Registering ChangingMedia under the MediaStore authority makes the picture loader's
        // first query the held one.
        Robolectric.setupContentProvider(ChangingMedia.class, MediaStore.AUTHORITY);
        GenDaoManager.getInstances().createGenDao();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PictureLoaderUtils.getInstance().initLoader(host);
        // Idles up to 500 rounds of 20 ms until the scan is blocked after its first row; the
        // assertion then checks that it really got there.
        for (int i = 0; i < 500 && ChangingMedia.held.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, ChangingMedia.held.getCount());
        // the media store changes while the scan reads: the loader hears it, as from its cursor's observer
        LoaderManager.getInstance(host).getLoader(0).onContentChanged();
        // Gives the loader about half a second of main-looper turns to react to the change while
        // the first scan is still blocked.
        for (int i = 0; i < 25; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Only now does the first scan go on, past a content change that arrived in the middle of
        // it.
        ChangingMedia.release.countDown();
        awaitBackgroundWork();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // One moveToFirst means no second cursor was scanned, and three stored photos mean the
        // first scan read all its rows without hitting a closed cursor.
        assertEquals(1, ChangingMedia.scans.get());
        assertEquals(3, NativeDaoUtils.getInstance().getNativePictureList().size());
    }

    @Test
    public void pickerListsTheFoldersWhereTheProviderTakesNoGrouping() throws Exception {
        // Unlike the other tests, the three files really exist here, three bytes each, under their
        // folders.
        File dir = java.nio.file.Files.createTempDirectory("picker").toFile();
        for (String name : new String[]{"Camera/c.jpg", "Camera/b.jpg", "Screenshots/a.jpg"}) {
            File file = new File(dir, name);
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        Media.dir = dir;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // External storage is reported as mounted before PhotoManager loads.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        PhotoManager photos = PhotoManager.getInstants((MemoryApplication) RuntimeEnvironment.getApplication());
        final CountDownLatch loaded = new CountDownLatch(1);
        photos.initPhoto(loaded::countDown);
        // Waits at most ten seconds for the initPhoto callback; a query carrying a grouping clause
        // would make Media throw.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        List<String> names = new java.util.ArrayList<>();
        for (ImageFloder folder : photos.getFloderList()) {
            names.add(folder.getName());
        }
        // Exactly these two names in this order, so a duplicate or a missing folder fails the
        // comparison.
        assertEquals(java.util.Arrays.asList("Camera", "Screenshots"), names);
    }

    @Test
    public void foldersRebuiltByTwoMergesAtOnceAreListedOnce() throws Exception {
        loadPhonePhotos(new File(System.getProperty("java.io.tmpdir"), "album-test"));
        // the picture and the video scans ending together each start a merge that rebuilds the folder table
        for (int round = 0; round < 50; round++) {
            // Each round starts from an idle executor, so the two rebuilds below are the only work
            // running.
            awaitBackgroundWork();
            MergeDaoUtils.getInstance().formatNCFolderData();
            MergeDaoUtils.getInstance().formatNCFolderData();
            awaitBackgroundWork();
            // Fifty rounds raise the odds that the two rebuilds overlap; after each round the
            // folder table must still hold exactly two rows.
            assertEquals(2, NCFolderDaoUtils.getInstance().getNCFolderList().size());
        }
    }

    /**
     * Polls every 20 ms, for at most ten seconds, until the executor runs no task and queues none;
     * it returns either way, so callers check results afterwards.
     */
    private static void awaitBackgroundWork() throws InterruptedException {
        for (int i = 0; i < 500 && (ThreadPoolManager.getInstance().getExecutor().getActiveCount() > 0
                || !ThreadPoolManager.getInstance().getExecutor().getQueue().isEmpty()); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void leavingWhileThePhotosLoadDoesNotCrash() throws Exception {
        loadPhonePhotos(new File(System.getProperty("java.io.tmpdir"), "album-test"));
        // Only create is run, which starts each screen's load without resuming it.
        ActivityController<AlbumDateActivity> byDate = Robolectric.buildActivity(AlbumDateActivity.class).create();
        ActivityController<AlbumFolderActivity> byFolder = Robolectric.buildActivity(AlbumFolderActivity.class).create();
        // the loads started on opening finish while the user leaves the screens
        for (int i = 0; i < 100 && (ThreadPoolManager.getInstance().getExecutor().getActiveCount() > 0
                || !ThreadPoolManager.getInstance().getExecutor().getQueue().isEmpty()); i++) {
            Thread.sleep(20);
        }
        // The screens are destroyed after the background loads end but before the main looper
        // delivers their results; the idle then delivers them to destroyed screens, and the test
        // passes if nothing throws.
        byDate.destroy();
        byFolder.destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
