/*
 * Caches the list shown in the large-image viewer as BigImgSeeInfo rows, through a lazily created
 * shared instance. Saving a non-empty list replaces all stored rows, and loading converts them
 * back to ImgInfo in table order. Single pictures are removed by matching attid.
 */
package com.renterio.memory.api.dao.utils;

import com.renterio.memory.api.dao.BigImgSeeInfo;
import com.renterio.memory.api.dao.base.BigImgSeeInfoDao;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BigImgSeeUtils {


    private static BigImgSeeUtils bigImgSeeUtils = null ;
    public static BigImgSeeUtils getInstances(){
        if(bigImgSeeUtils == null){
            bigImgSeeUtils = new BigImgSeeUtils();
        }
        return bigImgSeeUtils;
    }
    private Logger logger = new Logger(this);

    private BigImgSeeInfoDao bigImgSeeDao = null;
    private BigImgSeeInfoDao getBigImgSeeDao(){
        if(bigImgSeeDao==null){
            synchronized (BigImgSeeUtils.class){
                if(bigImgSeeDao==null){
                    bigImgSeeDao = GenDaoManager.getInstances().getDaoSession().getBigImgSeeInfoDao();
                }
            }
        }
        return bigImgSeeDao;
    }

    /**
     * 保存大图浏览列表
     * @param bigList
     */
    public void saveBigImgList(List<ImgInfo> bigList){
        // Empty or null input keeps the earlier list; only deleteBigImgSee clears it.
        if(bigList==null||bigList.size()==0){
            return;
        }
        try {
            getBigImgSeeDao().deleteAll();
            List<BigImgSeeInfo> bigInfos =new ArrayList<>();
            bigInfos.addAll(ImgUtils.transTList(bigList,BigImgSeeInfo.class));

            if(bigInfos.size()>0){
                getBigImgSeeDao().insertOrReplaceInTx(bigInfos);
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     *获取大图列表
     * @return
     */
    public List<ImgInfo> getBigImgList(){
        List<ImgInfo> infos =new ArrayList<>();
        try {
            // There is no detachAll before loadAll, so greenDAO may hand back the same cached
            // entity objects it returned before.
            List<BigImgSeeInfo> tempList = getBigImgSeeDao().loadAll();
            infos.addAll(ImgUtils.transImgList(tempList));
        } catch (Exception e) {
            logger.w(e);
        }
        return infos;
    }

    /**
     * 删除大图浏览的一个相片
     *
     * @param pictureInfo
     */
    public void delBigImgInfo(ImgInfo pictureInfo){
        if(pictureInfo==null){
            return;
        }
        try {
            // The ImgInfo is converted only to read its attid. A null result or an attid of 0 or
            // below deletes nothing.
            BigImgSeeInfo bigImgSeeInfo = ImgUtils.transTItem(pictureInfo,BigImgSeeInfo.class );
            if(bigImgSeeInfo!=null&&bigImgSeeInfo.getAttid()>0){
                // Bulk delete of every row with that attid, so duplicates go together.
                // executeDeleteWithoutDetachingEntities leaves any cached copies in the session's
                // identity scope.
                getBigImgSeeDao().queryBuilder().where(BigImgSeeInfoDao.Properties.Attid.eq(bigImgSeeInfo.getAttid())).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 删除大图相片
     */
    public void deleteBigImgSee(){
        // Exceptions here are not caught and reach the caller.
        getBigImgSeeDao().deleteAll();
    }
}
