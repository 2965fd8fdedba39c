/*
 * Every method is synchronized on the one instance, so threads that ask for the session or the
 * database at the same time get the same connection, and a release cannot interleave with an open.
 */
package com.renterio.memory.api.dao.base;

import com.renterio.memory.ui.MemoryApplication;

import org.greenrobot.greendao.database.Database;

/**
 * 打开 greenDAO 数据库并持有会话；退出登录时 release 关闭，下次使用时重新打开。
 */
public class GenDaoManager {

    private static final String DB_NAME = "sjcloud.db";
    private static GenDaoManager manager;

    private DaoMaster.DevOpenHelper helper;
    private Database db;
    private DaoSession daoSession;

    public static synchronized GenDaoManager getInstances() {
        if (manager == null) manager = new GenDaoManager();
        return manager;
    }

    /**
     * 建表并开启会话；已开启时不做任何事。
     */
    public synchronized void createGenDao() {
        if (daoSession != null) return;
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        helper = new DaoMaster.DevOpenHelper(MemoryApplication.getContext(), DB_NAME);
        db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public synchronized DaoSession getDaoSession() {
        // Reopens the database after a release, so callers never get a null session.
        createGenDao();
        return daoSession;
    }

    public synchronized Database getDb() {
        createGenDao();
        return db;
    }

    public synchronized void release() {
        if (daoSession != null) daoSession.clear();
        if (helper != null) helper.close();
        daoSession = null;
        db = null;
        helper = null;
    }
}
