/*
 * Wraps one message record parsed from a JSON object with from, to, sentDate, body and type keys;
 * missing strings become empty and a missing sentDate becomes 0.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemFriendList implements Serializable {

    private String from;
    private String to;
    private Long sentDate;
    private String body;
    private String type;

    /**
     * The object must not be null.
     */
    public ItemFriendList(JSONObject jsonObject){
        this.from =jsonObject.optString("from");
        this.to = jsonObject.optString("to");
        this.sentDate = jsonObject.optLong("sentDate");
        this.body = jsonObject.optString("body");
        this.type = jsonObject.optString("type");
    }

    public Long getSentDate() {
        return sentDate;
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }
}
