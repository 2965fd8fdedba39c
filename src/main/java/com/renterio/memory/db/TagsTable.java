/*
 * Names the SQLite table "tags" and its text column; _ID comes from BaseColumns.
 */
package com.renterio.memory.db;

import android.provider.BaseColumns;

public class TagsTable implements BaseColumns {
    public static final String TABLE_NAME = "tags";
    public static final String TAG = "tag";
}
