/*
 * Maps CloudAlbumDateInfo objects to the cloud_album_date table through greenDAO, using a Long
 * key. Id maps to _id, declared INTEGER PRIMARY KEY and therefore the SQLite rowid; when an entity
 * is inserted with a null id, updateKeyAfterInsert writes the generated rowid back into it.
 * Properties, createTable, the 1-based bind indices and the cursor offsets all share the column
 * order _id, DATE, IS_CHECKED.
 */
package com.renterio.memory.api.dao.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renterio.memory.api.dao.CloudAlbumDateInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "cloud_album_date".
 */
public class CloudAlbumDateInfoDao extends AbstractDao<CloudAlbumDateInfo, Long> {

    public static final String TABLENAME = "cloud_album_date";

    /**
     * Properties of entity CloudAlbumDateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key, matching the _id INTEGER PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property IsChecked = new Property(2, boolean.class, "isChecked", false, "IS_CHECKED");
    }


    public CloudAlbumDateInfoDao(DaoConfig config) {
        super(config);
    }

    public CloudAlbumDateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of the rowid, so when NULL is bound there SQLite
        // assigns the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"cloud_album_date\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 2: isChecked
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cloud_album_date\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudAlbumDateInfo entity) {
        // Clearing stops a null id or date from reusing the previous entity's binding; leaving the
        // id parameter unbound lets SQLite assign the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        // isChecked is stored as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(3, entity.getIsChecked() ? 1L : 0L);
    }

    /**
     * Performs the same binding against the raw SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudAlbumDateInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getIsChecked() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's span, and returns null when _id is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CloudAlbumDateInfo readEntity(Cursor cursor, int offset) {
        CloudAlbumDateInfo entity = new CloudAlbumDateInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
                cursor.getShort(offset + 2) != 0 // isChecked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudAlbumDateInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsChecked(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CloudAlbumDateInfo entity, long rowId) {
        // Copies the insert's rowid into the entity and returns it. For example, inserting with a
        // null id into a table whose largest rowid is 7 normally sets id to 8 and returns 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudAlbumDateInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudAlbumDateInfo entity) {
        // True once the entity has an id, whether set by a caller or by updateKeyAfterInsert;
        // greenDAO's save() then updates the row instead of inserting a new one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
