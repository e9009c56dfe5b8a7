/*
 * Holds a merchant's classification text and its haveRangeGK flag, parsed from JSON. A null object
 * or missing keys leave "" and 0.
 */
package com.lantarex.item;

import org.json.JSONObject;

public class ItemStoreClassification {
	
	private String merchantClassification = "";
	private int haveRangeGK = 0;
	
	public ItemStoreClassification(JSONObject obj) {
		if (obj == null)
			return;
		try {
			merchantClassification = obj.optString("merchantClassification", "");
			// optInt returns 0 when the key is missing, which matches the field's default.
			haveRangeGK = obj.optInt("haveRangeGK");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives the same "" and 0 defaults as a null JSON object.
	 */
	public ItemStoreClassification() {
		
	}

	public String getMerchantClassification() {
		return merchantClassification;
	}

	public int getHaveRangeGK() {
		return haveRangeGK;
	}
}
