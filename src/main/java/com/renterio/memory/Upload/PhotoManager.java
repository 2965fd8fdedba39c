/*
 * Keeps the local photo data behind the review guide cards and tracks which local photos have
 * already been uploaded. Local images are scanned from the folders ChoosePhoto knows about. Photos
 * that match an upload record are dropped, and the rest are grouped by date and reordered into the
 * groups that drive each card. The upload list and the per-day delay records are loaded from files
 * in the cache directory at construction and written back when they change. Server calls and EXIF
 * parsing run off the calling thread and then rebuild the shared lists, so the groups can change
 * between calls.
 */
package com.renterio.memory.Upload;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.collection.ArrayMap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.drew.imaging.ImageMetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;
import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.R;
import com.renterio.memory.data.GuideData;
import com.renterio.memory.data.ImageFloder;
import com.renterio.memory.data.OccurData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.Result;
import com.renterio.memory.data.UploadPhoto;
import com.renterio.memory.data.UploadResult;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.ChoosePhoto;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ImageChooseUtil;
import com.renterio.memory.util.ImgFilenameFilter;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.tool.ToolUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 引导图数据管理类
 */
public class PhotoManager {
    /**
     * Lazily created single instance, published through the volatile field in getInstants.
     */
    private static volatile PhotoManager manager;
    /**
     * File names, under the cache directory, for the cached upload list, the delay timestamps and
     * the delay counts.
     */
    private static final String pathKey = "uploadPhoto";
    private static final String delayKey = "delayPhoto";
    private static final String delayNumKey = "delayNumPhoto";
    /**
     * Absolute paths built from the keys above in init; the cache reads and writes in this class
     * use them.
     */
    private String path;
    private String delay;
    private String delayNum;
    /**
     * Day keys filled by getDayList from the server's event list.
     */
    private List<Long> haveEventDayList;
    /**
     * Upload records, loaded from the cache file or replaced by getPhotoList; membership tests
     * against it decide whether a local photo counts as uploaded.
     */
    private List<UploadPhoto> photoList;
    /**
     * Day key of each entry in groups, index for index; getPhotoNumFromDate and getPhotoGuideData
     * rely on this pairing.
     */
    private List<Long> dayList;
    /**
     * Date groups of local photos that are not yet uploaded, reordered by initShowGroup; code that
     * sorts or reads a group takes its first photo, so each group needs at least one.
     */
    private List<ArrayList<PhotoData>> groups;
    /**
     * Groups the cards are built from; null until the first initShowGroup, and an empty or null
     * value makes initShowGroup rebuild it.
     */
    private List<ArrayList<PhotoData>> showGroups;
    /**
     * Every scanned local image, uploaded or not.
     */
    private List<PhotoData> showAllPhoto;

    /**
     * Pool of three threads that runs EXIF parsing for getExif.
     */
    private ExecutorService service;
    /**
     * True when the guide was last shown on a different date than today; set only in initGuide.
     */
    private boolean isShow = false;
    /**
     * Day key mapped to the time in seconds at which that day was pushed back; changeFromDelay
     * uses it to move those days to the end.
     */
    private ArrayMap<Long, Long> delayMap;
    /**
     * Day key mapped to a pending first delay; a second delay for the same day removes it and
     * writes delayMap instead.
     */
    private ArrayMap<Long, Integer> delayNumMap;
    private Gson gson;
    private MemoryApplication application;

    /**
     * The lists and maps must exist before init runs, because init adds to photoList, delayMap and
     * delayNumMap; showGroups stays null until initShowGroup.
     */
    private PhotoManager(MemoryApplication application) {
        this.application = application;
        haveEventDayList = new ArrayList<>();
        photoList = new ArrayList<>();
        dayList = new ArrayList<>();
        groups = new ArrayList<>();
        showAllPhoto = new ArrayList<>();
        service = Executors.newFixedThreadPool(3);
        delayMap = new ArrayMap<>();
        delayNumMap = new ArrayMap<>();
        gson = new Gson();
        init();
    }

    /**
     * Double-checked locking on the class; the application argument is used only by the call that
     * creates the instance and is ignored afterwards.
     */
    public static PhotoManager getInstants(final MemoryApplication application) {
        if (manager == null) {
            synchronized (PhotoManager.class) {
                if (manager == null) {
                    manager = new PhotoManager(application);
                }
            }
        }
        return manager;
    }

    /**
     * 数据初始化
     */
    public void init() {
        // Builds the three cache paths, then loads the cached upload list and the delay maps.
        path = ImageChooseUtil.getCacheDirectory(application)
                .getAbsolutePath() + File.separator + pathKey;
        delay = ImageChooseUtil.getCacheDirectory(application)
                .getAbsolutePath() + File.separator + delayKey;
        delayNum = ImageChooseUtil.getCacheDirectory(application)
                .getAbsolutePath() + File.separator + delayNumKey;
        try {
            addDataToList(getStringFromDisk(path));
        } catch (Exception e) {
            // A missing or unreadable upload cache removes the saved sync point, so the next
            // getPhotoList asks the server from "0" and fetches the full list again.
            SharedPreferences.Editor editor = application.getSharedPreferences(
                    "login_state_save", Context.MODE_PRIVATE).edit();
            editor.remove("save_upload_photo_time");
            editor.commit();
        }
        getDelayData();
    }

