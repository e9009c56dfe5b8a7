/*
 * Parses a state record into its "abbreviation", its "name" and a list of city names taken as
 * plain strings from the "cities" array. Missing keys give "" and a missing array gives an empty
 * list.
 */
package com.lantarex.item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateItemBlackhawk {
    private String abbreviation;
    private String name;
    private ArrayList<String> cities = new ArrayList<>();
    public StateItemBlackhawk(JSONObject state){
        try {
            abbreviation = state.optString("abbreviation","");
            name = state.optString("name","");
            JSONArray array = state.optJSONArray("cities");
            if (array != null){
                for (int j = 0 ; j < array.length() ; j++) {
                    // getString throws JSONException on an element it cannot read as a string; the
                    // catch then leaves cities with only the entries added before it.
                    cities.add(array.getString(j));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getCities() {
        return cities;
    }
}
