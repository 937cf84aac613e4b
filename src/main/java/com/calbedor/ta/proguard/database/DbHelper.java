/*
 * SQLiteOpenHelper for the file ta_data.db at version 1. Android runs onCreate when the database
 * is first opened and the file does not yet exist.
 */
package com.calbedor.ta.proguard.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 事件缓存数据库：表 data_20180323，每行一条 JSON 格式的事件（data），_id 自增。
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ta_data.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS data_20180323 (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
    }

    /**
     * Android calls this only when the stored version is below DB_VERSION, and that constant is 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
