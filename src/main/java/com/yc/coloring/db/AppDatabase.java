/*
 * Keeps one Room database, "coloring.db", per application Context. getInstance builds it on first
 * use. Called with a different application context, it closes the old instance and builds a new
 * one on the same file. It is synchronized so concurrent callers share one instance. Main-thread
 * queries are allowed because the painting view runs DAO calls directly from taps.
 */
package com.yc.coloring.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.yc.coloring.db.dao.RegionDao;
import com.yc.coloring.entity.RegionInfo;

/**
 * 涂色进度数据库，实现为 AppDatabase_Impl。
 */
@Database(entities = {RegionInfo.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private static Context owner;

    public abstract RegionDao regionDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            owner = context.getApplicationContext();
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "coloring.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
