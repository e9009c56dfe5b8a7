/*
 * Holds one KYC status record (type, id, creation time, status and exception strings) read from
 * JSON. It implements Android's Parcelable so it can be passed between components. writeToParcel
 * and the Parcel constructor must read and write the five fields in the same order; CREATOR
 * connects the two.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemKYCStatus implements Parcelable {
    String type;
    String id;
    String createAt;
    String status;
    /**
     * Starts as an empty list so the JSON constructor can append to it. setExceptions can replace
     * it with any list, including null.
     */
    List<String> exceptions = new ArrayList<>();

    public ItemKYCStatus() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either method shifts every later
     * value into the wrong field.
     */
    protected ItemKYCStatus(Parcel in) {
        type = in.readString();
        id = in.readString();
        createAt = in.readString();
        status = in.readString();
        exceptions = in.createStringArrayList();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ItemKYCStatus> CREATOR = new Creator<ItemKYCStatus>() {
        @Override
        public ItemKYCStatus createFromParcel(Parcel in) {
            return new ItemKYCStatus(in);
        }

        @Override
        public ItemKYCStatus[] newArray(int size) {
            return new ItemKYCStatus[size];
        }
    };

    public ItemKYCStatus(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString returns "" for a missing key, so after JSON parsing type and id are "" rather
        // than null.
        type = jsonObject.optString("type");
        id = jsonObject.optString("id");
        // Without "attributes", createAt and status stay null and exceptions stays empty.
        if(jsonObject.has("attributes")){
            try {
                JSONObject attributes=jsonObject.getJSONObject("attributes");
                createAt=attributes.optString("created-at");
                status=attributes.optString("status");
                // Each element is converted with String.valueOf, so [12, "x"] becomes ["12", "x"].
                if(attributes.has("exceptions")){
                    JSONArray jsonArray=attributes.getJSONArray("exceptions");
                    for(int i=0;i<jsonArray.length();i++){
                        exceptions.add(String.valueOf(jsonArray.get(i)));
                    }
                }
            }catch (JSONException jsonException){
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(id);
        parcel.writeString(createAt);
        parcel.writeString(status);
        parcel.writeStringList(exceptions);
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public List<String> getExceptions() {
        return exceptions;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setExceptions(List<String> exceptions) {
        this.exceptions = exceptions;
    }
}
