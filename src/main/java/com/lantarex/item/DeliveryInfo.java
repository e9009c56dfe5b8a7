/*
 * Records how an order is delivered: a delivery type, the recipient's name and phone, an address,
 * an optional store location, a timestamp and a receive method. The constructor sets all of these
 * once and getters read them. The store helpers return fallback values when no location was given,
 * so callers need no null check.
 */
package com.lantarex.item;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {

    private int deliveryType;
    private String name;
    private String phone;
    private String address;
    private String receiveMethod;

    private StoreLocationModel storeLocation;

    public long getDeliveryTimestamp() {
        return deliveryTimestamp;
    }

    private long deliveryTimestamp;

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * _deliveryTimestamp is unboxed into the primitive field, so it must be non-null;
     * _storeLocation may be null.
     */
    public DeliveryInfo(int _deliveryType, String _name, String _phone, StoreLocationModel _storeLocation, String _address, Long _deliveryTimestamp, String _receiveMethod) {
        deliveryType = _deliveryType;
        name = _name;
        phone = _phone;
        storeLocation = _storeLocation;
        address = _address;
        deliveryTimestamp = _deliveryTimestamp;
        receiveMethod = _receiveMethod;
    }

    public StoreLocationModel getStoreLocation() {
        return storeLocation;
    }

    /**
     * Returns -1 when no store location was given, otherwise that location's id.
     */
    public long getStoreLocationId() {
        return (storeLocation != null) ? storeLocation.id : -1;
    }

    /**
     * Returns an empty string rather than null when there is no store location.
     */
    public String getStoreLocationAddress() {
        return (storeLocation != null) ? storeLocation.address : "";
    }

    public String getReceiveMethod() {
        return receiveMethod;
    }
}
