/*
 * Watches MediaStore for either video or image changes, depending on isVideo, and keeps the shared
 * TakeResource cache in step. On a change it queries items modified in the last five minutes and
 * records each new non-empty file and its bucket folder. It then hands the new paths to
 * changeImageFoler. If nothing new turned up, it drops cached entries whose files are gone and
 * reports them through delToRealm. While resource.isDelPhoto is set, both onChange overloads do
 * nothing.
 */
package com.calrinia.medialib;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ResourceData;
import com.calrinia.medialib.data.ToolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaContentObserver extends ContentObserver {
    private boolean isVideo;
    private long time = 0L;
    /**
     * Throttle window in milliseconds, used only by the one-argument onChange.
     */
    private static final long TIME = 1000L;
    /**
     * Lookback window in milliseconds: 300000 ms is five minutes.
     */
    private static final long maxVideoTime = 300000L;
    private Context context;
    private TakeResource resource;
    MediaContentObserver(Context context, Handler handler, boolean isVideo) {
        super(handler);
        this.isVideo = isVideo;
        this.context = context;
        resource = TakeResource.getInstants();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if(resource.isDelPhoto){
            return;
        }
        // time is stamped after the query, so a burst of notifications within one second runs one
        // query. For example, a call 500 ms after the last query is dropped.
        if(System.currentTimeMillis() - time > TIME) {
            queryLastChange(context);
            time = System.currentTimeMillis();
        }
    }
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if(resource.isDelPhoto){
            return;
        }
        // Notifications for the whole collection URI are ignored; only item URIs trigger a query
        if(isVideo){
            // A null uri is treated as the collection URI, so it is ignored as well.
            if ((uri == null ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : uri).toString().equals(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                return;
            }
        }else{
            if ((uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri).toString().equals(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                return;
            }
        }
        queryLastChange(context);
    }
    private void queryLastChange(Context context) {
        try {
            // Lower bound of the query window, in seconds
            String modifiedAfter = (System.currentTimeMillis() - maxVideoTime)/ 1000 + "";
            Cursor cursor;
            if(isVideo){
                cursor = ToolUtil.getVideoUpCursor(context,modifiedAfter);
            }else {
                cursor = ToolUtil.getImgUpCursor(context,modifiedAfter);
            }
            if(null == cursor) {
                return;
            }
            int bucketDisplayNameColumn;
            if(isVideo){
                bucketDisplayNameColumn = cursor
                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            }else{
                bucketDisplayNameColumn = cursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            }
            int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            boolean isHave = false;
            List<String> images = new ArrayList<>();
            try {
            while (cursor.moveToNext()) {
                String bucketName =
                        cursor.getString(bucketDisplayNameColumn);
                // Every bucket that ToolUtil.isCamera accepts is merged under the single name
                // "Camera".
                if(ToolUtil.isCamera(bucketName)){
                    bucketName = "Camera";
                }
                File file = new File(cursor.getString(dataColumn));
                // Paths already known are skipped and do not count toward isHave.
                if(resource.getAllPhotos().get(file.getAbsolutePath()) != null){
                    continue;
                }
                // Missing or zero-length files are not recorded.
                if (file.exists() && file.length()>0) {
                    Folder imageFolder = new Folder();
                    imageFolder.setName(bucketName);
                    // The first Folder stored for a bucket name is kept, and later ones are
                    // discarded.
                    if (!resource.getAllFolders().containsKey(bucketName)) {
                        resource.getAllFolders().put(bucketName, imageFolder);
                    }
                    images.add(file.getAbsolutePath());
                    isHave = true;
                }
            }
            } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            if (!cursor.isClosed()) {
                cursor.close();
            }
            }
            // This is called even when images is empty.
            resource.changeImageFoler(images);
            // Runs only when the query found no new files.
            if(!isHave){
                // Nothing new was found, so the change was a deletion: drop entries whose files are gone
                List<String> keys = new ArrayList<>(resource.getAllPhotos().keySet());
                int size = keys.size();
                List<ResourceData> dels = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    if(!new File(keys.get(i)).exists()){
                        dels.add(resource.getAllPhotos().get(keys.get(i)));
                    }
                }
                for (int i = 0; i < dels.size(); i++) {
                    // Removal uses the entry's file path, so this relies on map keys matching
                    // getFilePath values.
                    resource.getAllPhotos().remove(dels.get(i).getFilePath());
                }
                // dels may be empty here and is passed on as is.
                if(resource.getPhotoInterface() != null) {
                    resource.getPhotoInterface().delToRealm(dels);
                }
            }
        } catch (Exception e) {
        }
    }
}
