/*
 * Runs the cloud backup and cloud album jobs end to end under Robolectric. Shared helpers sign a
 * user in with the app's own verify-code and login requests, put three photos in the local album,
 * tick the two-photo day in ManualCloudActivity and run UploadFileService. The tests then drive
 * the cloud album, big picture, recycle bin, collect, capacity, download and main screens. Each
 * result is checked against both the local DAO counts and the server's own answers from
 * AppStart.post. The helpers build on each other in that order, and a few tests clear
 * BackupsStore's upload-running flag before they end.
 */
package com.renterio.memory.ui.clouds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.api.dao.base.DaoMaster;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.StoryCheckDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.api.https.login.GetVerifyCodeRequest;
import com.renterio.memory.api.https.login.LoginRequest;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.services.UploadFileService;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.ui.album.AlbumDateActivityTest;
import com.renterio.memory.ui.bigimage.calook.CABigPicLookActivity;
import com.renterio.memory.ui.cloudalbum.cloud.CACloudAlbumFragment;
import com.renterio.memory.ui.cloudalbum.cloud.CACollectFragment;
import com.renterio.memory.ui.cloudalbum.recyclebin.RecycleBinActivity;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.frame.library.widget.mixed.MixedTextDrawView;
import com.renterio.memory.api.dao.utils.BackUpDaoUtils;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.renterio.memory.ui.clouds.backup.ManualCloudActivity;
import com.renterio.memory.ui.mine.capacity.CapacityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cloud jobs through the app as joined, against the in-process stand-in server: a user
 * signed in with the app's own requests backs up two of the phone's photos by hand
 * (ManualCloudActivity, UploadFileService, Qiniu upload) and then works with them in the cloud screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MemoryApplication.class)
public class CloudJobsTest {

    /** The database manager and its users keep the database opened first, so each test starts (and ends) with empty tables. */
    @org.junit.Before
    @org.junit.After
    public void emptyTables() {
        // Clearing the session first drops its cached entities, so rows from the dropped tables
        // cannot come back through the cache.
        GenDaoManager.getInstances().getDaoSession().clear();
        // Dropping and recreating the tables on the same open database keeps the connection the
        // DAO helpers already hold.
        DaoMaster.dropAllTables(GenDaoManager.getInstances().getDb(), true);
        DaoMaster.createAllTables(GenDaoManager.getInstances().getDb(), true);
    }

