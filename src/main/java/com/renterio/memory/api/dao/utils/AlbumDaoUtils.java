/*
 * Stores and reads back the selection made while editing an album, as AlbumCheckInfo rows, through
 * a lazily created shared instance. Saving replaces the whole table with the converted ImgInfo
 * list, loading converts every row back to ImgInfo, and clearing deletes all rows. The DAO is
 * fetched from GenDaoManager's session on first use.
 */
package com.renterio.memory.api.dao.utils;

import com.renterio.memory.api.dao.AlbumCheckInfo;
import com.renterio.memory.api.dao.base.AlbumCheckInfoDao;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AlbumDaoUtils {

    private static AlbumDaoUtils daoUtils = null ;

    public static AlbumDaoUtils getInstances(){
        if(daoUtils == null){
            daoUtils = new AlbumDaoUtils();
        }
        return daoUtils;
    }

    private Logger logger = new Logger(this);

    //编辑相册选择的数据
    private AlbumCheckInfoDao checkInfoDao = null;

    /**
     * Double-checked lazy lookup: the session DAO is fetched once under the class lock and reused
     * afterwards.
     */
    private AlbumCheckInfoDao getAlbumCheckDao(){
        if(checkInfoDao==null){
            synchronized (AlbumDaoUtils.class){
                if(checkInfoDao==null){
                    checkInfoDao = GenDaoManager.getInstances().getDaoSession().getAlbumCheckInfoDao();
                }
            }
        }
        return checkInfoDao;
    }


    /**
     * 保存相册选择列表
     * @param checkList
     */
    public void saveCheckPhotoList(List<ImgInfo> checkList){
        // Null or empty input returns early and leaves the earlier selection stored, so clearing
        // needs deleteAllCheckPhoto.
        if(checkList==null||checkList.size()==0){
            return;
        }
        try {
            getAlbumCheckDao().deleteAll();
            List<AlbumCheckInfo> tempList =new ArrayList<>();
            tempList.addAll(ImgUtils.transTList(checkList, AlbumCheckInfo.class));

            if(tempList.size()>0){
                getAlbumCheckDao().insertOrReplaceInTx(tempList);
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 获取相册选择列表
     */
    public List<ImgInfo> getCheckPhotoList(){
        List<ImgInfo> infos =new ArrayList<>();
        try {
            List<AlbumCheckInfo> tempList = getAlbumCheckDao().loadAll();
            infos.addAll(ImgUtils.transImgList(tempList));
        } catch (Exception e) {
            logger.w(e);
        }
        return infos;
    }

    /**
     * 删除相册选择列表
     */
    public void deleteAllCheckPhoto(){
        // No try block here, so database exceptions reach the caller, unlike in the save and load
        // methods.
        getAlbumCheckDao().deleteAll();
    }
}
