/*
 * Lets callers read a city name without knowing the item's concrete class.
 */
package com.lantarex.item;

public interface ItemInterfaceHotelEtc {

    String getCityName();
}
