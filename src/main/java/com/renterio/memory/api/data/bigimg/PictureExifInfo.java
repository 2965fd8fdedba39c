/*
 * Mutable bean for server-provided details of one cloud image. Every value except filesize is a
 * string kept exactly as delivered, with no parsing or formatting.
 */
package com.renterio.memory.api.data.bigimg;

/**
 * 云端图片的详情与 EXIF（服务端返回）。
 */
public class PictureExifInfo {
    private String name;
    /**
     * size is a string while filesize is a long. Nothing here relates one to the other.
     */
    private String size;
    private long filesize;
    private String make;
    /**
     * Camera settings stay as strings, so this class does no numeric conversion or range check on
     * them.
     */
    private String fnumber;
    private String exposuretime;
    private String iso;
    private String address;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public long getFilesize() { return filesize; }
    public void setFilesize(long filesize) { this.filesize = filesize; }
    public String getMake() { return make; }
    public void setMake(String make) { this.make = make; }
    public String getFnumber() { return fnumber; }
    public void setFnumber(String fnumber) { this.fnumber = fnumber; }
    public String getExposuretime() { return exposuretime; }
    public void setExposuretime(String exposuretime) { this.exposuretime = exposuretime; }
    public String getIso() { return iso; }
    public void setIso(String iso) { this.iso = iso; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
