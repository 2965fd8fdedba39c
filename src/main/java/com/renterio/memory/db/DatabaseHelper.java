package com.renterio.memory.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // File "renterio.db" at version 1. onUpgrade does nothing, so raising this number would not
        // alter existing tables.
        super(context, "renterio.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TagsTable.TABLE_NAME
                + "("
                + TagsTable._ID
                + " INTEGER PRIMARY KEY,"
                + TagsTable.TAG
                + " TEXT);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
