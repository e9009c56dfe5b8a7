/*
 * Parses one board-base option for a room type, holding its id and price from JSON.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemRoomTypeBroadBaseHotelEtc implements Serializable {
	private static final long serialVersionUID = 1L;
	
	long id;
	double price;
	
	public ItemRoomTypeBroadBaseHotelEtc(JSONObject item) {
		// optLong gives 0 and optDouble gives NaN when a key is missing or not numeric.
		try {
			id = item.optLong("id");
			price = item.optDouble("price");
			
		} catch (Exception e) {
		}
	}
}
