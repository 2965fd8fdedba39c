/*
 * Keeps a local table of device media records (NativeInfo) and reads it back as ImgInfo lists,
 * pages, counts and size totals through greenDAO query builders. One lazily created instance is
 * shared, and it holds a DAO fetched once from GenDaoManager's session. Every query goes through
 * getNativeInfoDao, except the two size sums, which run raw SQL on GenDaoManager's database. The
 * CloudFlag column divides rows into flagged and unflagged ones, and updateCloudFlag is the only
 * method here that changes it. Failures are logged and swallowed: callers get an empty list, 0 or
 * null, which they can't tell apart from "no data".
 */
package com.renterio.memory.api.dao.utils;

import android.database.Cursor;

import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.dao.base.NativeInfoDao;
import com.renterio.memory.api.dao.data.NativeInfo;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.utils.EmojiUtils;
import com.renterio.memory.utils.NumUtils;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NativeDaoUtils {
    private static NativeDaoUtils nativeDaoUtils;
    private NativeInfoDao nativeInfoDao;
    private Logger logger = new Logger(this);

    /**
     * Creates the shared instance on first call; unlike getNativeInfoDao, this check takes no
     * lock.
     */
    public static NativeDaoUtils getInstance() {
        if (nativeDaoUtils == null) { nativeDaoUtils = new NativeDaoUtils(); }
        return nativeDaoUtils;
    }

    /**
     * Double-checked under the class lock, so the session is only asked for the DAO while the
     * field is still null; later calls return the same DAO.
     */
    public NativeInfoDao getNativeInfoDao() {
        if (nativeInfoDao == null) {
            synchronized (NativeDaoUtils.class) {
                if (nativeInfoDao == null) {
                    nativeInfoDao = GenDaoManager.getInstances().getDaoSession().getNativeInfoDao();
                }
            }
        }
        return nativeInfoDao;
    }

    /**
     * 保存本地数据
     *
     * @param lists
     */
    public void saveNativeData(final List<NativeInfo> lists) {
        // A null or empty list returns before any database work, so no transaction is opened for
        // nothing.
        if (lists == null || lists.size() == 0) { return; }
        try {
            // Runs the batch insert inside the session's transaction, so the rows are written as
            // one unit; an exception is only logged, and the caller sees no failure.
            getNativeInfoDao().getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    if (lists.size() > 0) {
                        getNativeInfoDao().insertInTx(lists);
                    }
                }
            });
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * Same as the list version but for one record; a null record is ignored.
     */
    public void saveNativeData(final NativeInfo info) {
        if (info == null) { return; }
        try {
            getNativeInfoDao().getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                        getNativeInfoDao().insertInTx(info);
                }
            });
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 获取缓存本地图片
     *
     * @return
     */
    public List<NativeInfo> getNativeList() {
        // Wraps the DAO result in a new list, so a failed load still yields an empty, non-null
        // list.
        List<NativeInfo> list = new ArrayList<>();
        try {
            list.addAll(getNativeInfoDao().loadAll());
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 获取全部本地图片
     *
     * @return
     */
    public List<ImgInfo> getNativeTransImgList() {
        List<ImgInfo> list = new ArrayList<>();
        try {
            // Converts every row, whatever its Type, to ImgInfo through ImgUtils.transImgList.
            list.addAll(ImgUtils.transImgList(getNativeInfoDao().loadAll()));
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 获取本地图片
     *
     * @return
     */
    public List<ImgInfo> getNativePictureList() {
        List<ImgInfo> list = new ArrayList<>();
        try {
            // Only rows with Type 0 are converted.
            list.addAll(ImgUtils.transImgList(getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.Type.eq(0)).list()));
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 分页获取本地图片
     *
     * @param offsetPage
     * @param pageSize
     * @return
     */
    public List<ImgInfo> queryNativePicPageList(int offsetPage, int pageSize) {
        List<ImgInfo> list = new ArrayList<>();
        try {
            // The builder applies offset, limit and order only when list() runs, so this call
            // order yields the same query as queryNativePicturePageList.
            List<? extends Object> lists = getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.Type.eq(0)).offset(offsetPage).limit(pageSize)
                    .orderDesc(NativeInfoDao.Properties.Imagetime)
                    .list();
            logger.i("getNativePicturePageList --> " + lists.size() + " ** " + offsetPage + " ** " + pageSize);
            list.addAll(ImgUtils.transImgList(lists));
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 获取本地视屏
     *
     * @return
     */
    public List<ImgInfo> getNativeVideoList() {
        List<ImgInfo> list = new ArrayList<>();
        try {
            list.addAll(ImgUtils.transImgList(getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.Type.eq(5)).list()));
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 查询指定页数的本地图片
     *
     * @param offsetPage
     * @param pageSize
     * @return
     */
    public List<ImgInfo> queryNativePicturePageList(int offsetPage, int pageSize) {
        List<ImgInfo> list = new ArrayList<>();
        try {
            List<? extends Object> lists = getNativeInfoDao().queryBuilder()
                    .where(NativeInfoDao.Properties.Type.eq(0))
                    .orderDesc(NativeInfoDao.Properties.Imagetime)
                    .offset(offsetPage)
                    .limit(pageSize).list();
            logger.i("getNativePicturePageList --> " + lists.size() + " ** " + offsetPage + " ** " + pageSize);
            list.addAll(ImgUtils.transImgList(lists));
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 查询未生成云文件夹内图片集合
     *
     * @param dirName
     * @param offsetPage
     * @param pageSize
     * @return
     */
    public List<ImgInfo> queryNativeNCFolderPageList(String dirName, int offsetPage, int pageSize) {
        List<ImgInfo> list = new ArrayList<>();
        try {
            List<? extends Object> lists = getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.Dirname.eq(dirName))
                    .where(NativeInfoDao.Properties.CloudFlag.notEq(true))
                    .offset(offsetPage)
                    .limit(pageSize).list();
            logger.i("queryNativeNCFolderPageList --> " + lists.size() + " ** " + offsetPage + " ** " + pageSize);
            list.addAll(ImgUtils.transImgList(lists));
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 获取所有未生成云的本地缓存数据
     *
     * @return
     */
    public List<NativeInfo> getNativeNCCloudList() {
        List<NativeInfo> list = new ArrayList<>();
        try {
            // Returns raw NativeInfo entities, not ImgInfo, for every row whose flag is not true,
            // whatever its folder or Type.
            list.addAll(getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.CloudFlag.notEq(true)).list());
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 获取本地照片数量
     *
     * @return
     */
    public int getNativePicCount() {
        int picCount = 0;
        try {
            // Counts by loading every Type 0 row and taking the list size; 0 comes back on error
            // as well as on an empty table.
            picCount = getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.Type.eq(0)).list().size();
        } catch (Exception e) {
            logger.w(e);
        }
        return picCount;
    }

    /**
     * 获取本地视频数量<br>
     *
     * @return
     */
    public int getNativeVideoCount() {
        int videoCount = 0;
        try {
            videoCount = getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.Type.eq(5)).list().size();
        } catch (Exception e) {
            logger.w(e);
        }
        return videoCount;
    }

    /**
     * 查询本地图片总占用空间(MB)
     *
     * @return
     */
    public float mathPicTotalSize() {
        StringBuffer sql = new StringBuffer();
        // The table name is the literal "nativeinfo", while the column names come from the
        // generated DAO properties.
        sql.append("SELECT ").append(NativeInfoDao.Properties.Filesize.columnName).append(" FROM ").append("nativeinfo");
        sql.append(" WHERE ").append(NativeInfoDao.Properties.Type.columnName).append("=").append(0);
        float sizeNum = 0;
        Cursor cursor = null;
        try {
            cursor = GenDaoManager.getInstances().getDb().rawQuery(sql.toString(), null);
            logger.test_i("cursor : ", String.valueOf(cursor.getCount()));
            // With no matching rows, moveToFirst is false and the sum stays 0. The cursor is
            // closed in finally on every path.
            if (cursor.moveToFirst()) {
                do {
                    sizeNum = sizeNum + NumUtils.mathSizeToMB(cursor.getLong(cursor.getColumnIndex(NativeInfoDao.Properties.Filesize.columnName)));
                } while (cursor.moveToNext());
            } else {
                logger.i(" --- corsor not move to first --- ");
            }
        } catch (Exception e) {
            logger.w(e);
        } finally {
            if (cursor != null) { cursor.close(); }
        }
        return sizeNum;
    }

    /**
     * 查询本地视频占用总空间(MB)
     *
     * @return
     */
    public float mathVideoTotalSize() {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ").append(NativeInfoDao.Properties.Filesize.columnName).append(" FROM ").append("nativeinfo");
        sql.append(" WHERE ").append(NativeInfoDao.Properties.Type.columnName).append("=").append(5);
        float sizeNum = 0;
        Cursor cursor = null;
        try {
            cursor = GenDaoManager.getInstances().getDb().rawQuery(sql.toString(), null);
            logger.test_i("cursor : ", String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                do {
                    sizeNum = sizeNum + NumUtils.mathSizeToMB(cursor.getLong(cursor.getColumnIndex(NativeInfoDao.Properties.Filesize.columnName)));
                } while (cursor.moveToNext());
            } else {
                logger.i(" --- corsor not move to first --- ");
            }
        } catch (Exception e) {
            logger.w(e);
        } finally {
            if (cursor != null) { cursor.close(); }
        }
        return sizeNum;
    }

    /**
     * 获取所有已经生成云的本地缓存数据
     *
     * @return
     */
    public List<ImgInfo> queryNativeCloudList() {
        List<ImgInfo> list = new ArrayList<>();
        try {
            // On failure the empty list is returned and nothing is logged. The flag is set at the
            // start's merge; a photo deleted from the cloud album since then is left out by the
            // merge's own name check. The count and size below are taken from this list.
            Set<String> cloudNames = CADaoUtils.getInstance().queryCANameList();
            // Each flagged row is converted first, and it is kept only if its name, passed through
            // EmojiUtils.getString, is in the set from CADaoUtils; an exception leaves the rows
            // added so far.
            for (ImgInfo info : ImgUtils.transImgList(getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.CloudFlag.eq(true)).list()))
                if (cloudNames.contains(EmojiUtils.getString(info.getName())))
                    list.add(info);
        } catch (Exception e) {}
        return list;
    }

    /**
     * 查询本地已经生成云数据数量
     *
     * @return
     */
    public int queryCloudCount() {
        // Runs the whole flagged-row query and name filter on every call, so queryCloudSize
        // repeats the same work.
        return queryNativeCloudList().size();
    }

    /**
     * 查询已经生成云的本地文件占用空间总量
     *
     * @return
     */
    public long queryCloudSize() {
        long numLong = 0;
        for (ImgInfo info : queryNativeCloudList())
            numLong = numLong + info.getFilesize();
        return numLong;
    }

    /**
     * 查询指定本地文件夹内照片集合数据
     */
    public List<ImgInfo> queryNativeFolderNoCloudList(String dirName) {
        List<ImgInfo> resultLists = new ArrayList<>();
        try {
            // Clears the DAO's identity cache first, so the entities are built again from the
            // current rows instead of reused from earlier loads.
            getNativeInfoDao().detachAll();
            // Same filter as queryNativeNCFolderPageList but unpaged and ordered newest Imagetime
            // first.
            List<NativeInfo> lists = getNativeInfoDao().queryBuilder()
                    .where(NativeInfoDao.Properties.Dirname.eq(dirName))
                    .where(NativeInfoDao.Properties.CloudFlag.notEq(true))
                    .orderDesc(NativeInfoDao.Properties.Imagetime)
                    .list();
            resultLists.addAll(ImgUtils.transImgList(lists));
        } catch (Exception e) {
            logger.w(e);
        }
        return resultLists;
    }

    /**
     * 查询指定本地文件夹内照片集合数据数量
     *
     * @param dirName
     * @return
     */
    public int queryNativeFolderNoCloudListSize(String dirName) {
        List<NativeInfo> noCloudLists = new ArrayList<>();
        try {
            // Also clears the cache before counting; the count comes from the size of the loaded
            // list, and it is 0 on error.
            getNativeInfoDao().detachAll();
            noCloudLists = getNativeInfoDao().queryBuilder()
                    .where(NativeInfoDao.Properties.Dirname.eq(dirName))
                    .where(NativeInfoDao.Properties.CloudFlag.notEq(true))
                    .list();
        } catch (Exception e) {
            logger.w(e);
        }
        return noCloudLists.size();
    }

    /**
     * 查询未生成云文件夹内最新的一张照片数据
     *
     * @param dirName
     * @return
     */
    public ImgInfo queryNFolderNCFirstImgItem(String dirName) {
        // Newest unflagged row in dirName, or null when there is none or the query fails, so
        // callers must check for null.
        List<NativeInfo> lists;
        try {
            lists = getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.Dirname.eq(dirName))
                    .where(NativeInfoDao.Properties.CloudFlag.notEq(true))
                    .orderDesc(NativeInfoDao.Properties.Imagetime)
                    .limit(1)
                    .list();
            if (lists.size() > 0) {
                return ImgUtils.transImgItem(lists.get(0));
            }
        } catch (Exception e) {
            logger.w(e);
        }
        return null;
    }

    /**
     * 查询全部未生成云的本地图片分页数据
     *
     * @param offsetPage
     * @param pageSize
     * @return
     */
    public List<ImgInfo> queryNoCloudPageList(int offsetPage, int pageSize) {
        List<ImgInfo> lists = new ArrayList<>();
        try {
            lists.addAll(ImgUtils.transImgList(getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.CloudFlag.notEq(true))
                    .offset(offsetPage)
                    .limit(pageSize)
                    .orderDesc(NativeInfoDao.Properties.Imagetime)
                    .list()));
        } catch (Exception e) {
            logger.w(e);
        }
        return lists;
    }

    /**
     * Finds the row by nativeId and writes the flag together with attid, key and url from info. No
     * match means nothing is written. If unique() finds more than one row, it throws, and the
     * exception is logged with no update made.
     */
    public void updateCloudFlag(ImgInfo info, boolean cloudFlag) {
        try {
            NativeInfo nativeInfo = getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.NativeId.eq(info.getNativeId())).build().unique();
            if (nativeInfo != null) {
                nativeInfo.setCloudFlag(cloudFlag);
                nativeInfo.setAttid(info.getAttid());
                nativeInfo.setKey(info.getKey());
                nativeInfo.setUrl(info.getUrl());
                getNativeInfoDao().update(nativeInfo);
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }


    /**
     * Deletes in SQL every row with this nativeId without detaching cached entities, so objects
     * loaded earlier stay in the session; the readers that call detachAll first don't reuse them.
     */
    public void delNativeItem(int nativeId) {
        try {
            getNativeInfoDao().queryBuilder().where(NativeInfoDao.Properties.NativeId.eq(nativeId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            logger.w(e);
        }
    }
}
