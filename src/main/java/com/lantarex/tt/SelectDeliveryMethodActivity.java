/*
 * Hosts PickupOrDeliveryFragment under a toolbar. It keeps the zone id from the intent for the
 * fragment to read through getIdZoneG, and setResultData returns the given result and closes the
 * screen.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;

import com.lantarex.fragments.PickupOrDeliveryFragment;

public class SelectDeliveryMethodActivity extends MainToolbarActivity {

    public static final String KEY_DELIVERY_TYPE = "key_delivery_type";
    public static final String KEY_ID_ZONE = "key_id_zone";
    public static final String KEY_SELECTED_CARD = "key_selected_card";
    private int mIdZoneG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PickupOrDeliveryFragment());
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_delivery_method));

        if (getIntent().hasExtra(KEY_ID_ZONE)) {
            // Without the extra the field stays 0, not -1; the -1 default applies only when the
            // extra is present but not an int.
            mIdZoneG = getIntent().getIntExtra(KEY_ID_ZONE, -1);
        }

    }


    @Override
    public void setResultData(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    public int getIdZoneG() {
        return mIdZoneG;
    }
}
