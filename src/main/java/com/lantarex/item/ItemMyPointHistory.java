/*
 * Groups the point history entries for one day. It reads the day value and an array under "data"
 * from JSON, and each element of that array becomes a detail item.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemMyPointHistory implements Serializable {
    private ArrayList<ItemMyPointHistoryDetail> arrayList;
    private long day;

    public ItemMyPointHistory(JSONObject pJsonObject) {
        this.day = pJsonObject.optLong("day");
        this.arrayList = parseData(pJsonObject.optString("data"));
    }

    public long getDay() {
        return day;
    }

    public ArrayList<ItemMyPointHistoryDetail> getArrayList() {
        return arrayList;
    }

    /**
     * A missing "data" key gives "", which fails to parse as an array, so the list comes back
     * empty. If parsing fails partway, the items built before the failure are kept.
     */
    public ArrayList<ItemMyPointHistoryDetail> parseData(String pData) {
        ArrayList<ItemMyPointHistoryDetail> itemList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(pData);
            for (int i = 0; i < array.length(); i++) {
                itemList.add(new ItemMyPointHistoryDetail(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }
}
