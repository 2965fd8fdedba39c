/*
 * Keeps one process-wide cache of the device's pictures grouped into folders, plus a persisted map
 * from image path to "lng+lat" text. getPhotos or initPhoto start LoadImageThread, which queries
 * MediaStore to build floderList. initFolder then lists each folder's directories on disk into
 * showAllPhoto and, for folders named 相册, Camera or dcim, into showImagePhoto, and startGps reads
 * missing EXIF locations on a further thread and saves the map. selected and selectFirst fill one
 * shared list with the chosen folder's photos, which changeImageFolerNum and delPhotos edit in
 * place, and getChoosePhotoGps copies cached coordinates onto chosen photos.
 */
package com.renterio.memory.photo;

import com.renterio.memory.tool.PhotoUtil;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.collection.ArrayMap;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.GpsDirectory;
import com.renterio.memory.data.ImageFloder;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.ImgFilenameFilter;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PhotoManager {
    /**
     * Volatile so the double-checked locking in getInstants cannot publish the instance before its
     * constructor has finished.
     */
    private static volatile PhotoManager manager;

    private MemoryApplication application;
    /**
     * Only the first call's application is used; later calls return the existing instance whatever
     * they pass.
     */
    public static PhotoManager getInstants(MemoryApplication application)
    {
        if(manager == null){
            synchronized (PhotoManager.class){
                if(manager == null){
                    manager = new PhotoManager(application);
                }
            }
        }
        return manager;
    }
    private PhotoManager(MemoryApplication application)
    {
        this.application = application;
        showImagePhoto = new ArrayMap<>();
        showAllPhoto = new ArrayMap<>();
        gson = new Gson();
        floderList = new ArrayList<ImageFloder>();
        nowSelectImages = new ArrayList<PhotoData>();
        // Restores the map startGps saves under the same key; unparseable JSON is ignored and,
        // like a missing value, leaves an empty map, so the EXIF reads simply run again.
        String gpsString = application.loadProgressJson(GPSKEY);
        if(gpsString != null )
        {
            try {
                gpsArrayMap = gson.fromJson(gpsString, new TypeToken<ArrayMap<String, String>>() {
                }.getType());
            }catch (Exception e){}
        }

        if(gpsArrayMap ==null)
        {
            gpsArrayMap = new ArrayMap<>();
        }
    }


    /**
     * Folders in the order their newest image appears in the MediaStore result, so index 0 holds
     * the most recently modified picture; setIndex stores each folder's position here.
     */
    private List<ImageFloder> floderList;
    /**
     * Every photo built by initFolderPhoto or changeImageFolerNum, keyed by absolute path; reused
     * so repeated folder loads return the same PhotoData objects.
     */
    private ArrayMap<String, PhotoData> showAllPhoto;
    /**
     * Photos from folders named 相册, Camera or dcim in any case, or folder 0's photos when
     * initFolder found none.
     */
    private ArrayMap<String, PhotoData> showImagePhoto;
    /**
     * Photos of nowFloder as last built by selected; the same list object is handed to callers and
     * changed in place.
     */
    private List<PhotoData> nowSelectImages;
    /**
     * Image path to "lng+lat", with "-200.0+-200.0" recorded when the file has no usable GPS data;
     * a missing key means the file has not been read successfully.
     */
    private ArrayMap<String,String> gpsArrayMap;
    private ImageFloder nowFloder;
    private static final String GPSKEY="gpsKey";
    private Gson gson;

    public interface FinishLoadImage
    {
        void finish();
    }

    /**
     * Calls back at once if folders are already loaded; otherwise shows the loading indicator and
     * starts a scan, whose callback may then fire from the scan thread.
     */
    public void getPhotos(FinishLoadImage finishLoadThread)
    {
        if(floderList.size()>0)
        {
            finishLoadThread.finish();
        }else
        {
            application.getActivity().showLoding(300001,true);
            initPhoto(finishLoadThread);
        }
    }

    public void initPhoto(FinishLoadImage finishLoadImage)
    {
        //判断存储卡是否可以用
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            if(floderList.size()>0)
            {
                finishLoadImage.finish();
            }else {
                LoadImageThread loadImageThread = new LoadImageThread(application,finishLoadImage);
                loadImageThread.start();
            }
        }else {
            // Without mounted external storage the callback runs at once on the caller's thread
            // and floderList stays empty.
            finishLoadImage.finish();
        }
    }
    /**
     * Reads EXIF with metadata-extractor and records the first GPS directory's coordinates as
     * ToolUtil.getGps fills them into photoData; any exception is swallowed and leaves no entry,
     * so startGps tries the file again on its next run.
     */
    public synchronized void getGps(PhotoData photoData){
        Metadata metadata = null;
        try {
            metadata = ImageMetadataReader.readMetadata(new File(photoData.getImgName()));
            if(metadata.getDirectoriesOfType(GpsDirectory.class).size() > 0) {
                Collection<GpsDirectory> gpsDirectoryArrray = metadata.getDirectoriesOfType(GpsDirectory.class);
                ArrayList<GpsDirectory> gpsDirectory = (ArrayList<GpsDirectory>) gpsDirectoryArrray;
                ToolUtil.getGps(gpsDirectory.get(0),photoData);
                // A longitude of -200.0 after ToolUtil.getGps counts as no location, and the
                // sentinel pair is stored so the file is not read again.
                if (photoData.getLng() != -200.0)
                {
                    gpsArrayMap.put(photoData.getImgName(),photoData.getLng()+"+"+photoData.getLat());
                }else{
                    gpsArrayMap.put(photoData.getImgName(),"-200.0+-200.0");
                }
            }else
            {
                gpsArrayMap.put(photoData.getImgName(),"-200.0+-200.0");
            }
        }catch (Exception e){

        }
    }
    /**
     * Returns null for paths not yet read, which startGps uses to decide what still needs an EXIF
     * read.
     */
    public synchronized String getGpsInfo(String imgPath)
    {
        return gpsArrayMap.get(imgPath);
    }

    /**
     * 得到图片文件夹集合
     */
    public void getAllPhotoFolder(Context context,FinishLoadImage finishLoadThread) {
        // Runs on the caller's thread, LoadImageThread when started by initPhoto, and after the
        // scan calls initFolder, the callback and startGps in that order, so the callback sees the
        // photo maps filled while locations are still being read.
        Cursor mCursor = null;

        // 显示图片
        String[] projectionPhotos = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,

        };
        HashMap<String, ImageFloder> bucketMap = new HashMap<String, ImageFloder>();
        try {
            // Every non-empty image comes back, newest modified first, and bucketMap below groups
            // them, so a folder's first row is its newest picture. The selection appends no GROUP
            // BY, which the provider rejects on newer platform versions.
            mCursor = MediaStore.Images.Media.query(
                    context.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projectionPhotos, "0=0 and " + MediaStore.Images.Media.SIZE + " >0 ", null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (mCursor != null) {
                int nameIdx = mCursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int pathIdx = mCursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                while (mCursor.moveToNext()) {
                    String name = mCursor.getString(nameIdx);
                    String path = mCursor.getString(pathIdx);
                    File photo = new File(path);
                    // Rows whose file is gone or empty on disk are skipped, so a folder is only
                    // created from a file that exists.
                    if(!photo.exists() || photo.length() <= 0){
                        continue;
                    }
                    ImageFloder floder = bucketMap.get(name);

                    // Buckets are grouped by display name only: each later row's parent directory
                    // is passed to setDirs on the existing folder, and initFolderPhoto lists every
                    // directory in getDirs.
                    if (floder == null) {
                        floder = new ImageFloder();
                        floder.setName(name);
                        File file = new File(path);
                        floder.setDirs(file.getParentFile().getAbsolutePath());
                        floder.setFirstImagePath(file.getPath());
                        bucketMap.put(name, floder);
                        // The index is taken before the add, so it equals the folder's position in
                        // floderList: the first folder gets 0, the next 1.
                        floder.setIndex(floderList.size());
                        floderList.add(floder);
                    } else {
                        File file = new File(path);
                        floder.setDirs(file.getParentFile().getAbsolutePath());
                    }
                }
            }
        } catch (Exception E) {

        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        initFolder();
        if(finishLoadThread!=null)
        {
            finishLoadThread.finish();
        }
        startGps();
    }

    /**
     * Each call starts a new thread that walks a sorted copy of showAllPhoto, reads EXIF only for
     * paths without an entry, then saves the whole map as JSON under GPSKEY for the constructor to
     * restore.
     */
    public void startGps(){
        new Thread(){
            @Override
            public void run() {
                List<PhotoData> objs = getShowAllPhoto();
                Collections.sort(objs);
                int size = objs.size();
                for (int i=0;i<size;i++)
                {
                    PhotoData photoData = objs.get(i);
                    if(getGpsInfo(photoData.getImgName())==null)
                    {
                        getGps(photoData);
                    }
                }
                String gsonValue;
                // Serialised under the instance lock, the same lock getGps and getChoosePhotoGps
                // hold while using the map.
                synchronized (PhotoManager.this) {
                    gsonValue = gson.toJson(gpsArrayMap);
                }
                ToolUtil.saveProgressJson(gsonValue,GPSKEY,application);
            }
        }.start();
    }

    private class LoadImageThread extends Thread{
        private FinishLoadImage finishLoadImage;
        private Context context;

        public LoadImageThread(Context context,FinishLoadImage finishLoadImage) {
            this.finishLoadImage = finishLoadImage;
            this.context = context;
        }

        @Override
        public void run() {
            // Locks floderList so a second thread waits for the first scan and then, seeing
            // folders, only calls back instead of scanning again.
            synchronized (floderList) {
                if (floderList.size() > 0) {
                    if (finishLoadImage != null) {
                        finishLoadImage.finish();
                    }
                } else {
                    getAllPhotoFolder(context,finishLoadImage);
                }
            }
        }
    }


    /**
     * Builds photo data for every folder but keeps only folder 0's list, the one holding the
     * newest picture; if no folder had a camera-style name, showImagePhoto falls back to that
     * list.
     */
    private void initFolder() {
        List<PhotoData> temp = null;
        for (int i = 0; i < floderList.size(); i++) {
            if(i==0)
            {
                temp = initFolderPhoto(i,false);
            }else{
                initFolderPhoto(i,false);
            }

        }
        if(showImagePhoto.size() == 0 && temp != null)
        {
            for (PhotoData value :temp)
            {
                showImagePhoto.put(value.getImgName(),value);
            }
        }
    }

    /**
     * Lists every directory recorded for the folder, keys each file by directory path plus name,
     * reuses the PhotoData already in showAllPhoto or builds a new one, then sorts the result and
     * stores its size as the folder count.
     */
    public  List<PhotoData> initFolderPhoto(int folderIndex,boolean isSelectUpdata) {
        ImageFloder imageFloder = floderList.get(folderIndex);
        imageFloder.clearCount();
        int tSize = imageFloder.getDirs().size();

        List<PhotoData> nowTemp = new ArrayList<>();
        PhotoData uuidObj;
        for (int nowLevel = 0; nowLevel < tSize; nowLevel++) {
            List<String> imgF = new ArrayList<>();
            File mImgDirFile = new File(imageFloder.getDirs()
                    .get(nowLevel));
            imgF.addAll(PhotoUtil.list(mImgDirFile, new ImgFilenameFilter()));
            int qSize = imgF.size();
            for (int i =0;i<qSize;i++)
            {
                String temp = imgF.get(i);
                String strKey = mImgDirFile.getPath()+ File.separator+temp;
                uuidObj = showAllPhoto.get(strKey);
                // The first file of the first directory becomes the cover, replacing the
                // newest-image path set during the MediaStore scan.
                if(nowLevel == 0 && i==0 )
                {
                    imageFloder.setFirstImagePath(strKey);
                }
                if(uuidObj ==null)
                {
                    File filePic = new File(strKey);
                    uuidObj = new PhotoData();
                    uuidObj.setImgName(strKey);
                    uuidObj.setFileName(temp);
                    // Modify time is kept in seconds: a lastModified of 5123 ms gives 5.
                    long date = filePic.lastModified()/1000;
                    uuidObj.setModifyTime(date);
                    uuidObj.setLength(filePic.length());
                    uuidObj.setIsCanDel(filePic.canWrite());

                    // Only folders named 相册, Camera or dcim, ignoring case, feed showImagePhoto;
                    // selectFirst and changeImageFolerNum use the same test.
                    if(imageFloder.getName().equalsIgnoreCase("相册")||imageFloder.getName().equalsIgnoreCase("Camera")||imageFloder.getName().equalsIgnoreCase("dcim"))
                    {
                        showImagePhoto.put(uuidObj.getImgName(),uuidObj);

                    }
                    showAllPhoto.put(uuidObj.getImgName(),uuidObj);
                }

                nowTemp.add(uuidObj);
            }
        }
        Collections.sort(nowTemp);
        imageFloder.setCount(nowTemp.size());
        return nowTemp;
    }


    /**
     * 默认取照片集最前
     */
    public List<PhotoData> selectFirst(){
        // Picks the first camera-style folder by position, or folder 0 if there is none; an empty
        // floderList gives an empty list from selected.
        int selectIndex =0;
        for (int i=0;i<floderList.size();i++)
        {
            if(floderList.get(i).getName().equalsIgnoreCase("相册")||floderList.get(i).getName().equalsIgnoreCase("Camera")||floderList.get(i).getName().equalsIgnoreCase("dcim"))
            {
                selectIndex = i;
                break;
            }
        }
     return selected(selectIndex);
    }


    /**
     * 获得选中的
     * @param index
     * @return
     */
    public List<PhotoData> selected(int index){
        // Returns the cached list when it is non-empty and still belongs to the folder at index;
        // an empty cache is rebuilt, so a folder with no files is listed again on every call.
        if(nowSelectImages.size()>0 && nowFloder != null && floderList.indexOf(nowFloder) == index )
        {
            return nowSelectImages;
        }else
        {
            nowSelectImages.clear();
            // An out-of-range index leaves the list cleared and nowFloder unchanged.
            if(floderList.size()> index)
            {
                nowSelectImages.addAll(initFolderPhoto(index,true));
                nowFloder = floderList.get(index);
            }
            return nowSelectImages;
        }
    }
    /**
     * Called after a new image is indexed: every folder whose directories include the file's
     * parent gets a fresh PhotoData, replacing any entry with that path in the photo maps; a file
     * in a directory no folder lists is not recorded.
     */
    public void changeImageFolerNum(String absFilePath){
        File filePic = new File(absFilePath);
        for (int i=0;i<floderList.size();i++)
        {
            if(floderList.get(i).getDirs().contains(filePic.getParentFile().getPath()))
            {
                PhotoData uuidObj = new PhotoData();
                uuidObj.setImgName(absFilePath);
                uuidObj.setFileName(filePic.getName());
                long date = filePic.lastModified()/1000;
                uuidObj.setModifyTime(date);
                uuidObj.setLength(filePic.length());
                uuidObj.setIsCanDel(filePic.canWrite());

                if(floderList.get(i).getName().equalsIgnoreCase("相册")||floderList.get(i).getName().equalsIgnoreCase("Camera")||floderList.get(i).getName().equalsIgnoreCase("dcim"))
                {
                    showImagePhoto.put(uuidObj.getImgName(),uuidObj);

                }
                showAllPhoto.put(uuidObj.getImgName(),uuidObj);
                if(nowFloder != null && floderList.indexOf(nowFloder) == i)
                {
                    // Walks backwards so a removal does not skip the next element; old entries
                    // with the same path are dropped and the new one is appended at the end, not
                    // in sorted position.
                    for (int j = nowSelectImages.size() - 1; j >= 0; j--) {
                        if (absFilePath.equals(nowSelectImages.get(j).getImgName())) {
                            nowSelectImages.remove(j);
                        }
                    }
                    nowSelectImages.add(uuidObj);
                }
                floderList.get(i).setCount(1);
            }
        }
    }
    /**
     * Returns the shared selection list itself, as getFloderList returns the live folder list,
     * while getShowImagePhoto and getShowAllPhoto return fresh copies that callers such as
     * startGps may sort.
     */
    public List<PhotoData> getNowPhotos(){
        return nowSelectImages;
    }

    public List<ImageFloder> getFloderList() {
        return floderList;
    }

    public ImageFloder getNowFloder(){return nowFloder;};

    public List<PhotoData> getShowImagePhoto() {
        return new ArrayList<PhotoData>(showImagePhoto.values());
    }

    public List<PhotoData> getShowAllPhoto() {
        return new ArrayList<PhotoData>(showAllPhoto.values());
    }

    /**
     * Removes each photo from both maps by path and from the selection list, then deletes the file
     * when it still exists.
     */
    public void delPhotos(List<PhotoData> delList)
    {
        int qSize = delList.size();
       for (int i=0;i<qSize;i++) {
           PhotoData photoData = delList.get(i);
           File file = new File(photoData.getImgName());
           showAllPhoto.remove(photoData.getImgName());
           showImagePhoto.remove(photoData.getImgName());
           nowSelectImages.remove(photoData);
           if (file.exists()) {
               file.delete();
           }
       }
    }

    /**
     * 取出所选图片的位置信息
     * @param temps
     */
    public synchronized void getChoosePhotoGps(List<PhotoData> temps){
        //获取图片的经纬度是否你
        boolean isHave = false;
        // temps must hold at least one photo when none of them has a cached entry, since the
        // fallback reads temps.get(0); the first photo with any cached entry ends this search and
        // receives its coordinates only when they are real.
        for(int i = 0;i<temps.size();i++)
        {
            PhotoData minObj = temps.get(i);
            String info = gpsArrayMap.get(minObj.getImgName());
            if(info == null)
            {
                continue;
            }else{

                // Entries are split on a literal plus: "-73.9+40.7" gives -73.9 and 40.7, so
                // negative values parse correctly.
                String[] infos = info.split("\\+");
                double lng = Double.parseDouble(infos[0]);

                if(lng != -200.0)
                {
                    minObj.setLng(lng);
                    minObj.setLat(Double.parseDouble(infos[1]));
                }
                isHave = true;
                break;
            }
        }


        // Otherwise borrows a location from another photo on the same day as temps.get(0),
        // searching the sorted full list after it and then, if both its coordinates are still
        // -200, before it.
        if(!isHave)
        {
            PhotoData minObj = temps.get(0);
            List<PhotoData> aList = getShowAllPhoto();
            Collections.sort(aList);
            // indexOf relies on PhotoData equality; if the photo is not in showAllPhoto nothing is
            // borrowed.
            int minIndex = aList.indexOf(minObj);
            if(minIndex != -1)
            {
                int tSize  = aList.size();
                PhotoData photoinfo ;
                String info;

                for(int i = minIndex+1;i<tSize;i++)
                {
                    photoinfo = aList.get(i);
                    // Photos from other days are skipped, not a stopping point, so the scan runs
                    // until a same-day photo with an entry is found or the list ends; that entry
                    // ends the scan even when it is the no-location pair.
                    if(!TimeUnit.isSameDate(minObj.getModifyTime(),photoinfo.getModifyTime()))
                    {
                        continue;
                    }else {
                        info = gpsArrayMap.get(photoinfo.getImgName());
                        if (info != null) {
                            String[] infos = info.split("\\+");
                            double lng = Double.parseDouble(infos[0]);
                            if(lng != -200.0)
                            {
                                minObj.setLng(lng);
                                minObj.setLat(Double.parseDouble(infos[1]));
                            }
                            break;
                        }
                    }
                }
                if(minObj.getLat() == -200 && minObj.getLng() == -200)
                {

                    for(int i = minIndex-1;i>-1;i--)
                    {
                        photoinfo = aList.get(i);
                        if(!TimeUnit.isSameDate(minObj.getModifyTime(),photoinfo.getModifyTime()))
                        {
                            continue;
                        }else {
                            info = gpsArrayMap.get(photoinfo.getImgName());
                            if (info != null) {
                                String[] infos = info.split("\\+");
                                double lng = Double.parseDouble(infos[0]);
                                if(lng != -200.0)
                                {
                                    minObj.setLng(lng);
                                    minObj.setLat(Double.parseDouble(infos[1]));
                                }
                                break;
                            }
                        }
                    }

                }
            }
        }
    }
}
