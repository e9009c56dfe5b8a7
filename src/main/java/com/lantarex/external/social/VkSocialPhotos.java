/*
 * Serializable holder for a set of photos with a description and an optional location given as
 * latitude, longitude and name strings. Bitmaps cannot go through default serialization, so the
 * photo list is transient, and writeObject/readObject hand it to the PNG helpers in VkSocialStatus
 * after the default fields.
 */
package com.lantarex.external.social;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class VkSocialPhotos implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private transient List<Bitmap> photos = null;
	private String description = null;
	private String locationLat = null;
	private String locationLon = null;
	private String locationName = null;
	
	public VkSocialPhotos(List<Bitmap> photos, String description, String locationLat, String locationLon, String locationName) {
		this.photos = photos;
		this.description = description;
		this.locationLat = locationLat;
		this.locationLon = locationLon;
		this.locationName = locationName;
	}
	
	public String getDescription() {
		return description;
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
	
	public List<Bitmap> getPhotos() {
		return photos;
	}
	
	/**
	 * Order must mirror readObject: the default fields first, then the bitmap block.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		VkSocialStatus.writeBitmaps(out, photos);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		photos = VkSocialStatus.readBitmaps(in);
	}
	
}
