/*
 * Runs each UserDao operation against a RoomDatabase through two statement adapters built once in
 * the constructor. One writes a User's eleven columns with INSERT OR REPLACE; the other deletes by
 * id. Every write method wraps its adapter call in a transaction that commits only if the call
 * returns. Both reads borrow a pooled query, map cursor columns onto new User objects by column
 * name, and close the cursor and release the query in a finally block.
 */
package com.lantarex.database.room.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lantarex.database.room.entities.User;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all", "unchecked"})
public final class UserDao_Impl implements UserDao {
  // Every statement and transaction below runs on this database, and both adapters are built
  // against it.
  private final RoomDatabase __db;

  // Shared by saveUser and saveUsers; it holds the INSERT OR REPLACE text and the binder that
  // fills its eleven parameters.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Used only by deleteUser, and it binds nothing but the id, so the passed User's other fields
  // play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a User with id 0 is written with a NULL id.
        // An id of 7 is written as 7 and, under OR REPLACE, displaces any row it conflicts with.
        // The column order here must match bind indexes 1 to 11 below.
        return "INSERT OR REPLACE INTO `users` (`id`,`lantarexId`,`kardLifeNumber`,`username`,`firstName`,`middleName`,`lastName`,`password`,`token`,`loginTime`,`loginExpiry`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string binds NULL explicitly instead of passing null to bindString.
        // Indexes 2 to 11 follow the column list in createQuery, so adding or moving a column
        // means renumbering these.
        if (value.getLantarexId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLantarexId());
        }
        if (value.getKardLifeNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKardLifeNumber());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPassword());
        }
        if (value.getToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToken());
        }
        if (value.getLoginTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLoginTime());
        }
        if (value.getLoginExpiry() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLoginExpiry());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone. A User whose id is still 0 matches no row written by the
        // insertion adapter, which never stores 0 in id.
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void saveUsers(final List<User> users) {
    // Room's guard against running this blocking call inside a suspending transaction. It comes
    // before beginTransaction, so nothing needs undoing if it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the batch back; a failure on
      // the third of five users leaves none of the five saved.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike; unless the transaction was marked successful, ending it
      // discards its changes.
      __db.endTransaction();
    }
  }

  @Override
  public void saveUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this one User; an id with no matching row simply deletes nothing.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getUser(final String userId) {
    final String _sql = "SELECT * FROM users WHERE lantarexId = ?";
    // Borrows a pooled statement sized for one argument, which must go back through release() in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and lantarexId = NULL is never true in SQL, so the lookup then returns
    // null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so a missing column
      // throws rather than filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLantarexId = CursorUtil.getColumnIndexOrThrow(_cursor, "lantarexId");
      final int _cursorIndexOfKardLifeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "kardLifeNumber");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final int _cursorIndexOfLoginExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "loginExpiry");
      final User _result;
      // Only the first row is mapped, so if several rows share this lantarexId the rest are
      // ignored. An empty result returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        // getString yields null for a NULL column, so fields stored with bindNull come back as
        // null.
        _result.setLantarexId(_cursor.getString(_cursorIndexOfLantarexId));
        _result.setKardLifeNumber(_cursor.getString(_cursorIndexOfKardLifeNumber));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _result.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
        _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _result.setToken(_cursor.getString(_cursorIndexOfToken));
        _result.setLoginTime(_cursor.getString(_cursorIndexOfLoginTime));
        _result.setLoginExpiry(_cursor.getString(_cursorIndexOfLoginExpiry));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, on every path, including an
      // exception while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<User> getAllUsers() {
    final String _sql = "SELECT * FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLantarexId = CursorUtil.getColumnIndexOrThrow(_cursor, "lantarexId");
      final int _cursorIndexOfKardLifeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "kardLifeNumber");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
      final int _cursorIndexOfLoginExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "loginExpiry");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops after the last row.
      while (_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setLantarexId(_cursor.getString(_cursorIndexOfLantarexId));
        _item.setKardLifeNumber(_cursor.getString(_cursorIndexOfKardLifeNumber));
        _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
        _item.setMiddleName(_cursor.getString(_cursorIndexOfMiddleName));
        _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
        _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
        _item.setToken(_cursor.getString(_cursorIndexOfToken));
        _item.setLoginTime(_cursor.getString(_cursorIndexOfLoginTime));
        _item.setLoginExpiry(_cursor.getString(_cursorIndexOfLoginExpiry));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
