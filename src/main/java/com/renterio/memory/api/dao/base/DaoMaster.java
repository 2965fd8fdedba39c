/*
 * Registers and manages the eleven DAOs of schema version 31. Static helpers create or drop all of
 * their tables, the constructors register every DAO class with AbstractDaoMaster, and newSession
 * hands the collected configs to a DaoSession. OpenHelper builds all tables when a database file
 * is first created, and DevOpenHelper handles any version change by dropping and recreating every
 * table.
 */
package com.renterio.memory.api.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * <p>
 * Master of DAO (schema version 31): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and to AbstractDaoMaster; raising it makes the open helper run
     * onUpgrade on existing databases, which with DevOpenHelper deletes all stored data.
     */
    public static final int SCHEMA_VERSION = 31;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table in turn; with ifNotExists false, a table that already
        // exists makes that statement fail and stops the creations after it.
        BUPImgInfoDao.createTable(db, ifNotExists);
        CACollectInfoDao.createTable(db, ifNotExists);
        AlbumCheckInfoDao.createTable(db, ifNotExists);
        DownPicInfoDao.createTable(db, ifNotExists);
        StoryCheckInfoDao.createTable(db, ifNotExists);
        BackUpCheckInfoDao.createTable(db, ifNotExists);
        CloudAlbumDateInfoDao.createTable(db, ifNotExists);
        NativeInfoDao.createTable(db, ifNotExists);
        NCFolderInfoDao.createTable(db, ifNotExists);
        CloudAlbumInfoDao.createTable(db, ifNotExists);
        BigImgSeeInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BUPImgInfoDao.dropTable(db, ifExists);
        CACollectInfoDao.dropTable(db, ifExists);
        AlbumCheckInfoDao.dropTable(db, ifExists);
        DownPicInfoDao.dropTable(db, ifExists);
        StoryCheckInfoDao.dropTable(db, ifExists);
        BackUpCheckInfoDao.dropTable(db, ifExists);
        CloudAlbumDateInfoDao.dropTable(db, ifExists);
        NativeInfoDao.dropTable(db, ifExists);
        NCFolderInfoDao.dropTable(db, ifExists);
        CloudAlbumInfoDao.dropTable(db, ifExists);
        BigImgSeeInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // The helper opens or creates the named database file, running onCreate or onUpgrade as
        // needed, before the master and a session are built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * A DAO class must be registered here for its DaoConfig to appear in daoConfigMap, which
     * newSession passes on to DaoSession.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BUPImgInfoDao.class);
        registerDaoClass(CACollectInfoDao.class);
        registerDaoClass(AlbumCheckInfoDao.class);
        registerDaoClass(DownPicInfoDao.class);
        registerDaoClass(StoryCheckInfoDao.class);
        registerDaoClass(BackUpCheckInfoDao.class);
        registerDaoClass(CloudAlbumDateInfoDao.class);
        registerDaoClass(NativeInfoDao.class);
        registerDaoClass(NCFolderInfoDao.class);
        registerDaoClass(CloudAlbumInfoDao.class);
        registerDaoClass(BigImgSeeInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope means entities loaded through this session are cached by key, so repeated
        // loads of the same row return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a freshly created database file,
            // where no tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true lets the drop succeed for tables that the old schema lacks; onCreate
            // then builds the version-31 tables, all empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
