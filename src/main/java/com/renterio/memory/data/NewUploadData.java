/*
 * Holds one upload entry: a key, a name, a rotation string, EXIF text and original and orientation
 * flags fixed at construction, plus progress and state that setters change while the upload runs.
 * Equality rests on the key alone, but only once key, name and rotation are present on both sides.
 */
package com.renterio.memory.data;

import java.io.Serializable;

/**
 * 新上传数据类
 * <p>
 * <br/>
 */
public class NewUploadData implements Serializable {
    private String key;
    private String name;
    private String roate;
    private String exif;
    private double progress;
    private String state;
    private boolean isOriginal;
    private boolean isOrientation;

    public NewUploadData(String key, String name, String roate, boolean isOriginal, boolean isOrientation, String exif) {
        this.key = key;
        this.name = name;
        this.roate = roate;
        this.isOriginal = isOriginal;
        this.isOrientation = isOrientation;
        this.exif = exif;
    }

    /**
     * Short form with no rotation given: roate is set to "0" so equals can still match on the key,
     * while exif stays null and both flags stay false.
     */
    public NewUploadData(String key, String name) {
        this.name = name;
        this.key = key;
        this.roate = "0";
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getRoate() {
        return roate;
    }

    public double getProgress() {
        return progress;
    }

    public String getExif() {
        return exif;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NewUploadData) {
            NewUploadData data = (NewUploadData) o;
            // A null key, name or roate on either object makes the result false; otherwise only
            // the keys are compared, so two entries with key "a" and names "x" and "y" are equal.
            if (data.getKey() != null
                    && data.getName() != null
                    && data.getRoate() != null
                    && getKey() != null
                    && getName() != null
                    && getRoate() != null) {
                return data.getKey().equals(this.getKey());
            }
        }
        return false;
    }

    public boolean isOrientation() {
        return isOrientation;
    }
}
