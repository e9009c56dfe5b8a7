/*
 * Builds a country and its nested states from one JSON object in a single constructor.
 */
package com.lantarex.item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A country of the physical card order, with its states.
 */
public class CountryItemBlackhawk {
    private String abbreviation;
    private String name;
    /**
     * Starts empty, so getStates returns an empty list rather than null when the JSON has no
     * states.
     */
    private ArrayList<StateItemBlackhawk> states = new ArrayList<>();

    public CountryItemBlackhawk(JSONObject country) {
        abbreviation = country.optString("abbreviation", "");
        name = country.optString("name", "");
        JSONArray array = country.optJSONArray("states");
        // A missing or non-array states key leaves the list empty.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject state = array.optJSONObject(i);
                // Any entry that is not a JSON object is skipped, so the list can be shorter than
                // the array.
                if (state != null) states.add(new StateItemBlackhawk(state));
            }
        }
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

    public ArrayList<StateItemBlackhawk> getStates() {
        return states;
    }
}
