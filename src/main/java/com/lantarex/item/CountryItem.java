/*
 * Models a country that can be built from JSON, from an id plus a loaded state list, or from a
 * Parcel. Each path fills a different set of fields. The state list is not parcelled, so it is
 * lost when the item crosses a Parcel and must be set again.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A supported country. The state list is only known once it was loaded for the country id; the
 * Parcel form holds id, abbreviation and name.
 */
public class CountryItem implements Parcelable {
    private String id;
    private String abbreviation;
    private String name;
    private ArrayList<StateItem> stateList;

    /**
     * The iso2 key becomes the abbreviation, and missing keys become "". stateList stays null
     * here.
     */
    public CountryItem(JSONObject country) {
        id = country.optString("id", "");
        abbreviation = country.optString("iso2", "");
        name = country.optString("name", "");
    }

    /**
     * This path sets only the id and states, so the abbreviation and name stay null.
     */
    public CountryItem(String id, ArrayList<StateItem> stateList) {
        this.id = id;
        this.stateList = stateList;
    }

    /**
     * The read order must match the write order in writeToParcel: id, abbreviation, then name.
     */
    protected CountryItem(Parcel in) {
        id = in.readString();
        abbreviation = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public ArrayList<StateItem> getStateList() {
        return stateList;
    }

    /**
     * Attaches the states after they were loaded for this country.
     */
    public void setStateList(ArrayList<StateItem> stateList) {
        this.stateList = stateList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three strings are written, which is why stateList is null after unparcelling.
        dest.writeString(id);
        dest.writeString(abbreviation);
        dest.writeString(name);
    }

    public static final Creator<CountryItem> CREATOR = new Creator<CountryItem>() {
        @Override
        public CountryItem createFromParcel(Parcel in) {
            return new CountryItem(in);
        }

        @Override
        public CountryItem[] newArray(int size) {
            return new CountryItem[size];
        }
    };
}
