/*
 * Holds a car listing's ids, display text, prices, pick-up station and coordinates behind getters,
 * and fulfils ItemInterfaceHotelEtc by having getName and getCityName return the car name and the
 * city label.
 */
package com.lantarex.item;

import java.io.Serializable;

public class ItemCar implements Serializable, ItemInterfaceHotelEtc {
	private static final long serialVersionUID = 1L;
	long carID;
	String carName;
	String carThumb;
	String nameCategory;
	String stateCode;
	String cityLabel;
	String logo;
	BaseCarStation pickUpStation;
	int fkKardType;
	int isTraded;
	long idKonnects;
	long idKards;
	int rating;

	double minPrice;
	double regularPrice;

	/**
	 * Coordinates stay 0 unless something assigns them.
	 */
	double latitude = 0;
	double longitude = 0;

	/**
	 * stateCode and cityLabel start as empty strings while the other strings stay null; among the
	 * string getters, only getCarThumb maps null to an empty string.
	 */
	public ItemCar() {
		stateCode = "";
		cityLabel = "";
	}
	
	
	public String getNameCategory(){
		return nameCategory;
	}

	public String getCarThumb() {
		return carThumb == null ? "" : carThumb;
	}

	public long getCarID() {
		return carID;
	}

	public String getCarName() {
		return carName;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getAddress() {
		return getPickUpStation().getAddress();
	}

	public String getLogo() {
		return logo;
	}

	/**
	 * Never returns null: a missing station is replaced on each call by a new BaseCarStation that
	 * is not stored, which lets getAddress call through without a null check.
	 */
	public BaseCarStation getPickUpStation() {
		return pickUpStation == null ? new BaseCarStation() : pickUpStation;
	}

	public String getName() {
		return getCarName();
	}

	public String getStateCode() {
		return stateCode;
	}

	public String getCityLabel() {
		return cityLabel;
	}

	public double getMinPrice() {
		return minPrice;
	}

	@Override
	public String getCityName() {

		return getCityLabel();
	}

	public int getFkKardType() {
		return fkKardType;
	}

	public int getIsTraded() {
		return isTraded;
	}

	public long getIdKonnects() {
		return idKonnects;
	}

	public long getIdKards() {
		return idKards;
	}
}
