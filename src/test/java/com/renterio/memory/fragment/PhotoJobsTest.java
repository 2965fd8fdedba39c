package com.renterio.memory.fragment;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrinia.medialib.TakeResource;
import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.ui.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The jobs of the older version's photo screens, from the timeline as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // backups made by one test leave the cards of the next
public class PhotoJobsTest {
    /** One set of phone photos for the class: the app's media index is a singleton that outlives a test. */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /** MediaStore for the test: rows of the image files put in the folders below. */
    public static class Media extends ContentProvider {
        public static Object[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                for (Object[] row : rows) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++)
                        values[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? row[0]
                                : MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(projection[i]) ? row[1] : row[2];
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

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    /** Two camera photos taken on one day, one the day after, and a screenshot. */
    @Before
    public void phonePhotos() throws Exception {
        putPhotos(temp.getRoot());
    }

    static void putPhotos(File root) throws Exception {
        File camera = new File(root, "DCIM/Camera");
        File shots = new File(root, "Screenshots");
        camera.mkdirs();
        shots.mkdirs();
        String[][] files = {{"Camera", camera + "/a.jpg"}, {"Camera", camera + "/b.jpg"}, {"Camera", camera + "/c.jpg"}, {"Screenshots", shots + "/s.jpg"}};
        long[] times = {1500000000000L, 1500000600000L, 1500100000000L, 1500000000000L};
        Media.rows = new Object[files.length][];
        for (int i = 0; i < files.length; i++) {
            File file = new File(files[i][1]);
            // each photo its own colour: the app tells backed-up files by their content's hash
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics paint = image.getGraphics();
            paint.setColor(new java.awt.Color(60 * i, 255 - 60 * i, 128));
            paint.fillRect(0, 0, 8, 8);
            if (i == 0)
                image = cameraPhoto();
            ImageIO.write(image, "jpg", file);
            file.setLastModified(times[i]);
            Media.rows[i] = new Object[]{i + 1, files[i][0], file.getPath()};
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** Camera photos of the given names, each its own colour (from its name), taken step ms apart from first; the phone's media store lists them. */
    static void putCameraPhotos(File camera, String[] names, long first, long step) throws Exception {
        camera.mkdirs();
        Media.rows = new Object[names.length][];
        for (int i = 0; i < names.length; i++) {
            File file = new File(camera, names[i]);
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics paint = image.getGraphics();
            paint.setColor(new java.awt.Color(names[i].hashCode() & 0xffffff));
            paint.fillRect(0, 0, 8, 8);
            ImageIO.write(image, "jpg", file);
            file.setLastModified(first + i * step);
            Media.rows[i] = new Object[]{i + 1, "Camera", file.getPath()};
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** A camera photo's worth of detail: its JPEG is over 2 MB, so the upload goes in blocks. */
    static BufferedImage cameraPhoto() {
        BufferedImage image = new BufferedImage(2000, 1800, BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(1);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                image.setRGB(x, y, noise.nextInt());
        return image;
    }

    static boolean showing(Activity activity, String fragmentClass) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment." + fragmentClass);
        return fragment != null && fragment.isVisible();
    }

    /** Logs in through the app's phone login and waits for the timeline and the phone's photos. */
    static MainActivity timeline(String phone) throws Exception {
        AppStart.account(phone, "secret");
        return login(phone);
    }

    /** Logs in to an account made before (see timeline) and waits for the timeline and the phone's photos. */
    public static MainActivity login(String phone) throws Exception {
        MainActivity activity = (MainActivity) AppStart.launch();
        activity.findViewById(R.id.login_other).performClick();
        AppStart.waitFor(() -> activity.findViewById(R.id.phone_edit) != null, 2000);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret");
        activity.findViewById(R.id.login_or_register).performClick();
        assertTrue(AppStart.waitFor(() -> showing(activity, "TimeLineFragment"), 5000));
        assertTrue(AppStart.waitFor(() -> TakeResource.getInstants().isInit(), 5000));
        return activity;
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static View screen(FragmentActivity activity, String fragmentClass) {
        return activity.getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment." + fragmentClass).getView();
    }

    static Object presenter(FragmentActivity activity, String fragmentClass) throws Exception {
        return field(activity.getSupportFragmentManager().findFragmentByTag("com.renterio.memory.fragment." + fragmentClass), "presenter");
    }

    @Test
    public void backUpCardsAreTheCameraFoldersPhotosOldestFirst() throws Exception {
        FragmentActivity activity = backUp("13800001501");
        assertEquals(2, TakeResource.getInstants().getAllFolders().size());
        List<?> cards = (List<?>) field(presenter(activity, "BackUpFragment"), "list");
        assertEquals(3, cards.size());
        String[] names = {"a.jpg", "b.jpg", "c.jpg"};
        for (int i = 0; i < 3; i++)
            assertEquals(names[i], ((com.renterio.memory.data.ImageLayoutData) cards.get(i)).getData().getFileName());
    }

    /** Swipes the shown card up onto the cloud, as a finger does. */
    static void swipeUp(Activity activity) throws Exception {
        View gestures = activity.findViewById(R.id.inbox_gesture_listener_view);
        long now = SystemClock.uptimeMillis();
        float x = gestures.getWidth() / 2f, y = gestures.getHeight() * 0.8f, top = gestures.getHeight() * 0.1f;
        gestures.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gestures.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, (y + top) / 2, 0));
        gestures.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, top, 0));
        gestures.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, top, 0));
        AppStart.idle(1000);
    }

