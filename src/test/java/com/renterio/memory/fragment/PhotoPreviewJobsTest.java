package com.renterio.memory.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.TaskManager;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.ui.MainActivity;
import com.renterio.view.recyclerview.RecyclerViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;

/** The preview and download of a photo in the cloud, from the photo screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewJobsTest {
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    /** The phone's MediaStore, which also names the gallery folder for a new row, as the app asks it where to save. */
    public static class Gallery extends PhotoJobsTest.Media {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "new");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!"new".equals(uri.getLastPathSegment()))
                return super.query(uri, projection, selection, args, sort);
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{new File(temp.getRoot(), "Pictures/new.jpg").getPath()});
            return cursor;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppStart.server();
    }

    @Before
    public void phonePhotos() throws Exception {
        PhotoJobsTest.putPhotos(temp.getRoot());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** A story made as the older release screen makes it (event/addEvent, which answers its id as the result); returns the id. */
    static String trip(String token) throws Exception {
        return AppStart.post("event/addEvent", token, "eventtitle=Trip&occurstr=2017-07-14").replaceAll("(?s).*\"result\"\\s*:\\s*\"(\\d+)\".*", "$1");
    }

    /** A 12x9 photo of an event, put in the cloud as the app's upload job puts it; then the login. */
    static byte[] cloudPhoto(String phone) throws Exception {
        String token = AppStart.account(phone, "secret");
        String tleid = trip(token);
        byte[] jpeg = jpeg(12);
        cloudPhoto(token, tleid, "a.jpg", jpeg);
        return jpeg;
    }

    /** A JPEG of width x 9. */
    public static byte[] jpeg(int width) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 9, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** Puts a photo of the event in the cloud as the older upload job puts it; returns the server's answer to its record. */
    static String cloudPhoto(String token, String tleid, String name, byte[] photo) throws Exception {
        return cloudFile(token, tleid, "name=" + name, 1, photo);
    }

    /** Puts a file of the event in the cloud as the older upload job puts it: its record (form: its name and more), the file, its status of that type; returns the server's answer to the status. */
    static String cloudFile(String token, String tleid, String form, int type, byte[] file) throws Exception {
        String record = AppStart.post("event/addPhotos", token, form + "&type=" + type + "&tleid=" + tleid);
        String key = record.replaceAll("(?s).*\"key\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        boolean[] done = {false};
        TaskManager.getInstance().getUploadManager().put(file, key, record.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1"),
                (k, info, answer) -> done[0] = info.isOK(), null);
        assertTrue(AppStart.waitFor(() -> done[0], 5000));
        return AppStart.post("event/attachStatus", token, "key=" + key + "&attachType=" + type + "&size=" + file.length + "&roate=0");
    }

    /** A 12 s video of an event, put in the cloud as the older upload job records it (type 10, duration); returns its address. */
    static String cloudVideo(String phone) throws Exception {
        String token = AppStart.account(phone, "secret");
        String tleid = trip(token);
        String status = cloudFile(token, tleid, "name=v.mp4&duration=12", 10, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return AppStart.server() + "/" + status.replaceAll("(?s).*\"key\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    static View shown(View root, int id) {
        if (!root.isShown())
            return null;
        if (root.getId() == id)
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View view = shown(((ViewGroup) root).getChildAt(i), id);
            if (view != null)
                return view;
        }
        return null;
    }

    static <T extends View> T view(MainActivity activity, String fragmentClass, int id) {
        return PhotoJobsTest.screen(activity, fragmentClass).findViewById(id);
    }

    /** Photos, "all", the first photo: its preview pager. */
    static MainActivity preview(String phone) throws Exception {
        MainActivity activity = PhotoJobsTest.login(phone);
        activity.findViewById(R.id.photoLay).performClick();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "PhotosFragment"), 2000));
        activity.findViewById(R.id.title1).performClick();
        View all = (View) ((List<?>) PhotoJobsTest.field(PhotoJobsTest.presenter(activity, "PhotosFragment"), "list")).get(1);
        assertTrue(AppStart.waitFor(() -> shown(all, R.id.img_lay) != null, 5000));
        shown(all, R.id.img_lay).performClick();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "PrePhotosFragment"), 2000));
        return activity;
    }

    @Test
    public void photoOpensInTheBigPreview() throws Exception {
        cloudPhoto("13800001521");
        MainActivity activity = preview("13800001521");
        RecyclerView pager = view(activity, "PrePhotosFragment", R.id.pager);
        assertTrue(AppStart.waitFor(() -> pager.getChildCount() == 1, 2000));
        pager.getChildAt(0).performClick();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "PreBigPhotoFragment"), 2000));
        SubsamplingScaleImageView big = view(activity, "PreBigPhotoFragment", R.id.img);
        assertTrue(AppStart.waitFor(() -> big.getSWidth() == 12 && big.getSHeight() == 9, 5000));
    }

    @Test
    public void videoPlaysInThePreview() throws Exception {
        String url = cloudVideo("13800001523");
        // the phone's player knows the 12 s video at that address
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 0));
        MainActivity activity = preview("13800001523");
        RecyclerView pager = view(activity, "PrePhotosFragment", R.id.pager);
        assertTrue(AppStart.waitFor(() -> pager.getChildCount() == 1, 2000));
        android.widget.TextView length = pager.getChildAt(0).findViewById(R.id.video_time);
        org.junit.Assert.assertEquals(com.renterio.memory.tool.DateUtil.formatTime(12000L, false), length.getText().toString());
        pager.getChildAt(0).findViewById(R.id.video_lay).performClick();
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, "PreBigVideoFragment"), 2000));
        com.pili.pldroid.player.widget.PLVideoTextureView video = view(activity, "PreBigVideoFragment", R.id.video_img);
        // the screen's surface comes up, as on a phone
        video.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 1920);
        assertTrue(AppStart.waitFor(video::isPlaying, 3000));
    }

    /** The details (更多, 详情) of a photo and of a video: uploader, upload and taken times as the upload job sent them, the video's length and format. */
    @Test
    public void detailsTellUploaderTimesLengthAndFormat() throws Exception {
        String token = AppStart.account("13800001524", "secret");
        AppStart.post("event/addEvent", token, "eventtitle=Trip"); // the photos screen lists the cloud's files for a user with stories
        // the cloud backup's upload job sends each file's time and a video's length, in seconds
        long taken = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2017-07-14 10:00").getTime() / 1000;
        cloudFile(token, "", "name=a.jpg&duration=0&time=" + taken, 1, jpeg(12));
        cloudFile(token, "", "name=v.mp4&duration=12&time=" + taken, 10, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MainActivity activity = preview("13800001524");
        RecyclerViewPager pager = view(activity, "PrePhotosFragment", R.id.pager);
        Object presenter = PhotoJobsTest.presenter(activity, "PrePhotosFragment");
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        for (int i = 0; i < 2; i++) {
            pager.scrollToPosition(i);
            view(activity, "PrePhotosFragment", R.id.more).performClick();
            ((PopupWindow) PhotoJobsTest.field(presenter, "moreWindow")).getContentView().findViewById(R.id.info).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(AppStart.waitFor(() -> TimeLineJobsTest.texts(dialog).containsAll(Arrays.asList("13800001524", "2017年07月14日 10:00"))
                    && TimeLineJobsTest.texts(dialog).stream().anyMatch(t -> t.startsWith(today)), 5000));
        }
        View video = ((Dialog) PhotoJobsTest.field(presenter, "videoDetailDialog")).getWindow().getDecorView();
        assertTrue(TimeLineJobsTest.texts(video).containsAll(Arrays.asList(DateUtil.formatTime(12000L, false), "mp4")));
    }

    @Test
    public void downloadWritesTheCloudPhotoToTheGallery() throws Exception {
        byte[] photo = cloudPhoto("13800001522");
        MainActivity activity = preview("13800001522");
        view(activity, "PrePhotosFragment", R.id.more).performClick();
        Object presenter = PhotoJobsTest.presenter(activity, "PrePhotosFragment");
        ((PopupWindow) PhotoJobsTest.field(presenter, "moreWindow")).getContentView().findViewById(R.id.down).performClick();
        // The photo lands in the gallery folder the phone names, whole once the download ends.
        File gallery = new File(temp.getRoot(), "Pictures");
        assertTrue(AppStart.waitFor(() -> {
            File[] files = gallery.listFiles();
            try {
                return files != null && files.length == 1 && Arrays.equals(photo, Files.readAllBytes(files[0].toPath()));
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }, 10000));
    }
}
