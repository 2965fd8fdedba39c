/*
 * Photo record for upload lists, sorted newest first by created time. When both photos have a
 * non-empty sign, equality compares realSign, the sign joined with the filename; otherwise it
 * compares filenames. getSign turns a null sign into an empty string.
 */
package com.renterio.memory.data;

import java.io.Serializable;

public class UploadPhoto implements Comparable<UploadPhoto>,Serializable{
    private String filename; // img_123.jpg imgs/8246786236486.jpg tmp-1424783932370645.jpg img_123123234.jpg
    private String sign; //123,''
    /**
     * Cached sign plus filename, built on the first getRealSign call or on each setSign. A later
     * filename change does not rebuild it, so set the filename before the sign.
     */
    private String realSign=null;
    private long created; //日期，
    public UploadPhoto() {
    }

    /** From the server's record: its hash is the sign, with its time. */
    public UploadPhoto(com.renterio.memory.myrealm.UploadPhotoRealm realm) {
        this.sign = realm.getHash();
        this.created = realm.getCreated();
    }

    public String getFilename() {
        return filename;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof UploadPhoto) {
            UploadPhoto uploadPhoto = (UploadPhoto) o;
            if (!this.getSign().equals("") && !uploadPhoto.getSign().equals("")) {
                return uploadPhoto.getRealSign().equals(this.getRealSign());
            }
            return this.getFilename().equals(uploadPhoto.getFilename());
        } else {
            return super.equals(o);
        }
    }

    public String getRealSign() {
        if (realSign == null) {
            realSign = getSign() + filename;
        }
        return realSign;
    }

    public long getCreated() {
        return created;
    }

    @Override
    public int compareTo(UploadPhoto o) {
        // Descending order: created 200 against 100 gives -1, so the 200 photo sorts first.
        if (getCreated() > o.getCreated()) {
            return -1;
        } else if (getCreated() == o.getCreated()) return 0;
        return 1;
    }
    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
        realSign = sign + filename;
    }


}
