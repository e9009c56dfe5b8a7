/*
 * Forwards the launch extras "token_value", "is_edit" and "country_data" into the arguments of an
 * AddBankAccountFragment and shows it under a toolbar with back arrow, home and logo. Without a
 * "country_data" extra the fragment gets an empty list, and without "is_edit" it gets false.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.AddBankAccountFragment;
import com.lantarex.item.CountryItem;

import java.util.ArrayList;

public class AddBankAccountActivity extends MainToolbarActivity {

    ArrayList<CountryItem> countryItems = new ArrayList<>();
    boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = getIntent().getStringExtra("token_value");
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if(getIntent().hasExtra("country_data")){
            countryItems = getIntent().getParcelableArrayListExtra("country_data");
        }
        AddBankAccountFragment addBankAccountFragment = new AddBankAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("country_data", countryItems);
        bundle.putBoolean("is_edit", isEdit);
        bundle.putString("token_value",token);
        addBankAccountFragment.setArguments(bundle);
        // After recreation the framework restores the existing fragment, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            setFragment(addBankAccountFragment);
        }
        setDisplayBackArrow(true);
        setDisplayHome(true);
        setDisplayLogo(true);
    }
}
