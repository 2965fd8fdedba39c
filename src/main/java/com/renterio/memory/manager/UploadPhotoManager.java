/*
 * Tracks which local photos and videos have already been uploaded, caches the scanned media list
 * in Realm, and reports counts, progress and changes to the UI through events. A singleton loads
 * the uploaded-hash map signs from Realm when it is built, and network replies on request id 1009
 * refresh both signs and the UploadPhotoRealm table. The media scanner calls back through the
 * PutGetPhotoInterface methods: these count photos still eligible for backup in canShowNum, batch
 * ineligible ones into delete events, and group every photo by date once loading ends. Location
 * lookups run as a queue: addPoiInfoBaiduToList moves a matching group into linkedList,
 * getPoiInfoFromBaiDu geocodes one group at a time, and LocalListener starts the next group when a
 * result arrives.
 */
package com.renterio.memory.manager;

import androidx.collection.ArrayMap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.data.Result;
import com.calrinia.common.networklib.HttpUtil;
import com.calrinia.medialib.TakeResource;
import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ResourceData;
import com.calrinia.medialib.minterface.PutGetPhotoInterface;
import com.renterio.memory.eventBusData.LoadResourceEvent;
import com.renterio.memory.eventBusData.PoiResultEvent;
import com.renterio.memory.eventBusData.ResourceResultEvent;
import com.renterio.memory.httputil.SynEventDataUtil;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.myrealm.UploadPhotoRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.EventBusUtil;
import com.renterio.memory.tool.LocationUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.tool.ToolUtil;

import de.greenrobot.event.EventBus;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类功能描述 : 处理上传图片的数据
 */

public class UploadPhotoManager implements PutGetPhotoInterface {

    /**
     * Request type codes passed to CreateArrayMap.getMyFile for request 1009; of these, only
     * UpdateTypeGetAllUpladedPhotos is referenced inside this class, while the update and delete
     * methods take the type as an argument.
     */
    public static final String UpdateTypeUploadSignleImage = "2";
    public static final String UpdateTypeAddStory = "5";
    public static final String UpdateTypeDeleteSignleImage = "3";
    final static String UpdateTypeDeleteStory = "4";
    final static String UpdateTypeGetAllUpladedPhotos = "1";
    /**
     * Minimum gap in milliseconds between two delete events posted by finishLoadSinglePhoto.
     */
    private static final long TIME_INRERVAL = 500L;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UploadPhotoManager instance = null;
    /**
     * True while a reverse geocode is in flight; it stops addPoiInfoBaiduToList from starting a
     * second lookup chain, and getPoiInfoFromBaiDu clears it once the queue is empty.
     */
    private boolean isInGetPoi = false;
    /**
     * Photos found ineligible since the last flush; after a post it is swapped for a new list
     * instead of cleared, because the posted event still holds the old one.
     */
    private CopyOnWriteArrayList<ResourceData> canNotShowList = new CopyOnWriteArrayList<>();
    /**
     * Maps a media hash to its upload created time kept as a string; any non-null entry means
     * uploaded, and getAllUploadPhoto parses the value back with Long.parseLong.
     */
    private ArrayMap<String, String> signs = new ArrayMap<>();
    /**
     * Time of the last delete flush; starting at 0 makes the first ineligible photo flush at once,
     * since the current time minus 0 exceeds 500.
     */
    private long startTime = 0L;
    /**
     * Date groups built by finishLoadAllPhoto; each group leaves this list when it is queued for
     * geocoding.
     */
    private List<List<ResourceData>> resourceLists = new ArrayList<>();
    /**
     * FIFO of date groups waiting for a reverse geocode, filled with offer and drained with poll.
     */
    private LinkedList<List<ResourceData>> linkedList = new LinkedList<>();
    /**
     * Number of photos still eligible for backup, written from the executor thread and from
     * scanner callbacks, hence atomic.
     */
    private AtomicInteger canShowNum = new AtomicInteger(0);

