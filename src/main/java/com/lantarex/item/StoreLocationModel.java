/*
 * Wraps a store location's numeric id and address from JSON; a missing id becomes 0 and a missing
 * address becomes an empty string.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class StoreLocationModel implements Serializable {
    String address;
    long id;

    public StoreLocationModel(JSONObject object){
        this.id = object.optLong("id", 0);
        this.address = object.optString("address", "");
    }

    public String getAddress() {
        return address!=null?address:"";
    }

    public long getId() {
        return id;
    }
}
