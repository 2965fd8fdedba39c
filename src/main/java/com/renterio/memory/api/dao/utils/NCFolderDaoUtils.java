/*
 * Keeps the folder summary table that MergeDaoUtils rebuilds: saveNCFolderData swaps in the full
 * contents, and getNCFolderList reads them back. The DAO is fetched from the shared GenDaoManager
 * session on first use, and errors are caught and logged.
 */
package com.renterio.memory.api.dao.utils;

import com.renterio.memory.api.dao.base.GenDaoManager;
import com.renterio.memory.api.dao.base.NCFolderInfoDao;
import com.renterio.memory.api.dao.data.NCFolderInfo;
import com.frame.library.rxnet.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class NCFolderDaoUtils {

    private static NCFolderDaoUtils daoUtils = null;
    private Logger logger = new Logger(this);
    private NCFolderInfoDao folderInfoDao;

    public static NCFolderDaoUtils getInstance() {
        if (daoUtils == null)
            daoUtils = new NCFolderDaoUtils();
        return daoUtils;
    }

    private NCFolderInfoDao getInfoDao() {
        if (folderInfoDao == null) {
            synchronized (NCFolderDaoUtils.class) {
                if (folderInfoDao == null) {
                    folderInfoDao = GenDaoManager.getInstances().getDaoSession().getNCFolderInfoDao();
                }
            }
        }
        return folderInfoDao;
    }

    /**
     * A null or empty list returns at once and leaves the existing rows untouched.
     */
    public void saveNCFolderData(final List<NCFolderInfo> ncFolderInfos) {

        if (ncFolderInfos == null || ncFolderInfos.size() == 0) return;

        try {
            // Delete-all and insert run inside one runInTx transaction, so if either throws,
            // neither change is committed and the previous rows remain.
            getInfoDao().getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    getInfoDao().deleteAll();
                    if (ncFolderInfos.size() > 0) {
                        getInfoDao().insertInTx(ncFolderInfos);
                    }
                }
            });
        } catch (Exception e) {
            logger.w(e);
        }
    }

    public List<NCFolderInfo> getNCFolderList() {

        List<NCFolderInfo> list = new ArrayList<>();

        try {
            // Reads all rows with no sorting; the list is empty on failure.
            list.addAll(getInfoDao().loadAll());

        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }
}
