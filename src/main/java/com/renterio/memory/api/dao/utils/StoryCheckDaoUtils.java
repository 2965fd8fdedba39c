/*
 * Caches a selection of images in the StoryCheckInfo table: ImgInfo items are converted with
 * ImgUtils.transTList on save and turned back to ImgInfo on read. One lazily created instance
 * holds a DAO taken once from GenDaoManager's session. Saves append rows, reads return them newest
 * Imagetime first, and deletes match one item by nativeId or attid, depending on whether it is
 * native. Exceptions are logged, and callers get an empty list, 0 or null.
 */
package com.renterio.memory.api.dao.utils;

import com.renterio.memory.api.dao.StoryCheckInfo;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.dao.base.StoryCheckInfoDao;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class StoryCheckDaoUtils {
    private static StoryCheckDaoUtils daoUtils;
    private Logger logger = new Logger(this);
    private StoryCheckInfoDao checkInfoDao = null;

    public static StoryCheckDaoUtils getInstance() {
        if (daoUtils == null) { daoUtils = new StoryCheckDaoUtils(); }
        return daoUtils;
    }

    /**
     * Private lazy getter with the same double-checked lock as NativeDaoUtils; every method here
     * goes through it.
     */
    private StoryCheckInfoDao getCheckInfoDao() {
        if (checkInfoDao == null) {
            synchronized (StoryCheckDaoUtils.class) {
                if (checkInfoDao == null) {
                    checkInfoDao = GenDaoManager.getInstances().getDaoSession().getStoryCheckInfoDao();
                }
            }
        }
        return checkInfoDao;
    }

    /**
     * 保存选择的图片集合
     *
     * @param lists
     */
    public void saveStoryCheckList(final List<ImgInfo> lists) {
        // A null or empty list is ignored.
        if (lists == null || lists.size() == 0) { return; }
        try {
            List<StoryCheckInfo> story = new ArrayList<>();
            story.addAll(ImgUtils.transTList(lists, StoryCheckInfo.class));
            // insertInTx writes the whole batch in one DAO call; nothing here checks for items
            // already saved.
            getCheckInfoDao().insertInTx(story);
        } catch (Exception e) {
            logger.w(e);
        }
    }


    /**
     * 获取选择的图片
     *
     * @return
     */
    public List<ImgInfo> getStoryCheckList() {
        List<ImgInfo> list = new ArrayList<>();
        try {
            // Clears the identity cache, so entities are rebuilt from current rows and not reused
            // from objects that deletes left attached.
            getCheckInfoDao().detachAll();
            list.addAll(ImgUtils.transImgList(getCheckInfoDao().queryBuilder()
                    .orderDesc(StoryCheckInfoDao.Properties.Imagetime)
                    .list()));
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * 获取选择缓存数据数量
     *
     * @return
     */
    public int getStoryCheckListSize() {
        List<StoryCheckInfo> lists = new ArrayList<>();
        try {
            // Loads every row only to count them; on failure the initial empty list gives 0.
            lists = getCheckInfoDao().loadAll();
        } catch (Exception e) {
            logger.w(e);
        }
        return lists.size();
    }

    /**
     * 获取缓存照片集合中得时间最近照片
     *
     * @return
     */
    public ImgInfo queryFirstImgTimeItem() {
        try {
            // The newest row by Imagetime, or null if the table is empty or the query fails.
            List<StoryCheckInfo> lists = getCheckInfoDao().queryBuilder().orderDesc(StoryCheckInfoDao.Properties.Imagetime).limit(1).list();
            if (lists.size() > 0) {
                return ImgUtils.transImgItem(lists.get(0));
            }
        } catch (Exception e) {
            logger.w(e);
        }
        return null;
    }

    public void delStoryCheckImg(ImgInfo info){
        if(info != null){
            try {
                // Native items are matched by nativeId and the others by attid; every row with
                // that id is deleted, and a null info does nothing.
                if(info.isNative()){
                    getCheckInfoDao().queryBuilder().where(StoryCheckInfoDao.Properties.NativeId.eq(info.getNativeId())).buildDelete().executeDeleteWithoutDetachingEntities();
                }else {
                    getCheckInfoDao().queryBuilder().where(StoryCheckInfoDao.Properties.Attid.eq(info.getAttid())).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            } catch (Exception e) {
                logger.w(e);
            }
        }
    }
}
