/*
 * Holds one hotel listing's data: category, image, name, coordinates, address, contact, brand,
 * pricing and id fields, with read-only getters for part of it. getName and getCityName delegate
 * to getNameItem and getCityLabel, so each pair always returns the same value. getCityName also
 * fulfils ItemInterfaceHotelEtc, so callers can read the city without knowing the concrete class.
 * Java serialization succeeds only if every non-null, non-transient field value, including list
 * elements and nested item objects, is itself serializable.
 */
package com.lantarex.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemHotel implements Serializable, ItemInterfaceHotelEtc {

    private String nameCategory;
    private String urlImage;
    private long idItem;
    private String nameItem;
    private double longitude;
    private double latitude;
    private String address;
    private int rating;
    private boolean bestValue;
    private String logo;
    private String stateCode;
    private String cityLabel;
    private String homePhone;
    private int fkKardType;
    private int isTraded;
    private long idKonnects;
    private long idKards;
    private String itemDataJson;
    private HotelType hotelType;
    private ArrayList<ItemAmenity> amenities;
    private ArrayList<String> photos;

    private List<HotelProDataProduct> hotelProducts;
    private String brandName;
    private String currency;
    private HotelProDataProduct hotelProductSelected;
    private String minSalesOffPrice;


    /**
     * Separate from idItem; getIdItem returns idItem only, never this field.
     */
    private long itemId;

    private ItemRoomTypeHotelEtc roomTypeSelected;
    /**
     * Has no access modifier, so any class in com.lantarex.item can read and write it directly.
     */
    double requestedPrice;


    public String getNameCategory() {
        return nameCategory;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public long getIdItem() {
        return idItem;
    }

    public String getNameItem() {
        return nameItem;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCityLabel() {
        return cityLabel;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getName() {
        return getNameItem();
    }

    /**
     * Returns cityLabel through getCityLabel, so a change to that getter changes this result too.
     */
    @Override
    public String getCityName() {
        return getCityLabel();
    }

    public boolean isBestValue() {
        return bestValue;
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

    /**
     * Package-private, so only types in com.lantarex.item can refer to it.
     */
    enum HotelType {
        HOTEL_ETC,
        HOTEL_PRO,
        HOTEL_GSO
    }
}
