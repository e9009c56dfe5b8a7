/*
 * Result event for friend statistics. It holds the JSONObject as passed, by reference, and returns
 * it unchanged through getStatisticFriends.
 */
package com.lantarex.events;

import org.json.JSONObject;

public class GetStatisticFriendsEvent extends BaseEvent {
    JSONObject jobj;


    public GetStatisticFriendsEvent(boolean status, String errorMessage, Object data, JSONObject jobj, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.jobj=jobj;
    }

    public JSONObject getStatisticFriends() {
        return jobj;
    }
}
