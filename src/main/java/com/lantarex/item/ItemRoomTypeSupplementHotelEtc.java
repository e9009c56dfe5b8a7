/*
 * Parses one room supplement from JSON, with its ids, name, charge type, whether it is mandatory,
 * prices kept as text, and a nested age-group object.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemRoomTypeSupplementHotelEtc implements Serializable {
	private static final long serialVersionUID = 1L;
	
	long suppId;
	long suppType;
	String categoryId;
	String suppName;
	String suppChargeType;
	boolean suppIsMandatory;
	String price;
	String publishPrice;
	SuppAgeGroupItem suppAgeGroup;
	
	public ItemRoomTypeSupplementHotelEtc(JSONObject item) {
		try {
			// The type id is read from the key "supptType" as written.
			suppId = item.optLong("suppId");
			suppType = item.optLong("supptType");
			categoryId = item.optString("categoryId");
			suppName = item.optString("suppName");
			suppChargeType = item.optString("suppChargeType");
			suppIsMandatory = item.optBoolean("suppIsMandatory");
			price = item.optString("price");
			publishPrice = item.optString("publishPrice");
			// optString turns the nested JSON object back into text, which is then parsed again.
			// If the key is missing, the text "" is not a JSON object, so the constructor throws,
			// the empty catch swallows it, and suppAgeGroup stays null while the fields above stay
			// set.
			suppAgeGroup = new SuppAgeGroupItem(new JSONObject(item.optString("suppAgeGroup")));
			
		} catch (Exception e) {
		}
	}
}
