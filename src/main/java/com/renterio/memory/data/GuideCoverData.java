/*
 * Serializable summary with item, video and date counts, a file size held as a string, a double
 * percent value and a list of PhotoData entries. Every field is a plain get/set pair with no
 * checks, so num and videoNum are not kept in step with photoDataList, which stays null until set.
 */
package com.renterio.memory.data;

import java.util.List;

public class GuideCoverData implements java.io.Serializable {
    private int num;
    private int videoNum;
    private int dateNum;
    private String filesize;
    private double percent;
    private List<PhotoData> photoDataList;

    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public int getVideoNum() { return videoNum; }
    public void setVideoNum(int videoNum) { this.videoNum = videoNum; }
    public int getDateNum() { return dateNum; }
    public void setDateNum(int dateNum) { this.dateNum = dateNum; }
    public String getFilesize() { return filesize; }
    public void setFilesize(String filesize) { this.filesize = filesize; }
    public double getPercent() { return percent; }
    public void setPercent(double percent) { this.percent = percent; }
    public List<PhotoData> getPhotoDataList() { return photoDataList; }
    public void setPhotoDataList(List<PhotoData> photoDataList) { this.photoDataList = photoDataList; }
}
