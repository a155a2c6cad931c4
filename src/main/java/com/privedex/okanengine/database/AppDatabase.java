/*
 * Holds one lazily built Room database, stored in db_okan, that exposes the UserLocal DAO; it
 * allows main-thread queries and is dropped and rebuilt when no migration path fits.
 */
package com.privedex.okanengine.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.repository.UserLocalDao;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract UserLocalDao getUserDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Application context, so the static instance holds no Activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                            "db_okan").
                                fallbackToDestructiveMigration().
                                    allowMainThreadQueries().build();
        }
        return instance;
    }
}
