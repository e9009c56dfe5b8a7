/*
 * Builds one room type from JSON, holding its ids, name, original and sale prices with their
 * averages, and two lists of child items. The supplement list is built from
 * ItemRoomTypeSupplementHotelEtc entries and the board-base list from
 * ItemRoomTypeBroadBaseHotelEtc entries. Both lists are created before parsing, so they are never
 * null, even when the JSON holds no entries.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemRoomTypeHotelEtc implements Serializable {
	private static final long serialVersionUID = 1L;
	
	long roomId;
	long roomTypeId;
	private String typeRoom;
	private double originalPrice;
	private double saleOffPrice;
	private double avrOriginalPrice;
	private double avrSaleOffPrice;
	
	ArrayList<ItemRoomTypeSupplementHotelEtc> supplements;
	ArrayList<ItemRoomTypeBroadBaseHotelEtc> broadBase;
	
	public ItemRoomTypeHotelEtc(JSONObject obj) {
		supplements = new ArrayList<ItemRoomTypeSupplementHotelEtc>();
		broadBase = new ArrayList<ItemRoomTypeBroadBaseHotelEtc>();
		// Missing numeric keys become 0 for the ids and NaN for the prices, through optLong and
		// optDouble.
		roomId = obj.optLong("roomId");
		roomTypeId = obj.optLong("roomTypeId");
		typeRoom = obj.optString("typeRoom");
		originalPrice = obj.optDouble("originalPrice");
		saleOffPrice = obj.optDouble("saleOffPrice");
		avrOriginalPrice = obj.optDouble("avrOriginalPrice");
		avrSaleOffPrice = obj.optDouble("avrSaleOffPrice");
		
		// Each list is parsed in its own try block, so a missing or malformed "supplement" array
		// does not stop "boardBase" from being read. Elements added before a failure stay in the
		// list.
		try {
			JSONArray array = obj.getJSONArray("supplement");
			
			for (int i = 0; i < array.length(); i++) {
				ItemRoomTypeSupplementHotelEtc item = new ItemRoomTypeSupplementHotelEtc(array.getJSONObject(i));
				supplements.add(item);
			}
			
		} catch (Exception e) {
		}
		
		try {
			// The board-base list is read from the JSON key "boardBase".
			JSONArray array = obj.getJSONArray("boardBase");
			
			for (int i = 0; i < array.length(); i++) {
				ItemRoomTypeBroadBaseHotelEtc item = new ItemRoomTypeBroadBaseHotelEtc(array.getJSONObject(i));
				broadBase.add(item);
			}
			
		} catch (Exception e) {
		}
	}
}
