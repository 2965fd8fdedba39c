/*
 * Reads and writes cloud album rows in the cloudalbum table through a greenDAO CloudAlbumInfoDao,
 * turning rows into ImgInfo objects with ImgUtils on the way out. Callers reach it through the
 * getInstance singleton, and every DAO access goes through getCAInfoDao, which takes the DAO from
 * the shared GenDaoManager session on first use. Two queries skip the DAO and run raw SQL on
 * GenDaoManager's database: one reads the highest attid, and the other reads the distinct file
 * names that MergeDaoUtils matches local items against. Database failures are caught and logged,
 * and the methods then return an empty list, zero, null, 1 or an empty string.
 */
package com.renterio.memory.api.dao.utils;

import android.database.Cursor;
import android.text.TextUtils;

import com.renterio.memory.api.dao.base.CloudAlbumInfoDao;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CADaoUtils {

    /**
     * Single shared instance, created on the first getInstance call and then kept.
     */
    private static CADaoUtils daoUtils = null;
    private Logger logger = new Logger(this);
    /**
     * Filled only by getCAInfoDao; the rest of the class reads it through that getter, so nothing
     * uses it before it has been fetched.
     */
    private CloudAlbumInfoDao caInfoDao = null;

    public static CADaoUtils getInstance() {
        if (daoUtils == null) {
            daoUtils = new CADaoUtils();
        }
        return daoUtils;
    }

    /**
     * Double-checked lazy fetch: the class lock is taken only while the field is still null, and
     * the inner check stops a second fetch by a thread that was waiting on the lock.
     */
    private CloudAlbumInfoDao getCAInfoDao() {
        if (caInfoDao == null) {
            synchronized (CADaoUtils.class) {
                if (caInfoDao == null) {
                    caInfoDao = GenDaoManager.getInstances().getDaoSession().getCloudAlbumInfoDao();
                }
            }
        }
        return caInfoDao;
    }

    /**
     * 保存图片列表
     */
    public void saveCAList(List<CloudAlbumInfo> imgInfoList) {
        if (imgInfoList == null || imgInfoList.size() == 0) {
            return;
        }

        try {
            for (CloudAlbumInfo item : imgInfoList) {
                // Rows with an empty date are given the image time through setDateTime before the
                // insert.
                if (TextUtils.isEmpty(item.getDate())) {
                    item.setDateTime(item.getImagetime());
                }
            }
            // insertInTx writes the whole list in one transaction; if any insert throws, the
            // exception is logged here and none of the batch is committed.
            getCAInfoDao().insertInTx(imgInfoList);
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 保存单条数据，保存的信息都标记为云端数据
     */
    public void saveCAItem(ImgInfo item) {
        if (item == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(item.getDate())) {
                item.setDateTime(item.getImagetime());
            }

            // The item is marked not native before conversion, so the stored row describes cloud
            // content.
            item.setNative(false);
            CloudAlbumInfo albumInfo = ImgUtils.transTItem(item, CloudAlbumInfo.class);
            getCAInfoDao().insertInTx(albumInfo);
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 获取图片列表
     */
    public List<ImgInfo> getCAList() {
        List<ImgInfo> listTemp = new ArrayList<>();

        try {
            // Reads the whole table with the newest image time first; there is no paging here.
            List<CloudAlbumInfo> albumInfoList = getCAInfoDao().queryBuilder().orderDesc(CloudAlbumInfoDao.Properties.Imagetime).list();
            listTemp.addAll(ImgUtils.transImgList(albumInfoList));
        } catch (Exception e) {
            logger.w(e);
        }

        return listTemp;
    }

    /**
     * 获取云相册总数
     */
    public int getCATotalSize() {
        int size = 0;

        try {
            // The count comes from loading every row and measuring the list; on failure it stays
            // 0.
            List<CloudAlbumInfo> list = getCAInfoDao().loadAll();
            size = list.size();
        } catch (Exception e) {
            logger.w(e);
        }

        return size;
    }

    /**
     * 根据时间顺序获取分页数据
     * 获取 查询结果集中第 offset 个数据
     *
     * @param offset 查询结果集中第 offset 个数据
     * @param limit  列表中的项数
     */
    public List<ImgInfo> queryCAOrderPageList(int offset, int limit) {
        // Defaults to newest-first order.
        return queryCAOrderPageList(offset, limit, false);
    }

    /**
     * 根据时间顺序获取分页数据
     * 获取 查询结果集中第 offset 个数据
     *
     * @param offset           查询结果集中第 offset 个数据
     * @param limit            列表中的项数
     * @param orderByTimeAscly 根据时间顺序排列
     */
    public List<ImgInfo> queryCAOrderPageList(int offset, int limit, boolean orderByTimeAscly) {
        List<ImgInfo> listTemp = new ArrayList<>();

        try {
            List<CloudAlbumInfo> albumInfoList;
            // Offset and limit apply after ordering: offset 20 with limit 10 returns the 21st to
            // 30th rows in the chosen time order.
            if (!orderByTimeAscly) {
                albumInfoList = getCAInfoDao().queryBuilder().offset(offset).limit(limit).orderDesc(CloudAlbumInfoDao.Properties.Imagetime).list();
            } else {
                albumInfoList = getCAInfoDao().queryBuilder().offset(offset).limit(limit).orderAsc(CloudAlbumInfoDao.Properties.Imagetime).list();
            }
            listTemp.addAll(ImgUtils.transImgList(albumInfoList));
        } catch (Exception e) {
            logger.w(e);
        }

        return listTemp;
    }

    /**
     * 获取云相册中的图片
     */
    public List<ImgInfo> queryCAPictureOrderPageList(int offset, int limit, boolean orderByTimeAscly) {
        List<ImgInfo> listTemp = new ArrayList<>();

        try {
            List<CloudAlbumInfo> albumInfoList;
            if (!orderByTimeAscly) {
                // Same paging as queryCAOrderPageList, but only rows whose Type equals 0 are
                // counted and returned.
                albumInfoList = getCAInfoDao().queryBuilder().offset(offset).limit(limit).where(CloudAlbumInfoDao.Properties.Type.eq(0)).orderDesc(CloudAlbumInfoDao.Properties.Imagetime).list();
            } else {
                albumInfoList = getCAInfoDao().queryBuilder().offset(offset).limit(limit).where(CloudAlbumInfoDao.Properties.Type.eq(0)).orderAsc(CloudAlbumInfoDao.Properties.Imagetime).list();
            }
            listTemp.addAll(ImgUtils.transImgList(albumInfoList));
        } catch (Exception e) {
            logger.w(e);
        }

        return listTemp;
    }

    /**
     * 获取云相册中的视频
     */
    public List<ImgInfo> queryCAVideoOrderPageList(int offset, int limit, boolean orderByTimeAscly) {
        List<ImgInfo> listTemp = new ArrayList<>();

        try {
            List<CloudAlbumInfo> albumInfoList;
            if (!orderByTimeAscly) {
                // Same as the method above, but the filter is Type equal to 5.
                albumInfoList = getCAInfoDao().queryBuilder().offset(offset).limit(limit).where(CloudAlbumInfoDao.Properties.Type.eq(5)).orderDesc(CloudAlbumInfoDao.Properties.Imagetime).list();
            } else {
                albumInfoList = getCAInfoDao().queryBuilder().offset(offset).limit(limit).where(CloudAlbumInfoDao.Properties.Type.eq(5)).orderAsc(CloudAlbumInfoDao.Properties.Imagetime).list();
            }
            listTemp.addAll(ImgUtils.transImgList(albumInfoList));
        } catch (Exception e) {
            logger.w(e);
        }

        return listTemp;
    }

    /**
     * 获取云相册里面最新的一张图片信息
     */
    public ImgInfo getCAFirstImgInfo() {
        try {
            // Takes the single newest row by image time; the method returns null when the table is
            // empty or the query fails.
            List<CloudAlbumInfo> list = getCAInfoDao().queryBuilder()
                    .orderDesc(CloudAlbumInfoDao.Properties.Imagetime)
                    .limit(1)
                    .list();
            if (list != null && list.size() > 0) {
                CloudAlbumInfo albumInfo = list.get(0);
                return ImgUtils.transImgItem(albumInfo);
            }
        } catch (Exception e) {
            logger.w(e);
        }

        return null;
    }

    /**
     * 查询最后一个attid
     */
    public int queryLastAttid() {

        // Starts at 1, so an empty table or a failed query yields 1.
        int attid = 1;
        StringBuffer sb = new StringBuffer();
        // Builds SELECT * FROM cloudalbum ORDER BY the attid column DESC LIMIT 1, which selects
        // the row with the largest attid.
        sb.append("SELECT * ").append("FROM ").append("cloudalbum")
                .append(" ORDER BY ").append(CloudAlbumInfoDao.Properties.Attid.columnName)
                .append(" DESC ")
                .append("LIMIT 1");

        Cursor cursor = null;
        try {
            cursor = GenDaoManager.getInstances().getDb().rawQuery(sb.toString(), null);
            logger.test_i("cursor : ", String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                // Because of LIMIT 1 the loop body runs at most once, so attid ends as the largest
                // stored value.
                do {
                    attid = cursor.getInt(cursor.getColumnIndex(CloudAlbumInfoDao.Properties.Attid.columnName));
                } while (cursor.moveToNext());
                logger.i(" --- attid : " + attid + " ---- ");
                logger.i(" --- corsor move to first --- " + attid);
            } else {
                logger.i(" --- corsor not move to first --- ");
            }
        } catch (Exception ex) {
            logger.w(ex);
        } finally {
            // Closing in finally releases the cursor on both success and exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Values below 1 are raised to 1; for example, a stored attid of 0 returns 1.
        return attid >= 1 ? attid : 1;
    }

    /**
     * 获取attid
     */
    public String queryAttids(int offset, int limit) {
        StringBuffer attids = new StringBuffer();
        List<CloudAlbumInfo> listTemp;

        try {
            // Pages by ascending attid and appends each attid followed by a comma, so attids 3, 7
            // and 9 give "3,7,9,"; an empty page gives an empty string.
            listTemp = getCAInfoDao().queryBuilder().orderAsc(CloudAlbumInfoDao.Properties.Attid).offset(offset).limit(limit).list();
            for (CloudAlbumInfo info : listTemp) {
                attids.append(info.getAttid()).append(",");
            }

            // Stores the page's row count in LoadStore, or 0 on failure, so a caller can tell how
            // many attids the string holds.
            LoadStore.getInstances().setOnlyInspectPageSize(listTemp.size());
        } catch (Exception e) {
            logger.w(e);

            LoadStore.getInstances().setOnlyInspectPageSize(0);
        }
        return attids.toString();
    }

    /**
     * 根据日期获取云相册内容
     */
    public List<ImgInfo> queryCADateList(String date) {
        List<ImgInfo> listTemp = new ArrayList<>();

        try {
            // Matches the Date column exactly; each converted item is then marked not native.
            List<CloudAlbumInfo> albumInfoList = getCAInfoDao().queryBuilder().where(CloudAlbumInfoDao.Properties.Date.eq(date)).list();
            listTemp.addAll(ImgUtils.transImgList(albumInfoList));
            for (int i = 0; i < listTemp.size(); i++) {
                ImgInfo tempItem = listTemp.get(i);
                tempItem.setNative(false);
                listTemp.set(i, tempItem);
            }
        } catch (Exception e) {
            logger.w(e);
        }

        return listTemp;
    }

    /**
     * 根据文件名称排重
     */
    public Set<String> queryCANameList() {
        StringBuffer sbSQL = new StringBuffer();
        // DISTINCT removes duplicate names in SQL, and the loop below skips null or empty names,
        // so the set holds only non-empty names.
        sbSQL.append("SELECT DISTINCT ").append(CloudAlbumInfoDao.Properties.Name.columnName)
                .append(" FROM ").append("cloudalbum");

        Set<String> names = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = GenDaoManager.getInstances().getDb().rawQuery(sbSQL.toString(), null);
            logger.test_i("cursor : ", String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex(CloudAlbumInfoDao.Properties.Name.columnName));
                    if (!TextUtils.isEmpty(name)) {
                        names.add(name);
                    }
                } while (cursor.moveToNext());
            } else {
                logger.i(" --- corsor not move to first --- ");
            }
        } catch (Exception ex) {
            logger.w(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        logger.i(" --- corsor name size --- " + names.size());

        return names;
    }

    /**
     * 删除图片列表
     */
    public void deleteCAList(List<CloudAlbumInfo> imgInfoList) {
        if (imgInfoList == null || imgInfoList.size() == 0) {
            return;
        }

        // Deletes one row at a time through deleteCAItem, which skips any item whose attid is 0 or
        // less.
        for (CloudAlbumInfo item : imgInfoList) {
            deleteCAItem(item.getAttid());
        }
    }

    /**
     * 删除单条数据
     */
    public void deleteCAItem(int attid) {
        if (attid <= 0) {
            return;
        }

        try {
            // Removes every row with this attid with a SQL DELETE;
            // executeDeleteWithoutDetachingEntities leaves already loaded entities in the
            // session's identity scope.
            getCAInfoDao().queryBuilder().where(CloudAlbumInfoDao.Properties.Attid.eq(attid)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            logger.w(e);
        }
    }
}
