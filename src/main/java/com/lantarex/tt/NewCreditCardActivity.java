/*
 * Hosts NewCreditCardFragment under the toolbar with back arrow, home and logo shown, and keeps
 * the optional country list from the country_data extra, which getCountryItems() exposes.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.NewCreditCardFragment;
import com.lantarex.item.CountryItem;

import java.util.ArrayList;

public class NewCreditCardActivity  extends MainToolbarActivity {

    ArrayList<CountryItem> countryItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("country_data")){
            countryItems = getIntent().getParcelableArrayListExtra("country_data");
        }
        NewCreditCardFragment creditCardFragment = new NewCreditCardFragment();
        // Added only on first creation; after recreation the fragment restored by the fragment
        // manager stays and the new instance is dropped.
        if (savedInstanceState == null) {
            setFragment(creditCardFragment);
        }

        setDisplayBackArrow(true);
        setDisplayHome(true);
        setDisplayLogo(true);
    }
    /**
     * Returns null when the starting intent had no country_data extra.
     */
    public ArrayList<CountryItem> getCountryItems(){
        return  countryItems;
    }
}
