/*
 * Parses one liked-feed entry from JSON into a card name, large and small images, user, card and
 * news ids, a like flag and time strings. Strings default to empty and the text "null" is also
 * mapped to empty, ids default to -1 and the like flag to 0. Only the small image, creation date
 * and full name are read back.
 */
package com.lantarex.item;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemPeopleLikeFeed implements Serializable {
	private String kardName;	
	private String imageLarge;
	private String imageSmall;
	private long fkUser;
	
	private long fkKard;
	private long idNews;
	private String timeServer;
	private String datecreated;
	private int isLike;
	private String fullName;
	
	public ItemPeopleLikeFeed(JSONObject jObject) {
		// With a null object every field keeps its Java default (null strings, zero ids and flag),
		// not the parse defaults.
		if (jObject == null) {
			return;
		}
		try
		{
			kardName = jObject.optString("kardName", "");
			if(kardName.equals("null")) {
				kardName = "";
			}
			
			imageLarge = jObject.optString("imageLarge", "");
			if(imageLarge.equals("null")) {
				imageLarge = "";
			}
			
			imageSmall = jObject.optString("imageSmall", "");
			if(imageSmall.equals("null")) {
				imageSmall = "";
			}
			
			fkUser = jObject.optLong("fkUser",-1);
			fkKard = jObject.optLong("fkKard",-1);
			idNews = jObject.optLong("idNews",-1);
			
			isLike = jObject.optInt("isLike",0);
			
			timeServer = jObject.optString("timeServer", "");
			if(timeServer.equals("null")) {
				timeServer = "";
			}
			
			datecreated = jObject.optString("datecreated", "");
			if(datecreated.equals("null")) {
				datecreated = "";
			}
			
			fullName = jObject.optString("fullName", "");
			if(fullName.equals("null")) {
				fullName = "";
			}

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public String getImageSmall() {
		return imageSmall;
	}
	
	public String getDatecreated() {
		return datecreated;
	}
	
	public String getFullName() {
		return fullName;
	}
	
}
