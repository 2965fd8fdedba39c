/*
 * Robolectric tests of photos that are already on the server: each test builds an account and its
 * cloud photos through AppStart.post, logs in, then walks to the photo, recycle-bin, like or
 * clear-space screens by clicking. The checks cover the server's photo lists, the app's Realm
 * store of uploaded file hashes, and the files in the phone folder. Before each test the phone
 * photos are written again into one class-wide temporary folder, and the upload store and the
 * upload manager's "signs" map are emptied so the app starts as on a fresh install. Private
 * presenter fields are read by reflection, and all state checks poll with AppStart.waitFor because
 * replies arrive asynchronously.
 */
package com.renterio.memory.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.view.AllPhotosView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The jobs on photos already in the cloud, each screen opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCloudJobsTest {
    /**
     * Created before the first test and removed after the last; putPhotos rewrites its files
     * before each test.
     */
    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        // Starts the test server once for the class.
        AppStart.server();
    }

    @Before
    public void phonePhotos() throws Exception {
        // Writes a.jpg, b.jpg and c.jpg under DCIM/Camera and s.jpg under Screenshots, then
        // registers the test media provider listing them.
        PhotoJobsTest.putPhotos(temp.getRoot());
        // a fresh install knows of no uploaded files (the app's store and singleton outlive a test in this JVM)
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Realm writes need a transaction; this deletes every UploadPhotoRealm row, and the
        // instance is closed before the reflection clear of the manager's map.
        realm.beginTransaction();
        realm.delete(com.renterio.memory.myrealm.UploadPhotoRealm.class);
        realm.commitTransaction();
        realm.close();
        ((java.util.Map<?, ?>) PhotoJobsTest.field(com.renterio.memory.manager.UploadPhotoManager.getInstance(), "signs")).clear();
    }

    static String token() {
        // The token of whichever user logged in last, so it changes with each login.
        return ApplicationManager.getInstants().getUserRealm().getToken();
    }

    /** An account with one event holding one photo (the phone's a.jpg) in the cloud, put there as the older upload job records it; then the login. */
    static MainActivity timelineWithCloudPhoto(String phone) throws Exception {
        // The key is taken from the addPhotos reply by a whole-string replace: (?s) lets .* cross
        // newlines and the greedy prefix selects the last "key" in the reply. A reply with no key
        // is left unchanged.
        String token = AppStart.account(phone, "secret");
        String tleid = PhotoPreviewJobsTest.trip(token);
        String key = AppStart.post("event/addPhotos", token, "name=a.jpg&type=1&tleid=" + tleid).replaceAll("(?s).*\"key\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        // Marks the upload done with the Qiniu hash of the phone's a.jpg, so the app counts that
        // phone file as already backed up.
        AppStart.post("event/attachStatus", token, "key=" + key + "&attachType=1&size=100&roate=0&hash=" + hash());
        return PhotoJobsTest.login(phone);
    }

    /** Clicks the first shown view with the id, or the nearest clickable one holding it (a list item). */
    static boolean clickFirst(View root, int id) {
        // A hidden view hides its whole subtree, so nothing under it is searched.
        if (!root.isShown())
            return false;
        // From the matching view it climbs to the first ancestor with a click listener and returns
        // performClick's result. If there is none it returns false, and the search goes on among
        // the remaining siblings.
        if (root.getId() == id) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null)
                if (view.hasOnClickListeners())
                    return view.performClick();
            return false;
        }
        // Searches depth first in child order, so the first match in layout order is clicked.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickFirst(((ViewGroup) root).getChildAt(i), id))
                    return true;
        return false;
    }

    /** Whether the app's store of uploaded files holds the hash. */
    static boolean backedUp(String hash) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            // Counts the rows with this hash; finally closes the instance even when the query
            // throws.
            return realm.where(com.renterio.memory.myrealm.UploadPhotoRealm.class).equalTo("hash", hash).count() > 0;
        } finally {
            realm.close();
        }
    }

    /** The Qiniu hash of the phone's a.jpg, by which the app knows it is backed up. */
    static String hash() {
        try {
            // Etag.file hashes the file's content; the IOException is wrapped so waitFor lambdas
            // can call this.
            return com.qiniu.android.utils.Etag.file(new File(temp.getRoot(), "DCIM/Camera/a.jpg"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean serverHas(String path, int photos) {
        try {
            // Counts the "attid" keys on the first page only: split with limit -1 keeps trailing
            // empty pieces, so the piece count minus one is the number of matches. Two keys give 3
            // pieces, so 2.
            return AppStart.post(path, token(), "page=1").split("\"attid\"", -1).length - 1 == photos;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void open(Activity activity, int id, String fragmentClass) throws Exception {
        // Retries for up to 5 s until a shown view with the id can be clicked, then waits up to 3
        // s for the fragment tagged with that class name to be visible.
        assertTrue(AppStart.waitFor(() -> clickFirst(activity.getWindow().getDecorView(), id), 5000));
        assertTrue(AppStart.waitFor(() -> PhotoJobsTest.showing(activity, fragmentClass), 3000));
    }

    @Test
    public void deletedPhotoGoesToTheRecycleBinAndIsRestored() throws Exception {
        MainActivity activity = timelineWithCloudPhoto("13800001511");
        open(activity, R.id.photoLay, "PhotosFragment");
        activity.findViewById(R.id.title1).performClick();
        open(activity, R.id.img_lay, "PrePhotosFragment");
        Object preview = PhotoJobsTest.presenter(activity, "PrePhotosFragment");
        // The menu's delete view is handed straight to the presenter, which is itself the click
        // listener of the more window.
        activity.findViewById(R.id.more).performClick();
        ((View.OnClickListener) preview).onClick(((android.widget.PopupWindow) PhotoJobsTest.field(preview, "moreWindow")).getContentView().findViewById(R.id.del));
        // Waits until the hash is recorded, so its disappearance later can come only from the
        // delete.
        assertTrue(AppStart.waitFor(() -> backedUp(hash()), 3000));
        ((Dialog) PhotoJobsTest.field(preview, "delDialog")).findViewById(R.id.rbtn).performClick();
        // After the confirm button, the server's deleted list holds the one photo.
        assertTrue(AppStart.waitFor(() -> serverHas("photo/getDelPhotos", 1), 3000));
        // the phone's photo no longer counts as backed up
        assertTrue(AppStart.waitFor(() -> !backedUp(hash()), 3000));
        List<?> pages = (List<?>) PhotoJobsTest.field(PhotoJobsTest.presenter(activity, "PhotosFragment"), "list");
        // Once the file no longer counts as backed up, no photo on the all-photos page keeps a
        // key.
        assertTrue(AppStart.waitFor(() -> ((AllPhotosView) pages.get(1)).getList().stream().allMatch(photo -> photo.getKey() == null), 2000));
        // Two backs leave the preview and the photos screen before More is opened.
        activity.onBackPressed();
        activity.onBackPressed();
        open(activity, R.id.moreLay, "MoreFragment");
        open(activity, R.id.recycle_bin, "RecycleFragment");
        open(activity, R.id.img_lay, "PreRecycleFragment");
        activity.findViewById(R.id.reback).performClick();
        // Restoring moves the photo back: one in the full list and none among the deleted.
        assertTrue(AppStart.waitFor(() -> serverHas("photo/getAllPhoto", 1) && serverHas("photo/getDelPhotos", 0), 3000));
        // the app's answers still on their way are let in: a main looper reset with EventBus's delivery queued stops its later deliveries
        AppStart.idle(1500);
    }

    @Test
    public void deletingTheLastPhotoOfTheRecycleBinKeepsItsPreviewOpen() throws Exception {
        MainActivity activity = timelineWithCloudPhoto("13800005401");
        // the photo deleted as the photo preview deletes it (request 1018)
        String attid = AppStart.post("photo/getAllPhoto", token(), "page=1").replaceAll("(?s).*\"attid\"\\s*:\\s*\"?(\\d+).*", "$1");
        AppStart.post("photo/deleteAttach", token(), "attid=" + attid);
        open(activity, R.id.moreLay, "MoreFragment");
        open(activity, R.id.recycle_bin, "RecycleFragment");
        open(activity, R.id.img_lay, "PreRecycleFragment");
        View preview = PhotoJobsTest.screen(activity, "PreRecycleFragment");
        // The first delete removes the bin's only photo; the test then requires that a second tap
        // leaves the preview open.
        preview.findViewById(R.id.del).performClick();
        assertTrue(AppStart.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("已删除！"), 3000));
        // a second tap finds no photo left
        preview.findViewById(R.id.del).performClick();
        assertTrue(PhotoJobsTest.showing(activity, "PreRecycleFragment"));
    }

    @Test
    public void deletingSomePhotosOfTheRecycleBinKeepsTheOthers() throws Exception {
        String token = AppStart.account("13800005402", "secret");
        String tleid = PhotoPreviewJobsTest.trip(token);
        // Uploads the phone's a.jpg and b.jpg bytes and deletes each at once, so the bin starts
        // with two photos.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            byte[] photo = java.nio.file.Files.readAllBytes(new File(temp.getRoot(), "DCIM/Camera/" + name).toPath());
            String attid = PhotoPreviewJobsTest.cloudPhoto(token, tleid, name, photo).replaceAll("(?s).*\"attid\"\\s*:\\s*\"?(\\d+).*", "$1");
            AppStart.post("photo/deleteAttach", token, "attid=" + attid);
        }
        MainActivity activity = PhotoJobsTest.login("13800005402");
        open(activity, R.id.moreLay, "MoreFragment");
        open(activity, R.id.recycle_bin, "RecycleFragment");
        Object bin = PhotoJobsTest.presenter(activity, "RecycleFragment");
        // realList is the presenter's live list, read again inside each poll below.
        List<?> photos = (List<?>) PhotoJobsTest.field(bin, "realList");
        assertTrue(AppStart.waitFor(() -> photos.size() == 2, 3000));
        View screen = PhotoJobsTest.screen(activity, "RecycleFragment");
        Dialog dialog = (Dialog) PhotoJobsTest.field(bin, "delDialog");
        // "delete all" chooses every photo; cancelled, one photo is taken out of the choice and the other deleted
        screen.findViewById(R.id.del).performClick();
        // lbtn is the cancel button; clickFirst then toggles the first shown img_state, the choice
        // mark of one photo.
        dialog.findViewById(R.id.lbtn).performClick();
        assertTrue(AppStart.waitFor(() -> clickFirst(screen, R.id.img_state), 3000));
        // the bin reloads its list after the delete: HttpUtil drops a repeat of the same request within a second
        AppStart.idle(1100);
        screen.findViewById(R.id.del).performClick();
        dialog.findViewById(R.id.check).performClick();
        dialog.findViewById(R.id.rbtn).performClick();
        // One photo stays on the server's deleted list and in the bin's list.
        assertTrue(AppStart.waitFor(() -> serverHas("photo/getDelPhotos", 1) && photos.size() == 1, 3000));
    }

    @Test
    public void likeListHoldsOnlyTheLikedPhotos() throws Exception {
        String token = AppStart.account("13800001513", "secret");
        String tleid = PhotoPreviewJobsTest.trip(token);
        // liked ends holding b.jpg's attid, the last upload, so only b.jpg gets like=1.
        String liked = null;
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            byte[] photo = java.nio.file.Files.readAllBytes(new File(temp.getRoot(), "DCIM/Camera/" + name).toPath());
            liked = PhotoPreviewJobsTest.cloudPhoto(token, tleid, name, photo).replaceAll("(?s).*\"attid\"\\s*:\\s*\"?(\\d+).*", "$1");
        }
        AppStart.post("photo/editLike", token, "attid=" + liked + "&like=1");
        MainActivity activity = PhotoJobsTest.login("13800001513");
        open(activity, R.id.photoLay, "PhotosFragment");
        activity.findViewById(R.id.title).performClick();
        // Index 0 of the presenter's page list is the likes page that the title tab shows.
        com.renterio.memory.view.LikePhotosView likes = (com.renterio.memory.view.LikePhotosView) ((List<?>) PhotoJobsTest.field(PhotoJobsTest.presenter(activity, "PhotosFragment"), "list")).get(0);
        // An effectively final copy for the lambdas.
        String attid = liked;
        assertTrue(AppStart.waitFor(() -> likes.getList().size() > 0, 3000));
        // Gives any further items time to arrive, so a size of 1 is the final count and not a
        // partial load.
        AppStart.idle(500);
        assertTrue(likes.getList().size() == 1 && attid.equals(likes.getList().get(0).getAttid()));
        // its card has the photo's shape (the server gives the picture's size)
        androidx.recyclerview.widget.RecyclerView cards = ((com.renterio.view.recyclerview.RenterioSwipyRefreshLayout) likes.findViewById(R.id.list)).getRecyClerView();
        assertTrue(AppStart.waitFor(() -> cards.getChildCount() == 1 && cards.getChildAt(0).getHeight() > 0, 2000));
    }

    @Test
    public void clearingSpaceDeletesOnlyTheBackedUpPhotosFromThePhone() throws Exception {
        // backUpTwo backs up the first two cards, a.jpg and b.jpg, and leaves c.jpg and the
        // screenshot on the phone only.
        Activity activity = PhotoJobsTest.backUpTwo("13800001512");
        open(activity, R.id.backup_clear_space, "ClearSpaceFragment");
        // The clear button becomes clickable once the screen has worked out what can be cleared.
        assertTrue(AppStart.waitFor(() -> activity.findViewById(R.id.clear_btn).isClickable(), 3000));
        activity.findViewById(R.id.clear_btn).performClick();
        File camera = new File(temp.getRoot(), "DCIM/Camera");
        assertTrue(AppStart.waitFor(() -> !new File(camera, "a.jpg").exists() && !new File(camera, "b.jpg").exists(), 3000));
        // The photo that was not backed up and the screenshot in another folder must remain.
        assertTrue(new File(camera, "c.jpg").exists() && new File(temp.getRoot(), "Screenshots/s.jpg").exists());
    }
}
