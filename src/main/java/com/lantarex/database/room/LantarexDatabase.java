/*
 * Room database at schema version 1 that holds the users table and hands out its DAO through
 * userDao.
 */
package com.lantarex.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lantarex.database.room.daos.UserDao;
import com.lantarex.database.room.entities.User;

@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class LantarexDatabase extends RoomDatabase {
    public abstract UserDao userDao();
}
