/*
 * Serializable pair of strings, an image and a file, read and written through plain getters and
 * setters.
 */
package com.renterio.memory.data;

public class AdData implements java.io.Serializable {
    private String image;
    private String file;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
}
