/*
 * Holds the sign-up form entries as plain mutable strings plus a Bitmap, each set and read on its
 * own; no field is checked or defaulted, so any field never set reads back as null. The class
 * implements neither Serializable nor Parcelable, so it cannot go into an intent extra as it is
 * and has to be shared by reference.
 */
package com.lantarex.item;

import android.graphics.Bitmap;

/**
 * What the user entered on the sign-up screens, with the chosen profile picture.
 */
public class SignUpModel {
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String password;
    private String pin;
    /**
     * Held as a decoded Bitmap rather than a path, so the image's pixels stay in memory for as
     * long as this object does.
     */
    private Bitmap bitmap;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