    /**
     * 从文件中获取缓存文本
     *
     * @param file
     * @return
     * @throws Exception
     */
    public String getStringFromDisk(String file) throws Exception {
        // Reads the whole file in 1024-byte chunks and decodes it with the platform default
        // charset; a missing file throws, and the callers treat that as no cached data.
        FileInputStream fis = new FileInputStream(file);
        byte[] bbuf = new byte[1024];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int hasRead;
        // read returns -1 at end of file, so the loop stops there; a zero-length read would also
        // stop it.
        while ((hasRead = fis.read(bbuf)) > 0) {
            buffer.write(bbuf, 0, hasRead);
        }
        fis.close();
        return buffer.toString();
    }

    /**
     * 缓存到文件中
     *
     * @param content
     * @param path
     * @throws Exception
     */
    public void addCaheToDisk(String content, String path) throws Exception {
        // Overwrites the file at path with the content's bytes in the default charset.
        FileOutputStream opt = new FileOutputStream(path);
        opt.write(content.getBytes());
        opt.flush();
        opt.close();
    }

    /**
     * 延后指定某一天日引导图
     *
     * @param time
     */
    public void delayRecord(long time) {
        // Shifts the time by 28800 seconds and rounds down to a multiple of 86400 to get the day
        // key; for example 100000 becomes 128800, then 86400.
        time = time + 28800;
        time = time / 86400L * 86400L;
        // A day must be delayed twice before it is reordered: the first call stores a count of 1,
        // and the second removes that count and records the current time in delayMap.
        if (delayNumMap.containsKey(time)) {
            //如果包含次天则清除上次引导时间
            delayNumMap.remove(time);
            //更新引导时间为当前系统时间
            delayMap.put(time, System.currentTimeMillis() / 1000);
        } else {
            //否则延后1次
            delayNumMap.put(time, 1);
        }
        // Both maps are saved after each change, and write failures are ignored, so a failed write
        // keeps the change in memory only.
        try {
            addCaheToDisk(gson.toJson(delayMap), delay);
        } catch (Exception e) {
        }
        try {
            addCaheToDisk(gson.toJson(delayNumMap), delayNum);
        } catch (Exception e) {
        }
    }

    /**
     * Appends the records parsed from the JSON; a null parse result such as from empty text adds
     * nothing, while malformed JSON throws to the caller.
     */
    public void addDataToList(String listStr) {
        List<UploadPhoto> list = gson.fromJson(listStr, new TypeToken<List<UploadPhoto>>() {
        }.getType());
        if (list != null) {
            photoList.addAll(list);
        }
    }

