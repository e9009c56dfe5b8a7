/*
 * Describes a phone plan: name, type, charge with and without VAT, discounts, original-currency
 * values, location, duration, tax and transfer amount. The Gson annotations name the JSON key of
 * each field, so Gson can fill them when set to use only exposed fields, while the constructor
 * fills the same keys by hand from an org.json object. Only the name, charge, duration and
 * emidaPlanId are read back.
 */
package com.lantarex.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemPhonePlan implements Serializable {
	/**
	 * A fixed version id keeps Java-serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 7603307159920361200L;
	@Expose
    @SerializedName("planId")
    private String planId;
	@Expose
    @SerializedName("planName")
    private String planName;
    @Expose
    @SerializedName("planType")
    private String planType;
    @Expose
    @SerializedName("charge")
    private Double charge;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("chargeExclusiveOfVAT")
    private Double chargeExclusiveOfVAT;
    @Expose
    @SerializedName("subscriberHasActiveInstance")
    private Boolean subscriberHasActiveInstance;
    @Expose
    @SerializedName("discountAmount")
    private Integer discountAmount;
    @Expose
    @SerializedName("originalCharge")
    private String originalCharge;
    @Expose
    @SerializedName("originalCurrency")
    private String originalCurrency;
    @Expose
    @SerializedName("originalDiscountAmount")
    private Integer originalDiscountAmount;
    @Expose
    @SerializedName("originalUSDExchangeRate")
    private String originalUSDExchangeRate;
    @Expose
    @SerializedName("locationId")
    private String locationId;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("emidaPlanId")
    private String emidaPlanId;
    @Expose
    @SerializedName("taxPercentage")
    private Integer taxPercentage;
    @Expose
    @SerializedName("taxAmount")
    private Integer taxAmount;
    @Expose
    @SerializedName("xferAmount")
    private Double xferAmount;

	public String getPlanName() {
		return planName;
	}

	public Double getCharge() {
		return charge;
	}

	public String getDuration() {
		return duration;
	}

	public String getEmidaPlanId() {
		return emidaPlanId;
	}
	
	/**
	 * The object must not be null, since its methods are called without a check. Missing keys give
	 * "" for strings and 0 for numbers, and a missing subscriberHasActiveInstance gives false.
	 * Integer fields take the int conversion of the value, so a discountAmount of 2.5 is stored as
	 * 2.
	 */
	public ItemPhonePlan(JSONObject json) {
		planId = json.optString("planId","");
		planName = json.optString("planName","");
		planType = json.optString("planType","");
		charge = json.optDouble("charge",0);
		currency = json.optString("currency","");
		chargeExclusiveOfVAT = json.optDouble("chargeExclusiveOfVAT",0);
		subscriberHasActiveInstance = json.optBoolean("subscriberHasActiveInstance");
		discountAmount = json.optInt("discountAmount",0);
		originalCharge = json.optString("originalCharge","");
		originalCurrency = json.optString("originalCurrency","");
		originalDiscountAmount = json.optInt("originalDiscountAmount",0);
		originalUSDExchangeRate = json.optString("originalUSDExchangeRate","");
		locationId = json.optString("locationId","");
		duration = json.optString("duration","");
		emidaPlanId = json.optString("emidaPlanId","");
		taxPercentage = json.optInt("taxPercentage",0);
		taxAmount = json.optInt("taxAmount",0);
		xferAmount = json.optDouble("xferAmount",0);
	}
}
