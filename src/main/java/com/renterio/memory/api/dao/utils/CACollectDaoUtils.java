/*
 * Stores collected cloud album pictures as CACollectInfo rows and reads them back as ImgInfo,
 * either all at once or a page at a time with the newest Imagetime first. Saving merges into the
 * table rather than replacing it, and only delCollectImgList empties it.
 */
package com.renterio.memory.api.dao.utils;

import com.renterio.memory.api.dao.CACollectInfo;
import com.renterio.memory.api.dao.base.CACollectInfoDao;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CACollectDaoUtils {

    private static CACollectDaoUtils daoUtils = null ;



    public static CACollectDaoUtils getInstances(){
        if(daoUtils == null){
            daoUtils = new CACollectDaoUtils();
        }
        return daoUtils;
    }
    private Logger logger = new Logger(this);

    //收藏图集
    private CACollectInfoDao collectDao = null;
    private CACollectInfoDao getCollectDao(){
        if(collectDao==null){
            synchronized (CACollectDaoUtils.class){
                if(collectDao==null){
                    collectDao = GenDaoManager.getInstances().getDaoSession().getCACollectInfoDao();
                }
            }
        }
        return collectDao;
    }
    public void saveCollectImgList(List<ImgInfo> collectList){
        // Null or empty input does nothing. There is no deleteAll before the insert, so rows with
        // a matching key are replaced and all others are kept.
        if(collectList==null||collectList.size()==0){
            return;
        }
        try {

            List<CACollectInfo> collectInfos =new ArrayList<>();
            collectInfos.addAll(ImgUtils.transTList(collectList,CACollectInfo.class));

            if(collectInfos.size()>0){
                getCollectDao().insertOrReplaceInTx(collectInfos);
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

    public void delCollectImgList(){
        // Not wrapped in try, so exceptions reach the caller.
        getCollectDao().deleteAll();
    }

    public List<ImgInfo> getCollectImgList(){
        List<ImgInfo> infos =new ArrayList<>();
        try {
            // Returns rows in load order, not sorted by time, and an empty list on failure.
            List<CACollectInfo> tempList = getCollectDao().loadAll();
            infos.addAll(ImgUtils.transImgList(tempList));
        } catch (Exception e) {
            logger.w(e);
        }
        return infos;
    }
    /**
     * 按照时间倒序分批获取本地云图集
     *
     * @param pageNo
     * @return
     */
    public List<ImgInfo> queryCACollectOrderPageList(int pageNo, int pageSize) {
        List<ImgInfo> pictures = new ArrayList<>();
        try {
            // pageNo goes straight to offset, so it counts rows to skip, not pages. pageNo 20 with
            // pageSize 10 returns the 21st to 30th newest rows, and pageNo 1 skips only one row.
            List<CACollectInfo> dbList = getCollectDao().queryBuilder()
                    .offset(pageNo)
                    .limit(pageSize)
                    .orderDesc(CACollectInfoDao.Properties.Imagetime)
                    .list();
            pictures.addAll(ImgUtils.transImgList(dbList));
        } catch (Exception e) {
            logger.w(e);
        }
        return pictures;
    }
}
