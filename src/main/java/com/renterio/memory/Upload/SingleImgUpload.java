/*
 * Tracks in-progress uploads in one lazily created, process-wide instance. addUpload records each
 * UploadData and its name, the lookup methods test photos by image name against those names, and
 * removeUploadingPhoto drops a task's entries. Both copy-on-write lists let readers iterate while
 * other threads modify them.
 */
package com.renterio.memory.Upload;

import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.TaskData;
import com.renterio.memory.data.UploadData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SingleImgUpload {

    /**
     * volatile lets the double-checked creation in getInstange publish a fully built object to
     * other threads.
     */
    private static volatile SingleImgUpload instange = null;
    private List<UploadData> uploadDataList = new CopyOnWriteArrayList<>();
    private List<String> uploadingPhotonames = new CopyOnWriteArrayList<>();

    private SingleImgUpload() {
    }

    public static SingleImgUpload getInstange() {
        if (instange == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (SingleImgUpload.class) {
                if (instange == null) {
                    instange = new SingleImgUpload();
                }
            }
        }
        return instange;
    }

    public UploadData getUploadData(String key) {
        // The probe uses key for both constructor arguments, so the match depends on UploadData
        // equality; returns null when nothing is equal.
        UploadData data = new UploadData(key, key);
        int index = uploadDataList.indexOf(data);
        return index != -1 ? uploadDataList.get(index) : null;
    }

    public void addUpload(List<UploadData> list) {
        uploadDataList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            // A name added twice is stored twice.
            uploadingPhotonames.add(list.get(i).getName());

        }
    }

    public List<PhotoData> getUploadingPhoto(List<PhotoData> list) {
        List<PhotoData> reList = new ArrayList<>();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            PhotoData photoData = list.get(i);
            int index = uploadingPhotonames.indexOf(photoData.getImgName());
            if (index != -1) {
                reList.add(photoData);
                // every uploading name has been matched, no need to scan further
                if (reList.size() == uploadingPhotonames.size()) {
                    break;
                }
            }
        }
        return reList;
    }

    public boolean isUploadingPhoto(PhotoData data) {
        int index = uploadingPhotonames.indexOf(data.getImgName());
        return index != -1;
    }

    public void removeUploadingPhoto(TaskData data) {
        List<UploadData> list = data.getUploads();
        for (int i = 0; i < list.size(); i++) {
            uploadDataList.remove(list.get(i));
            int index = uploadingPhotonames.indexOf(list.get(i).getName());
            if (index != -1) {
                // remove(Object) drops only the first occurrence, so a name added twice stays
                // listed once.
                uploadingPhotonames.remove(list.get(i).getName());
            }
        }
    }

    public List<String> getUploadingPhotonames() {
        // Returns the live shared list, not a copy, so caller changes alter the tracked names.
        return uploadingPhotonames;
    }


}
