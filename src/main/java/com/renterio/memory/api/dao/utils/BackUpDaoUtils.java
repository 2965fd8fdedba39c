/*
 * Keeps two local tables of pictures. BackUpCheckInfo rows are replaced as a whole by
 * saveBUPCheckImgList, while BUPImgInfo rows are merged by key in saveBUPImgList and removed one
 * at a time by delBUPImg. ImgInfo lists are converted into these row types with
 * ImgUtils.transTList and back with transImgList. The list and count reads first call detachAll,
 * so objects come from stored rows rather than the session cache. Errors in most methods are
 * logged and turned into empty lists, null or zero.
 */
package com.renterio.memory.api.dao.utils;

import com.renterio.memory.api.dao.BUPImgInfo;
import com.renterio.memory.api.dao.BackUpCheckInfo;
import com.renterio.memory.api.dao.base.BUPImgInfoDao;
import com.renterio.memory.api.dao.base.BackUpCheckInfoDao;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BackUpDaoUtils {

    private static BackUpDaoUtils daoUtils = null ;

    public static BackUpDaoUtils getInstance(){
        if(daoUtils == null){
            daoUtils = new BackUpDaoUtils();
        }
        return daoUtils;
    }
    private Logger logger = new Logger(this);

    /**
     * 云端已备份图片数据集
     */
    private   BackUpCheckInfoDao bupCheckDao = null;

    /**
     * Both DAO getters lock on the same class object, so their first lookups are serialized with
     * each other.
     */
    private BackUpCheckInfoDao getBupCheckDao(){
        if(bupCheckDao==null){
            synchronized (BackUpDaoUtils.class){
                if(bupCheckDao==null){
                    bupCheckDao = GenDaoManager.getInstances().getDaoSession().getBackUpCheckInfoDao();
                }
            }
        }
        return bupCheckDao;
    }

    /***
     * 保存已备份数据
     * @param checkbupList
     */
    public void saveBUPCheckImgList(List<ImgInfo> checkbupList){
        // Null input leaves the stored rows untouched; an empty list clears them.
        if(checkbupList==null){
            return;
        }
        try {
            // Plain insertInTx rather than insert-or-replace fits here because the table was
            // emptied just before.
            getBupCheckDao().deleteAll();
            List<BackUpCheckInfo> infoList =new ArrayList<>();
            infoList.addAll(ImgUtils.transTList(checkbupList,BackUpCheckInfo.class));
            if(infoList.size()>0){
                getBupCheckDao().insertInTx(infoList);
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /***
     * 获取云端已备份数据集
     * @return
     */
    public List<ImgInfo> getBUPCheckPicList() {
        List<ImgInfo> infos =new ArrayList<>();
        try {
            // detachAll clears greenDAO's identity scope, so loadAll builds fresh objects from the
            // stored rows instead of returning cached instances.
            getBupCheckDao().detachAll();
            List<BackUpCheckInfo> tempList =getBupCheckDao().loadAll();
            infos.addAll(ImgUtils.transImgList(tempList));
        } catch (Exception e) {
            logger.w(e);
        }
        return infos;
    }

    /***
     * 清空数据
     */
    public void  deleteAllCheckPic(){
        // Not wrapped in try, so exceptions reach the caller.
        getBupCheckDao().deleteAll();
    }

    private BUPImgInfoDao bupImgDao =null;
    private BUPImgInfoDao getBupImgDao(){
        if(bupImgDao==null){
            synchronized (BackUpDaoUtils.class){
                if(bupImgDao==null){
                    bupImgDao = GenDaoManager.getInstances().getDaoSession().getBUPImgInfoDao();
                }
            }
        }
        return bupImgDao;
    }

    /**
     *保存未备份数据
     * @param imgInfoList
     */
    public void saveBUPImgList(List<ImgInfo> imgInfoList){
        if(imgInfoList==null||imgInfoList.size()==0){
            return;
        }
        try {
            // Unlike saveBUPCheckImgList there is no deleteAll. Rows with a matching key are
            // replaced and all others stay, so the table accumulates across calls.
            getBupImgDao().detachAll();
            List<BUPImgInfo> infoList =new ArrayList<>();
            infoList.addAll(ImgUtils.transTList(imgInfoList,BUPImgInfo.class));
            logger.test_i("saveBUPImgList",(infoList.size()+"")+" ** checkSize : "+imgInfoList.size());
            if(infoList.size()>0){
                getBupImgDao().insertOrReplaceInTx(infoList);
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 获取没备份数据集 时间倒续排列
     * @return
     */
    public List<ImgInfo> getBUPImgList(){
        List<ImgInfo> imgInfoList = new ArrayList<>();
        try {
            getBupImgDao().detachAll();
            // Newest first by Imagetime; rows with equal Imagetime come back in whatever order the
            // database returns.
            List<BUPImgInfo> dataList =getBupImgDao().queryBuilder().orderDesc(BUPImgInfoDao.Properties.Imagetime).list();

            logger.test_i("getBUPImgList --> ",dataList.size()+"");
            imgInfoList.addAll(ImgUtils.transImgList(dataList));
        }catch (Exception ex){
            logger.w(ex);
        }
        return imgInfoList;
    }

    /**
     * 获取没备份数据总数
     * @return
     */
    public int getBUPImgListSize(){
        int size=0;
        try {
            getBupImgDao().detachAll();
            // Counts by loading every row into memory; the result is 0 both for an empty table and
            // after a failure.
            size = getBupImgDao().loadAll().size();
        }catch (Exception ex){
            logger.w(ex);
        }
        return  size;
    }

    /***
     * 获取一个元素,用以显示缩略图
     */
    public ImgInfo queryBUPFirstImgItem(){
        try {
            // Uses limit(1) on the same descending order as getBUPImgList, so this is the first
            // element of that list. Returns null when the table is empty or the query fails.
            List<BUPImgInfo> dbTempList = getBupImgDao().queryBuilder().orderDesc(BUPImgInfoDao.Properties.Imagetime).limit(1).list();
            if(dbTempList.size()>0){
                return ImgUtils.transImgItem(dbTempList.get(0));
            }
        } catch (Exception ex) {
            logger.w(ex);
        }
        return null;
    }

    /**
     * 删除未备份的相片
     *
     * @param pictureInfo
     */
    public void delBUPImg(ImgInfo pictureInfo) {
        try {
            // 为空时只记录日志
            if (pictureInfo != null) {
                // Deletes by the ImgInfo id, so it removes a row only when that id equals a
                // BUPImgInfo row key; no match deletes nothing.
                getBupImgDao().deleteByKey(pictureInfo.getId());
            }else{
                logger.test_i("Upload","remove delBUPImg is Null !!");
            }
        }
        catch (Exception ex) {
            logger.w(ex);
        }
    }


}
