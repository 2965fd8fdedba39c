/*
 * Scans the device's image media store on a background thread, groups the images into folders
 * keyed by bucket display name, and keeps those folders plus the photos of one selected folder in
 * a single process-wide instance. getImages starts the scan only while external storage is mounted
 * and no folders are held yet; otherwise it calls finish at once. Once folders exist, selectFirst
 * or selected start another thread that lists a folder's directories on disk through
 * ImgFilenameFilter, sorts the photos and swaps them into the shared photo list before calling
 * finish. getFolderImageNum and changeImageFolerNum recompute folder counts from fresh directory
 * listings.
 */
package com.renterio.memory.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.renterio.memory.data.ImageFloder;
import com.renterio.memory.data.PhotoData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChoosePhoto {
    private List<PhotoData> flist = new ArrayList<>();
    /**
     * Filled once by LoadImageThread and never cleared here, so getImages treats a non-empty list
     * as a finished scan.
     */
    private List<ImageFloder> floderList = new ArrayList<>();
    /**
     * Index into floderList of the folder selectFirst matched by name; it stays at its last value
     * when no name matches.
     */
    private int defaultPosition = 0;
    private static ChoosePhoto choosePhoto = null;
    /**
     * Set after every scan attempt, including one that found no folders or ended in an exception.
     */
    public boolean isInit = false;

    public static ChoosePhoto getInstants() {
        if (choosePhoto == null) {
            synchronized (ChoosePhoto.class) {
                choosePhoto = new ChoosePhoto();
            }
        }
        return choosePhoto;
    }

    private ChoosePhoto() {

    }

    /**
     * Returns the live list that finishRunnable replaces while holding its lock, so callers
     * reading it during a load should lock on it too.
     */
    public List<PhotoData> getmImgsData() {

        return flist;
    }

    public List<ImageFloder> getmImageFloders() {

        return floderList;
    }

    public int getDefaultPosition() {

        return defaultPosition;
    }

    public interface FinishLoadImage {
        void finish();
    }

    /**
     * When storage is not mounted nothing runs and loadImage is never called.
     */
    public void getImages(Context context, FinishLoadImage loadImage) {
        // 判断是否有SD卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //有sd卡
            if (floderList.size() != 0) {
                loadImage.finish();
            } else {
                new LoadImageThread(context, loadImage).start();
            }


        }
    }


    /**
     * Calls clearCount and then setCount once per directory with that directory's filtered file
     * count; the total depends on how ImageFloder combines those calls.
     */
    public void getFolderImageNum() {
        for (int i = 0; i < floderList.size(); i++) {
            ImageFloder floder = floderList.get(i);
            floder.clearCount();
            for (int j = 0; j < floder.getDirs().size(); j++) {
                File imgFile = new File(floder.getDirs().get(j));
                int num = list(imgFile, new ImgFilenameFilter()).size();
                floder.setCount(num);
            }
        }
    }

    /**
     * Picks the first folder named 相册, Camera or dcim (ignoring case), or else folder 0; for
     * folders [Screenshots, Camera, DCIM] it selects index 1 and sets defaultPosition to 1.
     * Returns false without calling loadImage when no folders are loaded.
     */
    public boolean selectFirst(FinishLoadImage loadImage) {
        // Reads through the static instance, which is this object whenever it came from
        // getInstants.
        if (choosePhoto.getmImageFloders().size() != 0) {
            boolean isSu = false;
            for (int i = 0; i < choosePhoto.getmImageFloders().size(); i++) {
                if (choosePhoto.getmImageFloders().get(i).getName()
                        .equalsIgnoreCase("相册")
                        || choosePhoto.getmImageFloders().get(i).getName()
                        .equalsIgnoreCase("Camera")
                        || choosePhoto.getmImageFloders().get(i).getName()
                        .equalsIgnoreCase("dcim")) {
                    selected(choosePhoto.getmImageFloders().get(i), loadImage);
                    defaultPosition = i;
                    isSu = true;
                    break;
                }
            }
            if (!isSu) {
                selected(choosePhoto.getmImageFloders().get(0), loadImage);
            }
            return true;
        } else {
            return false;
        }

    }

    public void selected(ImageFloder floder, FinishLoadImage loadImage) {

        new finishRunnable(floder, loadImage).start();

    }

    /**
     * Rebuilds the photo list for one folder from the file system rather than the media store, so
     * files added since the scan are included.
     */
    public class finishRunnable extends Thread {
        private FinishLoadImage loadImage;
        private ImageFloder floder;

        public finishRunnable(ImageFloder floder, FinishLoadImage loadImage) {
            this.loadImage = loadImage;
            this.floder = floder;
        }

        @Override
        public void run() {
            // Collected separately so the shared list only ever holds the selected folder's photos.
            List<PhotoData> result = new ArrayList<>();
            floder.clearCount();
            for (int i = 0; i < floder.getDirs().size(); i++) {
                // 列出sd卡中选中所有图片
                List<String> temp = new ArrayList<String>();
                File imgFile = new File(floder.getDirs().get(i));
                temp.addAll(list(imgFile,
                        new ImgFilenameFilter()));
                String path = imgFile.getPath();
                int size = temp.size();
                for (int j = 0; j < size; j++) {
                    String tempJ = temp.get(j);
                    // List entries are bare names, so the directory path is joined back on to get
                    // the full path.
                    String str = path + File.separator + tempJ;
                    File file = new File(str);
                    PhotoData data = new PhotoData();
                    data.setImgName(str);
                    data.setFileName(tempJ);
                    // lastModified is in milliseconds, so 5250 ms gives 5 seconds; a file removed
                    // since the listing reports 0.
                    long time = file.lastModified() / 1000;
                    data.setModifyTime(time);
                    result.add(data);
                }
            }

            // The count is reset and set from the collected total, so it matches exactly the
            // photos placed in flist.
            floder.clearCount();
            floder.setCount(result.size());
            // Order comes from PhotoData's own natural ordering.
            Collections.sort(result);
            synchronized (flist) {
                flist.clear();
                flist.addAll(result);
            }
            loadImage.finish();
        }
    }

    /**
     * 修改文件夹的数量
     *
     * @param fileName
     */
    public void changeImageFolerNum(String fileName) {
        File filefileName = new File(fileName);
        String newPath = filefileName.getParent();
        for (ImageFloder floder : floderList) {
            if (floder.getDirs().contains(newPath)) {
                floder.clearCount();
                for (int j = 0; j < floder.getDirs().size(); j++) {
                    File imgFile = new File(floder.getDirs().get(j));
                    int num = list(imgFile, new ImgFilenameFilter()).size();
                    floder.setCount(num);
                }
            }
        }
    }


    /**
     * Returns matching entry names, not full paths; a null filter, or a dir that File.list cannot
     * read or that is not a directory, gives an empty list.
     */
    public List<String> list(File dir, ImgFilenameFilter filter) {
        String[] paths;
        List<String> list;
        if ((filter == null) || (paths = dir.list()) == null) {
            list = new ArrayList<>();
        } else {
            int size = paths.length;
            list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String path = paths[i];
                if (filter.accept(dir, path)) {
                    list.add(path);
                }
            }
        }
        return list;
    }

    /**
     * Runs the media store scan off the caller's thread and reports back through the callback on
     * this thread.
     */
    private class LoadImageThread extends Thread {
        private FinishLoadImage finishLoadImage;
        private Context context;

        public LoadImageThread(Context context, FinishLoadImage loadImage) {

            this.finishLoadImage = loadImage;
            this.context = context;

        }

        @Override
        public void run() {
            getAllPhotoFolder(context);
        }

        /**
         * The resolver returns every image with _size above zero, newest modified first; the
         * selection appends no group by, which the provider rejects on newer platform versions.
         * Folders are keyed by bucket display name, so a later row with the same name adds its
         * directory to the existing folder.
         */
        public void getAllPhotoFolder(Context context) {
            final String[] projectionPhotos = {
                    BaseColumns._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA//path
            };
            Cursor cursor =  null;
            ArrayList<ImageFloder> allPhotoFolderList = new ArrayList<>();
            HashMap<String, ImageFloder> bucketMap = new HashMap<>();

            try {
                // Rows come newest first, so the first row seen for a bucket supplies that
                // folder's first image path.
                cursor = MediaStore.Images.Media.query(
                        context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projectionPhotos,"0=0 and _size >0 ", null,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED+" DESC");
                if (cursor != null) {
                   int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    while (cursor.moveToNext()) {
                        String bucketName = cursor.getString(bucketNameColumn);
                        String path = cursor.getString(dataColumn);
                        File file = new File(path);
                        // Rows whose file is missing or empty on disk are skipped even though the
                        // media store lists them.
                        if (file.exists() && file.length() > 0) {
                            ImageFloder imageFloder = bucketMap.get(bucketName);
                            String dirPath = file.getParentFile().getAbsolutePath();
                            if (imageFloder == null) {
                                imageFloder = new ImageFloder();
                                imageFloder.setName(bucketName);
                                imageFloder.setDirs(dirPath);
                                imageFloder.setFirstImagePath(path);
                                bucketMap.put(bucketName, imageFloder);
                                allPhotoFolderList.add(imageFloder);
                            } else {
                                imageFloder.setDirs(dirPath);
                            }

                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Locks the instance and stores results only into an empty list, so two overlapping
            // scans cannot add the folders twice.
            synchronized (ChoosePhoto.this) {
                if (ChoosePhoto.this.floderList.isEmpty()) {
                    ChoosePhoto.this.floderList.addAll(allPhotoFolderList);
                    getFolderImageNum();
                }
            }
            ChoosePhoto.this.isInit =true;
            if (finishLoadImage != null) {
                finishLoadImage.finish();
            }
        }
    }
}
