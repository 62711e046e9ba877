/*
 * Wraps one SQLite file holding a single table of collected poems. getInstance shares one helper
 * per application context. saveAll upserts entities inside a transaction, and search reads them
 * back as GuoShiEntity objects through the same COLUMNS array. Column order must therefore agree
 * in three places: COLUMNS, the CREATE statement and the constructor call in search.
 * SQLiteOpenHelper calls onCreate to make the table on the first open.
 */
package com.dalribex.gushi.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalribex.gushi.bean.GuoShiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the collected poems in SQLite, one row per title in a table named after the entity class.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "gushi.db";
    /**
     * search builds its table name the same way from the Class it receives, so passing
     * GuoShiEntity.class reads this table.
     */
    private static final String TABLE = GuoShiEntity.class.getSimpleName();
    /**
     * Order matters: saveAll puts values by these indexes, and search reads cursor columns by
     * position 0 to 9 in this order.
     */
    private static final String[] COLUMNS = {"id", "gushi_title", "gushi_author", "gushi_preview",
            "gushi_zhengwen", "gushi_zhushi", "gushi_yiwen", "gushi_shangxi", "gushi_zuozhejianjie",
            "gushi_chuangzuobeijing"};
    private static DbHelper sInstance;
    private final Context mContext;

    private DbHelper(Context context) {
        // Version 1 with the default cursor factory; onUpgrade is called only if this number is
        // raised.
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    /**
     * One helper per application; a new application (a new process) gets a new one.
     */
    public static synchronized DbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The context is compared by reference, so a new application, as each test gets, replaces
        // a helper bound to the old one.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new DbHelper(appContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making gushi_title the primary key is what lets CONFLICT_REPLACE in saveAll replace a
        // row instead of adding a second one; id is a plain integer and may repeat.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER, gushi_title TEXT PRIMARY KEY, gushi_author TEXT,"
                + " gushi_preview TEXT, gushi_zhengwen TEXT, gushi_zhushi TEXT, gushi_yiwen TEXT,"
                + " gushi_shangxi TEXT, gushi_zuozhejianjie TEXT, gushi_chuangzuobeijing TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores every entity of the list in one transaction; a title already stored is replaced, so no
     * poem has two rows. Returns false when the database refused the write.
     */
    public boolean saveAll(List<GuoShiEntity> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GuoShiEntity entity : list) {
                ContentValues values = new ContentValues();
                values.put(COLUMNS[0], entity.getId());
                values.put(COLUMNS[1], entity.getGushi_title());
                values.put(COLUMNS[2], entity.getGushi_author());
                values.put(COLUMNS[3], entity.getGushi_preview());
                values.put(COLUMNS[4], entity.getGushi_zhengwen());
                values.put(COLUMNS[5], entity.getGushi_zhushi());
                values.put(COLUMNS[6], entity.getGushi_yiwen());
                values.put(COLUMNS[7], entity.getGushi_shangxi());
                values.put(COLUMNS[8], entity.getGushi_zuozhejianjie());
                values.put(COLUMNS[9], entity.getGushi_chuangzuobeijing());
                // REPLACE deletes the old row for this title and inserts a new one, which gets a
                // new rowid, so a re-saved poem moves to the end of search's order.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every stored row, in the order they were stored.
     */
    public List<GuoShiEntity> search(Class<GuoShiEntity> type) {
        List<GuoShiEntity> list = new ArrayList<>();
        // Ordering by rowid gives insertion order, and try-with-resources closes the cursor; an
        // empty table gives an empty list.
        try (Cursor cursor = getReadableDatabase().query(type.getSimpleName(), COLUMNS, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(new GuoShiEntity(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9)));
            }
        }
        return list;
    }
}
