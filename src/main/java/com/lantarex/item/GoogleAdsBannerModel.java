/*
 * Describes one banner ad placement read from JSON: its id, ad unit id, tenant and position. The
 * nested AdsPosition enum pairs its two constants with the lowercase text "top" and "bottom",
 * which getValue returns.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GoogleAdsBannerModel implements Parcelable {
    private long id;
    private String adUnitID;
    private String tenant;
    private String position;

    /**
     * object must be non-null. A missing id becomes 0 and missing strings become empty strings.
     */
    public GoogleAdsBannerModel(JSONObject object){
        this.id = object.optLong("id");
        this.adUnitID = object.optString("adUnitID");
        this.tenant = object.optString("tenant");
        this.position = object.optString("position");
    }

    public long getId() {
        return id;
    }

    public String getAdUnitID() {
        return adUnitID;
    }

    public String getTenant() {
        return tenant;
    }

    public String getPosition() {
        return position;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAdUnitID(String adUnitID) {
        this.adUnitID = adUnitID;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public enum AdsPosition {
        TOP("top"),
        BOTTOM("bottom");

        /**
         * Fixed for each constant when it is created; getValue returns it unchanged.
         */
        private final String value;

        private AdsPosition(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
