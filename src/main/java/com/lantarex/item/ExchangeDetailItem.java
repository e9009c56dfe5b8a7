/*
 * Describes one redemption exchange: the amount and points spent, two timestamps, a redeem code
 * and card type, a delivery address, a status and any error codes. The JSON constructor fills it
 * from a response object, and the Parcel constructor rebuilds it from the output of writeToParcel.
 * The field order in those two methods must therefore stay identical. reasons starts empty and is
 * filled either from the errorCodes array or from the parcel.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeDetailItem implements Parcelable {

    private double amount;
    private double points;
    private Long updatedDate;
    private Long createdDate;
    private String redeemCode;
    private String cardType;
    private String address1;
    private String city;
    private String country;
    private String status;
    private String errorExternalId;
    private String bhRedeemCodeUrl;
    /**
     * Initialised here so that getReasons returns a list for JSON- and parcel-built objects, and
     * so that readList has a list to append into.
     */
    private List<String> reasons = new ArrayList<>();

    public ExchangeDetailItem() {

    }

    public ExchangeDetailItem(JSONObject jobject) {
        // A null object returns at once, leaving amount and points at 0, both dates null and
        // reasons empty.
        if (jobject == null)
            return;

        try {
            // -1 marks a missing amount or points value, keeping it apart from a real 0.
            amount = jobject.optDouble("amount", -1);
            points = jobject.optDouble("points", -1);
            // optLong gives 0 for a missing key, so after parsing both dates are non-null and an
            // absent date reads as 0.
            updatedDate = jobject.optLong("updatedDate");
            createdDate = jobject.optLong("createdDate");
            redeemCode = jobject.optString("redeemCode");
            cardType = jobject.optString("cardType");
            address1 = jobject.optString("address1");
            city = jobject.optString("city");
            country = jobject.optString("country");
            status = jobject.optString("status");
            errorExternalId = jobject.optString("errorExternalId");
            bhRedeemCodeUrl = jobject.optString("bhRedeemCodeUrl");

            // Checking has and isNull together skips both an absent key and an explicit JSON null.
            // Otherwise each array entry is appended in order as a string; for example,
            // ["E1","E2"] gives reasons [E1, E2].
            if (jobject.has("errorCodes") && !jobject.isNull("errorCodes")) {
                JSONArray arr = jobject.getJSONArray("errorCodes");
                for (int i = 0; i < arr.length(); i++) {
                    reasons.add(arr.getString(i));
                }
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed. Fields assigned before the failure keep
            // their values, the rest stay at their defaults, and the partly read object is still
            // returned.
            e.printStackTrace();
        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorExternalId() {
        return errorExternalId;
    }

    public void setErrorExternalId(String errorExternalId) {
        this.errorExternalId = errorExternalId;
    }

    public String getBhRedeemCodeUrl() {
        return bhRedeemCodeUrl;
    }

    public void setBhRedeemCodeUrl(String bhRedeemCodeUrl) {
        this.bhRedeemCodeUrl = bhRedeemCodeUrl;
    }

    public List<String> getReasons() {
        // Returns the live list, so changes a caller makes to it show in this object.
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is amount, points, updatedDate, createdDate, the eight strings, then
        // reasons. The Parcel constructor reads in exactly this order, so a new field must be
        // added at the same position in both methods.
        dest.writeDouble(this.amount);
        dest.writeDouble(this.points);
        // writeValue keeps updatedDate and createdDate as boxed values, so either may be null here,
        // as the no-argument constructor and a null JSON object leave them.
        dest.writeValue(this.updatedDate);
        dest.writeValue(this.createdDate);
        dest.writeString(this.redeemCode);
        dest.writeString(this.cardType);
        dest.writeString(this.address1);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.status);
        dest.writeString(this.errorExternalId);
        dest.writeString(this.bhRedeemCodeUrl);
        dest.writeList(this.reasons);
    }

    protected ExchangeDetailItem(Parcel in) {
        this.amount = in.readDouble();
        this.points = in.readDouble();
        this.updatedDate = (Long) in.readValue(Long.class.getClassLoader());
        this.createdDate = (Long) in.readValue(Long.class.getClassLoader());
        this.redeemCode = in.readString();
        this.cardType = in.readString();
        this.address1 = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.status = in.readString();
        this.errorExternalId = in.readString();
        this.bhRedeemCodeUrl = in.readString();
        // readList appends to the empty list the field initializer created, so reasons ends up
        // holding only the parcelled entries.
        in.readList(this.reasons, String.class.getClassLoader());
    }

    public static final Creator<ExchangeDetailItem> CREATOR = new Creator<ExchangeDetailItem>() {
        @Override
        public ExchangeDetailItem createFromParcel(Parcel source) {
            return new ExchangeDetailItem(source);
        }

        @Override
        public ExchangeDetailItem[] newArray(int size) {
            return new ExchangeDetailItem[size];
        }
    };
}
