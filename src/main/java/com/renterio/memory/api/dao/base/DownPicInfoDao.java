/*
 * Maps DownPicInfo objects to rows of the SQLite table "downpic" through greenDAO's AbstractDao,
 * with no primary key (key type Void). createTable and dropTable manage the schema, bindValues
 * writes an entity's 41 fields into a statement, and the two readEntity methods turn a cursor row
 * back into an entity. All parts share one column order: Properties ordinal n is column n of the
 * CREATE TABLE, cursor column offset+n and statement parameter n+1, so a field added or moved must
 * be changed in every one of them together. The key methods report no key, so the row id SQLite
 * assigns on insert is not written back to the entity.
 */
package com.renterio.memory.api.dao.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renterio.memory.api.dao.DownPicInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "downpic".
*/
public class DownPicInfoDao extends AbstractDao<DownPicInfo, Void> {

    /**
     * This must equal the name written into createTable and dropTable; those methods do not read
     * this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "downpic";

    /**
     * Properties of entity DownPicInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name; the ordinals run 0 to 40 with no gaps and match the column order in
         * createTable and the cursor offsets in readEntity. Every flag is false, so no column is
         * the key, which fits the Void key type. Id is a Long so it can be null, while the int and
         * long fields map to NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Attid = new Property(1, int.class, "attid", false, "ATTID");
        public final static Property Tleid = new Property(2, int.class, "tleid", false, "TLEID");
        public final static Property Width = new Property(3, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property Head = new Property(5, String.class, "head", false, "HEAD");
        public final static Property Like = new Property(6, int.class, "like", false, "LIKE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Key = new Property(8, String.class, "key", false, "KEY");
        public final static Property Downkey = new Property(9, String.class, "downkey", false, "DOWNKEY");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Uid = new Property(11, int.class, "uid", false, "UID");
        public final static Property Rotate = new Property(12, int.class, "rotate", false, "ROTATE");
        public final static Property Likenum = new Property(13, int.class, "likenum", false, "LIKENUM");
        public final static Property Time = new Property(14, long.class, "time", false, "TIME");
        public final static Property Imagetime = new Property(15, long.class, "imagetime", false, "IMAGETIME");
        public final static Property Dirname = new Property(16, String.class, "dirname", false, "DIRNAME");
        public final static Property Attach_type = new Property(17, int.class, "attach_type", false, "ATTACH_TYPE");
        public final static Property Duration = new Property(18, String.class, "duration", false, "DURATION");
        public final static Property Video_pre = new Property(19, String.class, "video_pre", false, "VIDEO_PRE");
        public final static Property Video_pre_width = new Property(20, int.class, "video_pre_width", false, "VIDEO_PRE_WIDTH");
        public final static Property Video_pre_height = new Property(21, int.class, "video_pre_height", false, "VIDEO_PRE_HEIGHT");
        public final static Property Video_rotate = new Property(22, int.class, "video_rotate", false, "VIDEO_ROTATE");
        public final static Property Vwidth = new Property(23, int.class, "vwidth", false, "VWIDTH");
        public final static Property Vheight = new Property(24, int.class, "vheight", false, "VHEIGHT");
        public final static Property Filesize = new Property(25, long.class, "filesize", false, "FILESIZE");
        public final static Property Url = new Property(26, String.class, "url", false, "URL");
        public final static Property VideoUrl = new Property(27, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Islaunch = new Property(28, int.class, "islaunch", false, "ISLAUNCH");
        public final static Property Minurl = new Property(29, String.class, "minurl", false, "MINURL");
        public final static Property Content = new Property(30, String.class, "content", false, "CONTENT");
        public final static Property Date = new Property(31, String.class, "date", false, "DATE");
        public final static Property Province = new Property(32, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(33, String.class, "city", false, "CITY");
        public final static Property District = new Property(34, String.class, "district", false, "DISTRICT");
        /**
         * Longitude and latitude are kept as TEXT rather than numbers, so they come back exactly
         * as the strings that were written.
         */
        public final static Property Lng = new Property(35, String.class, "lng", false, "LNG");
        public final static Property Lat = new Property(36, String.class, "lat", false, "LAT");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 by bindValues and read back as true for
         * any nonzero value.
         */
        public final static Property Checked = new Property(37, boolean.class, "checked", false, "CHECKED");
        public final static Property AddFlag = new Property(38, boolean.class, "addFlag", false, "ADD_FLAG");
        public final static Property NativeId = new Property(39, int.class, "nativeId", false, "NATIVE_ID");
        public final static Property IsNative = new Property(40, boolean.class, "isNative", false, "IS_NATIVE");
    }


    /**
     * Forwards config to AbstractDao without a session.
     */
    public DownPicInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also hands the session to AbstractDao.
     */
    public DownPicInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call finds the table and does nothing; with false,
        // CREATE TABLE fails if "downpic" already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted so that names such as LIKE and KEY, which are SQL
        // keywords, are accepted as identifiers. ID is a plain nullable INTEGER, not INTEGER
        // PRIMARY KEY, so it is not an alias of the rowid and may hold NULL or repeated values.
        // Primitive fields get NOT NULL, while String fields and ID allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"downpic\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"ATTID\" INTEGER NOT NULL ," + // 1: attid
                "\"TLEID\" INTEGER NOT NULL ," + // 2: tleid
                "\"WIDTH\" INTEGER NOT NULL ," + // 3: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"HEAD\" TEXT," + // 5: head
                "\"LIKE\" INTEGER NOT NULL ," + // 6: like
                "\"NAME\" TEXT," + // 7: name
                "\"KEY\" TEXT," + // 8: key
                "\"DOWNKEY\" TEXT," + // 9: downkey
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"UID\" INTEGER NOT NULL ," + // 11: uid
                "\"ROTATE\" INTEGER NOT NULL ," + // 12: rotate
                "\"LIKENUM\" INTEGER NOT NULL ," + // 13: likenum
                "\"TIME\" INTEGER NOT NULL ," + // 14: time
                "\"IMAGETIME\" INTEGER NOT NULL ," + // 15: imagetime
                "\"DIRNAME\" TEXT," + // 16: dirname
                "\"ATTACH_TYPE\" INTEGER NOT NULL ," + // 17: attach_type
                "\"DURATION\" TEXT," + // 18: duration
                "\"VIDEO_PRE\" TEXT," + // 19: video_pre
                "\"VIDEO_PRE_WIDTH\" INTEGER NOT NULL ," + // 20: video_pre_width
                "\"VIDEO_PRE_HEIGHT\" INTEGER NOT NULL ," + // 21: video_pre_height
                "\"VIDEO_ROTATE\" INTEGER NOT NULL ," + // 22: video_rotate
                "\"VWIDTH\" INTEGER NOT NULL ," + // 23: vwidth
                "\"VHEIGHT\" INTEGER NOT NULL ," + // 24: vheight
                "\"FILESIZE\" INTEGER NOT NULL ," + // 25: filesize
                "\"URL\" TEXT," + // 26: url
                "\"VIDEO_URL\" TEXT," + // 27: videoUrl
                "\"ISLAUNCH\" INTEGER NOT NULL ," + // 28: islaunch
                "\"MINURL\" TEXT," + // 29: minurl
                "\"CONTENT\" TEXT," + // 30: content
                "\"DATE\" TEXT," + // 31: date
                "\"PROVINCE\" TEXT," + // 32: province
                "\"CITY\" TEXT," + // 33: city
                "\"DISTRICT\" TEXT," + // 34: district
                "\"LNG\" TEXT," + // 35: lng
                "\"LAT\" TEXT," + // 36: lat
                "\"CHECKED\" INTEGER NOT NULL ," + // 37: checked
                "\"ADD_FLAG\" INTEGER NOT NULL ," + // 38: addFlag
                "\"NATIVE_ID\" INTEGER NOT NULL ," + // 39: nativeId
                "\"IS_NATIVE\" INTEGER NOT NULL );"); // 40: isNative
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"downpic\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownPicInfo entity) {
        // Clearing first resets every parameter to NULL, so the null checks below can simply skip
        // a slot and the column is stored as NULL. If the statement is reused, skipping this would
        // leave the previous entity's value in any slot that is not bound again.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, one more than the Property ordinal: id is ordinal 0 and
        // parameter 1, isNative is ordinal 40 and parameter 41.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound and so NULL, which is allowed because ID has no
            // NOT NULL constraint.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAttid());
        stmt.bindLong(3, entity.getTleid());
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
 
        // For example, an entity with head null and name "a" leaves parameter 6 NULL and binds
        // parameter 8 to "a".
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(6, head);
        }
        stmt.bindLong(7, entity.getLike());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(9, key);
        }
 
        String downkey = entity.getDownkey();
        if (downkey != null) {
            stmt.bindString(10, downkey);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getUid());
        stmt.bindLong(13, entity.getRotate());
        stmt.bindLong(14, entity.getLikenum());
        // time and imagetime are long fields passed to bindLong unchanged, while the int fields
        // above are widened to long.
        stmt.bindLong(15, entity.getTime());
        stmt.bindLong(16, entity.getImagetime());
 
        String dirname = entity.getDirname();
        if (dirname != null) {
            stmt.bindString(17, dirname);
        }
        stmt.bindLong(18, entity.getAttach_type());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(19, duration);
        }
 
        String video_pre = entity.getVideo_pre();
        if (video_pre != null) {
            stmt.bindString(20, video_pre);
        }
        stmt.bindLong(21, entity.getVideo_pre_width());
        stmt.bindLong(22, entity.getVideo_pre_height());
        stmt.bindLong(23, entity.getVideo_rotate());
        stmt.bindLong(24, entity.getVwidth());
        stmt.bindLong(25, entity.getVheight());
        stmt.bindLong(26, entity.getFilesize());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(27, url);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(28, videoUrl);
        }
        stmt.bindLong(29, entity.getIslaunch());
 
        String minurl = entity.getMinurl();
        if (minurl != null) {
            stmt.bindString(30, minurl);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(31, content);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(32, date);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(33, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(34, city);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(35, district);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(36, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(37, lat);
        }
        // Booleans become 1L for true and 0L for false, matching the getShort(...) != 0 test in
        // readEntity.
        stmt.bindLong(38, entity.getChecked() ? 1L: 0L);
        stmt.bindLong(39, entity.getAddFlag() ? 1L: 0L);
        stmt.bindLong(40, entity.getNativeId());
        stmt.bindLong(41, entity.getIsNative() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownPicInfo entity) {
        // Same bindings as the DatabaseStatement version, for the Android SQLiteStatement type;
        // both must keep the same indexes and order, or the two write paths would put fields into
        // different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAttid());
        stmt.bindLong(3, entity.getTleid());
        stmt.bindLong(4, entity.getWidth());
        stmt.bindLong(5, entity.getHeight());
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(6, head);
        }
        stmt.bindLong(7, entity.getLike());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(9, key);
        }
 
        String downkey = entity.getDownkey();
        if (downkey != null) {
            stmt.bindString(10, downkey);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getUid());
        stmt.bindLong(13, entity.getRotate());
        stmt.bindLong(14, entity.getLikenum());
        stmt.bindLong(15, entity.getTime());
        stmt.bindLong(16, entity.getImagetime());
 
        String dirname = entity.getDirname();
        if (dirname != null) {
            stmt.bindString(17, dirname);
        }
        stmt.bindLong(18, entity.getAttach_type());
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(19, duration);
        }
 
        String video_pre = entity.getVideo_pre();
        if (video_pre != null) {
            stmt.bindString(20, video_pre);
        }
        stmt.bindLong(21, entity.getVideo_pre_width());
        stmt.bindLong(22, entity.getVideo_pre_height());
        stmt.bindLong(23, entity.getVideo_rotate());
        stmt.bindLong(24, entity.getVwidth());
        stmt.bindLong(25, entity.getVheight());
        stmt.bindLong(26, entity.getFilesize());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(27, url);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(28, videoUrl);
        }
        stmt.bindLong(29, entity.getIslaunch());
 
        String minurl = entity.getMinurl();
        if (minurl != null) {
            stmt.bindString(30, minurl);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(31, content);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(32, date);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(33, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(34, city);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(35, district);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(36, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(37, lat);
        }
        stmt.bindLong(38, entity.getChecked() ? 1L: 0L);
        stmt.bindLong(39, entity.getAddFlag() ? 1L: 0L);
        stmt.bindLong(40, entity.getNativeId());
        stmt.bindLong(41, entity.getIsNative() ? 1L: 0L);
    }

    /**
     * No key column exists, so readKey returns null for every row instead of reading a cursor
     * column.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DownPicInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+40 in the constructor's argument order; offset
        // lets the entity start mid-row, so with offset 5 the id comes from column 5 and isNative
        // from column 45. Nullable columns are tested with isNull first so a NULL gives a Java
        // null, while primitive fields are read directly because their columns are NOT NULL.
        DownPicInfo entity = new DownPicInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // attid
            cursor.getInt(offset + 2), // tleid
            cursor.getInt(offset + 3), // width
            cursor.getInt(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // head
            cursor.getInt(offset + 6), // like
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // key
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downkey
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // uid
            cursor.getInt(offset + 12), // rotate
            cursor.getInt(offset + 13), // likenum
            cursor.getLong(offset + 14), // time
            cursor.getLong(offset + 15), // imagetime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // dirname
            cursor.getInt(offset + 17), // attach_type
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // duration
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // video_pre
            cursor.getInt(offset + 20), // video_pre_width
            cursor.getInt(offset + 21), // video_pre_height
            cursor.getInt(offset + 22), // video_rotate
            cursor.getInt(offset + 23), // vwidth
            cursor.getInt(offset + 24), // vheight
            cursor.getLong(offset + 25), // filesize
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // url
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // videoUrl
            cursor.getInt(offset + 28), // islaunch
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // minurl
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // content
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // date
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // province
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // city
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // district
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // lng
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // lat
            cursor.getShort(offset + 37) != 0, // checked
            cursor.getShort(offset + 38) != 0, // addFlag
            cursor.getInt(offset + 39), // nativeId
            cursor.getShort(offset + 40) != 0 // isNative
        );
        // A new entity is built on each call; the cursor is neither moved nor closed here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownPicInfo entity, int offset) {
        // Overwrites an existing entity from the row at offset, using the same column order and
        // null handling as the constructor path; all 41 setters run, so no field keeps its old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttid(cursor.getInt(offset + 1));
        entity.setTleid(cursor.getInt(offset + 2));
        entity.setWidth(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setHead(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLike(cursor.getInt(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownkey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setUid(cursor.getInt(offset + 11));
        entity.setRotate(cursor.getInt(offset + 12));
        entity.setLikenum(cursor.getInt(offset + 13));
        // time and imagetime use getLong because they are long fields; reading them with getInt
        // would cut off values beyond the int range.
        entity.setTime(cursor.getLong(offset + 14));
        entity.setImagetime(cursor.getLong(offset + 15));
        entity.setDirname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAttach_type(cursor.getInt(offset + 17));
        entity.setDuration(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideo_pre(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVideo_pre_width(cursor.getInt(offset + 20));
        entity.setVideo_pre_height(cursor.getInt(offset + 21));
        entity.setVideo_rotate(cursor.getInt(offset + 22));
        entity.setVwidth(cursor.getInt(offset + 23));
        entity.setVheight(cursor.getInt(offset + 24));
        entity.setFilesize(cursor.getLong(offset + 25));
        entity.setUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setVideoUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIslaunch(cursor.getInt(offset + 28));
        entity.setMinurl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setContent(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDate(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setProvince(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCity(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDistrict(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLng(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setLat(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Any nonzero stored value reads as true, so the 1 written by bindValues and any other
        // nonzero integer both give true.
        entity.setChecked(cursor.getShort(offset + 37) != 0);
        entity.setAddFlag(cursor.getShort(offset + 38) != 0);
        entity.setNativeId(cursor.getInt(offset + 39));
        entity.setIsNative(cursor.getShort(offset + 40) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DownPicInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DownPicInfo entity) {
        // The entity's id field is not treated as its key; getKey returns null for every entity.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DownPicInfo entity) {
        // Returning false for every entity tells AbstractDao that no entity carries a key,
        // consistent with getKey and readKey.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks DownPicInfo as a writable entity type rather than a read-only one.
        return true;
    }
    
}
