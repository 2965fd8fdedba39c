/*
 * Collects one folder's state for a media library: a name that alone decides equality and hashing,
 * running item, photo and video counters, directory paths free of case-insensitive duplicates, and
 * two cover-path lists. Counters grow through setCount and the add methods and are zeroed together
 * by clearCount. The list getters hand out the live lists, so callers change the folder's own
 * data.
 */
package com.calrinia.medialib.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Folder implements Serializable {
    private String name;
    private int count;
    private List<String> dirs = new ArrayList<String>();
    /**
     * Lower-cased copy of dirs in the same order, read only by setDirs for its duplicate check.
     */
    private List<String> lowerCaseDirs = new ArrayList<String>();
    private List<String> covers = new ArrayList<String>();
    private List<String> lastCovers = new ArrayList<String>();
    private int index;
    private int notShowNum = 0;
    private int videoCount = 0;
    private int photoCount = 0;
    private boolean isInit = false;

    public List<String> getCovers() {
        return covers;
    }

    public List<String> getLastCovers() {
        return lastCovers;
    }

    public void addCover(String coverPath) {
        covers.add(coverPath);
    }

    public void addLastCover(String coverPath) {
        lastCovers.add(coverPath);
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * Adds rather than replaces: setCount(3) then setCount(2) leaves 5.
     */
    public void setCount(int count) {
        this.count += count;
    }

    /**
     * notShowNum, dirs and both cover lists are left as they are.
     */
    public void clearCount() {
        this.count = 0;
        this.photoCount = 0;
        this.videoCount = 0;
    }

    public void addPhotoCount() {
        photoCount++;
    }

    public void addVideoCount() {
        videoCount++;
    }

    public int getPhotoCount() {
        return photoCount;
    }


    public void setName(String name) {
        this.name = name;
    }

    public List<String> getDirs() {
        return dirs;
    }

    /**
     * Keeps the first spelling of a path: "/a/DCIM" then "/A/dcim" stores only "/a/DCIM".
     */
    public void setDirs(String dir) {
        String temp = dir.toLowerCase();
        if (!lowerCaseDirs.contains(temp)) {
            dirs.add(dir);
            lowerCaseDirs.add(temp);
        }

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        // Name is the only key; a folder with a null name equals none, not even itself.
        if (o instanceof Folder) {
            Folder data = (Folder) o;
            if (data.getName() != null && data.getName().equals(name)) {
                same = true;
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }


    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isInit() {
        return isInit;
    }

    public int getNotShowNum() {
        return notShowNum;
    }

    public void setNotShowNum(int notShowNum) {
        this.notShowNum = notShowNum;
    }
}
