/*
 * Declares how User rows are saved, removed and read. Saves of one or many users replace any
 * conflicting row, a delete removes one user, and reads fetch one user by lantarexId or the whole
 * users table.
 */
package com.lantarex.database.room.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lantarex.database.room.entities.User;

import java.util.List;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveUsers(List<User> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveUser(User user);

    @Delete
    void deleteUser(User user);

    /**
     * Only the first matching row is returned, or null when none matches.
     */
    @Query("SELECT * FROM users WHERE lantarexId = :userId")
    User getUser(String userId);

    @Query("SELECT * FROM users")
    List<User> getAllUsers();
}
