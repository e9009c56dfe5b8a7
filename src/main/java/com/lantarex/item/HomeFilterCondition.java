/*
 * Holds the home feed filter: three int flags for thought, photo and video content, a deck id list
 * string, and a keyword. The flags default to 1 and the strings to "". It is Parcelable;
 * writeToParcel and the Parcel constructor handle the five fields in one shared order so that
 * CREATOR can rebuild it.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeFilterCondition implements Parcelable {

    private int typeThough = 1;
    private int typePhoto = 1;
    private int typeVideo = 1;
    private String listIdKardDeck = "";
    private String keyword = "";

    /**
     * Repeats the field defaults, so a new condition has every type flag at 1 and both strings
     * empty.
     */
    public HomeFilterCondition() {
        typeThough = 1;
        typePhoto = 1;
        typeVideo = 1;
        listIdKardDeck = "";
        keyword = "";
    }

    public int getTypeThought() {
        return typeThough;
    }

    public int getTypePhoto() {
        return typePhoto;
    }

    public int getTypeVideo() {
        return typeVideo;
    }

    public String getListIdKardDeck() {
        return listIdKardDeck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is typeThough, typePhoto, typeVideo, listIdKardDeck, keyword. The Parcel
        // constructor reads in this order, so the two methods must change together.
        dest.writeInt(this.typeThough);
        dest.writeInt(this.typePhoto);
        dest.writeInt(this.typeVideo);
        dest.writeString(this.listIdKardDeck);
        dest.writeString(this.keyword);
    }

    protected HomeFilterCondition(Parcel in) {
        this.typeThough = in.readInt();
        this.typePhoto = in.readInt();
        this.typeVideo = in.readInt();
        this.listIdKardDeck = in.readString();
        this.keyword = in.readString();
    }

    public static final Creator<HomeFilterCondition> CREATOR = new Creator<HomeFilterCondition>() {
        @Override
        public HomeFilterCondition createFromParcel(Parcel source) {
            return new HomeFilterCondition(source);
        }

        @Override
        public HomeFilterCondition[] newArray(int size) {
            return new HomeFilterCondition[size];
        }
    };

}
