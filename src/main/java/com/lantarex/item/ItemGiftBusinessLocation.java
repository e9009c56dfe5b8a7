/*
 * A map location (latitude, longitude and a location option, all held as text) read from a
 * JSONObject and passed between Android components as a Parcelable. The JSON path maps JSON null
 * and missing keys to "", and the parcel path restores the three strings in the order they were
 * written.
 */
package com.lantarex.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ItemGiftBusinessLocation implements Parcelable {

	private String latitude;

	private String longitude;

	private String optionLocation;

	/**
	 * A null object returns early and leaves all three fields null. An exception is printed and
	 * leaves the remaining fields unset.
	 */
	public ItemGiftBusinessLocation(JSONObject jObject) {
		super();
		if (jObject == null) {
			return;
		}

		try {

			// optString returns the text "null" for a JSON null, so it is replaced with "".
			this.latitude = jObject.optString("latitude", "");
			if (this.latitude.equals("null"))
				this.latitude = "";

			this.longitude = jObject.optString("longitude", "");
			if (this.longitude.equals("null"))
				this.longitude = "";

			this.optionLocation = jObject.optString("optionLocation", "");
			if (this.optionLocation.equals("null"))
				this.optionLocation = "";

		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOptionLocation() {
		return optionLocation;
	}



	public static final Creator<ItemGiftBusinessLocation> CREATOR = new Creator<ItemGiftBusinessLocation>() {
		@Override
		public ItemGiftBusinessLocation createFromParcel(Parcel source) {
			return new ItemGiftBusinessLocation(source);
		}

		@Override
		public ItemGiftBusinessLocation[] newArray(int size) {
			return new ItemGiftBusinessLocation[size];
		}
	};

	/**
	 * Fields must be read in the same order writeToParcel writes them, or the values land in the
	 * wrong fields.
	 */
	private ItemGiftBusinessLocation(Parcel parcel) {
		latitude = parcel.readString();
		longitude = parcel.readString();
		optionLocation = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(optionLocation);
	}
}
