/*
 * Holds one ticket record parsed from a JSON object. Missing numeric keys become -1 and missing
 * string keys become empty. The nested ItemEvent comes from the first entry of the "events" array
 * and is built last, after every scalar field is set.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemTicketEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private long fkUser, idEvents, idTicket;
    private double amount;
    private String startDate, endDate, dateCreated, thumbnail;

    private int checkedTicket;

    private ItemEvent itemEvent;

    public ItemTicketEvent(JSONObject object) {
        // A null object leaves the fields at Java defaults (0 and null), not the -1 and empty
        // fallbacks used below.
        if (object == null)
            return;

        fkUser = object.optLong("fkUser", -1);
        idEvents = object.optLong("idEvents", -1);
        setIdTicket(object.optLong("idTicket", -1));
        amount = object.optDouble("amount", -1);
        startDate = object.optString("startDate", "");
        endDate = object.optString("endDate", "");
        dateCreated = object.optString("dateCreated", "");
        thumbnail = object.optString("thumbnail", "");
        checkedTicket = object.optInt("checkedTicket", -1);

        try {
            // A missing or empty "events" array throws JSONException here; the exception is
            // printed and itemEvent stays null.
            setItemEvent(new ItemEvent(object.getJSONArray("events").getJSONObject(0), true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getIdEvents() {
        return idEvents;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ItemEvent getItemEvent() {
        return itemEvent;
    }

    public void setItemEvent(ItemEvent itemEvent) {
        this.itemEvent = itemEvent;
    }

    public long getIdTicket() {
        return idTicket;
    }

    public void setIdTicket(long idTicket) {
        this.idTicket = idTicket;
    }
}
