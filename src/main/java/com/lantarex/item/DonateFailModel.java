/*
 * Carries a project name and a message about a failed donation, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the two fields in
 * the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

public class DonateFailModel implements Parcelable {
    private String projectName;
    private String message;

    public DonateFailModel() {
    }

    public DonateFailModel(String projectName, String message) {
        this.projectName = projectName;
        this.message = message;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each entry with its type, so null strings survive the round trip. The
        // Parcel constructor must read the fields in this same order: projectName, then message.
        dest.writeValue(this.projectName);
        dest.writeValue(this.message);
    }

    protected DonateFailModel(Parcel in) {
        this.projectName = (String) in.readValue(String.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<DonateFailModel> CREATOR = new Creator<DonateFailModel>() {
        @Override
        public DonateFailModel createFromParcel(Parcel source) {
            return new DonateFailModel(source);
        }

        @Override
        public DonateFailModel[] newArray(int size) {
            return new DonateFailModel[size];
        }
    };
}
