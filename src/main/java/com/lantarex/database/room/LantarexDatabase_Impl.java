/*
 * Builds the SQLite open helper for the users table and supplies its DAO and change tracking. On
 * open, RoomOpenHelper creates the table when it is missing and checks the schema it finds against
 * the expected one. onOpen then hands the database to Room and starts the invalidation tracker.
 * The DAO is built once and shared.
 */
package com.lantarex.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lantarex.database.room.daos.UserDao;
import com.lantarex.database.room.daos.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * What Room's annotation processor would generate for LantarexDatabase (the build runs none):
 * the `users` table of UserDao_Impl, its invalidation tracker and the DAO.
 */
@SuppressWarnings({"all", "unchecked"})
public final class LantarexDatabase_Impl extends LantarexDatabase {
  // Volatile so that the unlocked read in userDao sees a fully built DAO.
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 matches the @Database version. The string after the delegate is the
    // identity hash that RoomOpenHelper stores and compares on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lantarexId` TEXT, `kardLifeNumber` TEXT, `username` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `password` TEXT, `token` TEXT, `loginTime` TEXT, `loginExpiry` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Called by Room when it rebuilds the schema instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the handle Room works through, then starts change tracking on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
        // id is INTEGER, not null and primary-key position 1. The ten other columns are nullable
        // TEXT and stay outside the key.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String _name : new String[] {"lantarexId", "kardLifeNumber", "username", "firstName", "middleName", "lastName", "password", "token", "loginTime", "loginExpiry"}) {
          _columns.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _info = new TableInfo("users", _columns, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
        final TableInfo _existing = TableInfo.read(db, "users");
        // Any difference in columns, keys or indices returns a failed result that lists both
        // schemas, and Room turns it into an error on open.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.lantarex.database.room.entities.User).\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "lantarex-users-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks writes to users so that observers of the table are notified.
    return new InvalidationTracker(this, "users");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction makes the delete all or nothing, and endTransaction in finally closes it
      // even when the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: once the DAO is built, callers skip the lock, and the check inside
    // the lock keeps two threads from building two DAOs.
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }
}
