/*
 * Maps NCFolderInfo objects to rows of the ncfolder table for greenDAO, keyed by a Long id in the
 * _id column. The Properties ordinals, the CREATE TABLE column order, the bind indices (each
 * ordinal plus one) and the cursor offsets all follow the same five-column order, so a change to
 * one means changing all of them.
 */
package com.renterio.memory.api.dao.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renterio.memory.api.dao.data.NCFolderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ncfolder".
 */
public class NCFolderInfoDao extends AbstractDao<NCFolderInfo, Long> {

    public static final String TABLENAME = "ncfolder";

    /**
     * Properties of entity NCFolderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Folder = new Property(1, String.class, "folder", false, "FOLDER");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * fileSize is an int stored NOT NULL, so every row holds a size, 0 if none was set.
         */
        public final static Property FileSize = new Property(3, int.class, "fileSize", false, "FILE_SIZE");
        /**
         * checked is a boolean kept in an INTEGER column as 0 or 1.
         */
        public final static Property Checked = new Property(4, boolean.class, "checked", false, "CHECKED");
    }

    public NCFolderInfoDao(DaoConfig config) {
        super(config);
    }

    public NCFolderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ncfolder\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOLDER\" TEXT," + // 1: folder
                "\"PATH\" TEXT," + // 2: path
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 3: fileSize
                "\"CHECKED\" INTEGER NOT NULL );"); // 4: checked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ncfolder\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NCFolderInfo entity) {
        // The statement is reused across entities; clearing it first makes a null field bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id binds NULL, which lets SQLite choose the row id on insert;
        // updateKeyAfterInsert then writes that id back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(2, folder);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getFileSize());
        // Example: checked true binds 1 and false binds 0.
        stmt.bindLong(5, entity.isChecked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NCFolderInfo entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two overloads must stay alike.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(2, folder);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getFileSize());
        stmt.bindLong(5, entity.isChecked() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is 0 for a plain query
        // of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NCFolderInfo readEntity(Cursor cursor, int offset) {
        // Example: with offset 0 the id is column 0 and checked is column 4. A NULL folder or path
        // stays null rather than becoming an empty string, and any nonzero checked value reads as
        // true.
        return new NCFolderInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folder
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
                cursor.getInt(offset + 3), // fileSize
                cursor.getShort(offset + 4) != 0 // checked
        );
    }

    @Override
    public void readEntity(Cursor cursor, NCFolderInfo entity, int offset) {
        // Fills an existing entity in place from the same columns, as when it is refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolder(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileSize(cursor.getInt(offset + 3));
        entity.setChecked(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NCFolderInfo entity, long rowId) {
        // The row id that SQLite assigned becomes both the entity's id and the key greenDAO keeps
        // for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NCFolderInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NCFolderInfo entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this table as well as insert new ones.
        return true;
    }
}
