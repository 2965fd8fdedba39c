/*
 * Stores and reads downloaded-picture records in the DownPicInfo table through a greenDAO
 * DownPicInfoDao that is fetched on first use, converting between ImgInfo and DownPicInfo with
 * ImgUtils. Saves use insert-or-replace, so saving an item whose key already exists overwrites the
 * stored row, and deletion matches on the URL column. DAO errors are caught and logged.
 */
package com.renterio.memory.api.dao.utils;

import com.renterio.memory.api.dao.DownPicInfo;
import com.renterio.memory.api.dao.base.DownPicInfoDao;
import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.utils.ImgUtils;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownPicDaoUtils {

    private static DownPicDaoUtils picDaoUtils = null;
    private Logger logger = new Logger(this);
    private DownPicInfoDao picInfoDao;

    public static DownPicDaoUtils getInstance() {
        if (picDaoUtils == null)
            picDaoUtils = new DownPicDaoUtils();
        return picDaoUtils;
    }

    /**
     * Lazy double-checked fetch from the shared GenDaoManager session, the same pattern as in
     * CADaoUtils.
     */
    private DownPicInfoDao getPicInfoDao() {
        if (picInfoDao == null) {
            synchronized (DownPicDaoUtils.class) {
                if (picInfoDao == null) {
                    picInfoDao = GenDaoManager.getInstances().getDaoSession().getDownPicInfoDao();
                }
            }
        }
        return picInfoDao;
    }

    /**
     * 保存图片列表数据
     */
    public void saveDownImgList(List<ImgInfo> imgInfoList) {
        if (imgInfoList == null || imgInfoList.size() == 0) {
            return;
        }

        try {
            List<DownPicInfo> listAll = new ArrayList<>();
            // Only a non-empty converted list is written, all of it in one transaction.
            listAll.addAll(ImgUtils.transTList(imgInfoList, DownPicInfo.class));
            if (listAll.size() > 0)
                getPicInfoDao().insertOrReplaceInTx(listAll);
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 保存单条数据
     */
    public void saveDownImgInfo(ImgInfo item) {
        if (item == null) {
            return;
        }

        try {
            DownPicInfo downPicInfo = ImgUtils.transTItem(item, DownPicInfo.class);
            if (downPicInfo != null)
                getPicInfoDao().insertOrReplace(downPicInfo);
        } catch (Exception e) {
            logger.w(e);
        }
    }

    /**
     * 获取图片列表数据
     */
    public List<ImgInfo> getDownPicList() {
        List<ImgInfo> listTemp = new ArrayList<>();

        try {
            // Returns every stored row in the DAO's load order with no sorting; the list is empty
            // on failure.
            List<DownPicInfo> downPicInfoList = getPicInfoDao().loadAll();
            listTemp.addAll(ImgUtils.transImgList(downPicInfoList));
        } catch (Exception e) {
            logger.w(e);
        }

        return listTemp;
    }

    /**
     * 删除图片
     */
    public void delDownImg(final ImgInfo picInfo){
        try {
            // The converted object serves only as a non-null guard; the delete itself matches
            // picInfo's URL and removes every row with that URL.
            DownPicInfo downPicInfo = ImgUtils.transTItem(picInfo, DownPicInfo.class);
            if (downPicInfo != null){
                getPicInfoDao().queryBuilder().where(DownPicInfoDao.Properties.Url.eq(picInfo.getUrl())).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

}
