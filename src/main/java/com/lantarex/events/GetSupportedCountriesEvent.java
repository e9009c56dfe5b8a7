/*
 * Result event for supported countries. It carries a CountryItem list by reference next to the
 * base status, message and data.
 */
package com.lantarex.events;

import com.lantarex.item.CountryItem;

import java.util.ArrayList;

public class GetSupportedCountriesEvent extends BaseEvent {
    private ArrayList<CountryItem> countryList;

    public GetSupportedCountriesEvent(boolean status, String errorMessage, Object data, ArrayList<CountryItem> countryList,String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.countryList = countryList;
    }

    public ArrayList<CountryItem> getCountryList() {
        return countryList;
    }
}
