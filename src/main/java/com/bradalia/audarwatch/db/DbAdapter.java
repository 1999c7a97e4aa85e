/*
 * Stores each finished run as one row of text columns and returns the rows through a Cursor.
 * DatabaseHelper creates the table the first time the file is opened. open() builds the helper and
 * the writable database that createrecord, getallrecord and delete all use, so open() comes first
 * and close() last. Numbers such as distance and speed go in and come out as strings, and the
 * point and route text passes through unchanged.
 */
package com.bradalia.audarwatch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of finished runs (table record_yunhui). Points are kept as text: "lat,lng" for
 * the start and end point, "lat,lng;lat,lng;..." for the route.
 */
public class DbAdapter {
    private static final String DATABASE_NAME = "record_yunhui.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when this number rises above the stored one; onUpgrade
     * below does nothing, so an existing table keeps its old columns.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String RECORD_TABLE = "record_yunhui";

    public static final String KEY_ROWID = "id";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_SPEED = "averagespeed";
    public static final String KEY_LINE = "pathline";
    public static final String KEY_STRAT = "stratpoint";
    public static final String KEY_END = "endpoint";
    public static final String KEY_DATE = "date";

    private final Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; id is the only numeric column,
            // and every other value is stored as TEXT.
            db.execSQL("CREATE TABLE " + RECORD_TABLE + " ("
                    + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_DISTANCE + " TEXT, "
                    + KEY_DURATION + " TEXT, "
                    + KEY_SPEED + " TEXT, "
                    + KEY_LINE + " TEXT, "
                    + KEY_STRAT + " TEXT, "
                    + KEY_END + " TEXT, "
                    + KEY_DATE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DbAdapter(Context context) {
        this.context = context;
    }

    public DbAdapter open() {
        dbHelper = new DatabaseHelper(context);
        // Until this line db is null, so every other method depends on open() having been called.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /** 保存一次跑步记录，返回新行的 id */
    public long createrecord(String distance, String duration, String averagespeed,
                             String pathline, String stratpoint, String endpoint, String date) {
        ContentValues values = new ContentValues();
        values.put(KEY_DISTANCE, distance);
        values.put(KEY_DURATION, duration);
        values.put(KEY_SPEED, averagespeed);
        values.put(KEY_LINE, pathline);
        values.put(KEY_STRAT, stratpoint);
        values.put(KEY_END, endpoint);
        values.put(KEY_DATE, date);
        // SQLiteDatabase.insert gives -1 instead of a row id when the insert fails.
        return db.insert(RECORD_TABLE, null, values);
    }

    /** 所有记录，按保存顺序（最早的在前） */
    public Cursor getallrecord() {
        // Null column and selection arguments return every column of every row. AUTOINCREMENT ids
        // only grow, so sorting by id gives save order. The caller owns the cursor and closes it.
        return db.query(RECORD_TABLE, null, null, null, null, null, KEY_ROWID + " ASC");
    }

    public boolean delete(int id) {
        // The id goes in as a bound argument; the result is true only when a row was removed, so
        // an unknown id gives false.
        return db.delete(RECORD_TABLE, KEY_ROWID + "=?", new String[]{String.valueOf(id)}) > 0;
    }
}