    static FragmentActivity backUp(String phone) throws Exception {
        MainActivity activity = timeline(phone);
        activity.findViewById(R.id.backUpLay).performClick();
        assertTrue(AppStart.waitFor(() -> showing(activity, "BackUpFragment"), 2000));
        Object presenter = presenter(activity, "BackUpFragment");
        assertTrue(AppStart.waitFor(() -> {
            try {
                return ((List<?>) field(presenter, "list")).size() > 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 5000));
        return activity;
    }

    @Test
    public void backUpOfTwoPhotosShowsProgressAndReachesTheCloud() throws Exception {
        backUpTwo("13800001502");
        // the 2 MB camera photo is read back from the server byte for byte
        byte[] photo = java.nio.file.Files.readAllBytes(new File(temp.getRoot(), "DCIM/Camera/a.jpg").toPath());
        assertTrue(photo.length > 2 * 1024 * 1024);
        String files = AppStart.post("photo/getAllPhoto", com.renterio.memory.manager.ApplicationManager.getInstants().getUserRealm().getToken(), "page=1");
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("\"url\":\"([^\"]+)\"").matcher(files);
        boolean whole = false;
        while (url.find())
            whole |= java.util.Arrays.equals(photo, new java.net.URL(url.group(1)).openStream().readAllBytes());
        assertTrue(whole);
    }

    /** Backs up the first two cards as a user does and waits for them on the server and in the phone's store; the progress screen shows. */
    static FragmentActivity backUpTwo(String phone) throws Exception {
        FragmentActivity activity = backUp(phone);
        swipeUp(activity);
        // The first upload asks how: "直接上传" uploads now.
        android.app.Dialog dialog = (android.app.Dialog) field(presenter(activity, "BackUpFragment"), "dialog");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rbtn).performClick();
        swipeUp(activity);
        activity.findViewById(R.id.cloud_lay).performClick();
        assertTrue(AppStart.waitFor(() -> showing(activity, "BackUpProgressFragment"), 2000));
        assertTrue(AppStart.waitFor(() -> {
            try {
                String files = AppStart.post("photo/getAllPhoto", com.renterio.memory.manager.ApplicationManager.getInstants().getUserRealm().getToken(), "page=1");
                return files.split("\"attid\"", -1).length - 1 == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 20000));
        // the phone records each upload from the answer to its follow-up request, a moment after the server holds the file
        String first = com.qiniu.android.utils.Etag.file((String) Media.rows[0][2]);
        String second = com.qiniu.android.utils.Etag.file((String) Media.rows[1][2]);
        assertTrue(AppStart.waitFor(() -> PhotoCloudJobsTest.backedUp(first) && PhotoCloudJobsTest.backedUp(second), 20000));
        return activity;
    }
}