    static void login(String phone) throws Exception {
        AppStart.server();
        // Clears any user left by an earlier sign-in, so the token check below only passes for
        // this phone's login.
        UserUtils.getInstances().reset();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The server prints the verification code to standard output, so the output is captured in
        // a buffer with auto-flush on.
        System.setOut(new PrintStream(printed, true));
        // The matcher starts on an empty input. Each poll resets it on the whole captured text,
        // and group(1) later reads the digits from the last successful find.
        Matcher code = Pattern.compile(phone + ": (\\d+)").matcher("");
        try {
                GetVerifyCodeRequest codeRequest = new GetVerifyCodeRequest();
                codeRequest.setPhone(phone);
                codeRequest.executePost();
                // Polls until a line of the form "<phone>: <digits>" has been printed, or until
                // the 5000 limit runs out.
                AppStart.waitFor(() -> code.reset(printed.toString()).find(), 5000);
        } finally {
            // Restores the console even when the request throws, so later tests still print
            // normally.
            System.setOut(console);
        }
        LoginRequest login = new LoginRequest();
        login.setType(LoginRequest.LOGIN_VERIFY_TYPE);
        login.setAccount(phone);
        // Logs in with the captured code as the account token, the same way a verify-code login
        // sends it.
        login.setAccountToken(code.group(1));
        login.executePost();
        // The login is asynchronous, so the test waits for both the user info and its token to be
        // set.
        assertTrue(AppStart.waitFor(() -> UserUtils.getInstances().getUserInfo() != null
                && UserUtils.getInstances().getUserInfo().getToken() != null, 5000));
        // what the login screen does on success (LoginActivity)
        LoadStore.getInstances().setLogin(true);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> items(RecyclerView list) {
        // The cast needs a BaseRecyclerAdapter and throws ClassCastException for any other
        // adapter. The caller chooses the element type, which is not checked.
        return (List<T>) ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getArrayList();
    }

    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A RecyclerView only attaches its rows on a layout pass. Without this exact 1080x1920
        // measure and layout, getChildAt and findViewHolderForAdapterPosition have nothing to
        // return.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Backs up two of the phone's photos over wifi and waits until the cloud holds both and the upload has ended. */
    public static void backedUpTwo(String phone) throws Exception {
        backUpTwo(phone, 1);
        // Both conditions are needed. Two cloud rows can already exist while the service is still
        // running, and later steps must not overlap a running upload.
        assertTrue(AppStart.waitFor(() -> CADaoUtils.getInstance().getCATotalSize() == 2 && !BackupsStore.getInstance().getUploadIsRunning(), 20000));
    }

    /** Signs in and puts the phone's three photos (two of one day) in the app's local album. */
    static void signInWithThreePhotos(String phone) throws Exception {
        login(phone);
        // Each call gets a fresh temporary directory, so files from earlier tests are never loaded
        // again.
        File dir = Files.createTempDirectory("cloud").toFile();
        // Two photos go into Camera and one into Screenshots, so the album later shows two date
        // groups.
        for (String name : new String[]{"Camera/c.jpg", "Camera/b.jpg", "Screenshots/a.jpg"}) {
            File file = new File(dir, name);
            // Files.write does not create the subfolder, so it is made first.
            file.getParentFile().mkdirs();
            // The bytes are just the file's own name. The loading step only needs files that
            // exist.
            Files.write(file.toPath(), name.getBytes());
        }
        AlbumDateActivityTest.loadPhonePhotos(dir);
    }

    /** Signs in, loads the phone's three photos, picks the day with two in ManualCloudActivity and lets the upload service send them. */
    public static UploadFileService backUpTwo(String phone, int network) throws Exception {
        signInWithThreePhotos(phone);
        // the loader's merge ends with event 100017, which reloads the backup screen: let it pass first
        AppStart.idle(1000);
        LoadStore.getInstances().setBUPAlbumRemindPrompt(3);

        // the backup tab's manual backup button opens the screen (the first time after the content warning)
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The manual backup button lives in CloudSetFragment, which needs a host activity to give
        // it a view.
        CloudSetFragment cloud = new CloudSetFragment();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cloud).commitNow();
        cloud.getView().findViewById(R.id.mixed_cloud_hand).performClick();
        AppStart.idle(100);
        // Clicks confirm on each CommonDialog the button opened. If no warning was shown, the loop
        // does nothing and the screen opens directly.
        for (Fragment fragment : cloud.getChildFragmentManager().getFragments())
            if (fragment instanceof CommonDialog) fragment.getView().findViewById(R.id.enter_tv).performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(ManualCloudActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the captured intent passes on whatever extras the backup tab
        // set.
        org.robolectric.android.controller.ActivityController<ManualCloudActivity> screen = Robolectric.buildActivity(ManualCloudActivity.class, opened).setup();
        ManualCloudActivity manual = screen.get();
        try {
            RecyclerView days = manual.findViewById(R.id.recycler_view);
            // Two adapter items means two date groups, one with two photos and one with one.
            assertTrue(AppStart.waitFor(() -> days.getAdapter().getItemCount() == 2, 5000));
            layout(manual);
            List<ImgDateInfo> groups = items(days);
            // Picks the index of the two-photo group without assuming the groups' order. For
            // example, sizes [1, 2] give 1.
            int two = groups.get(0).getLists().size() == 2 ? 0 : 1;
            // The view holder only exists after the layout call above.
            days.findViewHolderForAdapterPosition(two).itemView.findViewById(R.id.mixed_check).performClick();
            AppStart.idle(100);
            TextView backUp = manual.findViewById(R.id.bup_tv);
            // The button text must match the exact expected label for the two ticked photos.
            assertEquals("备份（2张）", backUp.getText().toString());
            backUp.performClick();
            // Tapping back up queues the picks and closes the screen, so isFinishing must already
            // be true.
            assertTrue(manual.isFinishing());
        } finally {
            // The screen is taken through pause, stop and destroy even when an assertion fails, so
            // it does not stay alive into later steps.
            screen.pause().stop().destroy();
        }

        // The main screen starts the service on event 100018; the network receiver has stored the network type.
        LoadStore.getInstances().setNetwokState(network);
        // startCommand(0, 1) passes flags 0 and start id 1. onStartJob(null) then runs the job
        // body directly, with no job parameters.
        UploadFileService service = Robolectric.buildService(UploadFileService.class).create().startCommand(0, 1).get();
        service.onStartJob(null);
        return service;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void backedUpPhotosShowInCloudAlbumByDateAndCapacity() throws Exception {
        backedUpTwo("13900000101");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CACloudAlbumFragment album = new CACloudAlbumFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, album).commitNow();
        RecyclerView list = album.getView().findViewById(R.id.recycler_view);
        // Both photos share one date, so the album shows a single day row.
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals(2, ((List<ImgDateInfo>) (List<?>) items(list)).get(0).getLists().size());
        // the server holds them as photos (attach type 1), not videos (10)
        String held = AppStart.post("photo/newGetAllPhotoBaseInfo", UserUtils.getInstances().getUserInfo().getToken(), "");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches. For example, x"attach_type":1,y"attach_type":1} gives 3 pieces,
        // so 2. The [,}] after the 1 stops a type of 10 from matching.
        assertEquals(2, held.split("\"attach_type\":1[,}]", -1).length - 1);

        CapacityActivity capacity = Robolectric.buildActivity(CapacityActivity.class).setup().get();
        TextView pictures = capacity.findViewById(R.id.total_pic_tv);
        // The photo count arrives asynchronously, so the test polls rather than asserting at once.
        assertTrue(AppStart.waitFor(() -> "2张".contentEquals(pictures.getText()), 5000));
        assertEquals("10.0GB", ((TextView) capacity.findViewById(R.id.total_capacity_tv)).getText().toString());
    }

