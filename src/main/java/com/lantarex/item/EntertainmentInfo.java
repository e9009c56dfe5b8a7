/*
 * Holds a token, a uuid and an API key read from JSON. Each starts as an empty string, so a null
 * object or a missing key leaves "" rather than null.
 */
package com.lantarex.item;

import org.json.JSONObject;

public class EntertainmentInfo {

    private String theToken = "";
    private String uuid = "";
    private String apiKey = "";

    public EntertainmentInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            theToken = jsonObject.optString("theToken");
            uuid = jsonObject.optString("uuid", "");
            apiKey = jsonObject.optString("apiKey", "");
        }
    }

    public String getTheToken() {
        return this.theToken;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getApiKey() {
        return this.apiKey;
    }
}
