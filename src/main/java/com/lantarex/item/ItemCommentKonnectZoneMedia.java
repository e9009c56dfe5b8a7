/*
 * Holds one comment read from a JSON object, made up of a date, a description, a small image and a
 * kard name, exposed only through getters.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemCommentKonnectZoneMedia implements Serializable {
	private String date;
	private String description;
	private String imageSmall;
	private String kardName;

	/**
	 * Missing keys become empty strings through optString; obj must not be null, because nothing
	 * guards the first call.
	 */
	public ItemCommentKonnectZoneMedia(JSONObject obj) {
		date = obj.optString("date");
		description = obj.optString("description");
		imageSmall = obj.optString("imageSmall");
		kardName = obj.optString("kardName");
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public String getImageSmall() {
		return imageSmall;
	}

	public String getKardName() {
		return kardName;
	}
}
