/*
 * Builds the app's Room database, named lantarex_database, on the first call and returns that same
 * instance afterwards.
 */
package com.lantarex.database.room;

import androidx.room.Room;

import com.lantarex.tt.MyApplication;

/**
 * Opens the app's Room database once, on first use.
 */
public class RoomController {
    private static LantarexDatabase database;

    /**
     * Synchronized so that concurrent first calls build only one database;
     * MyApplication.getInstance() must already return the application.
     */
    public static synchronized LantarexDatabase getLantarexDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(MyApplication.getInstance(), LantarexDatabase.class, "lantarex_database").build();
        }
        return database;
    }
}