    /**
     * 获取延时存储的数据
     */
    public void getDelayData() {
        // Merges the saved delay timestamps into delayMap; a missing or unparsable file leaves the
        // map as it was.
        try {
            String content = getStringFromDisk(delay);
            ArrayMap<Long, Long> map = gson
                    .fromJson(content, new TypeToken<ArrayMap<Long, Long>>() {
                    }.getType());
            if (map != null) {
                // Keys are copied into a list first, and each value is looked up again from the
                // parsed map by its key.
                List<Long> keys = new ArrayList<>(map.keySet());
                int size = keys.size();
                for (int i = 0; i < size; i++) {
                    long time = keys.get(i);
                    delayMap.put(time, map.get(time));
                }
            }
        } catch (Exception e) {
        }
        // Same merge for the delay counts, from their own file and with its own failure handling.
        try {
            String content = getStringFromDisk(delayNum);
            ArrayMap<Long, Integer> map = gson
                    .fromJson(content, new TypeToken<ArrayMap<Long, Integer>>() {
                    }.getType());
            if (map != null) {
                List<Long> keys = new ArrayList<>(map.keySet());
                int size = keys.size();
                for (int i = 0; i < size; i++) {
                    long time = keys.get(i);
                    delayNumMap.put(time, map.get(time));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取已经上传图片数据
     */
    public void getPhotoList() {
        // Runs the network request on a new thread, so the caller returns at once and the lists
        // change later under the instance lock.
        new Thread() {
            @Override
            public void run() {
                SharedPreferences saveState = application.getSharedPreferences("login_state_save",
                        Context.MODE_PRIVATE);
                // The saved sync point from the previous successful fetch, or "0" when there is
                // none.
                String from = saveState.getString("save_upload_photo_time", "0");
                // Request id 1067 with the sync point as the argument; the cast assumes the result
                // carries an UploadResult.
                Result<UploadResult> re = (Result<UploadResult>) HttpUtil.getInstance().upload(
                        1067, false,
                        CreateArrayMap.getMyFile(from));
                // Nothing changes unless the call succeeds and the result's status is "1".
                if (re.isSu()) {
                    if (re.getRe().getStatus().equals("1")) {
                        // Locks the instance, so this update never overlaps with the synchronized
                        // methods of this class.
                        synchronized (PhotoManager.this) {
                        photoList.clear();
                        photoList.addAll(re.getRe().getPhotoList());
                        // The server list replaces the local one, is sorted by UploadPhoto's
                        // natural order, and the server's new sync point is saved for the next
                        // request.
                        Collections.sort(photoList);
                        SharedPreferences.Editor editor = saveState.edit();
                        editor.putString("save_upload_photo_time", re.getRe().getFrom());
                        editor.commit();
                        try {
                            // The new list is cached before regrouping, and an exception here
                            // skips the regrouping.
                            addCaheToDisk(gson.toJson(photoList), path);
                            // Regroups only when groups were already built: the newly uploaded
                            // photos leave the groups and the shown groups are rebuilt from
                            // scratch.
                            if (groups.size() > 0) {
                                showGroups.clear();
                                // Works on a copy, so showAllPhoto still holds every scanned photo
                                // after the uploaded ones are removed.
                                List<PhotoData> list = new ArrayList<PhotoData>(showAllPhoto);
                                List<PhotoData> uploadPaths = getUploadedPhoto(list);
                                list.removeAll(uploadPaths);
                                Collections.sort(list);
                                groups.clear();
                                groups.addAll(ToolUtil.dateGroups(list, false));
                                initShowGroup();
                            }
                        } catch (Exception e) {
                        }
                        }
                    }
                }
            }
        }.start();
    }

    public void clear() {
        // Deletes the cached upload list, resets two integer preferences and removes the saved
        // sync point, guide date and timeLineSettingHot entries.
        new File(path).delete();
        ToolUtil.setSharedPreferenceInt(application, "0", 0);
        ToolUtil.setSharedPreferenceInt(application, "firstRelease", 0);
        SharedPreferences.Editor editor = application.getSharedPreferences("login_state_save",
                Context.MODE_PRIVATE).edit();
        editor.remove("save_upload_photo_time");
        editor.remove("daytime");
        editor.remove("daytime");
        editor.remove("timeLineSettingHot");
        photoList.clear();
        groups.clear();
        dayList.clear();
        showAllPhoto.clear();
        // Setting showGroups to null makes the next initShowGroup create a new list instead of
        // reusing the old one.
        showGroups = null;
        editor.commit();
    }

    /**
     * 获取列表中已上传的图片
     *
     * @return
     */
    public List<PhotoData> getUploadedPhoto(List<PhotoData> list) {
        // Returns the photos in list that match an upload record, in list order; an empty list or
        // an empty photoList gives an empty result.
        List<PhotoData> reList = new ArrayList<>();
        PhotoData photoData;
        // One probe object is reused for each photo; its file name and a sign built from the
        // application UUID and the image path are compared through indexOf, so UploadPhoto's
        // equality decides a match.
        UploadPhoto photo = new UploadPhoto();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            photoData = list.get(i);
            photo.setFilename(photoData.getFileName());
            photo.setSign(application.getUuid() + photoData.getImgName());
            if (photoList.indexOf(photo) != -1) {
                reList.add(photoData);
                // Stops once as many matches as there are upload records have been found.
                if (reList.size() == photoList.size()) {
                    break;
                }
            }
        }
        return reList;
    }

    /**
     * 初始化引导图
     */
    public synchronized void initGuide(final ChoosePhoto.FinishLoadImage finishLoadImage) {
        // When groups are already loaded, only the callback runs and isShow keeps its earlier
        // value.
        if (groups != null && groups.size() != 0 && finishLoadImage != null) {
            finishLoadImage.finish();
        } else {
            // Discards the shown groups so that initShowGroup inside initGuideData rebuilds them.
            showGroups = null;
            long daytime = application.getSharedPreferences("login_state_save",
                    Context.MODE_PRIVATE).getLong("daytime", 0);
            // The guide counts as due when the date saved by createShowRecord differs from today;
            // with nothing saved the stored time is 0, which is an earlier date.
            isShow = !TimeUnit.isSameDate(daytime, System.currentTimeMillis() / 1000);
            initGuideData();
            if (finishLoadImage != null) {
                finishLoadImage.finish();
            }
        }
    }

    public void initGuideData() {
        // Rescans from scratch: groups and showAllPhoto are emptied before every folder is read
        // again.
        groups.clear();
        showAllPhoto.clear();
        List<ImageFloder> floders = ChoosePhoto.getInstants().getmImageFloders();
        for (int j = 0; j < floders.size(); j++) {
            getPhotoFromFloder(floders.get(j));
        }
        // Uploaded photos are taken out of a copy, and the rest are sorted and grouped by date.
        List<PhotoData> list = new ArrayList<>(showAllPhoto);
        List<PhotoData> uploadPaths = getUploadedPhoto(list);
        list.removeAll(uploadPaths);
        Collections.sort(list);
        // Replaces the groups list object itself, while getPhotoList refills the existing one.
        groups = ToolUtil.dateGroups(list, false);
        // Does nothing when showGroups still holds groups, which is why callers clear it before
        // calling this.
        initShowGroup();
    }

    /**
     * Adds one PhotoData to showAllPhoto for each image file that the filename filter accepts in
     * each of the folder's directories; a null folder adds nothing.
     */
    public void getPhotoFromFloder(ImageFloder floder) {
        File imgFile;
        String imgPath;
        if (floder != null) {
            List<String> temp = new ArrayList<>();
            List<PhotoData> list = new ArrayList<>();
            for (int j = 0; j < floder.getDirs().size(); j++) {
                temp.clear();
                imgFile = new File(floder.getDirs().get(j));
                String parentPath = imgFile.getPath();
                // list returns null for a path that is not a readable directory; such a directory
                // adds no photos.
                String[] names = imgFile.list(new ImgFilenameFilter());
                if (names != null)
                    temp.addAll(Arrays.asList(names));
                for (int i = 0; i < temp.size(); i++) {
                    if (j == 0 && i == 0)
                        floder.setFirstImagePath(path);
                    PhotoData data = new PhotoData();
                    imgPath = parentPath + File.separator + temp.get(i);
                    data.setImgName(imgPath);
                    data.setFileName(temp.get(i));
                    // The first image of the first directory becomes the folder's first image
                    // path, with its full path.
                    if (j == 0 && i == 0)
                        floder.setFirstImagePath(imgPath);
                    File file = new File(imgPath);
                    // Modify time is stored in seconds, the same unit as the day keys and the
                    // server times.
                    long time = file.lastModified() / 1000;
                    data.setModifyTime(time);
                    data.setLength(file.length());
                    data.setIsCanDel(file.canWrite());
                    list.add(data);
                }
            }
            // Photos are added only after all directories of the folder have been read.
            showAllPhoto.addAll(list);
        }
    }

    /**
     * 获取引导图信息
     *
     * @param id
     * @return
     */
    public synchronized GuideData getGuid(int id, boolean isCanShow) {
        GuideData data;
        // A true isCanShow throws away the current order, so the groups and the delay order are
        // applied again before the card is built.
        if (isCanShow) {
            showGroups.clear();
            showGroups = null;
        }
        initShowGroup();
        // Saves the current time as the last display date, so a later initGuide on the same date
        // leaves isShow false.
        createShowRecord();
        data = getPhotoGuideData(id);
        return data;
    }

    public void initShowGroup() {
        List<ArrayList<PhotoData>> temp;
        // Rebuilds only when showGroups is missing or empty, and creates it when missing.
        if (showGroups == null || showGroups.size() == 0) {
            if (showGroups == null) {
                showGroups = new ArrayList<>();
            }
            if (groups.size() > 0) {
                // Sorts a copy so that larger groups come first, and among groups of equal size
                // the one whose first photo is newer comes first.
                temp = new ArrayList<>(groups);
                //按照数量和时间排序
                Collections.sort(temp, new Comparator<ArrayList<PhotoData>>() {
                    @Override
                    public int compare(ArrayList<PhotoData> lhs, ArrayList<PhotoData> rhs) {
                        // Sizes are compared in reverse, which puts larger groups first.
                        Integer l = lhs.size();
                        Integer r = rhs.size();
                        int compareTo = r.compareTo(l);//由大到小
                        if (compareTo == 0) {
                            PhotoData p1 = lhs.get(0);
                            PhotoData p2 = rhs.get(0);
                            if (p1.getModifyTime() > p2.getModifyTime())
                                compareTo = -1;
                            else if (p1.getModifyTime() < p2.getModifyTime())
                                compareTo = 1;
                        }
                        return compareTo;
                    }
                });
                //对前3天组照片进行回顾显示
                List<ArrayList<PhotoData>> tempArray = new ArrayList<>();
                // Takes at most three groups holding between 3 and 10 photos, in sorted order; for
                // sizes 12, 8, 5, 5, 2 and 4 this picks 8, 5 and 5.
                for (ArrayList<PhotoData> itemArray : temp) {
                    if (itemArray.size() > 2 && itemArray.size() < 11 && tempArray.size() < 3) {
                        tempArray.add(itemArray);
                    }
                }
                // Rebuilds groups with the picked groups first and the rest after them in sorted
                // order.
                groups.clear();
                temp.removeAll(tempArray);
                groups.addAll(tempArray);
                groups.addAll(temp);
                dayList.clear();
                // Days delayed twice are moved to the end before the day keys are computed, so
                // dayList matches the final order.
                changeFromDelay();
                // dayList.get(i) receives the day key of the first photo of groups.get(i), using
                // the same 28800 and 86400 arithmetic as elsewhere.
                for (int i = 0; i < groups.size(); i++) {
                    long time = groups.get(i).get(0).getModifyTime() + 28800;
                    time = time / 86400L * 86400L;
                    dayList.add(time);
                }
            }
            // showGroups gets one group for each day key, in the same order.
            for (int i = 0; i < dayList.size(); i++) {
                showGroups.add(groups.get(i));
            }
        }
    }

    /**
     * Moves every group whose day has a delay timestamp to the end of groups, earliest delay
     * first.
     */
    public void changeFromDelay() {
        int index;
        long time;
        List<Long> changeDates = new ArrayList<>();
        // Orders the delayed days by their delay time: with delay times 500 for day A and 200 for
        // day B, the day order becomes B then A.
        List<Long> changeTimes = new ArrayList<>(delayMap.values());
        List<Long> sortChangeTimes = new ArrayList<>(changeTimes);
        Collections.sort(sortChangeTimes);
        int size = sortChangeTimes.size();
        // Each sorted time is found again in the unsorted values to get its position in delayMap,
        // and keyAt turns that position into the day key.
        for (int i = 0; i < size; i++) {
            time = sortChangeTimes.get(i);
            index = changeTimes.indexOf(time);
            changeDates.add(delayMap.keyAt(index));
        }
        // Collects the groups whose first photo's day key is delayed, indexed by that day's place
        // in the delay order.
        size = groups.size();
        ArrayMap<Integer, ArrayList<PhotoData>> changeMap = new ArrayMap<>();
        for (int i = 0; i < size; i++) {
            time = groups.get(i).get(0).getModifyTime() + 28800;
            time = time / 86400L * 86400L;
            index = changeDates.indexOf(time);
            if (index != -1)
                changeMap.put(index, groups.get(i));
        }
        // The collected groups are removed and appended in ascending order of that index.
        groups.removeAll(changeMap.values());
        size = changeMap.size();
        List<Integer> keys = new ArrayList<>(changeMap.keySet());
        Collections.sort(keys);
        for (int i = 0; i < size; i++) {
            groups.add(changeMap.get(keys.get(i)));
        }
    }

    /**
     * Builds the card for the current moment with no photos: the time is now in seconds, and the
     * content is the guide_text_content string filled with guide_text_now_content.
     */
    private GuideData getNowGuideData() {
        GuideData data = new GuideData();
        long time = System.currentTimeMillis() / 1000;
        // The year, month and day come from splitting the formatted date on hyphens.
        String[] temps = TimeUnit.TimeStamp2Date(time + "", "yyyy-MM-dd").split("-");
        int year = Integer.parseInt(temps[0]);
        int month = Integer.parseInt(temps[1]);
        int day = Integer.parseInt(temps[2]);
        String[] timeStrings = LunarCalendar.getInstange().solarToLunar(year, month, day);
        TimeUnit.CaculateWeekDay(year, month - 1, day);
        data.setTime(time);
        data.setContent(String.format(application.getResources().getString(R.string.guide_text_content),
                application.getResources().getString(R.string.guide_text_now_content)));
        // The time text starts with the interval text ToolUtil.timeInterval gives for now,
        // followed by the date in year, month, day form.
        String before = ToolUtil.timeInterval(application.getApplicationContext(), time + "", "0");
        String timeStr = before
                + "，" + year + "年" + month + "月"
                + day + "日";
        if (timeStrings[5] != "true") {
            timeStr += "，" + timeStrings[4];
        }
        data.setTimeContent(timeStr);
        return data;
    }

    /**
     * 文字引导
     *
     * @param id
     * @return
     */
    private GuideData getTextGuideData(int id) {
        long time = System.currentTimeMillis() / 1000;
        long now;
        String temp;
        String[] temps;
        int tempId = 0;
        int year = 0;
        int month = 0;
        int day = 0;
        String[] timeStrings = null;
        String weekStr = "";
        boolean isFind = false;
        GuideData data = new GuideData();
        data.setImageCount(0);
        time = time + 28800;
        time = time / 86400L * 86400L;
        now = time;
        while (!isFind) {
            if (now == time && dayList.indexOf(time) == -1 && tempId == id) {
                data = getNowGuideData();
                return data;
            }
            temp = TimeUnit.TimeStamp2Date(time + "", "yyyy-MM-dd");
            temps = temp.split("-");
            year = Integer.parseInt(temps[0]);
            month = Integer.parseInt(temps[1]);
            day = Integer.parseInt(temps[2]);
            try {
                timeStrings = LunarCalendar.getInstange().solarToLunar(year, month, day);
            } catch (Exception e) {
                timeStrings = new String[6];
                timeStrings[5] = "false";
            }
            weekStr = TimeUnit.CaculateWeekDay(year, month - 1, day);
            if (weekStr.equals("星期六")
                    && timeStrings[5] == "false") {
                timeStrings[5] = "true";
                timeStrings[4] = "周六";
            }
            if (weekStr.equals("星期天")
                    && timeStrings[5] == "false") {
                timeStrings[5] = "true";
                timeStrings[4] = "周日";
            }
            if (timeStrings[5] == "true") {
                if (tempId != id)
                    time = time - 86400L;
                tempId++;
            } else {
                time = time - 86400L;
            }
        }
        if ((weekStr.equals("星期天") && timeStrings[4].equals("周日"))
                || (weekStr.equals("星期六") && timeStrings[4].equals("周六"))) {
            timeStrings[4] = "";
        }
        data.setTime(time);
        String before = ToolUtil.timeInterval(application.getApplicationContext(), time + "", "0");
        String timeStr = before
                + "，" + year + "年" + month + "月"
                + day + "日";
        if (timeStrings[5] != "true")
            timeStr += "，" + timeStrings[4];
        data.setTimeContent(timeStr);
        return data;
    }

    /**
     * Chooses what card id shows: a shown group, or the current-moment card.
     */
    private GuideData getPhotoGuideData(int id) {
        GuideData data = new GuideData();
        // Today's day key, from the same 28800 and 86400 arithmetic as the stored keys.
        long time = System.currentTimeMillis() / 1000;
        time = time + 28800;
        time = time / 86400L * 86400L;
        int size = showGroups.size();
        // With no shown groups, every id gives the current-moment card.
        if (size == 0){
            data = getNowGuideData();
        }else {
            boolean isHaveToday = false;
            // When today has no group of its own, one extra slot is added after the groups for the
            // current-moment card.
            if (dayList.indexOf(time) == -1) {
                isHaveToday = true;
                size++;
            }

            // Ids past the end wrap around: with 3 groups and no group today the size is 4, so id
            // 9 becomes 9 minus 8, which is 1.
            if (id >= size) {
                id = id - ((id / size) * size);
            }
            // In the extra last slot the current-moment card is returned; here an id of 3 with
            // size 4 lands on it.
            if (isHaveToday && id == size - 1) {
                data = getNowGuideData();
            } else {
                // Otherwise id indexes showGroups directly; when today has a group, size was not
                // increased, so the index stays within showGroups.
                int groupsIndex = id;
                List<PhotoData> photoDatas = showGroups.get(groupsIndex);
                data.setPhotoDataList(photoDatas);
                size = data.getPhotoDataList().size();
                // Adds up the byte lengths of the group's photos; the total is formatted into the
                // lead_title string as the card content.
                double length = 0;
                for (int i = 0; i < size; i++) {
                    length += data.getPhotoDataList().get(i).getLength();
                }
                data.setImageCount(photoDatas.size());
                // The card time is the modify time of the group's first photo.
                data.setTime(photoDatas.get(0).getModifyTime());
                data.setContent(String.format(application.getResources().getString(R.string.lead_title), ToolUtil.getFormatSize(length, 0)));
                String temp = TimeUnit.TimeStamp2Date(data.getTime() + "", "yyyy-MM-dd");
                String[] temps = temp.split("-");
                int year = Integer.parseInt(temps[0]);
                int month = Integer.parseInt(temps[1]);
                int day = Integer.parseInt(temps[2]);
                // The date text is built like the current-moment card, with a lunar calendar text
                // appended when the conversion's sixth element is the string "true".
                String[] timeStrings = LunarCalendar.getInstange().solarToLunar(year, month, day);
                String before = ToolUtil.timeInterval(application.getApplicationContext(), data.getTime() + "", "0");
                String timeStr = before
                        + "，" + year + "年" + month + "月"
                        + day + "日";
                if (timeStrings[5] == "true") {
                    timeStr += "，" + timeStrings[4];
                }
                data.setTimeContent(timeStr);
            }
        }
        return data;
    }

    /**
     * 是否显示引导
     *
     * @return
     */
    public boolean isShowLeadDialog() {
        // The guide dialog needs both a due date from initGuide and the photo chooser to report it
        // is initialised.
        return isShow && ChoosePhoto.getInstants().isInit;
    }

    /**
     * 保存引导显示时间
     */
    public void createShowRecord() {
        // Stores the current time in seconds under "daytime", the value initGuide compares with
        // today.
        SharedPreferences saveState = application.getSharedPreferences("login_state_save",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveState.edit();
        editor.putLong("daytime", System.currentTimeMillis() / 1000);
        editor.commit();
    }

    /**
     * 获取有记录的日子
     */
    public void getDayList() {
        // Fetches the days that have events on a new thread, then rebuilds the groups under the
        // instance lock.
        new Thread() {
            @Override
            public void run() {
                // Request id 1079 with no arguments; the cast assumes a list of OccurData.
                Result<List<OccurData>> re = (Result<List<OccurData>>) HttpUtil.getInstance().upload(1079, false,
                        CreateArrayMap.getNone());
                if (re.isSu()) {
                    synchronized (PhotoManager.this) {
                    // The old event days and shown groups are cleared first, so the rebuild starts
                    // from an empty state.
                    haveEventDayList.clear();
                    if (showGroups != null)
                        showGroups.clear();
                    List<OccurData> temp = re.getRe();
                    long time;
                    for (int i = 0; i < temp.size(); i++) {
                        time = temp.get(i).getOccur();
                        // Turns each event time into a day key with the same 28800 and 86400
                        // arithmetic.
                        time = time + 28800;
                        time = time / 86400L * 86400L;
                        haveEventDayList.add(time);
                    }
                    // Rescans every folder and rebuilds the shown groups.
                    initGuideData();
                    initShowGroup();
                    }
                }
            }
        }.start();
    }

    /**
     * Sets the file length right away and queues the EXIF parse on the pool; the other fields of
     * data are filled later by another thread, or never if parsing fails.
     */
    public void getExif(PhotoData data) {
        File file = new File(data.getImgName());
        data.setLength(file.length());
        // The runnable is run by the pool's worker thread, not started as a separate thread.
        service.execute(new getExifRunnable(data));
    }

    /**
     * Reads image metadata for one photo and stores the results on that PhotoData: take time,
     * orientation flag, converted location and a JSON info string.
     */
    public class getExifRunnable extends Thread {
        private PhotoData data;

        public getExifRunnable(PhotoData data) {
            this.data = data;
        }

        @Override
        public void run() {
            Metadata metadata;
            String value;
            // Any failure while reading or parsing ends the run with nothing stored; the stream is
            // closed even when reading throws.
            try {
                File file = new File(data.getImgName());
                FileInputStream fis = new FileInputStream(file);
                try {
                    metadata = ImageMetadataReader.readMetadata(fis);
                } finally {
                    fis.close();
                }
                String json;
                ArrayMap<String, String> map = new ArrayMap<>();
                ArrayMap<String, String> othermap = new ArrayMap<>();
                // Visits every tag of every metadata directory the reader found.
                for (Directory directory : metadata.getDirectories()) {
                    for (Tag tag : directory.getTags()) {
                        value = tag.getDescription();
                        // Tags of type 37510 are skipped entirely and go into neither map; every
                        // other tag is stored by name in othermap, with the raw string used when
                        // there is no description.
                        if (tag.getTagType() != 37510) {
                            if (value == null)
                                value = directory.getString(tag.getTagType());
                            othermap.put(tag.getTagName(), value);
                        } else
                            continue;
                        // Selected EXIF and GPS tags are copied into map under fixed keys; the GPS
                        // keys apply only when the tag comes from a GpsDirectory.
                        if (tag.getTagType() == ExifSubIFDDirectory.TAG_FOCAL_LENGTH) {
                            map.put("focallength", value);
                        } else if (tag.getTagType() == ExifSubIFDDirectory.TAG_FNUMBER) {
                            map.put("fnumber", value);
                        } else if (tag.getTagType() == ExifSubIFDDirectory.TAG_EXPOSURE_TIME) {
                            map.put("exposuretime", value);
                        } else if (tag.getTagType() == ExifSubIFDDirectory.TAG_EXPOSURE_BIAS) {
                            map.put("exposurebiasvalue", value);
                        } else if (tag.getTagType() == ExifSubIFDDirectory.TAG_ISO_EQUIVALENT) {
                            map.put("iso", value);
                        } else if (tag.getTagType() == GpsDirectory.TAG_LATITUDE_REF && directory instanceof GpsDirectory) {
                            map.put("latref", value);
                        } else if (tag.getTagType() == GpsDirectory.TAG_LONGITUDE_REF && directory instanceof GpsDirectory) {
                            map.put("lngref", value);
                        } else if (tag.getTagType() == GpsDirectory.TAG_ALTITUDE && directory instanceof GpsDirectory) {
                            map.put("altitude ", value);
                        } else if (tag.getTagType() == GpsDirectory.TAG_ALTITUDE_REF && directory instanceof GpsDirectory) {
                            map.put("altituderef ", value);
                        }
                        // These directory-level reads are inside the tag loop, so they repeat once
                        // per tag of the directory, and each repeat writes the same values again.
                        if (directory instanceof ExifSubIFDDirectory) {
                            ExifSubIFDDirectory exifSubIFDDirectory = ((ExifSubIFDDirectory) directory);
                            // The original date is read in the device's default time zone and
                            // stored as the take time in seconds; a missing date leaves the take
                            // time as it was.
                            Date date = exifSubIFDDirectory.getDateOriginal(TimeZone.getDefault());
                            if (date != null) {
                                long takeTime = date.getTime();
                                data.setTakeTime(takeTime / 1000);
                            }
                            try {
                                map.put("taken", exifSubIFDDirectory.getString(ExifSubIFDDirectory.TAG_DATETIME_ORIGINAL));
                            } catch (Exception e) {
                            }
                            try {
                                map.put("imagewidth", exifSubIFDDirectory.getString(ExifSubIFDDirectory.TAG_EXIF_IMAGE_WIDTH));
                            } catch (Exception e) {
                            }
                            try {
                                map.put("imageheight", exifSubIFDDirectory.getString(ExifSubIFDDirectory.TAG_EXIF_IMAGE_HEIGHT));
                            } catch (Exception e) {
                            }
                        }
                        if (directory instanceof ExifIFD0Directory) {
                            ExifIFD0Directory exifSubIFD0Directory = ((ExifIFD0Directory) directory);
                            try {
                                // Orientation values above 4 set the orientation flag; a missing
                                // tag throws and is ignored.
                                data.setIsOrientation(exifSubIFD0Directory.getInt(ExifIFD0Directory.TAG_ORIENTATION) > 4);
                            } catch (Exception e) {
                            }
                            try {
                                map.put("make", exifSubIFD0Directory.getString(ExifIFD0Directory.TAG_MAKE));
                            } catch (Exception e) {
                            }
                            try {
                                map.put("model", exifSubIFD0Directory.getString(ExifIFD0Directory.TAG_MODEL));
                            } catch (Exception e) {
                            }
                        }
                        //exif info end
                        //gps info start
                        if (directory instanceof GpsDirectory) {
                            // Location values come from the GPS directory through getGps.
                            getGps(((GpsDirectory) directory), data, map);
                        }
                        //gps info end
                    }
                }
                // Adds the file size, file name and the same sign used for upload matching, then
                // stores all tags as a nested JSON string under "exif".
                map.put("filesize", data.getLength() + "");
                map.put("filename", data.getFileName());
                map.put("sign", application.getUuid() + data.getImgName());
                json = gson.toJson(othermap);
                map.put("exif", json);
                json = gson.toJson(map);
                // The final JSON of map becomes the photo's info.
                data.setInfo(json);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Converts the GPS location with the map SDK's CoordinateConverter from the GPS type to the
     * converter's target type and stores the result on data, while map keeps the unconverted
     * latitude and longitude as text.
     */
    public void getGps(GpsDirectory directory, PhotoData data, ArrayMap<String, String> map) {
        GeoLocation geoLocation = directory.getGeoLocation();
        // Does nothing when the directory has no usable location.
        if (geoLocation != null) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new LatLng(geoLocation.getLatitude(), geoLocation.getLongitude()));
            LatLng desLatLng = converter.convert();
            data.setLat(desLatLng.latitude);
            data.setLng(desLatLng.longitude);
            // map may be null, and then only data is updated.
            if (map != null) {
                try {
                    map.put("lat", geoLocation.getLatitude() + "");
                } catch (Exception e) {
                }
                try {
                    map.put("lng", geoLocation.getLongitude() + "");
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 获取输入时间下的图片数量
     *
     * @param time
     * @return
     */
    public synchronized int getPhotoNumFromDate(long time) {
        // Returns how many photos the shown group for the given time's day holds.
        time = time + 28800;
        time = time / 86400L * 86400L;
        // The day's position in dayList is also its position in showGroups; a day with no group
        // gives 0.
        int size = dayList.indexOf(time);
        int num = 0;
        if (size != -1) {
            num = showGroups.get(size).size();
        }
        return num;
    }

    /**
     * 是否已经上传图片
     *
     * @param photoData
     * @return
     */
    public synchronized boolean isUpload(PhotoData photoData) {
        // Same probe as getUploadedPhoto: file name plus a sign made from the application UUID and
        // the image path.
        UploadPhoto photo = new UploadPhoto();
        photo.setFilename(photoData.getFileName());
        photo.setSign(application.getUuid() + photoData.getImgName());
        if (photoList.indexOf(photo) != -1)
            return true;
        return false;
    }

    /**
     * Returns new PhotoData objects for the scanned photos that match upload records, using the
     * record's file name and created time together with the local length and path.
     */
    public synchronized List<PhotoData> getAllUploadPhoto() {
        List<PhotoData> reList = new ArrayList<>();
        PhotoData photoData;
        UploadPhoto photo = new UploadPhoto();
        UploadPhoto tempphoto;
        PhotoData tempphotoData;
        // Walks showAllPhoto, which still contains uploaded photos because they are removed only
        // from copies.
        int size = showAllPhoto.size();
        for (int i = 0; i < size; i++) {
            photoData = showAllPhoto.get(i);
            photo.setFilename(photoData.getFileName());
            photo.setSign(application.getUuid() + photoData.getImgName());
            // indexOf gives the matching record, whose values are copied into the new object.
            int index = photoList.indexOf(photo);
            if (index != -1) {
                tempphoto = photoList.get(index);
                tempphotoData = new PhotoData();
                tempphotoData.setFileName(tempphoto.getFilename());
                tempphotoData.setLength(photoData.getLength());
                tempphotoData.setImgName(photoData.getImgName());
                // The record's created time becomes the modify time, so the sort below orders by
                // upload time.
                tempphotoData.setModifyTime(tempphoto.getCreated());
                reList.add(tempphotoData);
                // Stops once as many matches as there are upload records have been found.
                if (reList.size() == photoList.size()) {
                    break;
                }
            }
        }
        // Sorted with PhotoData's natural order before returning.
        Collections.sort(reList);
        return reList;
    }

    /**
     * Deletes each listed file that exists, ignoring the result, then rescans so the deleted
     * photos leave the groups.
     */
    public synchronized void delPhotos(List<PhotoData> list) {
        int size = list.size();
        File file;
        for (int i = 0; i < size; i++) {
            file = new File(list.get(i).getImgName());
            if (file.exists())
                file.delete();
        }
        // Clearing showGroups makes initShowGroup rebuild it after the rescan.
        if (showGroups != null)
            showGroups.clear();
        initGuideData();
        initShowGroup();
    }

    /**
     * Sum of the byte lengths in the list, as a double; an empty list gives 0.
     */
    public double getAllUploadLength(List<PhotoData> reList) {
        int size = reList.size();
        double total = 0;
        for (int i = 0; i < size; i++) {
            total += reList.get(i).getLength();
        }
        return total;
    }
}
