/*
 * Drives the free-space flow end to end under Robolectric: each test seeds two backed-up photos
 * through CloudJobsTest, opens backup settings, follows its space row to the screen that
 * AppStart.next builds, and then checks the list, the local files, and both local and cloud
 * records. emptyTables runs before and after every test, so rows left by one test never reach the
 * next. Each step that starts background work is followed by AppStart.idle or AppStart.waitFor.
 * Assertions made before those return would see the state from before the tap.
 */
package com.renterio.memory.ui.mine.backups.releasespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.AppStart;
import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.ui.bigimage.calook.CABigPicLookActivity;
import com.renterio.memory.ui.clouds.CloudJobsTest;
import com.renterio.memory.ui.mine.backups.BackupSetActivity;
import com.renterio.memory.utils.NumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** After a backup the backed-up photos are offered for freeing the phone's space, and freeing it deletes only the local copies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MemoryApplication.class)
public class ReleaseSpaceActivityTest {

    @org.junit.Before
    @org.junit.After
    public void emptyTables() {
        new CloudJobsTest().emptyTables();
    }

    @Test
    public void freeingSpaceDeletesBackedUpLocalFilesOnly() throws Exception {
        // Seeds two photos under this account that count as backed up, with their local files
        // present; the later expected counts of 2 come from this.
        CloudJobsTest.backedUpTwo("13900000105");

        // backup settings, row "free the phone's space"
        BackupSetActivity settings = Robolectric.buildActivity(BackupSetActivity.class).setup().get();
        // Gives the settings screen's loading 500 ms to run before its row is tapped.
        AppStart.idle(500);
        settings.findViewById(R.id.mixed_space).performClick();
        // Robolectric does not start activities itself; AppStart.next builds the one the tap asked
        // for, which is the release screen here.
        Activity release = AppStart.next(settings);
        RecyclerView list = release.findViewById(R.id.recycler_view);
        // The list fills in the background, so this polls for up to 5 s until both seeded photos
        // are rows.
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        List<String> paths = new ArrayList<>();
        // Each offered row's name is a local file path; the paths are kept so their deletion can
        // be checked after the rows are gone.
        for (ImgInfo info : CloudJobsTest.<ImgInfo>items(list)) {
            assertTrue(new File(info.getName()).exists());
            paths.add(info.getName());
        }

        release.findViewById(R.id.check_all_tv).performClick();
        AppStart.idle(100);
        // with photos ticked the delete bar shows below the list, which keeps its rows
        CloudJobsTest.layout(release);
        assertTrue(release.findViewById(R.id.delete_tv).isShown());
        assertEquals(2, list.getChildCount());
        release.findViewById(R.id.delete_tv).performClick();
        // Deletion waits on a confirmation dialog; CloudJobsTest.confirm accepts it.
        CloudJobsTest.confirm((FragmentActivity) release);
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() == 0, 5000));
        for (String path : paths) {
            assertFalse(new File(path).exists());
            // Each removed path must also have been handed to the media scanner, which the shadow
            // records in getSavedPaths.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        }
        // After freeing, the local store counts no cloud-backed photo, and its not-in-cloud
        // listing (start 0, page size 80) holds exactly one entry.
        assertEquals(0, NativeDaoUtils.getInstance().queryCloudCount());
        assertEquals(1, NativeDaoUtils.getInstance().queryNoCloudPageList(0, 80).size());
        // the cloud keeps both
        assertEquals(2, CADaoUtils.getInstance().getCATotalSize());
        // Asks the server directly for the account's photos with the logged-in token. Counting
        // "attid" keys in the JSON text gives the number of photos: two keys split the text into
        // three pieces, so length minus one is 2.
        String cloud = AppStart.post("photo/newGetAllPhotoBaseInfo", UserUtils.getInstances().getUserInfo().getToken(), "start=0");
        assertEquals(2, cloud.split("\"attid\"").length - 1);
    }

    @Test
    public void theSpaceRowsBadgeLeavesTheRowsBelowOnScreen() throws Exception {
        CloudJobsTest.backedUpTwo("13800004501");

        // backup settings with the space row's badge counting the two backed-up photos
        BackupSetActivity settings = Robolectric.buildActivity(BackupSetActivity.class).setup().get();
        AppStart.idle(500);
        CloudJobsTest.layout(settings);
        // The space row, the folder row under it and the upload control near the bottom are
        // compared in window coordinates.
        View space = settings.findViewById(R.id.mixed_space), folder = settings.findViewById(R.id.mixed_folder), upload = settings.findViewById(R.id.upload_tv);
        // The space row's parent holds the badge as its second child; the badge must be visible
        // for the layout check to mean anything.
        assertTrue(((android.view.ViewGroup) space.getParent()).getChildAt(1).isShown());
        int[] row = new int[2], below = new int[2], last = new int[2];
        space.getLocationInWindow(row);
        folder.getLocationInWindow(below);
        upload.getLocationInWindow(last);
        // Three conditions: the badge must not make the space row twice as tall as the folder row,
        // the folder row must start at or below the space row's bottom, and the upload control
        // must end within the 1920-pixel height.
        assertTrue(space.getHeight() < 2 * folder.getHeight() && below[1] >= row[1] + space.getHeight() && last[1] + upload.getHeight() <= 1920);
    }

    @Test
    public void aPhotoDeletedFromTheCloudIsNotOffered() throws Exception {
        CloudJobsTest.backedUpTwo("13900000106");

        // the cloud album's first photo deleted from its big picture, then the recycle bin emptied
        CABigPicLookActivity look = Robolectric.buildActivity(CABigPicLookActivity.class,
                new Intent().putExtra("id", 0).putExtra("type", false)).setup().get();
        // The big picture screen, opened with id 0 and type false, is given a second to load its
        // photos.
        AppStart.idle(1000);
        // The name read with arguments (1, 1) from the cloud album's ordered listing is the photo
        // expected to remain the only one offered.
        String kept = CADaoUtils.getInstance().queryCAOrderPageList(1, 1).get(0).getName();
        // deleteThenInTheBin taps delete on the big picture and returns the recycle bin's list;
        // waiting for that list to empty confirms the deletion went all the way through.
        RecyclerView binList = CloudJobsTest.deleteThenInTheBin(look, R.id.delete_tv);
        assertTrue(AppStart.waitFor(() -> binList.getAdapter().getItemCount() == 0, 5000));

        // backup settings' row counts and sizes what its screen offers, and is gone once that is freed
        BackupSetActivity settings = Robolectric.buildActivity(BackupSetActivity.class).setup().get();
        AppStart.idle(500);
        TextView row = settings.findViewById(R.id.mixed_space);
        row.performClick();
        Activity release = AppStart.next(settings);
        RecyclerView list = release.findViewById(R.id.recycler_view);
        // Lets the list load for a full second instead of polling, so the count checked is the
        // settled one.
        AppStart.idle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        ImgInfo offered = CloudJobsTest.<ImgInfo>items(list).get(0);
        assertEquals(kept, offered.getName());
        // The row's text embeds the offered photo's size as formatted by NumUtils.formatFileSize
        // with argument 2, so the row and the screen must agree on that one photo.
        assertEquals("为手机释放" + NumUtils.formatFileSize(offered.getFilesize(), 2) + "空间", row.getText().toString());
        release.findViewById(R.id.check_all_tv).performClick();
        AppStart.idle(100);
        release.findViewById(R.id.delete_tv).performClick();
        CloudJobsTest.confirm((FragmentActivity) release);
        // Freeing the last offered photo hides the settings row; the row from the still-alive
        // settings screen is polled for up to 5 s for GONE.
        assertTrue(AppStart.waitFor(() -> row.getVisibility() == View.GONE, 5000));
    }
}