    static <F extends Fragment> F show(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each call makes its own host activity, and commitNow makes getView usable as soon as
        // this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Confirms the CommonDialog the menu opened. */
    public static void confirm(FragmentActivity activity) throws Exception {
        // Lets the dialog the menu posted get added before the fragments are searched.
        AppStart.idle(100);
        // Only dialogs still added are clicked, so a dialog that has already been dismissed is not
        // clicked again.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof CommonDialog && fragment.isAdded())
                fragment.getView().findViewById(R.id.enter_tv).performClick();
    }

    /** Deletes the big picture's photo, one of two in the cloud album, then ticks all in the recycle bin and taps button there; returns the bin's list. */
    public static RecyclerView deleteThenInTheBin(CABigPicLookActivity look, int button) throws Exception {
        // Precondition: the cloud holds two photos and look shows one of them, so a confirmed
        // delete leaves one.
        look.findViewById(R.id.menu_del_tv).performClick();
        confirm(look);
        assertTrue(AppStart.waitFor(() -> CADaoUtils.getInstance().getCATotalSize() == 1, 5000));
        // A fresh bin screen is built on every call, so it loads the bin's current contents.
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        RecyclerView binList = bin.findViewById(R.id.recycler_view);
        assertTrue(AppStart.waitFor(() -> binList.getAdapter().getItemCount() == 1, 5000));
        // Ticks every row so that the given button (restore or delete for good) acts on the whole
        // bin.
        bin.findViewById(R.id.check_all_tv).performClick();
        AppStart.idle(100);
        // The button's work is asynchronous, so the list is returned and the caller waits for the
        // outcome.
        bin.findViewById(button).performClick();
        return binList;
    }

    static RecyclerView recycleBin() throws Exception {
        RecyclerView bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Gives the new screen time to load its rows before the list is returned.
        AppStart.idle(500);
        return bin;
    }

    @Test
    public void likedPhotoIsCollectedAndDeletedOneGoesThroughTheRecycleBin() throws Exception {
        backedUpTwo("13900000102");

        // the cloud album's second photo, tapped: its big picture, with its menu
        CACloudAlbumFragment album = show(new CACloudAlbumFragment());
        RecyclerView days = album.getView().findViewById(R.id.recycler_view);
        // A single child means the one day row has been laid out.
        assertTrue(AppStart.waitFor(() -> days.getChildCount() == 1, 5000));
        // The outer list only holds the day row, so the whole activity is laid out before the
        // inner photo list is read.
        layout(album.getActivity());
        RecyclerView photos = days.getChildAt(0).findViewById(R.id.item_recycler_view);
        // The attid of the second photo is kept so that the server's like state can be asked for
        // that photo.
        int tapped = CloudJobsTest.<com.renterio.memory.api.data.ImgInfo>items(photos).get(1).getAttid();
        photos.getChildAt(1).performClick();
        // The big picture screen is built from the intent the tap started, so it opens at the
        // tapped photo.
        CABigPicLookActivity look = Robolectric.buildActivity(CABigPicLookActivity.class,
                org.robolectric.Shadows.shadowOf(album.getActivity()).getNextStartedActivity()).setup().get();
        AppStart.idle(1000);
        MixedTextDrawView like = look.findViewById(R.id.menu_collect_tv);
        like.performClick();
        // The collect button's checked state changes only after the server answers, so the test
        // polls it.
        assertTrue(AppStart.waitFor(like::isChecked, 5000));
        assertTrue(AppStart.post("photo/newUserLikePhoto", UserUtils.getInstances().getUserInfo().getToken(), "attid=" + tapped).contains("true"));
        RecyclerView collect = show(new CACollectFragment()).getView().findViewById(R.id.recycler_view);
        assertTrue(AppStart.waitFor(() -> collect.getAdapter().getItemCount() == 1, 5000));

        RecyclerView binList = deleteThenInTheBin(look, R.id.reset_tv);
        // The wait's result is not asserted. On timeout, the assertEquals below fail and show the
        // actual counts.
        AppStart.waitFor(() -> binList.getAdapter().getItemCount() == 0 && CADaoUtils.getInstance().getCATotalSize() == 2, 5000);
        assertEquals(0, binList.getAdapter().getItemCount());
        assertEquals(2, CADaoUtils.getInstance().getCATotalSize());

        // The same big picture screen is used again: after the restore, its photo is back in the
        // cloud and can be deleted a second time.
        RecyclerView againList = deleteThenInTheBin(look, R.id.delete_tv);
        assertTrue(AppStart.waitFor(() -> againList.getAdapter().getItemCount() == 0, 5000));
        // Deleting from the bin removes the photo for good, so the server's deleted-photos page 1
        // comes back with an empty result.
        assertTrue(AppStart.post("photo/newGetDelPhotos", UserUtils.getInstances().getUserInfo().getToken(), "page=1").contains("\"result\":[]"));
    }

    @Test
    public void restoringOneOfTwoBinnedPhotosBringsBackOnlyThatOne() throws Exception {
        backedUpTwo("13900000108");
        // both photos deleted from the cloud album, as its menu does
        for (com.renterio.memory.api.data.ImgInfo photo : CADaoUtils.getInstance().queryCAOrderPageList(0, 2)) {
            // Deletes on the server and in the local cloud table, as the album menu does. Without
            // the server call the bin would stay empty.
            AppStart.post("photo/newDeleteAttach", UserUtils.getInstances().getUserInfo().getToken(), "attid=" + photo.getAttid());
            CADaoUtils.getInstance().deleteCAItem(photo.getAttid());
        }
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        RecyclerView binList = bin.findViewById(R.id.recycler_view);
        // Both deleted photos must be in the bin before one is chosen.
        assertTrue(AppStart.waitFor(() -> binList.getAdapter().getItemCount() == 2, 5000));
        layout(bin);
        // Selects only the first binned row, so restore acts on that row alone.
        binList.getChildAt(0).performClick();
        bin.findViewById(R.id.reset_tv).performClick();
        assertTrue(AppStart.waitFor(() -> binList.getAdapter().getItemCount() == 1, 5000));
        // Only the restored photo is back in the cloud table. The other one stays binned.
        assertEquals(1, CADaoUtils.getInstance().getCATotalSize());
    }

    @Test
    public void photoDeletedFromTheCloudAlbumLowersBothMineBadges() throws Exception {
        backedUpTwo("13900000107");

        // the newer launcher, its guide seen before, opens the main screen; its mine tab counts both, then the cloud album's photo is deleted
        LoadStore.getInstances().setFirstStart(false);
        // AppStart.next returns the activity the splash started. Setting first start to false
        // skips the guide, so that activity is the main screen.
        FragmentActivity main = (FragmentActivity) AppStart.next(Robolectric.buildActivity(com.renterio.memory.ui.splash.SplashActivity.class).setup().get());
        main.findViewById(R.id.fragment_table_five).performClick();
        AppStart.idle(300);
        // The mine badge is the second child of the backup label's parent. The fifth tab view
        // carries its own badge count.
        View backup = main.findViewById(R.id.backup_tv), mineBadge = ((android.view.ViewGroup) backup.getParent()).getChildAt(1), fifth = main.findViewById(R.id.fragment_table_five);
        // Both badges must show the two backed-up photos before anything is deleted.
        assertTrue(AppStart.waitFor(() -> badge(mineBadge, "number") == 2 && badge(fifth, "badgeNum") == 2, 5000));
        main.findViewById(R.id.fragment_table_two).performClick();
        AppStart.idle(300);
        // The second tab's list is only attached after this layout pass.
        layout(main);
        RecyclerView days = main.findViewById(R.id.recycler_view);
        assertTrue(AppStart.waitFor(() -> days.getChildCount() == 1, 5000));
        // A second layout pass, after the day row has arrived, attaches the inner photo list so
        // its first photo can be tapped.
        layout(main);
        ((RecyclerView) days.getChildAt(0).findViewById(R.id.item_recycler_view)).getChildAt(0).performClick();
        CABigPicLookActivity look = (CABigPicLookActivity) AppStart.next(main);
        AppStart.idle(1000);
        look.findViewById(R.id.menu_del_tv).performClick();
        confirm(look);
        assertTrue(AppStart.waitFor(() -> CADaoUtils.getInstance().getCATotalSize() == 1, 5000));

        // As above, the wait's result is not asserted, so the two assertEquals below report the
        // actual badge counts on timeout.
        AppStart.waitFor(() -> badge(mineBadge, "number") == 1 && badge(fifth, "badgeNum") == 1, 5000);
        assertEquals(1, badge(mineBadge, "number"));
        assertEquals(1, badge(fifth, "badgeNum"));
    }

    /** The count a badge shows (QBadgeView's number, a tab's badgeNum). */
    static int badge(View view, String field) {
        try {
            // getDeclaredField only searches the view's own runtime class, not its superclasses,
            // so the field must be declared on exactly that class.
            java.lang.reflect.Field count = view.getClass().getDeclaredField(field);
            count.setAccessible(true);
            return count.getInt(view);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field becomes an AssertionError, so the calling test fails
            // instead of needing a throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void collectedPhotoDetailsShowItsSizeAndFileSize() throws Exception {
        login("13900000106");
        // The same token is used for every server call below, as the upload service would use it.
        String token = UserUtils.getInstances().getUserInfo().getToken();
        // a 12x9 photo in the cloud and collected, as the upload service and the collect button send them
        byte[] jpeg = com.renterio.memory.fragment.PhotoPreviewJobsTest.jpeg(12);
        // The temp file's generated name is sent as the photo name, so the server's key is tied to
        // this file.
        File photo = Files.createTempFile("lake", ".jpg").toFile();
        Files.write(photo.toPath(), jpeg);
        String upload = AppStart.post("event/newAddPhotos", token, "name=" + photo.getName() + "&type=1");
        // (?s) lets .* span line breaks, so the whole answer is replaced by the first group. For
        // example, {"key":"k1"} gives k1. If nothing matches, replaceAll returns the answer
        // unchanged.
        String key = upload.replaceAll("(?s).*\"key\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        // A one-element array gives the anonymous listener a value it can change, which a plain
        // local boolean would not allow.
        boolean[] done = {false};
        com.renterio.memory.api.utils.QNUploadUtils.getInstances().uploadAvatarPath(photo.getPath(), key,
                upload.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1"), new com.renterio.memory.api.utils.QNUploadUtils.OnQNUPloadListener() {
                    public void onQNUpload(String k, com.qiniu.android.http.ResponseInfo info, org.json.JSONObject response) {
                        // Records whether the upload succeeded. A failed upload leaves false, and
                        // the wait below fails.
                        done[0] = info.isOK();
                    }

                    public void onProgress(String k, double percent) {
                    }
                });
        assertTrue(AppStart.waitFor(() -> done[0], 5000));
        // Reports the finished upload with the real byte length, which the details screen later
        // formats.
        String record = AppStart.post("event/newAttachStatus", token, "key=" + key + "&attachType=1&size=" + jpeg.length);
        // Takes the digits after "attid" from the status answer and marks that record as liked, so
        // it appears among the collected photos.
        AppStart.post("photo/newEditLike", token, "like=1&attid=" + record.replaceAll("(?s).*\"attid\"\\s*:\\s*(\\d+).*", "$1"));

        // the collected pictures, the first tapped: its big picture, whose "详情" shows the details
        CACollectFragment collect = show(new CACollectFragment());
        RecyclerView list = collect.getView().findViewById(R.id.recycler_view);
        // One child means the liked photo's row has been laid out.
        assertTrue(AppStart.waitFor(() -> list.getChildCount() == 1, 5000));
        layout(collect.getActivity());
        list.getChildAt(0).performClick();
        com.renterio.memory.ui.bigimage.collect.CollectBigImgActivity big = Robolectric.buildActivity(com.renterio.memory.ui.bigimage.collect.CollectBigImgActivity.class,
                org.robolectric.Shadows.shadowOf(collect.getActivity()).getNextStartedActivity()).setup().get();
        // Gives the big picture screen time to load its photo before the details button is tapped.
        AppStart.idle(1000);
        big.findViewById(R.id.title_right_tv).performClick();
        TextView details = big.findViewById(R.id.detail_name_tv);
        // The expected text is built with the app's own formatFileSize and two decimals, so the
        // test does not depend on how sizes are written.
        String shown = "12*9 " + com.renterio.memory.utils.NumUtils.formatFileSize(jpeg.length, 2);
        // The wait's result is not asserted, so on timeout the assertEquals below shows the text
        // the screen actually has.
        AppStart.waitFor(() -> shown.contentEquals(details.getText()), 5000);
        assertEquals(shown, details.getText().toString());
    }

    @Test
    public void leavingTheUploadListStopsItsSpeedTick() throws Exception {
        login("13900000105");
        // Takes the upload list screen through its whole lifecycle at once, so any tick it
        // scheduled has to outlive it to run.
        Robolectric.buildActivity(com.renterio.memory.ui.clouds.backup.AutoCloudActivity.class).setup().pause().stop().destroy();
        // the screen's once-a-second speed tick must not run on its released views after it is left
        AppStart.idle(2500);
        // the upload service it started does not run here to clear its running flag, which would refuse later backups
        BackupsStore.getInstance().setUploadIsRunning(false);
    }

    @Test
    public void mainScreenLetsTheScreenSleepWhenTheUploadEnds() throws Exception {
        login("13900000109");
        // Only creating the main screen matters, because its event handlers are what hold and
        // release the wake lock.
        Robolectric.buildActivity(com.renterio.memory.ui.mainac.MainActivity.class).setup();
        // new photos merged, then a backup asked for, then the upload service ends
        com.frame.library.utils.EventUtils.getInstances().sendEvent(100017);
        // Sent after 100017, as the merge-then-backup order needs.
        com.frame.library.utils.EventUtils.getInstances().sendEvent(100018);
        // This event comes last, ending the upload, and after it the latest wake lock must no
        // longer be held.
        com.frame.library.utils.EventUtils.getInstances().sendEvent(100022);
        assertTrue(!org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        // The events above can leave the running flag set, which would refuse the backups of later
        // tests.
        BackupsStore.getInstance().setUploadIsRunning(false);
    }

    @Test
    public void backupOverMobileNetworkWaitsWhenWifiOnly() throws Exception {
        // backup settings: a tap turns backup over the mobile network off
        Robolectric.buildActivity(com.renterio.memory.ui.mine.backups.BackupSetActivity.class).setup().get().findViewById(R.id.mixed_auto).performClick();
        // The setting is stored at once, before any backup is queued.
        assertTrue(!BackupsStore.getInstance().getBackupMobileNet());
        // Passes 2 as the network state, not the 1 used by backedUpTwo, with mobile backup turned
        // off.
        backUpTwo("13900000103", 2);
        // Gives the service time to act. The checks below expect it to have sent nothing.
        AppStart.idle(2000);
        assertEquals(0, CADaoUtils.getInstance().getCATotalSize());
        // Both photos stay queued in the backup table, waiting for a network that is allowed.
        assertEquals(2, BackUpDaoUtils.getInstance().getBUPImgList().size());
        // The service still ends its run, so a later backup is not refused.
        assertTrue(!BackupsStore.getInstance().getUploadIsRunning());
    }

    /** A new story's photo, queued while a hand backup waits, goes up once and leaves the story's queue; the hand backup follows. */
    @Test
    public void storyPhotoAndHandBackupEachGoUpOnce() throws Exception {
        signInWithThreePhotos("13900000108");
        // Reads the first page of the local photos not yet in the cloud, which holds the three
        // photos just loaded.
        List<ImgInfo> photos = com.renterio.memory.api.dao.utils.NativeDaoUtils.getInstance().queryNoCloudPageList(0, 80);
        // what CreateStoryActivity queues for the story the server made, and ManualCloudActivity for the other two
        ImgInfo story = photos.get(0);
        // The server's "result" integer is the new story's id and becomes the photo's tleid.
        story.setTleid(com.google.gson.JsonParser.parseString(AppStart.post("event/newAddEvent", UserUtils.getInstances().getUserInfo().getToken(),
                "title=Trip")).getAsJsonObject().get("result").getAsInt());
        // Clearing the id lets the story table store the photo as a new row, not under the key it
        // had in the local photo table.
        story.setId(null);
        // The first photo is queued for the story, and the other two (positions 1 and 2) for the
        // manual backup, so no photo is in both queues.
        StoryCheckDaoUtils.getInstance().saveStoryCheckList(java.util.Collections.singletonList(story));
        BackUpDaoUtils.getInstance().saveBUPImgList(photos.subList(1, 3));
        // Marks an upload as wanted, so the service runs through both queues.
        BackupsStore.getInstance().setUploadRunFlag(true);

        LoadStore.getInstances().setNetwokState(1);
        Robolectric.buildService(UploadFileService.class).create().startCommand(0, 1).get().onStartJob(null);
        // Three cloud rows means the story photo and both manual photos each went up once, not
        // twice.
        assertTrue(AppStart.waitFor(() -> CADaoUtils.getInstance().getCATotalSize() == 3 && !BackupsStore.getInstance().getUploadIsRunning(), 20000));
        // Both queues must be empty: each photo leaves its queue once it has gone up.
        assertEquals(0, StoryCheckDaoUtils.getInstance().getStoryCheckListSize());
        assertEquals(0, BackUpDaoUtils.getInstance().getBUPImgList().size());
    }

    @Test
    public void downloadBringsACloudPhotoBack() throws Exception {
        backedUpTwo("13900000104");
        // the main screen listens for finished downloads
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Registered by hand because no main screen is running, and without it the completion
        // broadcast below is not handled.
        app.registerReceiver(new com.renterio.memory.manager.DownloadCompleteReceiver(), new android.content.IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Extras id 0 and type false open the screen on the first cloud photo, the one whose key
        // is checked below.
        CABigPicLookActivity look = Robolectric.buildActivity(CABigPicLookActivity.class,
                new Intent().putExtra("id", 0).putExtra("type", false)).setup().get();
        AppStart.idle(1000);
        look.findViewById(R.id.menu_down_tv).performClick();
        // Robolectric's download manager records requests instead of downloading them.
        org.robolectric.shadows.ShadowDownloadManager downloads = org.robolectric.Shadows.shadowOf((android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        assertTrue(AppStart.waitFor(() -> downloads.getRequestCount() == 1, 5000));
        // Uses whichever of ids 0 and 1 holds the single request, so the test does not depend on
        // where the recorded ids start.
        long id = downloads.getRequest(0) != null ? 0 : 1;
        String url = org.robolectric.Shadows.shadowOf(downloads.getRequest(id)).getUri().toString();
        // The download URL is the server address, a slash and the photo's key.
        assertEquals(AppStart.server() + "/" + CADaoUtils.getInstance().queryCAOrderPageList(0, 1).get(0).getKey(), url);
        // Starting the download also records one row in the pending downloads table.
        assertEquals(1, com.renterio.memory.api.dao.utils.DownPicDaoUtils.getInstance().getDownPicList().size());

        // Sends the completion broadcast with the request's id, as the system would when the
        // download finishes.
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The receiver removes the finished download's row, leaving the table empty.
        assertTrue(AppStart.waitFor(() -> com.renterio.memory.api.dao.utils.DownPicDaoUtils.getInstance().getDownPicList().isEmpty(), 5000));
    }
}
