/*
 * Holds one upload's fixed details and the progress, commit flag and state that callers update
 * while the upload runs; Serializable lets the record be serialized.
 */
package com.renterio.memory.data;

public class UploadData implements java.io.Serializable {
    private String key;
    private String name;
    private String createTime;
    private String roate;
    private boolean original;
    private boolean orientation;
    private String exif;
    /**
     * Starts at 0.0 and changes only via setProgress, with no range check.
     */
    private double progress;
    private boolean commit;
    /**
     * Stays 0 until setState is called.
     */
    private int state;

    /**
     * Sets createTime once, as epoch milliseconds in string form; roate and exif stay null and
     * both flags false.
     */
    public UploadData(String key, String name) {
        this.key = key; this.name = name; this.createTime = System.currentTimeMillis() + "";
    }
    /**
     * Calls the two-argument constructor first, so createTime is set the same way on both paths.
     */
    public UploadData(String key, String name, String roate, boolean original, boolean orientation, String exif) {
        this(key, name); this.roate = roate; this.original = original; this.orientation = orientation; this.exif = exif;
    }

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getCreateTime() { return createTime; }
    public String getRoate() { return roate; }
    public boolean isOriginal() { return original; }
    public boolean isOrientation() { return orientation; }
    public String getExif() { return exif; }
    public double getProgress() { return progress; }
    public void setProgress(double progress) { this.progress = progress; }
    public boolean isCommit() { return commit; }
    public void setCommit(boolean commit) { this.commit = commit; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
