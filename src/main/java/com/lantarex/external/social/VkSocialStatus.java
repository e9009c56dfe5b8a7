package com.lantarex.external.social;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a status message, an optional location and images. Every field may be null, and the list
 * is stored by reference, not copied. Coordinates stay strings.
 */
public class VkSocialStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String message = null;
	private String locationLat = null;
	private String locationLon = null;
	private String locationName = null;
	private List<Bitmap> images = null;
	
	public VkSocialStatus(String message, String locationLat, String locationLon, String locationName, List<Bitmap> images) {
		this.message = message;
		this.locationLat = locationLat;
		this.locationLon = locationLon;
		this.locationName = locationName;
		this.images = images;
	}
	
	public String getMessage() {
		return message;
	}

	public String getLocationLat() {
		return locationLat;
	}

	public String getLocationLon() {
		return locationLon;
	}

	public String getLocationName() {
		return locationName;
	}
	
	public List<Bitmap> getImages() {
		return images;
	}
	
}