    /**
     * Fills signs from Realm right away so isUpload answers correctly before any network reply
     * arrives.
     */
    private UploadPhotoManager() {
        addDataToList();
    }

    public static UploadPhotoManager getInstance() {
        if (instance == null) {
            synchronized (UploadPhotoManager.class) {
                if (instance == null) {
                    instance = new UploadPhotoManager();
                }
            }
        }
        return instance;
    }

    /**
     * On the shared executor, posts the current eligible count every 500 ms until TakeResource
     * finishes hashing, then replaces the count with total photos minus uploaded ones and posts it
     * a last time.
     */
    public void startObserver() {

        ApplicationManager.getInstants().getService().execute(new Runnable() {
            @Override
            public void run() {
                while (!TakeResource.getInstants().isEndLoadHash()) {
                    ResourceResultEvent event = new ResourceResultEvent();
                    event.setShowNum(canShowNum.get());
                    postEvent(event);
                    try {
                        // An interrupt is swallowed and the loop keeps polling until isEndLoadHash
                        // turns true.
                        Thread.sleep(500L);
                    } catch (Exception ie) {
                    }
                }
                // For example, 120 scanned photos of which 20 have a hash in signs gives 100; this
                // overwrites whatever finishLoadSinglePhoto added meanwhile.
                int size = TakeResource.getInstants().getAllPhotos().size() - getAllUploadPhoto().size();
                canShowNum.set(size);
                ResourceResultEvent event = new ResourceResultEvent();
                event.setShowNum(canShowNum.get());
                postEvent(event);
            }
        });

    }

    public int getShowNUm() {
        return canShowNum.get();
    }

    @Override
    public ArrayMap<String, ResourceData> loadPhotoInRealm(int page, int pageSize) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<ResourceDataRealm> temp = realm.where(ResourceDataRealm.class).findAll();

        ArrayMap<String, ResourceData> map = new ArrayMap<>();

        int end = page * pageSize;

        if (end > temp.size()) {
            end = temp.size();
        }

        // copyFromRealm detaches the rows so they can still be read after the realm closes just
        // below.
        List<ResourceDataRealm> list = realm.copyFromRealm(temp.subList((page - 1) * pageSize, end));

        int size = list.size();

        realm.close();

        for (int i = 0; i < size; i++) {
            ResourceDataRealm tdata = list.get(i);

            if (tdata != null) {
                ResourceData data = new ResourceData(tdata.getFileName(), tdata.getFilePath(), tdata.getTimes(),
                        tdata.getTaketimes(), tdata.getLng(), tdata.getLat(), tdata.getLength(), tdata.isVideo(), tdata.getDistance(), tdata.getHash(), tdata.getCityName(), tdata.getPoiname(), tdata.getAddress(), tdata.isNotBackUp(), tdata.getFolderName());
                // Keyed by file path, so two rows with the same path leave only the later one.
                map.put(tdata.getFilePath(), data);
            }
        }

        // The realm was already closed above, so this guard skips a second close.
        if (!realm.isClosed())
            realm.close();

