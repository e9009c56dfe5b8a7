/*
 * Holds one event parsed from a JSON object in either of two key layouts. The one-argument
 * constructor reads keys named like the fields. The two-argument constructor maps a different set
 * of keys (idEvents, repeatDescription, startDate with startTime, costValue, currency) onto the
 * same fields and records which layout it used in isArmEvent. Missing keys become empty strings or
 * -1, and the getters expose a few fields read-only.
 */
package com.lantarex.item;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String title;
	private String latitude;
	private String longitude;
	private String start_time;
	private String city_name;
	private String venue_name;
	private String venue_address;
	private String country_name;
	private String id;
	private String description;
	private long fkKard;
	private long idKonnects;
	private int isTraded;
	int countSpecial;
	private int approved;
	private String merchantName;
	private String endDate;
	private String address;
	private double costValue;
	private String currency;

	/**
	 * Tells which constructor built the object; it stays false for the no-argument and
	 * one-argument constructors.
	 */
	private boolean isArmEvent = false;

	public ItemEvent() {
	}

	public ItemEvent(JSONObject jsonObject) {
		// A null object leaves every field at its Java default: strings null, numbers zero.
		if (jsonObject == null) {
			return;
		}
		this.imageUrl = jsonObject.optString("imageUrl", "");
		this.title = jsonObject.optString("title", "");
		this.latitude = jsonObject.optString("latitude", "");
		this.longitude = jsonObject.optString("longitude", "");
		this.start_time = jsonObject.optString("start_time", "");
		this.city_name = jsonObject.optString("city_name", "");
		this.venue_name = jsonObject.optString("venue_name", "");
		this.venue_address = jsonObject.optString("venue_address", "");
		this.country_name = jsonObject.optString("country_name", "");
		this.id = jsonObject.optString("id", "");
		this.description = jsonObject.optString("description", "");
		// The -1 fallback makes a missing id or flag read as -1 rather than 0.
		this.fkKard = jsonObject.optLong("fkKard", -1);
		this.idKonnects = jsonObject.optLong("idKonnects", -1);
		this.isTraded = jsonObject.optInt("isTraded", -1);
		this.approved = jsonObject.optInt("approved", -1);
		this.merchantName = jsonObject.optString("merchantName", "");
		this.endDate = jsonObject.optString("endDate", "");
		this.address = jsonObject.optString("address", "");
		try {
			this.countSpecial = jsonObject.optInt("countSpecial", -1);
		} catch (Exception e) {
			Log.d("devtag", "line 63 : " + getClass());
		}
		this.isArmEvent = false;
	}

	public ItemEvent(JSONObject jsonObject, boolean isArm) {
		if (jsonObject == null) {
			return;
		}
		this.imageUrl = jsonObject.optString("imageUrl", "");
		this.title = jsonObject.optString("title", "");
		this.latitude = jsonObject.optString("latitude", "");
		this.longitude = jsonObject.optString("longitude", "");
		// date part of startDate plus startTime, with seconds appended
		this.start_time = jsonObject.optString("startDate", "").substring(0, 10) + " " + jsonObject.optString("startTime", "") + ":00";

		// This layout has no city_name or country_name, so those fields stay null; id and
		// description come from idEvents and repeatDescription instead.
		this.id = jsonObject.optString("idEvents", "");
		this.description = jsonObject.optString("repeatDescription", "");

		// merchantName fills both venue_name and merchantName, and address fills both
		// venue_address and address, so the venue fields and merchant fields hold the same text.
		this.venue_name = jsonObject.optString("merchantName", "");
		this.venue_address = jsonObject.optString("address", "");
		this.fkKard = jsonObject.optLong("fkKard", -1);
		this.idKonnects = jsonObject.optLong("idKonnects", -1);
		this.isTraded = jsonObject.optInt("isTraded", -1);
		this.approved = jsonObject.optInt("approved", -1);
		// Cost and currency are read only here; the one-argument constructor leaves costValue at
		// 0.0 and currency null.
		this.setCostValue(jsonObject.optDouble("costValue", 0.0));
		this.setCurrency(jsonObject.optString("currency", ""));
		this.merchantName = jsonObject.optString("merchantName", "");
		this.endDate = jsonObject.optString("endDate", "");
		this.address = jsonObject.optString("address", "");
		try {
			this.countSpecial = jsonObject.optInt("countSpecial", -1);
		} catch (Exception e) {
			Log.d("devtag", "line 63 : " + getClass());
		}
		this.isArmEvent = isArm;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		// Treats the literal text null, in any letter case, the same as a missing description, and
		// returns an empty string for both.
		if (description == null || description.equalsIgnoreCase("null")) {
			return "";
		}
		return description;
	}

	public int getIsTraded() {
		return isTraded;
	}

	public void setCostValue(double costValue) {
		this.costValue = costValue;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getAddress() {
		return address;
	}

	public String getEndDate() {
		return endDate;
	}

}
