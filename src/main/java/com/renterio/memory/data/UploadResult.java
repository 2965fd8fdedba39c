/*
 * Holds an upload response of status, from and a list of UploadPhotoRealm, and getPhotoList turns
 * that list into UploadPhoto objects.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.UploadPhotoRealm;

import java.util.List;

public class UploadResult {
    private String status;
    private String from;
    private List<UploadPhotoRealm> list;

    public String getFrom() {
        return from;
    }

    public String getStatus() {
        return status;
    }

    public List<UploadPhotoRealm> getList() {
        return list;
    }

    /** The list as the older upload managers hold it (Upload/PhotoManager, Upload/UploadPhotoManager). */
    public List<UploadPhoto> getPhotoList() {
        List<UploadPhoto> photos = new java.util.ArrayList<>();
        // A null list gives an empty list; otherwise each call builds a new list with one new
        // UploadPhoto per element, in order, so edits to it leave list alone.
        if (list == null) {
            return photos;
        }
        for (UploadPhotoRealm realm : list) {
            photos.add(new UploadPhoto(realm));
        }
        return photos;
    }
}
