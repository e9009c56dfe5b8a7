/*
 * Parcelable holder for a point conversion rule: minimum and maximum amount, step and exchange
 * point. It can be built empty, from JSON, or back from a Parcel, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PointConfigItem implements Parcelable {
    private double amountMin;
    private double amountMax;
    private double amountIncrease;
    private double exchangePoint;

    public PointConfigItem() {
        amountMin = 0;
        amountMax = 0;
        exchangePoint = 0;
        amountIncrease = 0;
    }

    /**
     * Each missing key gives -1, unlike the 0 of the empty constructor; a null object leaves all
     * four values at the Java default of 0.
     */
    public PointConfigItem(JSONObject object) {
        if (object == null) return;
        try {
            amountMin = object.optDouble("min", -1);
            amountMax = object.optDouble("max", -1);
            amountIncrease = object.optDouble("increase", -1);
            exchangePoint = object.optDouble("exchangePoint", -1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes min, max, increase and exchangePoint in that order. The Parcel constructor reads them
     * back by position, so reordering either side mixes up the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amountMin);
        dest.writeDouble(amountMax);
        dest.writeDouble(amountIncrease);
        dest.writeDouble(exchangePoint);
    }

    protected PointConfigItem(Parcel in) {
        amountMin = in.readDouble();
        amountMax = in.readDouble();
        amountIncrease = in.readDouble();
        exchangePoint = in.readDouble();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PointConfigItem> CREATOR = new Creator<PointConfigItem>() {
        @Override
        public PointConfigItem createFromParcel(Parcel in) {
            return new PointConfigItem(in);
        }

        @Override
        public PointConfigItem[] newArray(int size) {
            return new PointConfigItem[size];
        }
    };

    public double getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(double amountMin) {
        this.amountMin = amountMin;
    }

    public double getAmountMax() {
        return amountMax;
    }

    public void setAmountMax(double amountMax) {
        this.amountMax = amountMax;
    }

    public double getAmountIncrease() {
        return amountIncrease;
    }

    public void setAmountIncrease(double amountIncrease) {
        this.amountIncrease = amountIncrease;
    }

    public double getExchangePoint() {
        return exchangePoint;
    }

    public void setExchangePoint(double exchangePoint) {
        this.exchangePoint = exchangePoint;
    }
}
