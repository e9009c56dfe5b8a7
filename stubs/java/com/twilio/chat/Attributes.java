// Stand-in for the Twilio Programmable Chat SDK (not served): JSON attributes of a channel, message, member or user.
package com.twilio.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class Attributes {
    private final JSONObject json;

    public Attributes(JSONObject json) {
        JSONObject copy;
        try {
            copy = new JSONObject(json.toString());
        } catch (JSONException e) {
            copy = new JSONObject();
        }
        this.json = copy;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
