/*
 * Builds and keeps an in-memory catalogue of the device's images and videos, grouped into folders,
 * behind one lazily created shared instance. initPhoto queues loadAttach on a three-thread pool.
 * loadAttach pulls cached entries page by page from the PutGetPhotoInterface, reads MediaStore
 * cursors to find folder directories, scans each folder's files on a five-thread pool while
 * reading EXIF or video metadata, and then hashes files in the background. allPhotos, keyed by
 * file path, and allFolders, keyed by folder name, are the state shared by those workers and by
 * the public query, select, change and delete methods. The registered interface and duration are
 * read while loading runs, so setting them before initPhoto makes every step use them.
 */
package com.calrinia.medialib;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import androidx.exifinterface.media.ExifInterface;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import android.util.Log;

import com.qiniu.android.utils.Etag;
import com.calrinia.medialib.data.FileHelper;
import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ImgFilenameFilter;
import com.calrinia.medialib.data.ResourceData;
import com.calrinia.medialib.data.ToolUtil;
import com.calrinia.medialib.minterface.PutGetPhotoInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TakeResource {
    /**
     * Every folder that ToolUtil.isCamera recognises is merged under this name. The folder is
     * scanned first in startLoadPhoto and preferred by getFirstFolder.
     */
    public static final String CAMERA_NAME = "Camera";
    /**
     * Minimum gap in milliseconds between two progress reports from ProgressRunnable.
     */
    private static final int TIME = 1000;

    /**
     * Number of cached entries asked from the interface per page; startLoadCachePhoto submits one
     * task per page.
     */
    private static final int PAGE_SIZE = 1000;
    /**
     * Only this value and END_INIT_PHOTO are ever stored in initStatue; loadAttach sets
     * END_INIT_PHOTO as its last step and isInit tests for it.
     */
    private static final int NOT_START_LOAD_PHOTO = 0;
    private static final int END_INIT_PHOTO = 3;
    /**
     * Main-looper handler handed to the content observers; its callback handles no message type
     * itself.
     */
    private static final Handler MAIN_THREAD_HANDLER = new Handler(Looper.getMainLooper(),
            new MainThreadCallback());

    /**
     * Folders keyed by bucket display name, with camera buckets merged under CAMERA_NAME.
     */
    private ArrayMap<String, Folder> allFolders;
    /**
     * Loaded files keyed by absolute path. Worker threads lock on this map itself, while
     * getAllPhotos locks the TakeResource instance.
     */
    private ArrayMap<String, ResourceData> allPhotos;
    /**
     * volatile so that the double-checked locking in getInstants publishes a fully built object.
     */
    private static volatile TakeResource instance;

    /**
     * Makes initPhoto queue loadAttach at most once per instance.
     */
    private boolean isInitPhoto = false;
    /**
     * initVideoInfo rejects videos whose ToolUtil.getVideoDuration exceeds duration * 1000; a
     * value of -1 turns the check off.
     */
    private int duration = 300;
    private int initStatue = NOT_START_LOAD_PHOTO;
    private PutGetPhotoInterface photoInterface;

    /**
     * Three-thread pool for loadAttach, selectFolder, single-file hashing from changeImageFoler,
     * and MediaStore cleanup after deletes.
     */
    private ExecutorService executorService;
    /**
     * Five-thread pool for cache pages, folder scans, the progress reporter and bulk hashing.
     * startLoadPhoto shuts it down, so isEndLoadHash turns true once the queued hash tasks have
     * drained.
     */
    private ExecutorService service = Executors.newFixedThreadPool(5);
    /**
     * Total file count gathered by the counting pass of initFolderPhoto; it is the denominator of
     * the progress ratio.
     */
    private int allCount = 0;
    /**
     * Set by delPhotos and cleared only after its MediaStore cleanup finishes on the executor.
     */
    public boolean isDelPhoto = false;

    private TakeResource() {
        executorService = Executors.newFixedThreadPool(3);
        // finishCount is declared further down but must exist before any scan runs, so it is
        // created here.
        finishCount = new AtomicInteger(0);
        allPhotos = new ArrayMap<>();
        allFolders = new ArrayMap<>();
    }

    /**
     * Lazy singleton using double-checked locking on the class object, relying on the volatile
     * instance field.
     */
    public static TakeResource getInstants() {
        if (instance == null) {
            synchronized (TakeResource.class) {
                if (instance == null) {
                    instance = new TakeResource();
                }
            }
        }
        return instance;
    }

    public ArrayMap<String, Folder> getAllFolders() {
        return allFolders;
    }

    public Folder getFolderFromName(String name) {
        // Returns null when no folders are loaded yet, otherwise the map lookup, which is also
        // null for an unknown name.
        return getAllFolders().size() == 0 ? null : getAllFolders().get(name);
    }

    public synchronized ArrayMap<String, ResourceData> getAllPhotos() {
        return allPhotos;
    }

    /**
     * Returns a new list holding only the non-null entries whose length is above zero.
     */
    public List<ResourceData> getAllPhotoData() {
        return mapToList(allPhotos);
    }

    public void setPhotoInterface(PutGetPhotoInterface photoInterface) {
        this.photoInterface = photoInterface;
    }

    public PutGetPhotoInterface getPhotoInterface() {
        return photoInterface;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isInit() {
        return initStatue == END_INIT_PHOTO;
    }

    public boolean isEndLoadHash() {
        // True only after initialisation ended and the five-thread pool has terminated, meaning
        // every bulk hash task has finished.
        return isInit() && service.isTerminated();
    }

    public void initPhoto(Context context) {
        // A second call is ignored, even while the first load is still running on the executor.
        if (!isInitPhoto) {
            loadAttach(context);
            isInitPhoto = true;
        }
    }

    /**
     * Each call registers two new observers, one for the images table and one for the videos
     * table; the last argument tells the observer which one it watches.
     */
    public void startObserver(Context context) {
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new MediaContentObserver(context,
                        MAIN_THREAD_HANDLER, false));
        context.getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, new MediaContentObserver(context,
                        MAIN_THREAD_HANDLER, true));
    }

    /**
     * Each cursor is paired with the name of its own bucket column, because images and videos
     * expose separate bucket-name constants.
     */
    private void loadAllFolders(ArrayMap<Cursor, String> cursors) {
        if (cursors != null) {
            ArrayMap<String, Folder> tempMap = new ArrayMap<>();
            for (int i = 0; i < cursors.size(); i++) {
                Cursor cursor = cursors.keyAt(i);
                if (null == cursor) {
                    continue;
                }
                try {
                    // The column index is looked up once per cursor, before its rows are read.
                    int bucketDisplayNameColumn = cursor.getColumnIndex(cursors.get
                            (cursor));
                    while (cursor.moveToNext()) {
                        String folderName = cursor.getString(bucketDisplayNameColumn);
                        String dirs = cursor.getString(cursor.getColumnIndex(MediaStore
                                .MediaColumns.DATA));
                        File file = new File(dirs);
                        // Rows whose file no longer exists or is empty are skipped and create no
                        // folder.
                        if (file.exists() && file.length() != 0) {

                            // All camera buckets collapse into one folder named CAMERA_NAME.
                            if (ToolUtil.isCamera(folderName)) {
                                folderName = TakeResource.CAMERA_NAME;
                            }

                            // tempMap spans both cursors, so an image bucket and a video bucket
                            // with the same name share one Folder object.
                            Folder folder = tempMap.get(folderName);
                            if (folder == null) {
                                folder = new Folder();
                                folder.setName(folderName);
                                // setDirs receives the parent directory for every matching row;
                                // initFolderPhoto later scans each entry returned by getDirs().
                                folder.setDirs(file.getParentFile().getAbsolutePath());
                                tempMap.put(folderName, folder);
                            } else {
                                folder.setDirs(file.getParentFile().getAbsolutePath());
                            }
                        }
                    }
                    // Copies the folders into allFolders after each cursor. Because the same
                    // objects are stored under the same keys, the second copy only adds new names.
                    getAllFolders().putAll(new SimpleArrayMap(tempMap));
                    // The cursor is closed on both the normal and the error path. An exception
                    // ends reading of that cursor, but the loop still goes on to the next one.
                    cursor.close();
                } catch (Exception e) {
                    cursor.close();
                }
            }
        }
    }

    private void loadAttach(final Context context) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (photoInterface != null) {
                    // Cached entries are loaded first and waited on, so that getSingleExif finds
                    // them in allPhotos and does not reopen those files.
                    long allPhotoCount = photoInterface.cacheCount();
                    if (allPhotoCount > 0) {
                        startLoadCachePhoto(allPhotoCount);
                    }
                }
                // Folders are rebuilt from scratch on each load.
                getAllFolders().clear();
                ArrayMap<Cursor, String> cursors = new ArrayMap<>();
                cursors.put(ToolUtil.getImgCursor(context), MediaStore.Images.Media
                        .BUCKET_DISPLAY_NAME);
                cursors.put(ToolUtil.getVideoCursor(context), MediaStore.Video
                        .Media.BUCKET_DISPLAY_NAME);
                loadAllFolders(cursors);
                // Gives each folder its map position as its index. Putting it back under the same
                // key replaces the value in place, so the order and the loop bounds stay
                // unchanged.
                for (int i = 0; i < getAllFolders().size(); i++) {
                    Folder tempFolder = getAllFolders().valueAt(i);
                    if (tempFolder != null) {
                        tempFolder.setIndex(i);
                        getAllFolders().put(tempFolder.getName(), tempFolder);
                    }
                }
                // Blocks this executor thread until every folder has been scanned and empty
                // folders have been dropped.
                startLoadPhoto();
                if (photoInterface != null) {
                    photoInterface.finishLoadAllPhoto();
                }
                // Set only after finishLoadAllPhoto returns, so isInit turns true after the
                // callback has run.
                initStatue = END_INIT_PHOTO;
            }
        });
    }

    /**
     * Runs on the three-thread pool, and the listener is called on that worker thread.
     */
    public void selectFolder(final Folder tFolder, final SelectFolderListener selectFolderListener) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<ResourceData> tempList;
                // After initialisation the folder is rescanned from disk and the results are added
                // to allPhotos. Before that, the files already in allPhotos are filtered by folder
                // name.
                if (isInit()) {
                    tempList = initFolderPhoto(tFolder, true, true);
                } else {
                    ArrayMap<String, ResourceData> temps;
                    // The map is copied under its own lock because the scan workers put into it at
                    // the same time.
                    synchronized (allPhotos) {
                        temps = new ArrayMap<>(allPhotos);
                    }
                    List<ResourceData> allPhotoList = mapToList(temps);
                    tempList = new ArrayList<>();
                    int size = allPhotoList.size();
                    for (int i = 0; i < size; i++) {
                        if (allPhotoList.get(i).getFolderName().equals(tFolder.getName())) {
                            tempList.add(allPhotoList.get(i));
                        }
                    }
                }
                if (selectFolderListener != null)
                    selectFolderListener.finish(tempList);
            }
        });
    }

    /**
     * 初始化folder中的资源数据；isAddPhoto为false时只统计文件数量并返回null
     */
    private List<ResourceData> initFolderPhoto(Folder folder, boolean isAdd, boolean isAddPhoto) {
        // Counts are reset first because getSingleExif adds to the folder's photo or video count
        // for every file it returns, and a rescan would otherwise double them. isAdd decides
        // whether new entries go into allPhotos, and it also turns off Camera hashing.
        folder.clearCount();

        int dirSize = folder.getDirs().size();
        List<ResourceData> resourceDataList = new ArrayList<>();

        for (int i = 0; i < dirSize; i++) {
            List<String> tempPath = new ArrayList<>();
            File imgFile = new File(folder.getDirs().get(i));
            ImgFilenameFilter imgFilenameFilter = new ImgFilenameFilter();
            tempPath.addAll(list(imgFile, imgFilenameFilter));
            int imgSize = tempPath.size();

            // Counting pass: only grows allCount, which ProgressRunnable divides finishCount by.
            if (!isAddPhoto) {
                allCount += imgSize;
            } else {
                // list returns bare file names, so the directory prefix rebuilds the absolute
                // path.
                String dirPrefix = imgFile.getPath() + File.separator;
                for (int j = 0; j < imgSize; j++) {
                    String fileName = tempPath.get(j);
                    String fullPath = dirPrefix + fileName;
                    ResourceData data = getSingleExif(fullPath, folder, isAdd);
                    // Counted for every attempted file, including ones that fail to read, so
                    // finishCount can catch up with allCount.
                    finishCount.getAndIncrement();
                    if (data != null)
                        resourceDataList.add(data);
                }
            }
        }
        if (!isAddPhoto) {
            resourceDataList = null;
        } else {
            // Sorts oldest first by getTime; for example, times 30, 10 and 20 become 10, 20, 30.
            Collections.sort(resourceDataList, new Comparator<ResourceData>() {
                @Override
                public int compare(ResourceData photoData, ResourceData t1) {
                    Long time1 = photoData.getTime();
                    Long time2 = t1.getTime();
                    return time1.compareTo(time2);
                }
            });

            // Up to five oldest paths become covers, and the next loop adds up to five newest as
            // last covers, newest first. With three files a, b, c the covers are a, b, c and the
            // last covers are c, b, a.
            int maxCovers = 5;
            for (int j = 0; j < maxCovers; j++) {
                if (j < resourceDataList.size())
                    folder.addCover(resourceDataList.get(j).getFilePath());
            }

            for (int j = 0; j < maxCovers; j++) {
                if (j < resourceDataList.size())
                    folder.addLastCover(resourceDataList.get(resourceDataList.size() - 1 - j)
                            .getFilePath());
            }

            // For the Camera folder during the background scan, up to 100 unhashed files are
            // hashed from the oldest end and up to 100 from the newest end. With 150 unhashed
            // files, the first pass hashes indices 0 to 99; the second hashes 149 down to 100,
            // then skips 99 to 0 because they now have hashes.
            if (folder.getName().equals(CAMERA_NAME) && !isAdd) {
                maxCovers = 100;
                int covers = 0;
                int size = resourceDataList.size();
                for (int i = 0; i < size; i++) {
                    ResourceData data = resourceDataList.get(i);
                    if ("".equals(data.getHash())) {
                        try {
                            String etag = Etag.file(data.getFilePath());
                            data.setHash(etag);
                        } catch (Exception e) {
                            Log.e("TAG", e.getMessage());
                        }
                        // A failed hash still counts toward the 100, and its hash stays empty, so
                        // the second pass tries it again.
                        covers++;
                    }
                    if (covers >= maxCovers) break;
                }

                covers = 0;
                for (int i = 0; i < size; i++) {
                    ResourceData data = resourceDataList.get(resourceDataList.size() - 1 - i);
                    if ("".equals(data.getHash())) {
                        try {
                            String etag = Etag.file(data.getFilePath());
                            data.setHash(etag);
                        } catch (Exception e) {
                            Log.e("TAG", e.getMessage());
                        }
                        covers++;
                    }
                    if (covers >= maxCovers) break;
                }
            }

            // The count becomes the number of readable files, and startLoadPhoto drops folders
            // whose count is zero.
            folder.setCount(resourceDataList.size());
        }
        return resourceDataList;
    }

    /**
     * Skips null entries and entries whose length is zero.
     */
    private List<ResourceData> mapToList(ArrayMap<String, ResourceData> temps) {
        int size = temps.size();
        List<ResourceData> tempList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (temps.valueAt(i) != null && temps.valueAt(i).getLength() > 0) {
                tempList.add(temps.valueAt(i));
            }
        }
        return tempList;
    }

    /**
     * Returns the accepted names, not full paths. It returns an empty list when there is no filter
     * or when file.list() gives null, for example when the path is not a readable directory.
     */
    public List<String> list(File file, ImgFilenameFilter filter) {
        String[] files = file.list();
        if (filter == null || files == null) {
            return new ArrayList<>();
        }
        List<String> v = new ArrayList<>();
        for (String file1 : files) {
            if (filter.accept(file, file1)) {
                v.add(file1);
            }
        }
        return v;
    }

    private void startLoadCachePhoto(long allPhotoCount) {
        List<InitRunnable> initRunnables = new ArrayList<>();
        // Ceiling division: 2500 entries give 2 full pages plus 1 partial page, so 3 pages. Pages
        // are numbered from 1 because page 0 means a folder scan in InitRunnable.
        int page = (int) allPhotoCount / PAGE_SIZE + (allPhotoCount % PAGE_SIZE != 0 ? 1 : 0);
        CountDownLatch countDownLatch = new CountDownLatch(page);
        for (int i = 0; i < page; i++) {
            initRunnables.add(new InitRunnable(countDownLatch, null, null, i + 1));
        }
        for (int i = 0; i < initRunnables.size(); i++) {
            service.execute(initRunnables.get(i));
        }
        try {
            // Blocks until every page has been merged into allPhotos.
            countDownLatch.await();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    private void startLoadPhoto() {
        // The latch counts every folder; null entries are counted down in the loop so the total
        // still reaches zero.
        CountDownLatch countDownLatch = new CountDownLatch(getAllFolders().size());
        Folder cameraFolder = getAllFolders().get(CAMERA_NAME);
        List<List<ResourceData>> tempLists = new ArrayList<>();
        List<InitRunnable> initRunnables = new ArrayList<>();
        // The progress reporter occupies one of the five pool threads until setFinish or until it
        // reaches a ratio of 1.
        ProgressRunnable runnable = new ProgressRunnable();
        service.execute(runnable);
        if (cameraFolder != null) {
            List<ResourceData> tempList = new ArrayList<>();
            tempLists.add(tempList);
            // Creating an InitRunnable with page 0 runs the counting pass right here on this
            // thread. allCount is therefore complete for all folders before any scan task is
            // submitted.
            initRunnables.add(new InitRunnable(countDownLatch, cameraFolder, tempList, 0));
        }

        for (int i = 0; i < getAllFolders().size(); i++) {
            Folder folder = getAllFolders().valueAt(i);
            if (folder != null) {
                // Identity check, so the Camera folder queued above is not queued twice.
                if (cameraFolder != null && folder == cameraFolder) {
                    continue;
                }
                List<ResourceData> tempList = new ArrayList<>();
                tempLists.add(tempList);
                initRunnables.add(new InitRunnable(countDownLatch, folder, tempList, 0));
            } else {
                countDownLatch.countDown();
            }
        }
        for (int i = 0; i < initRunnables.size(); i++) {
            service.execute(initRunnables.get(i));
        }
        try {
            countDownLatch.await();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        // Stops the progress loop once all scans are done.
        runnable.setFinish(true);

        // Empty folders are collected first and removed afterwards, so the map is not changed
        // while it is walked by index.
        List<Folder> delList = new ArrayList<>();
        for (int i = 0; i < getAllFolders().size(); i++) {
            Folder folder = getAllFolders().valueAt(i);
            if (folder != null && folder.getCount() == 0) {
                delList.add(folder);
            }
        }

        for (int i = 0; i < delList.size(); i++) {
            getAllFolders().remove(delList.get(i).getName());
        }

        // Each list was filled by its InitRunnable during the scan and is now handed to a
        // background hash task.
        for (int i = 0; i < tempLists.size(); i++) {
            service.execute(new HashRunnable(tempLists.get(i), false));
        }

        // The tasks queued above still run, but the pool takes no new work; isEndLoadHash watches
        // for its termination.
        service.shutdown();
    }

    /**
     * Returns the Camera folder if present, otherwise the first folder in map order, or null when
     * there are none.
     */
    public Folder getFirstFolder() {
        Folder cameraFolder = getAllFolders().get(CAMERA_NAME);
        if (cameraFolder == null) {
            if (getAllFolders().size() > 0) {
                cameraFolder = getAllFolders().valueAt(0);
            } else {
                cameraFolder = null;
            }
        }
        return cameraFolder;
    }


    /**
     * Files processed across all folder scans; it is the numerator of the progress ratio.
     */
    private AtomicInteger finishCount;

    /**
     * Polls continuously and reports finishCount / allCount at most once per TIME milliseconds, or
     * at once when the ratio reaches 1. For example, 50 done out of 200 reports 0.25.
     */
    class ProgressRunnable implements Runnable {
        private long startTime = System.currentTimeMillis();
        private volatile boolean isFinish = false;

        public void setFinish(boolean finish) {
            isFinish = finish;
        }

        @Override
        public void run() {
            while (!isFinish) {
                double avg = (double) finishCount.intValue() / allCount;
                if (System.currentTimeMillis() - startTime > TIME || avg == 1) {
                    if (photoInterface != null) {
                        photoInterface.finishProgress(avg);
                        if (avg == 1) {
                            Log.e("TAGG", "=======12");
                            // Ends itself after reporting a ratio of 1 through the interface;
                            // otherwise it keeps running until setFinish is called.
                            isFinish = true;
                        }
                    }
                    startTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Two modes: a page above zero merges one page of cached entries, while page 0 scans one
     * folder from disk and publishes its files.
     */
    private class InitRunnable implements Runnable {
        private int page = 0;
        private Folder folder;
        private List<ResourceData> tList;
        private CountDownLatch countDownLatch;

        private InitRunnable(CountDownLatch countDownLatch, Folder folder, List<ResourceData>
                tList, int page) {
            this.countDownLatch = countDownLatch;
            this.page = page;
            this.folder = folder;
            this.tList = tList;
            // The counting pass runs in the constructor, on the creating thread, not in run.
            if (page == 0)
                initFolderPhoto(folder, false, false);
        }

        @Override
        public void run() {
            if (page > 0) {
                if (photoInterface != null) {
                    ArrayMap<String, ResourceData> map = photoInterface.loadPhotoInRealm(page,
                            PAGE_SIZE);
                    synchronized (allPhotos) {
                        allPhotos.putAll(new SimpleArrayMap(map));
                    }
                }
                // Counted down whether or not an interface is set, so startLoadCachePhoto never
                // waits on a missing page.
                countDownLatch.countDown();
                return;
            }

            List<ResourceData> tempList = initFolderPhoto(folder, false, true);
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            // Fills the list that startLoadPhoto later hands to HashRunnable.
            tList.addAll(tempList);
            int size = tempList.size();
            if (size == 0) {
                synchronized (allFolders) {
                    // A folder with no readable files is removed as soon as its scan ends.
                    allFolders.remove(folder.getName());
                }
            } else {
                // Keyed by path, matching allPhotos, so the batch both saves and merges directly.
                ArrayMap<String, ResourceData> tempArrayMap = new ArrayMap<>();

                for (int i = 0; i < size; i++) {
                    tempArrayMap.put(tempList.get(i).getFilePath(), tempList.get(i));
                }

                if (photoInterface != null) {
                    photoInterface.saveToRealm(tempArrayMap);
                }
                synchronized (allPhotos) {
                    allPhotos.putAll(new SimpleArrayMap(tempArrayMap));
                }
                synchronized (allFolders) {
                    // Marks the folder as loaded, then tells the interface it is done.
                    allFolders.get(folder.getName()).setInit(true);
                }
                if (photoInterface != null)
                    photoInterface.finishLoadFolder(folder.getName());
                if (photoInterface != null) {
                    // The number returned by finishCheckUploaded is stored on the folder with
                    // setNotShowNum.
                    int num = photoInterface.finishCheckUploaded(mapToList(tempArrayMap));
                    folder.setNotShowNum(num);
                }
            }
            countDownLatch.countDown();
        }
    }

    /**
     * Callback for selectFolder; it runs on a pool thread.
     */
    public interface SelectFolderListener {
        void finish(List<ResourceData> resourceDatas);
    }

    /**
     * The folder is looked up by the name of the file's parent directory. Paths with no matching
     * folder are not read, but they still reach addToRealm, which forwards only paths already in
     * allPhotos.
     */
    public void changeImageFoler(List<String> urls) {
        if (urls.size() == 0) return;
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            File file = new File(url);
            Folder imageFolder = getAllFolders().get(file.getParentFile().getName());
            if (imageFolder != null) {
                ResourceData data = getSingleExif(url, imageFolder, true);
                if (data != null) {
                    List<ResourceData> tempList = new ArrayList<>();
                    tempList.add(data);
                    // Each file gets its own hash task. isAdd is true, so HashRunnable skips
                    // saveToRealm.
                    executorService.execute(new HashRunnable(tempList, true));
                }
            }
        }
        // Runs right away on the caller's thread, before the queued hashes finish.
        addToRealm(urls);
    }

    /**
     * An entry already in allPhotos is reused without opening the file. A new one takes its size
     * from the stream's channel and its time from lastModified in seconds. Any read failure
     * returns null and leaves the folder counts untouched.
     */
    private ResourceData getSingleExif(String filePath, Folder folder, boolean isAdd) {
        ResourceData data = getAllPhotos().get(filePath);
        if (data == null) {
            File file = new File(filePath);
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                data = new ResourceData(file.getName(), filePath,
                        in.getChannel().size(), file.lastModified() / 1000);
            } catch (Exception e) {
                close(in);
                return null;
            }
            if (FileHelper.isVideo(filePath)) {
                if (!initVideoInfo(data, in)) {
                    close(in);
                    return null;
                }
            } else {
                try {
                    initPhotoInfo(data, in);
                } catch (Exception e) {
                    close(in);
                    return null;
                }
            }
            close(in);
        }
        // Folder counts grow for cached and freshly read entries alike.
        data.setFolderName(folder.getName());
        if (data.isVideo()) {
            folder.addVideoCount();
        } else {
            folder.addPhotoCount();
        }
        if (isAdd) {
            // With isAdd false, allPhotos is left alone; InitRunnable adds the whole batch after
            // saveToRealm.
            getAllPhotos().put(data.getFilePath(), data);
        }
        return data;
    }

    private void close(FileInputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        }
    }

    /**
     * The EXIF date is parsed with the given pattern. A result of 0 is stored as is, -1 leaves the
     * take time unset, and any other value is divided by 1000, so 5000 becomes 5.
     */
    private void initPhotoInfo(ResourceData data, FileInputStream in) throws IOException {
        data.setVideo(false);
        ExifInterface exifInterface = new ExifInterface(in);
        String strTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
        long takeTime = ToolUtil.stringFromat("yyyy:MM:dd HH:mm:ss", strTime);
        if (takeTime == 0) {
            data.setTaketimes(takeTime);
        } else {
            if (takeTime != -1) {
                data.setTaketimes(takeTime / 1000);
            }
        }
        double[] output;
        // Coordinates are passed only to the interface, which decides how to convert and store
        // them.
        if ((output = exifInterface.getLatLong()) != null) {
            if (photoInterface != null)
                photoInterface.locationConverter(data, output);
        }
    }

    /**
     * Returns true only when the metadata was read and the video is within the duration limit.
     * With duration 300 the limit is 300000, so a reading of 400000 returns false.
     */
    private boolean initVideoInfo(ResourceData data, FileInputStream in) {
        data.setVideo(true);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(in.getFD());
            long distance = ToolUtil.getVideoDuration(mmr);
            long time = ToolUtil.getVideoTakeTime(mmr);
            if (time != -1)
                data.setTaketimes(time);
            data.setDistance(distance);
            if (duration != -1 && distance > duration * 1000) {
                mmr.release();
            } else {
                double output[];
                if ((output = ToolUtil.getVideoLocation(mmr)) != null) {
                    if (photoInterface != null)
                        photoInterface.locationConverter(data, output);
                }
                try { mmr.release(); } catch (Exception ignored) { }
                return true;
            }
        } catch (Exception e) {
            if (mmr != null) {
                try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return false;
    }

    /**
     * Handles no message type; returning false lets the handler fall through to its own handling.
     */
    private static class MainThreadCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                default:
                    return false;
            }
        }
    }

    /**
     * Hashes every entry whose hash is empty, then writes the hash onto the instance currently
     * stored in allPhotos under that path. Paths removed in the meantime are skipped.
     */
    private class HashRunnable implements Runnable {
        private ArrayMap<String, ResourceData> map = new ArrayMap<>();
        private boolean isAdd = false;
        private List<ResourceData> list;

        private HashRunnable(List<ResourceData> list, boolean isAdd) {
            this.list = list;
            this.isAdd = isAdd;
        }

        @Override
        public void run() {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ResourceData data = list.get(i);
                if ("".equals(data.getHash())) {
                    try {
                        String hash = Etag.file(data.getFilePath());
                        data = getAllPhotos().get(data.getFilePath());
                        if (data != null) {
                            data.setHash(hash);
                            map.put(data.getFilePath(), data);
                            if (photoInterface != null)
                                photoInterface.finishLoadSinglePhoto(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only background batches are saved here; single-file runs from changeImageFoler are
            // passed to addToRealm instead.
            if (!isAdd && photoInterface != null) {
                photoInterface.saveToRealm(map);
            }
        }
    }

    /**
     * Removes entries from allPhotos and deletes the files on the caller's thread, while
     * MediaStore rows are removed on the executor. Paths not found in allPhotos are ignored.
     */
    public void delPhotos(List<ResourceData> list, final Context context) {
        List<ResourceData> delList = new ArrayList<>();
        ArrayMap<String, ResourceData> allPhotos = getAllPhotos();
        int size = list.size();
        isDelPhoto = true;
        final List<String> dels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ResourceData data = allPhotos.get(list.get(i).getFilePath());
            if (data != null) {
                allPhotos.remove(list.get(i).getFilePath());
                delList.add(data);
                File file = new File(list.get(i).getFilePath());
                file.delete();
                dels.add(list.get(i).getFilePath());
            }
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                delRess(dels, context);
                isDelPhoto = false;
            }
        });

        // delToRealm receives the instances that were removed from allPhotos.
        if (getPhotoInterface() != null) {
            getPhotoInterface().delToRealm(delList);
        }
    }

    /**
     * Issues one MediaStore delete for each path, in order.
     */
    public void delRess(List<String> dels, Context context) {
        for (int i = 0; i < dels.size(); i++) {
            delRes(dels.get(i), context);
        }
    }

    /**
     * FileHelper.isVideo chooses the videos or the images table, and the row is matched on the
     * _data column equal to the exact path.
     */
    private void delRes(String filePath, Context context) {
        if (FileHelper.isVideo(filePath)) {
            context.getContentResolver().delete(MediaStore.Video.Media
                    .EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
        } else {
            context.getContentResolver().delete(MediaStore.Images.Media
                    .EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
        }
    }

    /**
     * Forwards only paths that currently have an entry in allPhotos.
     */
    private void addToRealm(List<String> list) {
        List<ResourceData> reList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ResourceData data = getAllPhotos().get(list.get(i));
            if (data != null) {
                reList.add(data);
            }
        }
        if (photoInterface != null) {
            photoInterface.addToRealm(reList);
        }
    }
}
