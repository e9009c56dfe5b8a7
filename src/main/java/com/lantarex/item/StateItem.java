/*
 * Holds one state's id, "iso2" code and name, plus its cities, built either from a JSON object or
 * from an Android Parcel. The JSON constructor fills the city list from a nested "cities" array.
 * The Parcel path carries only the three strings, so a StateItem rebuilt through CREATOR has an
 * empty city list.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StateItem implements Parcelable {
    private String abbreviation;
    private String name;
    private String id;
    /**
     * Created at declaration so getCities never returns null, even when the JSON has no "cities"
     * array.
     */
    private ArrayList<CityItem> cities = new ArrayList<CityItem>();

    /**
     * Reads in the same order writeToParcel writes (abbreviation, name, id); changing one side
     * without the other swaps the fields.
     */
    protected StateItem(Parcel in) {
        abbreviation = in.readString();
        name = in.readString();
        id = in.readString();
    }
    public StateItem(JSONObject state){
        // Absent keys fall back to "", so the three strings are non-null after this constructor.
        id = state.optString("id","");
        abbreviation = state.optString("iso2","");
        name   = state.optString("name","");
        JSONArray arrayCity = state.optJSONArray("cities");
        if (arrayCity != null){
            for (int j = 0 ; j < arrayCity.length() ; j++) {
                JSONObject jCity = arrayCity.optJSONObject(j);
                String id = jCity.optString("id","");
                String name = jCity.optString("name","" );
                CityItem cityItem = new CityItem(id,name);
                cities.add(cityItem);
            }
        }
    }
    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public ArrayList<CityItem> getCities() {
        return cities;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(abbreviation);
        dest.writeString(name);
        dest.writeString(id);
    }

    public static final Creator<StateItem> CREATOR = new Creator<StateItem>() {
        @Override
        public StateItem createFromParcel(Parcel in) {
            return new StateItem(in);
        }

        @Override
        public StateItem[] newArray(int size) {
            return new StateItem[size];
        }
    };
}
