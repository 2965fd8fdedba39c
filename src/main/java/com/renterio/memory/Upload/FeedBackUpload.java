/*
 * Uploads a feedback's photos one at a time: run asks request 1073 for a token and one storage key
 * per image name, then each upload's completion handler drops the finished photo and key from the
 * head of both lists, registers the uploaded key with its rotation through request 1095 on a
 * separate thread, and starts the next upload. The photo list passed in is the one consumed, so it
 * shrinks as uploads finish.
 */
package com.renterio.memory.Upload;

import androidx.collection.ArrayMap;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.TokenData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ImageUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedBackUpload extends Thread {
    private String fid;
    private String token;
    private List<PhotoData> photoDatas;
    private List<String> keys;
    private UploadManager uploadManager;

    public FeedBackUpload(List<PhotoData> photoDatas, UploadManager uploadManager, String fid) {
        this.photoDatas = photoDatas;
        this.uploadManager = uploadManager;
        this.fid = fid;
    }

    @Override
    public void run() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < photoDatas.size(); i++) {
            list.add(photoDatas.get(i).getImgName());
        }
        ArrayMap<String, String> map = CreateArrayMap.initUploadTokenFromString(list);
        map.put("type", "2");
        map.put("fid", fid);
        // If isSu is false nothing is uploaded; keys must hold at least one entry per photo,
        // matched by position.
        Result<TokenData> result = (Result<TokenData>) HttpUtil.getInstance().upload(1073, false, map);
        if (result.isSu()) {
            token = result.getResult().getToken();
            keys = result.getRe().getNames();
            if (photoDatas.size() > 0) {
                upload(photoDatas.get(0).getImgName(), keys.get(0));
            }
        }
    }

    private void upload(String name, String key) {
        uploadManager.put(ImageUtil.compressImageFromFile(name), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, final JSONObject response) {
                // The rotation is read before removal since the head entry is the one just
                // uploaded; removal happens whether the upload succeeded or not.
                final int roate = photoDatas.get(0).getRoate();
                photoDatas.remove(0);
                keys.remove(0);
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Exceptions here are caught, so the chain below carries on
                            // regardless.
                            HttpUtil.getInstance().upload(1095, false, CreateArrayMap.addFeekbackPhotosStatus(response.getString("key"), roate));
                        } catch (Exception e) {
                        }
                    }
                }.start();
                if (photoDatas.size() > 0) {
                    upload(photoDatas.get(0).getImgName(), keys.get(0));
                }
            }
        }, null);
    }
}
