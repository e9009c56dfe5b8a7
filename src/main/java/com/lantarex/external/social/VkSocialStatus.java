/*
 * Serializable status post holding a message, an optional location and a list of images. Its
 * static helpers write a bitmap list as a count followed by one PNG byte array per entry, and read
 * it back in the same order. VkSocialPhotos reuses them for its own photo list.
 */
package com.lantarex.external.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VkSocialStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String message = null;
	private String locationLat = null;
	private String locationLon = null;
	private String locationName = null;
	private transient List<Bitmap> images = null;
	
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
	
	/** Writes the bitmaps as PNG bytes after their count, -1 for no list. */
	static void writeBitmaps(ObjectOutputStream out, List<Bitmap> bitmaps) throws IOException {
		// A count of -1 rather than 0 keeps a null list distinct from an empty one after reading.
		out.writeInt(bitmaps == null ? -1 : bitmaps.size());
		if (bitmaps != null) {
			for (Bitmap image : bitmaps) {
				byte[] data = null;
				if (image != null) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument has no effect and the pixels
					// survive the round trip.
					image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
					data = bytes.toByteArray();
				}
				// A null bitmap is written as a null array, so list positions stay aligned on
				// reading.
				out.writeObject(data);
			}
		}
	}
	
	/** Reads what writeBitmaps wrote; null for no list. */
	static List<Bitmap> readBitmaps(ObjectInputStream in) throws IOException, ClassNotFoundException {
		int count = in.readInt();
		if (count < 0) {
			return null;
		}
		List<Bitmap> bitmaps = new ArrayList<Bitmap>(count);
		for (int i = 0; i < count; i++) {
			byte[] data = (byte[]) in.readObject();
			// decodeByteArray returns null for bytes it cannot decode, so entries may come back
			// null even when data was present.
			bitmaps.add(data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		return bitmaps;
	}
	
	/**
	 * Default fields go first, then the bitmap block, matching the read order in readObject.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		writeBitmaps(out, images);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		images = readBitmaps(in);
	}
	
}
