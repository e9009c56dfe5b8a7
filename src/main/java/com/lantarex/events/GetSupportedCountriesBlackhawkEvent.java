/*
 * Result event for a list of supported countries. The country list is stored by reference after
 * the filter name is set, and the getter returns that same list.
 */
package com.lantarex.events;

import com.lantarex.item.CountryItemBlackhawk;

import java.util.ArrayList;

public class GetSupportedCountriesBlackhawkEvent extends BaseEvent {
    private ArrayList<CountryItemBlackhawk> countryList;

    public GetSupportedCountriesBlackhawkEvent(boolean status, String errorMessage, Object data, ArrayList<CountryItemBlackhawk> countryList, String filterName) {
        super(status, errorMessage, data);
        setFilterName(filterName);
        this.countryList = countryList;
    }

    public ArrayList<CountryItemBlackhawk> getCountryList() {
        return countryList;
    }
}
