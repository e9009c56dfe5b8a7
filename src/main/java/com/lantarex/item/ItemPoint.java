/*
 * Wraps one points rule read from a JSON object: id, type, name, description, point value, enable
 * flag, action limit and images. Missing keys give 0 or "", and the object must be non-null.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemPoint implements Serializable {
	private long id; 
	private int type;
	private String name;
	private String description;
	private long points;
	private int enable;
	private int maxaction;
	private String images;
	
	public ItemPoint(JSONObject obj) {		
		id = obj.optLong("id");
		type = obj.optInt("type");
		name = obj.optString("name");
		description = obj.optString("description");
		points = obj.optLong("points");
		enable = obj.optInt("enable");
		maxaction = obj.optInt("maxAction");
		images = obj.optString("images");
	}
	
	public String getPoint() {
		if(Double.isInfinite(points) || Double.isNaN(points)){
			return "0";
		}
		// Formats with grouping and no decimals, so 1234567 points give "1,234,567" under an
		// English locale.
		return String.format("%1$,.0f", Double.valueOf(points));
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
	
	public String getImages() {
		return images;
	}	
}
