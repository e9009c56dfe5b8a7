/*
 * Describes a place by name, latitude and longitude kept as strings, a postal code, country and
 * admin-area data, and an optional zone value. An instance can be built from the app's current
 * location in Constant, from an Android Address, or from a name with coordinates. The getters for
 * name, formatted address, admin code, country code, zip code and zone value return empty instead
 * of null.
 */
package com.lantarex.item;

import android.location.Address;

import com.lantarex.globals.Constant;

import java.io.Serializable;

public class ItemCity implements Serializable {
	private static final long serialVersionUID = 10998L;
	private String name;
	String formattedAddress;
	private String latitude;
	private String longitude;
	String countryCode;
	/**
	 * zipCode starts empty, but the Address and four-argument constructors can overwrite it with
	 * null.
	 */
	String zipCode = "";

	String countryName;
	String adminCode1;
	String adminName1;

	String konnectZoneValue;

	public ItemCity() {
		// Copies the current city and coordinates from Constant at construction; later changes to
		// Constant do not reach this object.
		formattedAddress = Constant.currentCity;
		latitude = Constant.latitude;
		longitude = Constant.longitude;
	}

	public ItemCity(Address address) {
		try {
			this.name = address.getAddressLine(0);
			this.latitude = String.valueOf(address.getLatitude());
			this.longitude = String.valueOf(address.getLongitude());
			// adminCode1 and adminName1 are both taken from getAdminArea, so they hold the same
			// text.
			adminCode1 = address.getAdminArea();
			countryName = address.getCountryName();
			countryCode = address.getCountryCode();
			adminName1 = address.getAdminArea();
			// Joins the sub-thoroughfare, thoroughfare, sub-admin area and first address line,
			// adding each prefix only when it is non-null; for example a null sub-thoroughfare,
			// thoroughfare "Main St", sub-admin area "County" and line "Town" give "Main St,
			// County, Town".
			formattedAddress = getSubThoroughfare(address) + getThoroughfare(address)
					+ (address.getSubAdminArea() == null ? "" : address.getSubAdminArea() + ", ")
					+ address.getAddressLine(0);
			zipCode = address.getPostalCode();
		} catch (Exception e) {
			// Any failure, such as a null address, is printed and leaves only the fields assigned
			// before it.
			e.printStackTrace();
		}

	}

	/**
	 * This form also copies the name into adminName1; the four-argument form does not, and sets
	 * zipCode instead.
	 */
	public ItemCity(String name, String lat, String lon) {
		this.name = name;
		this.adminName1 = name;
		this.latitude = lat;
		this.longitude = lon;
	}

	public ItemCity(String name, String lat, String lon, String zip) {
		this.name = name;
		this.latitude = lat;
		this.longitude = lon;
		this.zipCode = zip;
	}

	/**
	 * Returns the part followed by a space, or an empty string when it is absent; getThoroughfare
	 * does the same with a comma and space, so the pieces concatenate without stray separators.
	 */
	public String getSubThoroughfare(Address address) {
		return address.getSubThoroughfare() == null ? "" : (address.getSubThoroughfare() + " ");
	}

	public String getThoroughfare(Address address) {
		return address.getThoroughfare() == null ? "" : (address.getThoroughfare() + ", ");
	}

	public String getName() {

		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLocation(String lat, String lng) {
		this.latitude = lat;
		this.longitude = lng;
	}

	/**
	 * latitude, longitude and adminName1 are returned as stored, so they can be null.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getFormattedAddress() {
		return formattedAddress == null ? "" : formattedAddress;
	}

	public void setFormattedAddress(String add) {
		formattedAddress = add;
	}

	public String getAdminCode1() {
		return adminCode1 == null ? "" : adminCode1;
	}

	public String getCountryCode() {
		return countryCode == null ? "" : countryCode;
	}

	public void setCountryCode(String cc) {
		countryCode = cc;
	}

	public String getAdminName1() {
		return adminName1;
	}

	public String getZipCode() {
		return zipCode == null ? "" : zipCode;
	}

	public void setZipCode(String zip) {
		this.zipCode = zip;
	}

	public void setCountryName(String countyName) {
		this.countryName = countyName;
	}

	public void setAdminCode1(String adminCode) {
		this.adminCode1 = adminCode;
	}

	public void setAdminName1(String adminName) {
		this.adminName1 = adminName;
	}

	public String getKonnectZoneValue() {
		return konnectZoneValue == null ? "" : konnectZoneValue;
	}

	public void setKonnectZoneValue(String konnectZoneValue) {
		this.konnectZoneValue = konnectZoneValue;
	}
}