        return map;
    }

    @Override
    public long cacheCount() {
        Realm realm = Realm.getDefaultInstance();

        long temp = realm.where(ResourceDataRealm.class).count();

        realm.close();

        return temp;
    }

    @Override
    public void saveToRealm(ArrayMap<String, ResourceData> map) {
        // Copies the values into a list because save walks them by index.
        List<ResourceData> tempList = new ArrayList<>(map.values());
        save(tempList);
    }

    @Override
    public void finishLoadSinglePhoto(ResourceData data) {
        if (isCanShowBackUp(data)) {
            canShowNum.getAndIncrement();
        } else {
            canNotShowList.add(data);
            if (System.currentTimeMillis() - startTime > TIME_INRERVAL) {
                ResourceResultEvent event = new ResourceResultEvent();
                event.setDataList(canNotShowList);
                event.setDel();
                postEvent(event);
                canNotShowList = new CopyOnWriteArrayList<>();
                startTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void finishLoadFolder(String name) {
        ResourceResultEvent event = new ResourceResultEvent();
        event.setFolder(name);
        postEvent(event);
    }

    @Override
    public int finishCheckUploaded(List<ResourceData> list) {

        int num = 0;

        int size = list.size();

        for (int i = 0; i < size; i++) {
            if (!isCanShowBackUp(list.get(i))) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void finishLoadAllPhoto() {
        List<ResourceData> tempList = new ArrayList<>(TakeResource.getInstants().getAllPhotos().values());

        resourceLists.clear();

        resourceLists.addAll(ToolUtil.dateGroupsResourceDataRealm(tempList));

    }

    /**
     * Skips entries with no file name, wraps the rest in ResourceDataRealm and upserts them in one
     * transaction, returning the wrapped list.
     */
    private List<ResourceDataRealm> save(List<ResourceData> tempList) {
        List<ResourceDataRealm> lists = new ArrayList<>();

        int size = tempList.size();

        for (int i = 0; i < size; i++) {
            if (tempList.get(i).getFileName() != null) {
                ResourceDataRealm tempData = new ResourceDataRealm(tempList.get(i));
                lists.add(tempData);
            }
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(lists);
        realm.commitTransaction();
        realm.close();

        return lists;
    }

    @Override
    public void delToRealm(List<ResourceData> datas) {

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        del(datas, realm);

        realm.commitTransaction();

        realm.close();

        ResourceResultEvent event = new ResourceResultEvent();
        event.setDataList(datas);
        event.setDel();
        postEvent(event);

    }

    /**
     * Matches rows on exact filePath; paths with no row are skipped without error.
     */
    private void del(List<ResourceData> datas, Realm realm) {

        for (int i = 0; i < datas.size(); i++) {
            ResourceDataRealm tempData = realm.where(ResourceDataRealm.class).equalTo("filePath", datas.get(i).getFilePath()).findFirst();
            if (tempData != null) {
                tempData.deleteFromRealm();
            }
        }
    }

    @Override
    public void locationConverter(ResourceData data, final double[] gps) {


        CoordinateConverter converter = new CoordinateConverter();

        converter.from(CoordinateConverter.CoordType.GPS);

        converter.coord(new LatLng(gps[0], gps[1]));

        LatLng desLatLng = converter.convert();

        data.setLat(desLatLng.latitude);
        data.setLng(desLatLng.longitude);


    }

    /**
     * Moves the first date group that ToolUtil.isInGroup1 matches to the point onto the geocode
     * queue and returns whether one matched; the lookup chain is started if idle even when nothing
     * matched, in which case it just finds an empty queue.
     */
    public synchronized boolean addPoiInfoBaiduToList(double lat, double lng) {

        int size = resourceLists.size();

        boolean isSu = false;
        for (int i = 0; i < size; i++) {
            if (ToolUtil.isInGroup1(resourceLists.get(i), new LatLng(lat, lng))) {
                linkedList.offer(resourceLists.get(i));
                // Removing by object right after the match, followed by break, keeps the index
                // shift from affecting the loop.
                resourceLists.remove(resourceLists.get(i));
                isSu = true;
                break;
            }
        }

        if (!isInGetPoi) {
            getPoiInfoFromBaiDu();
        }

        return isSu;
    }

    /**
     * Geocodes a whole group using its first item's coordinates, so the group must not be empty;
     * the listener gets its file paths so the result can be applied to each member.
     */
    private void getPoiInfoFromBaiDu() {
        List<ResourceData> list = linkedList.poll();

        if (list != null) {
            isInGetPoi = true;
            double lat = list.get(0).getLat();
            double lng = list.get(0).getLng();

            List<String> filePaths = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                filePaths.add(list.get(i).getFilePath());
            }

            LocationUtil.getInstance().location(new LatLng(lat, lng), new LocalListener(filePaths));
        } else {
            isInGetPoi = false;
        }
    }

    @Override
    public void addToRealm(List<ResourceData> datas) {
        save(datas);

        ResourceResultEvent event = new ResourceResultEvent();
        event.setDataList(datas);
        postEvent(event);
    }

    @Override
    public void finishProgress(double progress) {
        LoadResourceEvent event = new LoadResourceEvent();
        event.setProgress(progress);
        postEvent(event);
    }

    /**
     * Fetches the full uploaded list only when signs is empty; on success it stores the rows and
     * then rebuilds signs from the whole table. The listener is registered under id 1009 before
     * the request is queued.
     */
    void loadUploadPhotoFromNetWork() {
        if (signs.size() <= 0) {
            SynEventDataUtil.createSystemUtil(new SynEventDataUtil.resultDataListener() {
                @Override
                public void result(BaseResult result) {
                    Result<List<UploadPhotoRealm>> baseResult = (Result<List<UploadPhotoRealm>>) result;
                    if (result.isSu()) {
                        saveUploadInfoToDb(baseResult.getRe(), false);
                        addDataToList();
                    }
                }
            }, 1009);
            HttpUtil.getInstance().addHttp(1009, CreateArrayMap.getMyFile(UploadPhotoManager.UpdateTypeGetAllUpladedPhotos, null), false);
        }
    }

    /**
     * Uses the same request id 1009; successful replies are upserted and their hashes added to
     * signs without a full rebuild.
     */
    public synchronized void updatePhotoList(String attid, String type) {
        SynEventDataUtil.createSystemUtil(new SynEventDataUtil.resultDataListener() {
            @Override
            public void result(BaseResult result) {
                Result<List<UploadPhotoRealm>> baseResult = (Result<List<UploadPhotoRealm>>) result;
                if (result.isSu()) {
                    saveUploadInfoToDb(baseResult.getRe(), false);
                }
            }
        }, 1009);
        HttpUtil.getInstance().addHttp(1009, CreateArrayMap.getMyFile(type, attid), false);
    }

    /**
     * Successful replies are treated as deletions, removing their hashes from signs and from the
     * table.
     */
    public void delTimeLinePhotoList(String tleid, String type) {
        SynEventDataUtil.createSystemUtil(new SynEventDataUtil.resultDataListener() {
            @Override
            public void result(BaseResult result) {
                Result<List<UploadPhotoRealm>> baseResult = (Result<List<UploadPhotoRealm>>) result;
                if (result.isSu()) {
                    saveUploadInfoToDb(baseResult.getRe(), true);
                }
            }
        }, 1009);
        HttpUtil.getInstance().addHttp(1009, CreateArrayMap.getMyFile(type, tleid), false);
    }

    /**
     * An empty reply returns before opening a realm; otherwise signs and the table are changed
     * together inside one transaction.
     */
    private void saveUploadInfoToDb(List<UploadPhotoRealm> uploads, boolean isDel) {

        if (uploads.size() == 0)
            return;

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        if (isDel) {
            int size = uploads.size();
            String[] temps = new String[size];
            for (int i = 0; i < size; i++) {
                temps[i] = uploads.get(i).getHash();
                signs.remove(temps[i]);
            }
            // Deletes every row whose hash is in the array in one query instead of one lookup per
            // item.
            RealmResults<UploadPhotoRealm> re = realm.where(UploadPhotoRealm.class).in("hash", temps).findAll();
            re.deleteAllFromRealm();
        } else {

            int size = uploads.size();

            for (int i = 0; i < size; i++) {
                UploadPhotoRealm temp = uploads.get(i);
                // The created value is stored as text, e.g. 1500 becomes "1500", which
                // getAllUploadPhoto later parses back.
                signs.put(temp.getHash(), temp.getCreated() + "");
                realm.copyToRealmOrUpdate(temp);
            }
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Rebuilds signs from scratch, so hashes removed from the table also drop out of memory.
     */
    private void addDataToList() {
        signs.clear();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UploadPhotoRealm> list = realm.where(UploadPhotoRealm.class).findAll();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UploadPhotoRealm temp = list.get(i);
            signs.put(temp.getHash(), "" + temp.getCreated());
        }
        realm.close();
    }

    /**
     * A photo with no hash yet always counts as not uploaded.
     */
    public boolean isUpload(ResourceData photoData) {
        String str = photoData.getHash();
        return str != null && signs.get(str) != null;
    }

    /**
     * Asks UploadProgressManager, keyed by file path, whether this file is being uploaded now.
     */
    private boolean isUploading(ResourceData data) {

        return UploadProgressManager.getInstange().isUploading(data.getFilePath());

    }

    /**
     * Eligible only when the photo is not uploaded, not uploading and not flagged not-to-back-up.
     */
    public boolean isCanShowBackUp(ResourceData data) {
        return !isUpload(data) && !isUploading(data) && !data.isNotBackUp();
    }

    /**
     * Changes only the in-memory photo found under key in TakeResource; nothing is written to
     * Realm here.
     */
    public void setNotBackUp(String key, boolean isNotBackUp) {
        ResourceData data = TakeResource.getInstants().getAllPhotos().get(key);
        if (data != null) {
            data.setNotBackUp(isNotBackUp);
        }
    }

    /**
     * A negative num lowers the count; the new total is posted so the UI stays in step.
     */
    public void changeShowNum(int num) {
        int addAndGet = canShowNum.addAndGet(num);
        ResourceResultEvent event = new ResourceResultEvent();
        event.setShowNum(addAndGet);
        postEvent(event);
    }

    /**
     * Builds slim copies of uploaded photos whose time is the upload created value from signs
     * rather than the file time, and sorts them by ResourceData's natural order.
     */
    public List<ResourceData> getAllUploadPhoto() {

        List<ResourceData> reList = new ArrayList<>();

        List<ResourceData> showAllPhotoLists = TakeResource.getInstants().getAllPhotoData();

        int size = showAllPhotoLists.size();

        for (int i = 0; i < size; i++) {

            ResourceData photoData = showAllPhotoLists.get(i);

            if (photoData != null) {

                String str = photoData.getHash();

                if (str != null && signs.get(str) != null) {

                    ResourceData tempphotoData = new ResourceData(photoData.getFileName(), photoData.getFilePath(), photoData.getLength(), Long.parseLong(signs.get(str)));

                    tempphotoData.setVideo(photoData.isVideo());

                    tempphotoData.setDistance(photoData.getDistance());

                    reList.add(tempphotoData);

                }

            }

        }
        Collections.sort(reList);

        return reList;

    }

    /**
     * With time 100000, (100000 + 28800) / 86400 is 1, so l is 86400. Returns photos of the first
     * folder from that day that are neither uploaded nor uploading, without regard to the
     * not-back-up flag; it returns an empty list when there is no folder.
     */
    public List<ResourceData> getPhotoNumFromDate(long time) {
        // 按东八区取当天零点
        long l = 86400L * ((time + 60 * 60 * 8) / (86400));
        List<ResourceData> re = new ArrayList<>();
        Folder folder = TakeResource.getInstants().getFirstFolder();
        if (folder == null) {
            re = new ArrayList<>();
        } else {

            List<ResourceData> tempList = new ArrayList<>(TakeResource.getInstants().getAllPhotos().values());

            int size = tempList.size();

            for (int i = 0; i < size; i++) {

                ResourceData data = tempList.get(i);

                if (data.getFolderName().equals(folder.getName()) && TimeUnit.isSameDate(l, data.getTime())) {

                    if (!isUpload(data) && !isUploading(data)) {

                        // indexOf relies on ResourceData.equals, so duplicates by that test are
                        // kept once.
                        if (re.indexOf(data) == -1) {
                            re.add(data);
                        }

                    }

                }

            }

        }

        return re;
    }

    /**
     * Sums file lengths of the same set as the date overload but across every date; returns 0 when
     * there is no first folder.
     */
    public long getPhotoNumFromDate() {
        List<ResourceData> re = new ArrayList<>();
        Folder folder = TakeResource.getInstants().getFirstFolder();

        long length = 0L;
        if (folder == null) {
            return length;
        }

        List<ResourceData> tempList = new ArrayList<>(TakeResource.getInstants().getAllPhotos().values());

        int size = tempList.size();

        for (int i = 0; i < size; i++) {

            ResourceData data = tempList.get(i);

            if (data.getFolderName().equals(folder.getName())) {
                if (!isUpload(data) && !isUploading(data)) {

                    // Deduplicating before adding keeps the same file from being counted twice in
                    // the total.
                    if (re.indexOf(data) == -1) {
                        re.add(data);
                        length += data.getLength();
                    }

                }
            }

        }
        return length;
    }

    /**
     * Wipes every uploaded-photo row and the in-memory hash map, so every photo becomes eligible
     * again until the list is reloaded.
     */
    void quit() {

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        realm.delete(UploadPhotoRealm.class);

        realm.commitTransaction();

        signs.clear();

        if (!realm.isClosed())
            realm.close();
    }

    /**
     * Single path for posting events through EventBusUtil.
     */
    private <T> void postEvent(T event) {

        EventBusUtil.postEvent(event);

    }

    /**
     * Keeps its own copy of the group's file paths, so later changes to the caller's list do not
     * affect it.
     */
    class LocalListener implements LocationUtil.LocationListener {

        private List<String> filePaths = new ArrayList<>();

        LocalListener(List<String> tImageNames) {
            filePaths.addAll(tImageNames);
        }

        @Override
        public void finishLocation(ReverseGeoCodeResult result) {

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                ResourceDataRealm rdata = new ResourceDataRealm();

                if (result.getPoiList() != null && result.getPoiList().size() > 0) {

                    String name = result.getAddressDetail().district;

                    rdata.setPoiname(name);
                    rdata.setCityName(result.getAddressDetail().city);
                    rdata.setAddress(result.getPoiList().get(0).address);

                    if (result.getPoiList().get(0).location != null) {
                        rdata.setLat(result.getPoiList().get(0).location.latitude);
                        rdata.setLng(result.getPoiList().get(0).location.longitude);
                    }


                } else {

                    rdata.setAddress(result.getAddressDetail().city);

                    rdata.setCityName(result.getAddressDetail().city);

                    rdata.setPoiname(result.getAddressDetail().province);

                    rdata.setLat(result.getLocation().latitude);

                    rdata.setLng(result.getLocation().longitude);

                }


                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                PoiResultEvent event = new PoiResultEvent();

                for (int i = 0; i < filePaths.size(); i++) {

                    // A separate detached item per path feeds the event map, so listeners get
                    // values that need no open realm.
                    ResourceDataRealm item = new ResourceDataRealm();
                    item.setPoiname(rdata.getPoiname());
                    item.setCityName(rdata.getCityName());
                    item.setAddress(rdata.getAddress());
                    item.setLat(rdata.getLat());
                    item.setLng(rdata.getLng());
                    item.setFilePath(filePaths.get(i));
                    event.getSingleMap().put(filePaths.get(i), item);
                    // Matches the path case-insensitively, unlike del, which needs an exact match.
                    ResourceDataRealm resourceDataRealm = realm.where(ResourceDataRealm.class).equalTo("filePath", filePaths.get(i), Case.INSENSITIVE).findFirst();

                    if (resourceDataRealm != null) {
                        resourceDataRealm.change(rdata.getCityName(), rdata.getPoiname(), rdata.getAddress());

                        // Mirrors the stored change onto the in-memory photo, looked up by the
                        // same path.
                        ResourceData data = TakeResource.getInstants().getAllPhotos().get(filePaths.get(i));

                        data.setPoiname(rdata.getPoiname());

                        data.setCityName(rdata.getCityName());

                        data.setAddress(rdata.getAddress());
                    }

                }
                realm.commitTransaction();
                realm.close();

                // Posted after the commit so listeners see data already stored; it goes straight
                // to EventBus rather than through postEvent.
                EventBus.getDefault().post(event);

            }

            // Runs whether or not the geocode succeeded, so one failed lookup never stalls the
            // remaining queued groups.
            getPoiInfoFromBaiDu();

        }

    }

}
