/*
 * Exercises the cloud-album sync against a local StubServer in two ways. The first test starts
 * SyncServerService with a base URL the server cannot serve, then counts executePost log lines. It
 * shows that a failed page is sent once and again only after the main looper's clock moves two
 * seconds. The second test signs in and runs the upload chain by hand: upload key, QNUploadUtils
 * upload, then upload-success status. It checks that a sync from start 0 lists exactly that
 * attachment. tearDown resets the login flag and UserUtils so these singletons do not carry over
 * between tests.
 */
package com.renterio.memory.api.https.albums;

import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.renterio.memory.api.callback.albums.OnSyncServerAlbumListener;
import com.renterio.memory.api.callback.upload.OnGetUploadKeyListener;
import com.renterio.memory.api.callback.upload.OnUploadSuccessListener;
import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.upload.UploadKeyInfo;
import com.renterio.memory.api.https.login.LoginRequestTest;
import com.renterio.memory.api.https.upload.GetUploadKeyRequest;
import com.renterio.memory.api.https.upload.UploadSuccessRequest;
import com.renterio.memory.api.utils.QNUploadUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.services.SyncServerService;
import com.renterio.memory.stubserver.Calls;
import com.renterio.memory.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A backup upload in the service's three steps (key, Qiniu upload, status) shows in the cloud album list. */
@RunWith(RobolectricTestRunner.class)
public class SyncServerAlbumRequestTest {
    /**
     * Set at the start of each test and stopped in tearDown, so each test must assign it before
     * any step that can throw.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("memory.server");
        LoadStore.getInstances().setLogin(false);
        UserUtils.getInstances().reset();
    }

    @Test
    public void failedAlbumSyncIsRetriedAfterAPause() throws Exception {
        server = StubServer.start(0);
        // a base the server has no such page under: every album page answers 404
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort() + "/gone");
        // onStartJob is called directly with null, which drives the job without a scheduler.
        SyncServerService service = Robolectric.buildService(SyncServerService.class).create().get();
        service.onStartJob(null);
        // the answers come while the clock stands: one request, its retry waits
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, sentPages());
        // Advancing the clock two seconds makes the delayed retry due; the loop below then waits
        // for it to be sent.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 250 && sentPages() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, sentPages());
    }

    /**
     * Counts sent requests from ShadowLog entries under the SyncServerAlbumRequest tag whose
     * message starts with executePost.
     */
    private static int sentPages() {
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SyncServerAlbumRequest"))
            if (item.msg.startsWith("executePost"))
                sent++;
        return sent;
    }

    @Test
    public void uploadedPhotoIsListedByTheCloudAlbumSync() throws Exception {
        server = StubServer.start(0);
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
        // Login must have reached requestLogin before the upload steps, which need a signed-in
        // account.
        assertNotNull(LoginRequestTest.login(server, "13800000013", null).await("requestLogin"));
        LoadStore.getInstances().setLogin(true);
        // The file is three bytes, matching the size "3" sent in the status request below.
        File photo = File.createTempFile("backup", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        Calls calls = new Calls();
        GetUploadKeyRequest keyRequest = new GetUploadKeyRequest();
        keyRequest.setOnResponseListener(calls.listener(OnGetUploadKeyListener.class));
        keyRequest.setType(GetUploadKeyRequest.TYPE_PICTURE);
        keyRequest.setName(photo.getAbsolutePath());
        keyRequest.executePost();
        // Index 0 of the callback's arguments is the key and token used for the upload.
        UploadKeyInfo key = (UploadKeyInfo) calls.await("requestGetUploadKey")[0];

        QNUploadUtils.getInstances().setOnQNUPloadListener(calls.listener(QNUploadUtils.OnQNUPloadListener.class));
        QNUploadUtils.getInstances().uploadPath(photo.getAbsolutePath(), key.getKey(), key.getToken());
        // Index 1 of onQNUpload's arguments is the ResponseInfo, following the listener's key,
        // info, response order.
        assertTrue(((ResponseInfo) calls.await("onQNUpload")[1]).isOK());

        UploadSuccessRequest status = new UploadSuccessRequest();
        status.setOnResponseListener(calls.listener(OnUploadSuccessListener.class));
        status.setKey(key.getKey());
        status.setAttachType("1");
        status.setSize("3");
        status.executePost();
        ImgInfo uploaded = (ImgInfo) calls.await("requestUploadSuccess")[0];

        SyncServerAlbumRequest sync = new SyncServerAlbumRequest();
        sync.setOnResponseListener(calls.listener(OnSyncServerAlbumListener.class));
        // Start 0 asks for the first page. The account is fresh, so the list should hold only the
        // photo just uploaded.
        sync.setStart(0);
        sync.executePost();
        @SuppressWarnings("unchecked")
        List<CloudAlbumInfo> album = (List<CloudAlbumInfo>) calls.await("requestSyncServerAlbum")[0];
        assertEquals(1, album.size());
        // Both the attachment id from the status answer and the storage key must match, which ties
        // the album entry to this upload.
        assertEquals(uploaded.getAttid(), album.get(0).getAttid());
        assertEquals(key.getKey(), album.get(0).getKey());
    }
}
