/*
 * Carries one contact's name, email, join state and avatar address between Android components as a
 * Parcelable. writeToParcel writes name, email, isJoin and urlAvatar in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together. imageDrawable is
 * not written, so a copy rebuilt from a parcel has it null.
 */
package com.lantarex.item;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ItemEmailContact implements Parcelable {
    public static final Creator<ItemEmailContact> CREATOR = new Creator<ItemEmailContact>() {
        @Override
        public ItemEmailContact createFromParcel(Parcel in) {
            return new ItemEmailContact(in);
        }

        @Override
        public ItemEmailContact[] newArray(int size) {
            return new ItemEmailContact[size];
        }
    };
    private static final long serialVersionUID = 1L;
    String name = "";
    String email = "";
    Drawable imageDrawable;
    /**
     * -1 when no join state was given; the boolean constructor stores 1 for true and 0 for false.
     */
    private int isJoin = -1;
    private String urlAvatar;

    public ItemEmailContact() {
    }

    protected ItemEmailContact(Parcel in) {
        name = in.readString();
        email = in.readString();
        isJoin = in.readInt();
        urlAvatar = in.readString();
    }

    public ItemEmailContact(String name, String email, String urlAvatar) {
        this.name = name;
        this.email = email;
        this.urlAvatar = urlAvatar;

    }

    public ItemEmailContact(String name, String email, boolean isJoin) {
        this.name = name;
        this.email = email;
        this.isJoin = isJoin ? 1 : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeInt(isJoin);
        dest.writeString(urlAvatar);
    }


    /**
     * Returns "" instead of null so callers can use the name directly.
     */
    public String getName() {
        if (name == null)
            return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Returns "" instead of null, matching getName.
     */
    public String getEmail() {
        if (email == null)
            return "";
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
