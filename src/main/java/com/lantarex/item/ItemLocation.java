/*
 * Holds one place record built either from a venue object or from a JSON object, keeping every
 * value as text except a usage count. The class is also its own Comparator: places sort by
 * ascending numeric distance and, on equal distance, by descending count.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONObject;

public class ItemLocation implements Serializable, Comparator<ItemLocation> {
    private static final long serialVersionUID = 1L;
    String itemID = "";
    String name = "";
    String city = "";
    String address = "";
    String state = "";
    String postCode = "";
    String distance = "";
    String latitude = "";
    String longitude = "";
    /**
     * Tie-breaker for compare; only the JSON constructor sets it, so places built from a venue
     * keep 0.
     */
    int frequently;


    public ItemLocation() {
    }

    /**
     * Copies the venue id, name and address parts, and turns the numeric latitude, longitude and
     * distance into text with String.valueOf.
     */
    public ItemLocation(ContentVenues pVenue) {
        itemID = pVenue.getId();
        name = pVenue.getName();
        city = pVenue.getLocation().getCity();
        address = pVenue.getLocation().getAddress();
        state = pVenue.getLocation().getState();
        postCode = pVenue.getLocation().getPostCode();

        latitude = String.valueOf(pVenue.getLocation().getLat());
        longitude = String.valueOf(pVenue.getLocation().getLng());
        distance = String.valueOf(pVenue.getLocation().getDistance());
    }

    /**
     * Missing keys leave the text fields as "" and frequently as 0, since optString and optInt
     * fall back to those values.
     */
    public ItemLocation(JSONObject pJsonObject){
        itemID = pJsonObject.optString("itemID");
        name = pJsonObject.optString("name");
        city = pJsonObject.optString("city");
        address = pJsonObject.optString("address");
        state = pJsonObject.optString("state");
        postCode = pJsonObject.optString("postCode");

        distance = pJsonObject.optString("distance");
        latitude = pJsonObject.optString("latitude");
        longitude = pJsonObject.optString("longitude");
        frequently = pJsonObject.optInt("frequently");
    }

    public String getItemID() {
        if (itemID == null) return "";
        return itemID;
    }

    public String getDistance() {
        if (distance == null) return "";
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        if (latitude == null) return "";
        return latitude;
    }

    public String getLongitude() {
        if (longitude == null) return "";
        return longitude;
    }

    public int getFrequently() {
        return frequently;
    }

    /**
     * Returns 1 when the first place is farther and -1 when it is nearer. On a tie it returns the
     * second count minus the first, so the higher count sorts first: counts 2 and 5 give 5 - 2 =
     * 3, which puts the first place after the second.
     */
    @Override
    public int compare(ItemLocation pResume, ItemLocation pResumeNext) {
        double distance =0, distance2 =0;
        // If parsing a distance throws, that distance stays 0, so "" or non-numeric text counts
        // as 0.
        try {
            distance = Double.parseDouble(pResume.getDistance());
        } catch (Exception e) {
        }
        try {
            distance2 = Double.parseDouble(pResumeNext.getDistance());
        } catch (Exception e) {
        }
        if (distance2 < distance)
            return 1;
        else if (distance2 == distance) {
            return pResumeNext.getFrequently() - pResume.getFrequently();
        }
        return -1;
    }

}
