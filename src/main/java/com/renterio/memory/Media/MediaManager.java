/*
 * Keeps an in-memory catalogue of the device's photos and videos and turns the items not yet
 * uploaded into per-day guide groups that are posted to the UI over EventBus. LoadImageThread
 * reads the media store into folders, and initFolderPhoto scans each folder into PhotoData records
 * cached by path. getPhotoList then loads the upload records before initPhotoInfo builds the day
 * groups on a worker thread. Content observers, upload results and deletes adjust those groups in
 * place and re-post the affected days, while queued reverse geocode lookups fill in place names.
 * The instance is a lazily built singleton whose lists and maps are shared by all these threads.
 */
package com.renterio.memory.Media;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.collection.ArrayMap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.EventBusData.GuideCoverDataEvent;
import com.renterio.memory.EventBusData.GuideDataEvent;
import com.renterio.memory.EventBusData.PoiResultEvent;
import com.renterio.memory.R;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.GuideCoverData;
import com.renterio.memory.data.GuideData;
import com.renterio.memory.data.ImageFloder;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.UploadResult;
import com.renterio.memory.helper.LocationRealmHelper;
import com.renterio.memory.myrealm.LocationRealm;
import com.renterio.memory.myrealm.UploadPhotoRealm;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.FileHelper;
import com.renterio.memory.util.ImgFilenameFilter;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.util.LocationUtil;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.qiniu.android.utils.Etag;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MediaManager {


    /**
     * Single shared instance; volatile so the double-checked creation in getInstants publishes a
     * fully built object to other threads.
     */
    private static volatile MediaManager manager;

    /**
     * Whether the lead dialog should show; initGuide sets it when the stored day differs from
     * today, and createShowRecord clears it.
     */
    private boolean isShow = false;
    /**
     * Load states held in initStatue. It moves to START_LOAD_PHOTO when the first scan starts and
     * to END_INIT_PHOTO when initPhotoInfo finishes. clear sets NOT_INIT_PHOTO, after which
     * initPhoto only rebuilds the groups without rescanning the media store.
     */
    private static final int NOT_START_LOAD_PHOTO = 0;
    private static final int START_LOAD_PHOTO = 1;
    private static final int NOT_INIT_PHOTO = 2;
    private static final int END_INIT_PHOTO = 3;
    private int initStatue = NOT_START_LOAD_PHOTO;
    /**
     * True while a reverse geocode request is in flight, so addPoiInfoBaiduToList starts the queue
     * only when it is idle.
     */
    private boolean isInGetPoi = false;
    //显示条件
    private boolean isInitPhoto = false;

    /**
     * Guide groups built by the last initPhotoInfo pass, newest day first; getGuidList hands out
     * this live list while a pass is still running.
     */
    private List<GuideData> allEventBusList = new ArrayList<>();
    /**
     * Chooses the time used for sorting and day grouping: modify time when true, or take time
     * shifted by 8 hours when false. sortPhoto changes it only while no grouping pass is running.
     */
    private boolean isSortMTime = true;
    //获取所有图片
    private List<ImageFloder> floderList = new ArrayList<>();
    /**
     * Paths of items found in the camera-like buckets. initPhotoInfo groups only these unless none
     * of them resolves to a cached item.
     */
    private List<String> showImagePhoto = new ArrayList<>();
    /**
     * Cache of every scanned item keyed by absolute path; the other lists refer to items by these
     * keys.
     */
    private ArrayMap<String, PhotoData> showAllPhoto = new ArrayMap<>();
    /**
     * Path to day key (a decimal string of seconds) for items that have coordinates but no place
     * name yet; the geocode listener uses it to group results by day.
     */
    private ArrayMap<String, String> imageNameArrayMap = new ArrayMap<>();
    /**
     * Upload records keyed by content hash, with the created time as a string. An item whose hash
     * is present counts as uploaded and is left out of the day groups.
     */
    private ArrayMap<String, String> signs = new ArrayMap<>();

    /**
     * Location records grouped by ToolUtil.dateGroupsLocationRealm after a grouping pass;
     * addPoiInfoBaiduToList moves groups from here into the geocode queue.
     */
    private List<List<LocationRealm>> poiPhotoData = new ArrayList<>();

    /**
     * Folder whose items are listed in nowSelectImages; set by selected.
     */
    private ImageFloder nowFloder;
    /**
     * Paths of the items in nowFloder. initFolderPhoto fills it when flag is true, and
     * changeImageFolerNum extends it for new files in that folder.
     */
    private List<String> nowSelectImages = new ArrayList<>();


    /**
     * Queue of location groups waiting for a reverse geocode. getPoiInfoFromBaiDu handles one
     * group at a time, and each result starts the next request.
     */
    private LinkedList<List<LocationRealm>> linkedList = new LinkedList<>();

    /**
     * Day groups of paths not yet uploaded. Entry i pairs with dayList entry i, which holds its
     * day key in seconds; both are rebuilt together in initPhotoInfo and must stay the same
     * length.
     */
    private List<ArrayList<String>> showGroups = new ArrayList<>();
    private List<Long> dayList = new ArrayList<>();

    /**
     * A location such as "+lat+lng/" or "-lat-lng/" splits on '+' into an empty first part, the
     * latitude and the longitude, once the "/" is dropped and each '-' is given a '+' in front.
     * Only this three-part form is used; a number that does not parse throws.
     */
    private static void setVideoLocation(PhotoData data, MediaMetadataRetriever mmr) {
        // For "+31.2+121.4/" the steps give "+31.2+121.4" and then the parts "", "31.2", "121.4".
        // For "-33.8+151.2/" the '-' becomes "+-" and the parts are "", "-33.8", "151.2".
        String location = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        if (location != null) {
            String[] temps = location.replace("/", "").replace("-", "+-").split("\\+");
            if (temps.length == 3) {
                data.setLat(Double.parseDouble(temps[1]));
                data.setLng(Double.parseDouble(temps[2]));
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static MediaManager getInstants() {
        if (manager == null) {
            synchronized (MediaManager.class) {
                if (manager == null) {
                    manager = new MediaManager();
                }
            }
        }
        return manager;
    }


    /**
     * Loads the upload records into signs first. It then registers one observer for images and one
     * for videos, both delivering on the application's handler, so later media store changes reach
     * queryLastChange.
     */
    private MediaManager() {
        addDataToList();
        AppContext.getInstance().getMemoryApplication().getContentResolver()
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                        new MediaContentObserver(AppContext.getInstance().getMemoryApplication().getHandler(), false));
        AppContext.getInstance().getMemoryApplication().getContentResolver()
                .registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
                        new MediaContentObserver(AppContext.getInstance().getMemoryApplication().getHandler(), true));
    }


    /**
     * Reacts to media store changes for one media type by rescanning recently modified files.
     */
    private class MediaContentObserver extends ContentObserver {
        private boolean isVideo;
        /**
         * Time of the last query in milliseconds, used to drop repeated notifications.
         */
        private long time = 0;

        public MediaContentObserver(Handler handler, boolean video) {
            super(handler);
            isVideo = video;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Runs at most one query per second; notifications arriving within 1000 ms of the last
            // query are ignored.
            if (System.currentTimeMillis() - time > 1000) {
                queryLastChange(isVideo);
                time = System.currentTimeMillis();
            }
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The framework default forwards this call to onChange(boolean), so the throttled
            // query already runs here. A further query runs only when the uri names something
            // other than the collection root; a missing uri is treated as the root.
            super.onChange(selfChange, uri);
            if (isVideo) {
                if (uri == null) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                if (!(uri.toString().equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()))) {
                    queryLastChange(isVideo);
                }
            } else {
                if (uri == null) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                if (!(uri.toString().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))) {
                    queryLastChange(isVideo);
                }
            }
        }
    }


    /**
     * Finds media modified in the last five minutes and merges new files into the catalogue.
     * Unseen buckets become folders, and new camera files join the day groups. When no new file is
     * found, the change is treated as a delete and cached items whose files are gone are dropped.
     * Failures are swallowed.
     */
    public void queryLastChange(boolean isVideo) {
        Cursor cursor = null;
        try {
            // Cutoff in seconds, since DATE_MODIFIED stores seconds: now minus 300000 ms, with the
            // last three digits dropped. With now at 1000000 ms this gives 700000 and then "700".
            String str = System.currentTimeMillis() - 1 * 60 * 5 * 1000 + "";
            str = str.substring(0, str.length() - 3);
            if (isVideo) {
                String[] vprojectionPhotos = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA,};
                cursor = AppContext.getInstance().getMemoryApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vprojectionPhotos, MediaStore.MediaColumns.DATE_MODIFIED + ">?", new String[]{str}, MediaStore.MediaColumns.DATE_MODIFIED + " DESC", null);
            } else {
                String[] projectionPhotos = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA,};
                cursor = MediaStore.Images.Media.query(AppContext.getInstance().getMemoryApplication().
                        getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, MediaStore.MediaColumns.DATE_MODIFIED + ">?", new String[]{str}, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            }
            if (cursor != null) {
                int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                List<ImageFloder> floders = new ArrayList<>();
                List<String> images = new ArrayList<>();
                boolean isHave = false;
                while (cursor.moveToNext()) {
                    String bucketName = cursor.getString(bucketNameIndex);
                    // The three camera-like bucket names are merged into one folder named Camera,
                    // as LoadImageThread does.
                    if (bucketName.equalsIgnoreCase("相册") || bucketName.equalsIgnoreCase("Camera") || bucketName.equalsIgnoreCase("dcim")) {
                        bucketName = "Camera";
                    }
                    File file = new File(cursor.getString(pathIndex));
                    // Only files that are not yet cached, exist and are non-empty count as new.
                    if (showAllPhoto.get(file.getAbsolutePath()) == null && file.exists() && file.length() > 0) {
                        isHave = true;
                        ImageFloder imageFloder = new ImageFloder();
                        imageFloder.setName(bucketName);
                        // indexOf relies on ImageFloder equality. A new bucket is added both to
                        // floderList and to the local list, so initFolder can scan it below.
                        if (floderList.indexOf(imageFloder) == -1) {
                            imageFloder.setDirs(file.getParentFile().getAbsolutePath());
                            floderList.add(imageFloder);
                            floders.add(imageFloder);
                        }
                        // Only camera files are sent to the day groups, because only
                        // showImagePhoto feeds them.
                        if (bucketName.equals("Camera")) {
                            images.add(file.getAbsolutePath());
                        }
                        // Adds the file to every folder whose directory list holds its parent
                        // path.
                        changeImageFolerNum(file.getAbsolutePath());
                    }
                }
                cursor.close();
                if (floders.size() > 0) {
                    initFolder(floders);
                }

                // Must run after changeImageFolerNum has cached the files, because
                // addUploadingPhoto skips paths missing from showAllPhoto or showImagePhoto.
                if (images.size() > 0) {
                    addUploadingPhoto(images);
                }
                //删除
                if (!isHave) {
                    // The keys are copied first so that entries can be removed from showAllPhoto
                    // after the scan.
                    List<String> keys = new ArrayList<>(showAllPhoto.keySet());
                    int size = keys.size();
                    List<PhotoData> dels = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (!(new File(keys.get(i)).exists())) {
                            dels.add(showAllPhoto.get(keys.get(i)));
                        }
                    }
                    // Groups are updated while the PhotoData objects are still cached, because
                    // removeUploadingPhoto needs their times to find the day.
                    removeUploadingPhoto(dels);
                    for (int j = 0; j < dels.size(); j++) {
                        PhotoData del = dels.get(j);
                        if (del != null) {
                            showAllPhoto.remove(del.getImgName());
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
    }


    /**
     * Returns the shared list itself, not a copy; scans and deletes change it in place.
     */
    public List<ImageFloder> getFloderList() {
        return floderList;
    }

    /**
     * Resolves the current folder's paths through the cache, skipping paths no longer present, and
     * sorts newest first by modify time or take time.
     */
    public List<PhotoData> getNowPhotos(boolean isSortMTime) {
        List<PhotoData> list = new ArrayList<>();
        for (int i = 0; i < nowSelectImages.size(); i++) {
            PhotoData data = showAllPhoto.get(nowSelectImages.get(i));
            if (data != null) {
                list.add(data);
            }
        }
        if (isSortMTime) {
            Collections.sort(list, new Comparator<PhotoData>() {
                @Override
                public int compare(PhotoData lhs, PhotoData rhs) {
                    return rhs.getModifyTime().compareTo(lhs.getModifyTime());
                }
            });
        } else {
            Collections.sort(list, new Comparator<PhotoData>() {
                @Override
                public int compare(PhotoData lhs, PhotoData rhs) {
                    return rhs.getTaketimes().compareTo(lhs.getTaketimes());
                }
            });
        }
        return list;
    }

    public ImageFloder getNowFloder() {
        return nowFloder;
    }

    /**
     * Starts the first scan once external storage is mounted. After clear it only reruns
     * getPhotoList on the cached items. While a scan or pass is running, or after one has
     * finished, it does nothing.
     */
    public synchronized void initPhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (initStatue == NOT_START_LOAD_PHOTO) {
                LoadImageThread loadImageThread = new LoadImageThread(null);
                loadImageThread.start();
                initStatue = START_LOAD_PHOTO;
                isInitPhoto = true;
            } else if (initStatue == NOT_INIT_PHOTO) {
                getPhotoList();
            }
        }
    }

    /**
     * Sets isShow when the day stored by createShowRecord (in seconds) is not today, then starts
     * the grouping pass.
     */
    private void initGuide() {
        long recordtime = AppContext.getInstance().getMemoryApplication().getSharedPreferences("login_state_save", Context.MODE_PRIVATE).getLong("daytime", 0);
        //非同一天就重新提示
        if (!TimeUnit.isSameDate(recordtime, System.currentTimeMillis() / 1000)) {
            isShow = true;
        } else {
            isShow = false;
        }
        initPhotoInfo();
    }

    public interface FinishLoadImage {
        void finish();
    }


    /**
     * Calls back at once when folders are already loaded. Otherwise, with storage mounted and no
     * scan started, it shows a loading view and starts the scan.
     */
    public void getPhotos(FinishLoadImage finishLoadImage) {
        if (floderList.size() > 0) {
            finishLoadImage.finish();
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (initStatue == NOT_START_LOAD_PHOTO) {
                AppContext.getInstance().getMemoryApplication().getActivity().showLoding(300001, true);
                LoadImageThread loadImageThread = new LoadImageThread(null);
                loadImageThread.start();
                initStatue = START_LOAD_PHOTO;
                isInitPhoto = true;
            }
        }
    }

    /**
     * Changes the grouping time only when no pass is running and the value differs, and returns
     * whether it changed.
     */
    public boolean sortPhoto(boolean flag) {
        if (!isInitPhoto && isSortMTime != flag) {
            isSortMTime = flag;
            return true;
        }
        return false;
    }

    /**
     * Picks the first camera-like folder, or index 0 when none matches, and lists it.
     */
    public List<PhotoData> selectFirst(boolean isGuild) {
        int selected = 0;
        for (int i = 0; i < floderList.size(); i++) {
            if (floderList.get(i).getName().equalsIgnoreCase("相册") || floderList.get(i).getName().equalsIgnoreCase("Camera") || floderList.get(i).getName().equalsIgnoreCase("dcim")) {
                selected = i;
                break;
            }
        }
        return selected(selected, isGuild);

    }

    /**
     * Reuses nowSelectImages when the same folder is still selected. Otherwise it rescans folder
     * selected, refills nowSelectImages and makes that folder current. An index past the end
     * returns an empty list and leaves the selection unchanged.
     */
    public List<PhotoData> selected(int selected, boolean flag) {
        List<PhotoData> list;
        if (nowSelectImages.size() > 0 && nowFloder != null && floderList.indexOf(nowFloder) == selected) {
            list = getNowPhotos(flag);
        } else {
            list = new ArrayList<>();
            List<PhotoData> tlist;
            if (floderList.size() > selected) {
                nowSelectImages.clear();
                tlist = initFolderPhoto(floderList, selected, true);
                list.addAll(tlist);
                if (flag) {
                    Collections.sort(list, new Comparator<PhotoData>() {
                        @Override
                        public int compare(PhotoData lhs, PhotoData rhs) {
                            return rhs.getModifyTime().compareTo(lhs.getModifyTime());
                        }
                    });
                } else {
                    Collections.sort(list, new Comparator<PhotoData>() {
                        @Override
                        public int compare(PhotoData lhs, PhotoData rhs) {
                            return rhs.getTaketimes().compareTo(lhs.getTaketimes());
                        }
                    });
                }
                nowFloder = floderList.get(selected);
            }
        }
        return list;
    }

    /**
     * Adds one new file to the cache and to every folder whose directory list contains its parent
     * path in lower case. It reads video length and location, takes the time from EXIF and writes
     * a location record with the file's hash. A video over the user's limit, or one whose metadata
     * fails, is skipped for that folder.
     */
    public void changeImageFolerNum(String url) {
        File file = new File(url);
        for (int i = 0, size = floderList.size(); i < size; i++) {
            if (floderList.get(i).getDirs().contains(file.getParentFile().getPath().toLowerCase())) {
                PhotoData data = new PhotoData();
                data.setImgName(url);
                data.setFileName(file.getName());
                long time = file.lastModified() / 1000;
                data.setModifyTime(time);
                if (FileHelper.isVideo(url)) {
                    data.setVideo(true);
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(url);
                        long distance = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        data.setDistance(distance);
                        // Limit in seconds: 300 unless the user record gives one. Durations are in
                        // milliseconds, so 301000 ms against 300 s is skipped.
                        int duration = 300;
                        UserRealm userRealm = AppContext.getInstance().getMemoryApplication().getUserRealm();
                        if (userRealm != null) {
                            duration = userRealm.getVideoDuration();
                        }
                        if (distance > duration * 1000) {
                            continue;
                        }
                        setVideoLocation(data, mmr);
                    } catch (Exception e) {
                        continue;
                    } finally {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                        }
                    }
                }
                try {
                    ExifInterface exifInterface = new ExifInterface(url);
                    String strTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    // The EXIF time is parsed by day only. A result of -1 means no usable value,
                    // so the file time is used; parsed values are milliseconds, hence the
                    // division.
                    long tt = TimeUnit.stringFromat("yyyy:MM:dd", strTime);
                    if (tt == -1) {
                        data.setTaketimes(time);
                    } else {
                        data.setTaketimes(tt / 1000);
                    }
                } catch (Exception e) {
                    data.setTaketimes(time);
                }
                data.setLength(file.length());
                data.setIsCanDel(file.canWrite());
                // Coordinates are -200,-200 when none were found; the hash from Etag.file is what
                // the upload checks look up.
                LatLng latLn = getGps(data);
                try {
                    LocationRealm tempLocationRealm = new LocationRealm(data.getImgName(), latLn.longitude, latLn.latitude, "", "", "", Etag.file(data.getImgName()));
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(tempLocationRealm);
                    realm.commitTransaction();
                    realm.close();
                } catch (Exception e) {
                }

                if ((floderList.get(i).getName().equalsIgnoreCase("相册") || floderList.get(i).getName().equalsIgnoreCase("Camera") || floderList.get(i).getName().equalsIgnoreCase("dcim"))&&showImagePhoto.indexOf(data.getImgName()) == -1) {
                    showImagePhoto.add(data.getImgName());
                }
                showAllPhoto.put(data.getImgName(), data);
                // A file in the folder being viewed joins its list at once.
                if (nowFloder != null && floderList.indexOf(nowFloder) == i) {
                    nowSelectImages.add(data.getImgName());
                }
                floderList.get(i).setCount(1);
                if (data.isVideo()) {
                    floderList.get(i).addVideoCount();
                } else {
                    floderList.get(i).addPhotoCount();
                }
            }
        }
    }


    /**
     * Scans every folder in the given list and removes from that list the folders that yielded no
     * item; other lists holding the same folders are not pruned.
     */
    private void initFolder(List<ImageFloder> list) {
        List<PhotoData> tempList;
        List<ImageFloder> del = new ArrayList<>();
        for (int o = 0; o < list.size(); o++) {
            tempList = initFolderPhoto(list, o, false);
            if (tempList.size() == 0) {
                del.add(list.get(o));
            }
        }
        list.removeAll(del);
    }

    /**
     * Scans all directories of the folder at index, building PhotoData for uncached files, reusing
     * cached items and counting photos and videos. With flag true each path is also added to
     * nowSelectImages. The folder's count is reset to the number of items returned.
     */
    public List<PhotoData> initFolderPhoto(List<ImageFloder> list, int index, boolean flag) {
        ImageFloder floder = list.get(index);
        // Counts are rebuilt from scratch because cached items are counted again below.
        floder.clearCount();
        int tSize = floder.getDirs().size();
        File imgFile;
        String st;
        // One retriever serves every video in the scan and is released at the end.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        List<PhotoData> photoDatas = new ArrayList<>();
        //视频长度限制
        int duration = 300;
        UserRealm userRealm = AppContext.getInstance().getMemoryApplication().getUserRealm();
        if (userRealm != null) {
            duration = userRealm.getVideoDuration();
        }
        LocationRealmHelper helper = new LocationRealmHelper();
        for (int i = 0; i < tSize; i++) {
            List<String> temp = new ArrayList<>();
            imgFile = new File(floder.getDirs().get(i));
            temp.addAll(PhotoUtil.list(imgFile, new ImgFilenameFilter()));
            int size = temp.size();
            st = imgFile.getPath() + File.separator;
            for (int j = 0; j < size; j++) {
                String tempJ = temp.get(j);
                String str = st + tempJ;
                PhotoData data = showAllPhoto.get(str);
                // The first file of the first directory becomes the folder cover.
                if (i == 0 && j == 0) {
                    floder.setFirstImagePath(str);
                }
                if (data == null) {
                    File file = new File(str);
                    data = new PhotoData();
                    data.setImgName(str);
                    data.setFileName(tempJ);
                    long time = file.lastModified() / 1000;
                    data.setModifyTime(time);
                    if (FileHelper.isVideo(str)) {
                        data.setVideo(true);
                        try {
                            mmr.setDataSource(str);
                            long distance = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            String strTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                            // The video date is read as yyyyMMdd; -1 falls back to the file time.
                            long tt = TimeUnit.stringFromat("yyyyMMdd", strTime);
                            if (tt == -1) {
                                data.setTaketimes(time);
                            } else {
                                data.setTaketimes(tt / 1000);
                            }
                            data.setDistance(distance);

                            // An over-length video, or one whose metadata cannot be read, is
                            // skipped entirely: it is not cached, counted or returned.
                            if (distance > duration * 1000) {
                                continue;
                            }
                            //获取视频经纬度
                            setVideoLocation(data, mmr);
                        } catch (Exception e) {
                            continue;
                        }

                    } else {
                        data.setDistance(0);
                        data.setVideo(false);
                        try {
                            ExifInterface exifInterface = new ExifInterface(str);
                            String strTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                            long tt = TimeUnit.stringFromat("yyyy:MM:dd", strTime);
                            if (tt == -1) {
                                data.setTaketimes(time);
                            } else {
                                data.setTaketimes(tt / 1000);
                            }
                        } catch (Exception e) {
                            data.setTaketimes(time);
                        }

                    }
                    // An existing location record, including any place name, is attached to the
                    // new item.
                    LocationRealm locationRealm = helper.queryLocationRealmByImageName(data.getImgName());
                    if (locationRealm != null) {
                        data.setChooseAddressData(new ChooseAddressData(locationRealm));
                    }
                    data.setLength(file.length());
                    data.setIsCanDel(file.canWrite());
                    if ((floder.getName().equalsIgnoreCase("相册") || floder.getName().equalsIgnoreCase("Camera") || floder.getName().equalsIgnoreCase("dcim"))&&showImagePhoto.indexOf(data.getImgName()) == -1) {
                        showImagePhoto.add(data.getImgName());
                    }
                    showAllPhoto.put(data.getImgName(), data);

                }
                photoDatas.add(data);
                if (data.isVideo()) {
                    floder.addVideoCount();
                } else {
                    floder.addPhotoCount();
                }
                if (flag) {
                    if (nowSelectImages.indexOf(data.getImgName()) == -1) {
                        nowSelectImages.add(data.getImgName());
                    }
                }
            }

        }
        helper.close();
        try {
            mmr.release();
        } catch (Exception e) {
        }
        floder.setCount(photoDatas.size());
        return photoDatas;
    }


    /**
     * Builds floderList from the media store on its own thread. It reads images and then videos,
     * one folder per bucket name, then scans the folders and moves on to the grouping pass.
     */
    private class LoadImageThread extends Thread {
        private Context context;
        private FinishLoadImage finishLoadImage;

        public LoadImageThread(FinishLoadImage finishLoadImage) {
            this.finishLoadImage = finishLoadImage;
            this.context = AppContext.getInstance().getMemoryApplication();
        }

        @Override
        public void run() {
            try {
                // Waits five seconds before querying; an interrupt just ends the wait early.
                Thread.sleep(5000);
            } catch (Exception e) {
            }
            //图片和视频查询条件
            String[] projectionPhotos = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA,};
            String[] vprojectionPhotos = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA,};
            // Maps bucket name to folder, so files from several directories with one bucket name
            // share a folder.
            HashMap<String, ImageFloder> bucketMap = new HashMap<>();
            Cursor cursor = null;
            try {
                cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                if (cursor != null) {
                    int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    while (cursor.moveToNext()) {
                        String bucketName = cursor.getString(bucketNameIndex);
                        if (bucketName.equalsIgnoreCase("相册") || bucketName.equalsIgnoreCase("Camera") || bucketName.equalsIgnoreCase("dcim")) {
                            bucketName = "Camera";
                        }
                        File file = new File(cursor.getString(pathIndex));
                        if (file.exists() && file.length() > 0) {
                            ImageFloder imageFloder = bucketMap.get(bucketName);
                            if (imageFloder == null) {
                                imageFloder = new ImageFloder();
                                imageFloder.setName(bucketName);
                                imageFloder.setDirs(file.getParentFile().getAbsolutePath());
                                imageFloder.setFirstImagePath(file.getPath());
                                bucketMap.put(bucketName, imageFloder);
                                // The index is the folder's position in floderList when it is
                                // inserted.
                                imageFloder.setIndex(floderList.size());
                                floderList.add(imageFloder);
                            } else {
                                // A known bucket gains this directory through setDirs.
                                imageFloder.setDirs(file.getParentFile().getAbsolutePath());
                            }
                        }
                    }
                    // Closed here because the variable is reused for the video query; finally
                    // closes only the last cursor.
                    cursor.close();
                }
                cursor = MediaStore.Video.query(context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vprojectionPhotos);
                if (cursor != null) {
                    // The image column constants name the same bucket and data columns in the
                    // video table.
                    int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    while (cursor.moveToNext()) {
                        String bucketName = cursor.getString(bucketNameIndex);
                        if (bucketName.equalsIgnoreCase("相册") || bucketName.equalsIgnoreCase("Camera") || bucketName.equalsIgnoreCase("dcim")) {
                            bucketName = "Camera";
                        }
                        File file = new File(cursor.getString(pathIndex));
                        if (file.exists() && file.length() > 0) {
                            ImageFloder imageFloder = bucketMap.get(bucketName);
                            if (imageFloder == null) {
                                imageFloder = new ImageFloder();
                                imageFloder.setName(bucketName);
                                imageFloder.setDirs(file.getParentFile().getAbsolutePath());
                                imageFloder.setFirstImagePath(file.getPath());
                                bucketMap.put(bucketName, imageFloder);
                                imageFloder.setIndex(floderList.size());
                                floderList.add(imageFloder);
                            } else {
                                imageFloder.setDirs(file.getParentFile().getAbsolutePath());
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
            // Scans the folders and drops empty ones from floderList before the callback and the
            // grouping pass.
            initFolder(floderList);


            if (finishLoadImage != null) {
                finishLoadImage.finish();
            }
            getPhotoList();
        }
    }

    /**
     * With upload records already loaded it groups at once. Otherwise it fetches them from the
     * server on a new thread, stores them, reloads signs and then groups. A failed fetch leaves
     * the groups unbuilt.
     */
    private void getPhotoList() {
        if (signs.size() != 0) {
            initGuide();
        } else {
            new Thread() {
                @Override
                public void run() {
                    Result<UploadResult> baseResult = (Result) HttpUtil.getInstance().upload(1041, false, CreateArrayMap.getMyFile("1", null));
                    if (baseResult.isSu()) {
                        saveUploadInfoToDb(baseResult.getRe().getList(), false);
                        addDataToList();
                        initGuide();
                    }

                }
            }.start();
        }
    }


    /**
     * save data to db
     *
     * @param uploads
     */
    public void saveUploadInfoToDb(List<UploadPhotoRealm> uploads, boolean isDel) {
        // An empty list does nothing. One transaction covers all the writes here; the helpers used
        // for grouping open their own instances.
        if (uploads.size() != 0) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Removing uploads: the hashes leave signs and the database, and the matching items
            // return to their day groups because they count as not uploaded again.
            if (isDel) {
                int size = uploads.size();
                String[] temps = new String[size];
                for (int i = 0; i < size; i++) {
                    temps[i] = uploads.get(i).getHash();
                    signs.remove(temps[i]);
                }
                RealmResults<UploadPhotoRealm> re = realm.where(UploadPhotoRealm.class).in("hash", temps).findAll();
                re.deleteAllFromRealm();
                RealmResults<LocationRealm> re1 = realm.where(LocationRealm.class).in("hash", temps).findAll();
                LocationRealmHelper helper = new LocationRealmHelper();
                List<Integer> showGroup = new ArrayList<>();
                for (int i = 0; i < re1.size(); i++) {

                    String imageName = re1.get(i).getImageName();
                    PhotoData data = showAllPhoto.get(imageName);
                    if (data != null) {
                        long time;
                        if (isSortMTime) {
                            time = data.getModifyTime();
                        } else {
                            time = data.getTaketimes() + 8 * 60 * 60;
                        }
                        // Truncates to a whole day in seconds; for example, 90000 becomes 86400.
                        // The key must match one that initPhotoInfo stored in dayList, or the item
                        // is skipped.
                        time = time / 24 / 60 / 60 * 24 * 60 * 60;
                        int index = dayList.indexOf(time);
                        if (index != -1) {
                            showGroups.get(index).add(imageName);
                            if (showGroup.indexOf(index) == -1) {
                                showGroup.add(index);
                            }
                        }
                    }
                }
                // Each touched day is posted again. A day left empty is posted as an empty
                // GuideData carrying its day key.
                for (int j = 0; j < showGroup.size(); j++) {
                    GuideData guideData = initGuideData(helper, showGroups.get(showGroup.get(j)));
                    if (guideData == null) {
                        guideData = new GuideData();
                        guideData.setPhotoDataList(new ArrayList<PhotoData>());
                        guideData.setTime(dayList.get(showGroup.get(j)));
                        EventBus.getDefault().post(guideData);
                    } else {
                        EventBus.getDefault().post(guideData);
                    }
                }
                helper.close();

            } else {
                // Adding uploads: the hashes go into signs and the records are upserted.
                int size = uploads.size();
                for (int i = 0; i < size; i++) {
                    UploadPhotoRealm temp = uploads.get(i);
                    signs.put(temp.getHash(), temp.getCreated() + "");
                    realm.copyToRealmOrUpdate(temp);
                }
                // Only a single new record triggers regrouping: its items leave their day groups
                // and those days are posted again. Larger lists update only signs and the
                // database.
                if (size == 1) {
                    UploadPhotoRealm temp = uploads.get(0);
                    RealmResults<LocationRealm> re = realm.where(LocationRealm.class).equalTo("hash", temp.getHash()).findAll();
                    LocationRealmHelper helper = new LocationRealmHelper();
                    List<Integer> showGroup = new ArrayList<>();
                    for (int i = 0; i < re.size(); i++) {
                        String imageName = re.get(i).getImageName();
                        PhotoData data = showAllPhoto.get(imageName);
                        if (data != null) {
                            long time;
                            if (isSortMTime) {
                                time = data.getModifyTime();
                            } else {
                                time = data.getTaketimes() + 8 * 60 * 60;
                            }
                            time = time / 24 / 60 / 60 * 24 * 60 * 60;
                            int index = dayList.indexOf(time);
                            if (index != -1) {
                                showGroups.get(index).remove(imageName);
                                if (showGroup.indexOf(index) == -1) {
                                    showGroup.add(index);
                                }
                            }
                        }
                    }
                    for (int j = 0; j < showGroup.size(); j++) {
                        GuideData guideData = initGuideData(helper, showGroups.get(showGroup.get(j)));
                        if (guideData == null) {
                            guideData = new GuideData();
                            guideData.setPhotoDataList(new ArrayList<PhotoData>());
                            guideData.setTime(dayList.get(showGroup.get(j)));
                            EventBus.getDefault().post(guideData);
                        } else {
                            EventBus.getDefault().post(guideData);
                        }
                    }
                    helper.close();
                }

            }

            realm.commitTransaction();
            realm.close();
        }

    }

    /**
     * Rebuilds signs from every stored upload record. copyFromRealm detaches the rows, so the
     * instance can be closed before they are read.
     */
    public void addDataToList() {
        signs.clear();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadPhotoRealm> re = realm.where(UploadPhotoRealm.class).findAll();
        List<UploadPhotoRealm> list = realm.copyFromRealm(re);
        realm.close();
        for (int i = 0, size = list.size(); i < size; i++) {
            UploadPhotoRealm temp = list.get(i);
            signs.put(temp.getHash(), temp.getCreated() + "");
        }
    }


    /**
     * Puts the given camera items back into their day groups and posts each touched day. Paths
     * that are not cached or not in showImagePhoto, and days without a group, are skipped.
     */
    public void addUploadingPhoto(List<String> list) {
        PhotoData data;
        LocationRealmHelper helper = new LocationRealmHelper();
        List<Integer> showGroup = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data = showAllPhoto.get(list.get(i));
            if (data != null && showImagePhoto.indexOf(data.getImgName())!=-1) {
                long time;
                if (isSortMTime) {
                    time = data.getModifyTime();
                } else {
                    time = data.getTaketimes() + 8 * 60 * 60;
                }
                time = time / 24 / 60 / 60 * 24 * 60 * 60;
                int index = dayList.indexOf(time);
                if (index != -1) {
                    showGroups.get(index).add(data.getImgName());
                    if (showGroup.indexOf(index) == -1) {
                        showGroup.add(index);
                    }
                }

            }
        }
        for (int j = 0; j < showGroup.size(); j++) {
            GuideData guideData = initGuideData(helper, showGroups.get(showGroup.get(j)));
            if (guideData == null) {
                guideData = new GuideData();
                guideData.setPhotoDataList(new ArrayList<PhotoData>());
                guideData.setTime(dayList.get(showGroup.get(j)));
                EventBus.getDefault().post(guideData);
            } else {
                EventBus.getDefault().post(guideData);
            }
        }
        helper.close();

    }


    /**
     * Removes the given items from their day groups and posts each touched day; an emptied day is
     * posted as a bare GuideData with its day key.
     */
    public void removeUploadingPhoto(List<PhotoData> list) {
        LocationRealmHelper helper = new LocationRealmHelper();
        List<Integer> showGroup = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PhotoData data = list.get(i);
            if (data != null) {
                long time;
                if (isSortMTime) {
                    time = data.getModifyTime();
                } else {
                    time = data.getTaketimes() + 8 * 60 * 60;
                }
                time = time / 24 / 60 / 60 * 24 * 60 * 60;
                int index = dayList.indexOf(time);
                if (index != -1) {
                    showGroups.get(index).remove(data.getImgName());
                    if (showGroup.indexOf(index) == -1) {
                        showGroup.add(index);
                    }
                }

            }
        }
        for (int j = 0; j < showGroup.size(); j++) {
            GuideData guideData = initGuideData(helper, showGroups.get(showGroup.get(j)));
            if (guideData == null) {
                guideData = new GuideData();
                guideData.setPhotoDataList(new ArrayList<PhotoData>());
                guideData.setTime(dayList.get(showGroup.get(j)));
                EventBus.getDefault().post(guideData);
            } else {
                EventBus.getDefault().post(guideData);
            }
        }
        helper.close();
    }


    /**
     * Builds the day groups on a new thread while isInitPhoto is true. It posts start and progress
     * events, groups items by day, keeps only those neither uploaded nor uploading, and posts
     * guide data in batches. Afterwards it stores missing location records and posts the sticky
     * end event. Finally it fills location records for the remaining items and builds poiPhotoData
     * before setting END_INIT_PHOTO.
     */
    public void initPhotoInfo() {
        isInitPhoto = true;
        new Thread() {
            @Override
            public void run() {
                long startTime;
                GuideCoverDataEvent guideCoverDataEvent = new GuideCoverDataEvent();
                guideCoverDataEvent.setStart(true);
                EventBus.getDefault().post(guideCoverDataEvent);
                List<PhotoData> list = new ArrayList<>();
                if (showImagePhoto.size() != 0) {
                    for (int i = 0; i < showImagePhoto.size(); i++) {
                        PhotoData photoData = showAllPhoto.get(showImagePhoto.get(i));
                        if (photoData != null) {
                            list.add(photoData);
                        }
                    }

                }
                // Falls back to every cached item when no camera item resolves.
                if (list.size() == 0) {
                    list.addAll(new ArrayList<>(showAllPhoto.values()));
                }
                if (isSortMTime) {
                    Collections.sort(list, new Comparator<PhotoData>() {
                        @Override
                        public int compare(PhotoData lhs, PhotoData rhs) {
                            return rhs.getModifyTime().compareTo(lhs.getModifyTime());
                        }
                    });
                } else {
                    Collections.sort(list, new Comparator<PhotoData>() {
                        @Override
                        public int compare(PhotoData lhs, PhotoData rhs) {
                            return rhs.getTaketimes().compareTo(lhs.getTaketimes());
                        }
                    });
                }


                // ToolUtil.dateGroups splits the sorted list into day groups.
                List<ArrayList<PhotoData>> temps = ToolUtil.dateGroups(list, false, isSortMTime);

                PhotoData data = null;
                int size = temps.size();
                List<PhotoData> tempList;
                ArrayList<String> showGroup;
                LocationRealm temp;
                LocationRealmHelper locationHelper = new LocationRealmHelper();
                ArrayList<LocationRealm> locationRealms = new ArrayList<>();
                // showGroups and dayList are cleared together and appended together below, so
                // their indices stay paired.
                showGroups.clear();
                dayList.clear();
                allEventBusList.clear();
                GuideDataEvent event;
                List<GuideData> eventBusList = new ArrayList<>();
                // Zero makes the first group post at once; later groups are batched every 500 ms,
                // and the last group always flushes.
                startTime = 0;
                GuideCoverData guideCoverData = new GuideCoverData();
                long filesize = 0;
                int num = 0;
                int dNum = 0;
                double listSize = (double) list.size();
                double pindex = 0;
                // Walks the groups from last to first, so showGroups index 0 holds the last group
                // from dateGroups; guide data is inserted at the front to reverse that again.
                for (int i = size - 1; i >= 0; i--) {
                    tempList = temps.get(i);
                    showGroup = new ArrayList<>();
                    for (int j = 0; j < tempList.size(); j++) {
                        data = tempList.get(j);
                        // Ensures each item has a location record with a hash; new or changed
                        // records collect in locationRealms for one batch write.
                        temp = initLocationRealm(locationHelper, data, locationRealms);
                        pindex++;
                        // Percent over all items; for example, the 3rd of 12 gives 25.
                        guideCoverData.setPercent((pindex / listSize) * 100);
                        // An item joins the group only if its hash is not in signs and it is not
                        // uploading; the count and size then grow and the cover event is posted.
                        if (signs.get(temp.getHash()) == null && !UploadProgressManager.getInstange(AppContext.getInstance().getMemoryApplication()).isUploading(data.getImgName())) {
                            showGroup.add(data.getImgName());
                            num++;
                            filesize += data.getLength();
                            guideCoverData.setFilesize(FileHelper.getFormatSize(filesize, 0, 1));
                            guideCoverData.setNum(num);
                            EventBus.getDefault().post(guideCoverData);
                        }
                    }
                    if (showGroup.size() > 0) {
                        dNum++;
                    }

                    // Every group is added, even an empty one, so dayList and showGroups keep one
                    // entry per day.
                    showGroups.add(showGroup);
                    long time;
                    if (isSortMTime) {
                        // The day key comes from the last item visited in the group.
                        time = data.getModifyTime();
                    } else {
                        time = data.getTaketimes() + 8 * 60 * 60;
                    }
                    time = time / 24 / 60 / 60 * 24 * 60 * 60;
                    dayList.add(time);
                    guideCoverData.setDateNum(dNum);
                    GuideData guideData = initGuideData(locationHelper, showGroup);
                    if (guideData != null) {
                        eventBusList.add(0, guideData);
                        allEventBusList.add(0, guideData);
                    }
                    if (System.currentTimeMillis() - startTime > 500 || i == 0) {
                        event = new GuideDataEvent();
                        event.setList(eventBusList);
                        EventBus.getDefault().post(event);
                        eventBusList = new ArrayList<>();
                        startTime = System.currentTimeMillis();
                    }
                }
                // All collected records are written in one transaction.
                if (locationRealms.size() > 0) {
                    locationHelper.getRealm().beginTransaction();
                    locationHelper.getRealm().copyToRealmOrUpdate(locationRealms);
                    locationHelper.getRealm().commitTransaction();
                }
                guideCoverDataEvent.setStart(false);
                isInitPhoto = false;
                // Posted sticky, so a subscriber that registers later still receives the end
                // state.
                EventBus.getDefault().postSticky(guideCoverDataEvent);
                locationRealms.clear();

                // Items outside the grouped list, such as non-camera ones, also get location
                // records, but only after the end event.
                List<PhotoData> list1 = new ArrayList<>();
                list1.addAll(new ArrayList<>(showAllPhoto.values()));
                list1.removeAll(list);
                for (int i=list1.size()-1;i>=0;i--) {
                    data = list1.get(i);
                    temp = initLocationRealm(locationHelper, data, locationRealms);
                }
                if (locationRealms.size() > 0) {
                    locationHelper.getRealm().beginTransaction();
                    locationHelper.getRealm().copyToRealmOrUpdate(locationRealms);
                    locationHelper.getRealm().commitTransaction();
                }

                // The records returned by queryLocationRealmFromLatAndLng are grouped into
                // poiPhotoData for addPoiInfoBaiduToList.
                List<LocationRealm> tlist = locationHelper.queryLocationRealmFromLatAndLng();
                poiPhotoData = ToolUtil.dateGroupsLocationRealm(tlist);
                locationHelper.close();
                initStatue = END_INIT_PHOTO;
            }
        }.start();
    }


    /**
     * Returns null while a pass runs. Otherwise it totals the not-yet-uploaded items in
     * showGroups: photo and video counts, the number of days with at least one item and the
     * formatted size, at 100 percent.
     */
    public GuideCoverData getCoverData() {
        GuideCoverData data;
        if (isInitPhoto) {
            data = null;
        } else {
            data = new GuideCoverData();
            List<PhotoData> list = new ArrayList<>();
            List<String> temps;
            PhotoData tdata;
            int num = 0;
            for (int i = 0; i < showGroups.size(); i++) {
                temps = showGroups.get(i);
                if (temps.size() > 0) {
                    num++;
                }
                for (int j = 0; j < temps.size(); j++) {
                    tdata = showAllPhoto.get(temps.get(j));
                    if (tdata != null) {
                        list.add(tdata);
                    }
                }
            }
            int size = list.size();
            int videoNum = 0;
            for (int i = 0; i < size; i++) {
                if (list.get(i).isVideo()) {
                    videoNum++;
                }
            }
            int imgNum = size - videoNum;
            data.setNum(imgNum);
            data.setVideoNum(videoNum);
            data.setDateNum(num);
            data.setPercent(100);
            long filesize = 0;
            for (int i = 0; i < size; i++) {
                filesize += list.get(i).getLength();
            }
            data.setFilesize(FileHelper.getFormatSize(filesize, 1));
        }
        return data;
    }

    /**
     * Builds the guide entry for one day from its paths and returns null when none resolves
     * through the cache. The newest item sets the time. Items with a named location join the
     * location list, while items with coordinates but no name are recorded in imageNameArrayMap
     * and the LatLng list for a later place lookup.
     */
    public GuideData initGuideData(LocationRealmHelper helper, List<String> tempStrs) {
        GuideData guideData;
        guideData = new GuideData();
        List<PhotoData> photoDatas = new ArrayList<>();
        for (int j = 0; j < tempStrs.size(); j++) {
            PhotoData data = showAllPhoto.get(tempStrs.get(j));
            if (data != null) {
                photoDatas.add(data);
            }
        }
        if (photoDatas.size() == 0) {
            guideData = null;
        } else {
            if (isSortMTime) {
                Collections.sort(photoDatas, new Comparator<PhotoData>() {
                    @Override
                    public int compare(PhotoData lhs, PhotoData rhs) {
                        return rhs.getModifyTime().compareTo(lhs.getModifyTime());
                    }
                });
            } else {
                Collections.sort(photoDatas, new Comparator<PhotoData>() {
                    @Override
                    public int compare(PhotoData lhs, PhotoData rhs) {
                        return rhs.getTaketimes().compareTo(lhs.getTaketimes());
                    }
                });
            }

            //赋值
            guideData.setPhotoDataList(photoDatas);
            //计算大小
            double length = 0;
            int size = guideData.getPhotoDataList().size();
            // The time is the newest item's, because the list was just sorted newest first.
            if (isSortMTime) {
                guideData.setTime(photoDatas.get(0).getModifyTime());
            } else {
                guideData.setTime(photoDatas.get(0).getTaketimes());
            }
            for (int j = 0; j < size; j++) {
                PhotoData data = guideData.getPhotoDataList().get(j);
                length += data.getLength();
                LocationRealm localrealm = helper.queryLocationRealmByImageName(data.getImgName());
                // LocationRealm.defulat in either coordinate marks a record without a position.
                if (localrealm != null && localrealm.getLatitude() != LocationRealm.defulat && localrealm.getLongitude() != LocationRealm.defulat) {
                    if (localrealm.getName() != null && !localrealm.getName().equals("")) {
                        guideData.getPhotoLocationList().add(new ChooseAddressData(localrealm));
                    } else {
                        long gTime = guideData.getTime();
                        // The day key always adds 8 hours before truncating; for example, a time
                        // of 80000 gives (80000+28800)/86400*86400 = 86400.
                        imageNameArrayMap.put(data.getImgName(), ((gTime + 8 * 60 * 60) / (24 * 60 * 60) * 24 * 60 * 60) + "");
                        guideData.getLatLngs().add(new LatLng(localrealm.getLatitude(), localrealm.getLongitude()));
                    }
                }
            }
            int videoCount = 0;
            int allCount = photoDatas.size();
            for (int j = 0; j < allCount; j++) {
                if (photoDatas.get(j).isVideo()) {
                    videoCount++;
                }
            }
            int imgCount = allCount - videoCount;
            guideData.setImageCount(imgCount);
            guideData.setVideoCount(videoCount);

            guideData.setSize(FileHelper.getFormatSize(length, 0));
            guideData.setSizeDouble(length);
            guideData.setContent(String.format(AppContext.getInstance().getMemoryApplication().getResources().getString(
                    R.string.lead_title), FileHelper.getFormatSize(length, 0)));

            // Splits the yyyy-MM-dd form into year, month and day for the lunar lookup and the
            // text.
            String temp = TimeUnit.TimeStamp2Date(guideData.getTime() + "", "yyyy-MM-dd");
            String[] temps = temp.split("-");
            int year = Integer.parseInt(temps[0]);
            int month = Integer.parseInt(temps[1]);
            int day = Integer.parseInt(temps[2]);
            String[] timeStrings = LunarCalendar.getInstange().solarToLunar(year, month, day);
            String before = DataUtils.timeInterval(AppContext.getInstance().getMemoryApplication(), guideData.getTime() + "", "0");
            String timeStr = before + " " + year + "年" + month + "月" + day + "日";
            // When the sixth entry of the lunar result is the string true, its fifth entry is
            // appended after a full-width comma.
            if (timeStrings[5].equals("true")) {
                timeStr = timeStr + "，" + timeStrings[4];
            }
            guideData.setTimeContent(timeStr);
        }
        return guideData;
    }

    public boolean isInitPhoto() {
        return isInitPhoto;
    }


    /**
     * During a pass it returns the live list being filled. Otherwise it clears that list and
     * returns an empty list at once. A new thread then rebuilds guide data from showGroups,
     * posting a batch whenever 500 ms have passed and the remainder at the end.
     */
    public List<GuideData> getGuidList() {
        List<GuideData> list;
        if (isInitPhoto) {
            list = allEventBusList;
        } else {
            allEventBusList.clear();
            new Thread() {
                @Override
                public void run() {
                    int showGroupssize = showGroups.size();
                    List<GuideData> tempList = new ArrayList<>();
                    GuideData guideData;
                    LocationRealmHelper helper = new LocationRealmHelper();
                    GuideDataEvent event;
                    long startTime = System.currentTimeMillis();
                    for (int i = 0; i < showGroupssize; i++) {
                        guideData = initGuideData(helper, showGroups.get(i));
                        if (guideData != null) {
                            tempList.add(0, guideData);
                            if (System.currentTimeMillis() - startTime > 500) {
                                event = new GuideDataEvent();
                                event.setList(tempList);
                                EventBus.getDefault().post(event);
                                tempList = new ArrayList<>();
                                startTime = System.currentTimeMillis();
                            }
                        }
                    }

                    helper.close();
                    if (tempList.size() > 0) {
                        event = new GuideDataEvent();
                        event.setList(tempList);
                        EventBus.getDefault().post(event);
                    }
                }
            }.start();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns the item's location record: a detached copy of the stored one, or a new one from
     * getGps when none exists. When the record is new or lacks a hash, the file's hash is computed
     * and the record is added to list for the caller to write. If hashing fails, the record is not
     * added and keeps the hash it had.
     */
    public LocationRealm initLocationRealm(LocationRealmHelper locationHelper, PhotoData data, List<LocationRealm> list) {
        LocationRealm locationRealm = locationHelper.queryLocationRealmByImageNameWithRelm(data.getImgName());
        LocationRealm tempLocationRealm;
        if (locationRealm == null) {
            LatLng latLn = getGps(data);
            tempLocationRealm = new LocationRealm(data.getImgName(), latLn.longitude, latLn.latitude, "", "", "", "");
        } else {
            // Copied out so the caller can change and write it later without holding a transaction
            // open.
            tempLocationRealm = locationHelper.getRealm().copyFromRealm(locationRealm);
        }
        if (locationRealm == null || ToolUtil.isEmpty(locationRealm.getHash())) {
            try {
                tempLocationRealm.setHash(Etag.file(data.getImgName()));
                list.add(tempLocationRealm);
            } catch (Exception e) {

            }
        }
        return tempLocationRealm;
    }

    /**
     * Videos return the position read at scan time. Images read EXIF GPS, convert it from GPS
     * coordinates with the map SDK's CoordinateConverter, store it on the item and return it.
     * Without a position, or on any failure, it returns -200,-200.
     */
    public LatLng getGps(PhotoData data) {
        try {

            if (data.isVideo()) {
                return new LatLng(data.getLat(), data.getLng());
            }
            ExifInterface exifInterface = new ExifInterface(data.getImgName());
            // getLatLong leaves the array unchanged when there is no GPS data, so -200 in either
            // slot means none was found.
            float[] output = {-200, -200};
            exifInterface.getLatLong(output);
            if (output[0] != -200 && output[1] != -200) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(output[0], output[1]));
                LatLng desLatLng = converter.convert();
                data.setLat(desLatLng.latitude);
                data.setLng(desLatLng.longitude);
                // A converted longitude equal to PhotoData.DEFUALT also counts as no position.
                if (data.getLng() != PhotoData.DEFUALT) {
                    return new LatLng(data.getLat(), data.getLng());
                }
            }
        } catch (Exception e) {
        }
        return new LatLng(-200, -200);
    }

    /**
     * Deletes the files and forgets the items. The day groups are updated first, while the items
     * still carry their times; the scan afterwards lets the media store refresh the deleted paths.
     */
    public void delPhotos(List<PhotoData> list) {
        int size = list.size();
        removeUploadingPhoto(list);
        String[] temps = new String[size];
        for (int i = 0; i < size; i++) {
            PhotoData photoData = list.get(i);
            File file = new File(photoData.getImgName());
            showAllPhoto.remove(photoData.getImgName());
            showImagePhoto.remove(photoData.getImgName());
            nowSelectImages.remove(photoData.getImgName());
            if (file.exists()) {
                file.delete();
            }
            temps[i] = photoData.getImgName();
        }
        MediaScannerConnection.scanFile(AppContext.getInstance().getMemoryApplication(), temps, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }


    /**
     * Gives a set of items a position. The first item whose stored longitude is set takes it, and
     * the search ends. If none has one, the caller's first item takes the position of the first
     * same-day item found with one, first among older items in the full cache and then among newer
     * ones. temps is sorted in place and must not be empty in that case.
     */
    public void getChoosePhotoGps(List<PhotoData> temps, boolean flag) {
        boolean isHave = false;
        LocationRealmHelper locationRealmHelper = new LocationRealmHelper();
        for (int i = 0; i < temps.size(); i++) {
            PhotoData data = temps.get(i);
            LocationRealm realm = locationRealmHelper.queryLocationRealmByImageName(data.getImgName());
            if (realm != null) {
                double lng = realm.getLongitude();
                if (lng != LocationRealm.defulat) {
                    data.setLng(lng);
                    data.setLat(realm.getLatitude());
                    isHave = true;
                    break;
                }
            }
        }
        if (!isHave) {
            // Taken before the sort, so it is the caller's first element.
            PhotoData firstdata = temps.get(0);
            if (flag) {
                Collections.sort(temps, new Comparator<PhotoData>() {
                    @Override
                    public int compare(PhotoData lhs, PhotoData rhs) {
                        return rhs.getModifyTime().compareTo(lhs.getModifyTime());
                    }
                });
            } else {
                Collections.sort(temps, new Comparator<PhotoData>() {
                    @Override
                    public int compare(PhotoData lhs, PhotoData rhs) {
                        return rhs.getTaketimes().compareTo(lhs.getTaketimes());
                    }
                });
            }

            // After the newest-first sort the last element is the oldest selected item; the search
            // starts from its place in the full sorted cache.
            PhotoData tempData = temps.get(temps.size() - 1);
            List<PhotoData> photoDatas = new ArrayList<>(showAllPhoto.values());
            if (flag) {
                Collections.sort(photoDatas, new Comparator<PhotoData>() {
                    @Override
                    public int compare(PhotoData lhs, PhotoData rhs) {
                        return rhs.getModifyTime().compareTo(lhs.getModifyTime());
                    }
                });
            } else {
                Collections.sort(photoDatas, new Comparator<PhotoData>() {
                    @Override
                    public int compare(PhotoData lhs, PhotoData rhs) {
                        return rhs.getTaketimes().compareTo(lhs.getTaketimes());
                    }
                });
            }
            int index = photoDatas.indexOf(tempData);
            if (index != -1) {
                int size = photoDatas.size();
                PhotoData photoinfo;
                for (int i = index + 1; i < size; i++) {
                    photoinfo = photoDatas.get(i);
                    boolean isSame;
                    if (flag) {
                        isSame = TimeUnit.isSameDate(firstdata.getModifyTime(), photoinfo.getModifyTime());
                    } else {
                        isSame = TimeUnit.isSameDate(firstdata.getTaketimes(), photoinfo.getTaketimes());
                    }
                    if (isSame) {
                        LocationRealm realm = locationRealmHelper.queryLocationRealmByImageName(photoinfo.getImgName());
                        if (realm != null) {
                            double lng = realm.getLongitude();
                            if (lng != LocationRealm.defulat) {
                                firstdata.setLng(lng);
                                firstdata.setLat(realm.getLatitude());
                                break;
                            }
                        }
                    }
                }
                // Newer items are searched only when the older ones gave nothing.
                if (firstdata.getLat() == PhotoData.DEFUALT && firstdata.getLng() == PhotoData.DEFUALT) {
                    for (int i = index - 1; i > -1; i--) {
                        photoinfo = photoDatas.get(i);
                        boolean isSame;
                        if (flag) {
                            isSame = TimeUnit.isSameDate(firstdata.getModifyTime(), photoinfo.getModifyTime());
                        } else {
                            isSame = TimeUnit.isSameDate(firstdata.getTaketimes(), photoinfo.getTaketimes());
                        }
                        if (isSame) {
                            LocationRealm realm = locationRealmHelper.queryLocationRealmByImageName(photoinfo.getImgName());
                            if (realm != null) {
                                double lng = realm.getLongitude();
                                if (lng != LocationRealm.defulat) {
                                    firstdata.setLng(lng);
                                    firstdata.setLat(realm.getLatitude());
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
        locationRealmHelper.close();

    }


    /**
     * Fetches upload records for attid on a new thread and adds them as uploaded; a single record
     * also removes its items from their day groups.
     */
    public synchronized void updatePhotoList(String attid) {
        new Thread() {
            @Override
            public void run() {
                Result<UploadResult> baseResult = (Result) HttpUtil.getInstance().upload(1041, false, CreateArrayMap.getMyFile("2", attid));
                if (baseResult.isSu()) {

                    saveUploadInfoToDb(baseResult.getRe().getList(), false);


                }

            }
        }.start();
    }


    public interface finishGetUploadPhoto {
        public void finish(List<UploadPhotoRealm> list);
    }


    /**
     * Fetches upload records on a new thread. With a callback the list goes to the callback, or
     * null on failure, on the worker thread. Without a callback the records are removed as
     * uploads, which returns their items to the day groups.
     */
    public void delTimeLinePhotoList(String tleid, String type, finishGetUploadPhoto ph) {
        new Thread() {
            @Override
            public void run() {
                Result<UploadResult> baseResult = (Result) HttpUtil.getInstance().upload(1041, false, CreateArrayMap.getMyFile(type, tleid));
                if (baseResult.isSu()) {
                    if (ph != null) {
                        ph.finish(baseResult.getRe().getList());
                    } else {
                        saveUploadInfoToDb(baseResult.getRe().getList(), true);
                    }
                } else {
                    if (ph != null) {
                        ph.finish(null);
                    }
                }
            }
        }.start();
    }

    public void delTimeLinePhotoList(String tleid, String type) {
        delTimeLinePhotoList(tleid, type, null);

    }

    public void delTimeLinePhotoList(String tleid) {
        delTimeLinePhotoList(tleid, "3");
    }

    /**
     * Removes these records as uploads, the same as the no-callback path of delTimeLinePhotoList.
     */
    public void finishOwerQuit(List<UploadPhotoRealm> tlist) {
        saveUploadInfoToDb(tlist, true);
    }


    public boolean isShowLeadDialog() {
        return isShow;
    }

    /**
     * Stores now in seconds under daytime, so initGuide hides the dialog until the day changes.
     */
    public void createShowRecord() {
        SharedPreferences sharedPreferences = AppContext.getInstance().getMemoryApplication().getSharedPreferences("login_state_save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("daytime", System.currentTimeMillis() / 1000);
        editor.commit();
        isShow = false;
    }

    /**
     * Drops all upload records and resets the stored flags and keys, the day groups and signs. It
     * then sets NOT_INIT_PHOTO, so the next initPhoto refetches uploads and rebuilds the groups
     * from the cached items. Sticky events are removed, so the old end event is not delivered
     * again.
     */
    public void clear() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(UploadPhotoRealm.class);
            }
        });
        realm.close();
        ToolUtil.setSharedPreferenceInt(AppContext.getInstance().getMemoryApplication(), "0", 0);
        ToolUtil.setSharedPreferenceInt(AppContext.getInstance().getMemoryApplication(), "firstRelease", 0);
        SharedPreferences.Editor editor = AppContext.getInstance().getMemoryApplication().getSharedPreferences("login_state_save", Context.MODE_PRIVATE).edit();
        editor.remove("save_upload_photo_time");
        editor.remove("timeLineSettingHot");
        dayList.clear();
        showGroups.clear();
        signs.clear();
        editor.commit();
        initStatue = NOT_INIT_PHOTO;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 照片是否已上传或正在上传
     *
     * @param list
     * @return
     */
    public boolean isHaveUploadedOrUploading(List<PhotoData> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PhotoData data = list.get(i);
            //判断图片是否上传
            if (isUpload(data) || isUploading(data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获得已经上传的照片
     *
     * @param list
     * @return
     */
    public List<PhotoData> getUploadedPhoto(List<PhotoData> list) {
        List<PhotoData> reList = new ArrayList<PhotoData>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PhotoData photoData = list.get(i);
            //判断图片是否上传
            if (isUpload(photoData)) {
                reList.add(photoData);
                // The loop stops once as many items were found as signs has entries.
                if (reList.size() == signs.size()) {
                    break;
                }
            }
        }
        return reList;
    }

    /**
     * 判断照片是否已上传
     *
     * @param photoData
     * @return
     */
    public boolean isUpload(PhotoData photoData) {
        //初始化数据库
        LocationRealmHelper locationRealmHelper = new LocationRealmHelper();
        // The hash comes from the item's location record; an item without one counts as not
        // uploaded.
        String str = locationRealmHelper.queryHash(photoData.getImgName());
        locationRealmHelper.close();
        if (str != null && signs.get(str) != null) {
            return true;
        }
        return false;
    }

    /**
     * 获得正在上传的照片
     *
     * @param list
     * @return
     */
    public List<PhotoData> getUploadingPhoto(List<PhotoData> list) {
        List<PhotoData> reList = new ArrayList<PhotoData>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PhotoData photoData = list.get(i);
            //判断图片是否正在上传
            if (isUploading(photoData)) {
                reList.add(photoData);
            }
        }
        return reList;
    }

    /**
     * 获得已经上传的照片
     *
     * @param
     * @return
     */
    public List<PhotoData> getAllUploadPhoto() {
        List<PhotoData> reList = new ArrayList<PhotoData>();
        List<PhotoData> showAllPhotoLists = new ArrayList<PhotoData>(showAllPhoto.values());
        int size = showAllPhotoLists.size();
        LocationRealmHelper helper = new LocationRealmHelper();
        PhotoData photoData;
        for (int i = 0; i < size; i++) {
            photoData = showAllPhotoLists.get(i);
            //判断图片是否上传
            String str = helper.queryHash(photoData.getImgName());
            if (str != null && signs.get(str) != null) {
                // The copy carries the upload's created time from signs, parsed from its string
                // form; the list is then sorted by PhotoData's own ordering.
                PhotoData tempphotoData = new PhotoData(photoData.getFileName(), photoData.getLength(), photoData.getImgName(), Long.parseLong(signs.get(str)));
                tempphotoData.setVideo(photoData.isVideo());
                tempphotoData.setDistance(photoData.getDistance());
                reList.add(tempphotoData);
            }
        }
        Collections.sort(reList);
        return reList;
    }

    /**
     * 判断照片是否正在上传
     *
     * @param photoData
     * @return
     */
    public boolean isUploading(PhotoData photoData) {
        return UploadProgressManager.getInstange(AppContext.getInstance().getMemoryApplication()).isUploading(photoData.getImgName());
    }


    public List<PhotoData> getPhotoNumFromDate(long time) {
        // The day key uses the same shift, if any, and truncation as the day groups.
        long l = ((time + (isSortMTime ? 0 : 8 * 60 * 60)) / (24 * 60 * 60) * 24 * 60 * 60);
        int index = dayList.indexOf(l);
        List<String> temps;
        List<PhotoData> re = new ArrayList<>();
        PhotoData data;
        if (index != -1 && index <= showGroups.size()) {
            temps = showGroups.get(index);
            for (int i = 0; i < temps.size(); i++) {
                data = showAllPhoto.get(temps.get(i));
                if (data != null) {
                    re.add(data);
                }
            }
        }
        return re;
    }


    /**
     * Takes the next queued group and starts one reverse geocode at its first record's position,
     * passing all the group's paths to the listener. An empty queue marks the lookup as idle.
     */
    public void getPoiInfoFromBaiDu() {
        List<LocationRealm> list = linkedList.poll();
        if (list != null) {
            isInGetPoi = true;
            double lat = list.get(0).getLatitude();
            double lng = list.get(0).getLongitude();
            List<String> imageNames = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                imageNames.add(list.get(i).getImageName());
            }
            LocationUtil.getInstange().location(new LatLng(lat, lng), new myLocalListener(imageNames));
        } else {
            isInGetPoi = false;
        }
    }

    /**
     * Moves the first group that ToolUtil.isInGroup matches with latLng from poiPhotoData to the
     * queue, so a group is queued only once per pass, and starts the queue when it is idle.
     */
    public synchronized void addPoiInfoBaiduToList(LatLng latLng) {
        int size = poiPhotoData.size();
        for (int i = 0; i < size; i++) {
            if (ToolUtil.isInGroup(poiPhotoData.get(i), latLng)) {
                linkedList.offer(poiPhotoData.get(i));
                poiPhotoData.remove(poiPhotoData.get(i));
                break;
            }
        }
        if (!isInGetPoi) {
            getPoiInfoFromBaiDu();
        }
    }

    class myLocalListener implements LocationUtil.LocationListener {

        private List<String> imageNames = new ArrayList<>();

        public myLocalListener(List<String> tImageNames) {
            imageNames.addAll(tImageNames);
        }

        /**
         * Handles one lookup; an error moves straight to the next group. On success it builds one
         * address, from the first point of interest or from city and province when there is none.
         * It writes that address to every path's location record in one transaction and posts it
         * per path and per day key.
         */
        @Override
        public void finishLocation(ReverseGeoCodeResult result) {
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                getPoiInfoFromBaiDu();
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                LocationRealm localData = new LocationRealm();
                if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                    // The district becomes the name, and the first point's position replaces the
                    // looked-up one when present.
                    String name = result.getAddressDetail().district;
                    localData.setName(name);
                    localData.setCityName(result.getAddressDetail().city);
                    localData.setAddress(result.getPoiList().get(0).address);
                    if (result.getPoiList().get(0).location != null) {
                        localData.setLatitude(result.getPoiList().get(0).location.latitude);
                        localData.setLongitude(result.getPoiList().get(0).location.longitude);
                    }
                } else {
                    localData.setAddress(result.getAddressDetail().city);
                    localData.setCityName(result.getAddressDetail().city);
                    localData.setName(result.getAddressDetail().province);
                    localData.setLatitude(result.getLocation().latitude);
                    localData.setLongitude(result.getLocation().longitude);
                }
                LocationRealmHelper helper = new LocationRealmHelper();
                helper.getRealm().beginTransaction();
                ChooseAddressData temp;
                PoiResultEvent event = new PoiResultEvent();
                List<ChooseAddressData> tempAddressData;
                for (int i = 0; i < imageNames.size(); i++) {
                    // Paths without a day key are still stored and posted per path but are left
                    // out of the day map.
                    String timeStr = imageNameArrayMap.get(imageNames.get(i));
                    temp = new ChooseAddressData(localData);
                    if (timeStr != null) {
                        tempAddressData = event.getMap().get(timeStr);
                        if (tempAddressData == null) {
                            tempAddressData = new ArrayList<>();
                            tempAddressData.add(temp);
                            event.getMap().put(timeStr, tempAddressData);
                        } else {
                            tempAddressData.add(temp);
                        }
                    }
                    event.getSingleMap().put(imageNames.get(i), temp);
                    helper.changeLocationRealmByImageName(imageNames.get(i), localData);
                }
                helper.getRealm().commitTransaction();
                helper.close();
                EventBus.getDefault().post(event);
                // The next queued group is requested once this lookup is handled.
                getPoiInfoFromBaiDu();
            }
        }
    }

}
