/*
 * Uploads either the user's head image or one profile photo through the storage SDK. run requests
 * a token and key via request 1073, type 0 for the head when id is null and type 1 for a photo
 * otherwise, starts the upload, and records local state in the user's UserRealm without waiting
 * for it to finish. Each completion handler then registers the uploaded key on a new thread,
 * request 1019 for the head and 1094 for a photo, and copies the server's answer into UserRealm.
 * Photo uploads report progress to UserInfoFragment through myUpProgressHandler.
 */
package com.renterio.memory.Upload;

import android.util.Log;
import androidx.collection.ArrayMap;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.TokenData;
import com.renterio.memory.fragment.UserInfoFragment;
import com.renterio.memory.myrealm.LatelyPhotoRealm;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ImageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.realm.RealmList;

import java.util.List;

import org.json.JSONObject;

public class UserUpload extends Thread {
    private String head;
    private String id;
    private MemoryApplication application;
    private UploadManager uploadManager;

    /**
     * id null selects the head upload; otherwise it must parse as an int, and its sign decides the
     * local index and the registered id.
     */
    public UserUpload(String head, MemoryApplication application, UploadManager uploadManager, String id) {
        this.head = head;
        this.application = application;
        this.uploadManager = uploadManager;
        this.id = id;
    }

    // The form Upload/UploadManager uses. The head goes up as in run(); this class
    // has no request for the background image, so bg is not sent.
    private java.util.concurrent.ExecutorService pool;

    /**
     * Used with startUpload: head and id start null, so this form always runs the head path.
     */
    public UserUpload(java.util.concurrent.ExecutorService pool, MemoryApplication application, UploadManager uploadManager) {
        this(null, application, uploadManager, null);
        this.pool = pool;
    }

    public void startUpload(String bg, String head) {
        if (head != null) {
            this.head = head;
            // Runs this object's run on the pool rather than starting it as a thread; a null head
            // does nothing.
            pool.execute(this);
        }
    }

    @Override
    public void run() {
        ArrayMap<String, String> map = CreateArrayMap.initUploadTokenFromString(head);
        if (id == null) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        Result<TokenData> result = (Result<TokenData>) HttpUtil.getInstance().upload(1073, false, map);
        // On failure nothing is uploaded and no local state changes.
        if (result.isSu()) {
            String token = result.getResult().getToken();
            if (id == null) {
                uploadUserHead(head, result.getResult().getNames().get(0), token);
                UserRealm data = application.getUserRealm();
                // Set as soon as the upload starts, not after it completes.
                data.setLocalHead(head);
            } else {
                uploadUserPhoto(head, result.getResult().getNames().get(0), token);
                UserRealm data = application.getUserRealm();
                // Index example: id "-3" gives 3; id "7" gives the position of the photo whose id
                // is "7", or stays 7 when no photo matches.
                int index = Integer.parseInt(id);
                if (index >= 0) {
                    for (int i = 0; i < data.getPhotos().size(); i++) {
                        if (data.getPhotos().get(i).getId().equals(id)) {
                            index = i;
                            break;
                        }
                    }
                } else {
                    index = -index;
                }
                // Maps the new storage key to the index, as text, in localKeys.
                data.getLocalKeys().put(result.getResult().getNames().get(0), "" + index);
            }
        }
    }

    private void uploadUserPhoto(String name, String key, String token) {
        //进行压缩
        byte[] data = ImageUtil.compressImageFromFile(name);
        uploadManager.put(data, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, final JSONObject response) {
                // Only a successful upload is registered.
                if (info.isOK()) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                String iid = id;
                                // A negative id is sent as an empty id, so "-3" registers with "".
                                if (Integer.parseInt(iid) < 0) {
                                    iid = "";
                                }
                                Result<List<LatelyPhotoRealm>> uploadResult = (Result<List<LatelyPhotoRealm>>) HttpUtil.getInstance().upload(1094, false, CreateArrayMap.initUploadUserPhoto(response.getString("key"),iid,null));
                                if (uploadResult.isSu()) {
                                    UserRealm info = application.getUserRealm();
                                    // The user's photos are replaced wholesale by the entries the
                                    // server returns.
                                    RealmList<LatelyPhotoRealm> photos = new RealmList<>();
                                    for (int i = 0; i < uploadResult.getResult().size(); i++) {
                                        photos.add(uploadResult.getRe().get(i));
                                    }
                                    info.setPhotos(photos);
                                }
                            } catch (Exception e) {
                                Log.e("UserUpload", "photo registration failed", e);

                            }
                        }
                    }.start();
                }
            }
        }, new UploadOptions(null, null, false, new myUpProgressHandler(), null));
    }

    /**
     * Throttles progress to UserInfoFragment: intermediate values pass at most once per 100 ms
     * since the last forwarded one, while exactly 1.0 always passes. Example: built at 0 ms, 0.4
     * at 50 ms is dropped, 0.6 at 120 ms is forwarded and resets the clock.
     */
    class myUpProgressHandler implements UpProgressHandler {

        public myUpProgressHandler() {
        }

        /**
         * Both fields are read once when the handler is built; a null activity suppresses all
         * updates.
         */
        private long time = System.currentTimeMillis();
        private MainActivity activity = AppContext.getInstance().getMemoryApplication().getActivity();

        @Override
        public void progress(String key, double percent) {
            if (activity != null) {
                if (percent == 1.0) {
                    UserInfoFragment fragment = (UserInfoFragment) activity.getFragmentByTag(UserInfoFragment.class.getName());
                    if (fragment != null) {
                        fragment.updateProgess(key,percent);
                    }
                } else {
                    if (System.currentTimeMillis() - time > 100) {
                        time = System.currentTimeMillis();
                        UserInfoFragment fragment = (UserInfoFragment) activity.getFragmentByTag(UserInfoFragment.class.getName());
                        if (fragment != null) {
                            fragment.updateProgess(key,percent);
                        }
                    }
                }
            }
        }
    }

    private void uploadUserHead(String name, String key, String token) {
        // The head file is sent by path, without the compression the photo path uses.
        uploadManager.put(name, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, final JSONObject response) {
                // Registration with request 1019 is attempted whatever info reports; any
                // exception, such as a missing key in the response, is logged.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Result<UserRealm> uploadResult = (Result<UserRealm>) HttpUtil.getInstance().upload(1019, false, CreateArrayMap.initUploadUser(response.getString("key")));
                            if (uploadResult.isSu()) {
                                UserRealm info = application.getUserRealm();
                                info.setPhoto(uploadResult.getRe().getPhoto());
                            }
                        } catch (Exception e) {
                            Log.e("UserUpload", "head registration failed", e);

                        }
                    }
                }.start();
            }
        }, null);
    }
}
