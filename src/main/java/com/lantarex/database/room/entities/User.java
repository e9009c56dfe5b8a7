/*
 * Room entity for the users table. Each field becomes a column of the same name, and Room reads
 * and writes the fields through the getters and setters.
 */
package com.lantarex.database.room.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user as stored on the device: ids, names, password and the login token with its
 * time and expiry.
 */
@Entity(tableName = "users")
public class User {
    /**
     * With autoGenerate, inserting with id 0 lets SQLite assign the next id. AUTOINCREMENT in the
     * table keeps the ids of deleted rows from coming back.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Every other column is nullable TEXT, matching the schema that LantarexDatabase_Impl
     * validates.
     */
    private String lantarexId;
    private String kardLifeNumber;
    private String username;
    private String firstName;
    private String middleName;
    private String lastName;
    private String password;
    /**
     * The token and its time and expiry are stored as text; nothing here parses or checks them.
     */
    private String token;
    private String loginTime;
    private String loginExpiry;

    public int getId() {
        return id;
    }

    /**
     * Room calls this with the row id when reading. A caller that sets it chooses which row an
     * update or delete by primary key targets.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getLantarexId() {
        return lantarexId;
    }

    public void setLantarexId(String lantarexId) {
        this.lantarexId = lantarexId;
    }

    public String getKardLifeNumber() {
        return kardLifeNumber;
    }

    public void setKardLifeNumber(String kardLifeNumber) {
        this.kardLifeNumber = kardLifeNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginExpiry() {
        return loginExpiry;
    }

    public void setLoginExpiry(String loginExpiry) {
        this.loginExpiry = loginExpiry;
    }
}
