/*
 * Shows WalletEarnPointsFragment under the toolbar with a back arrow, adding it only on a fresh
 * start.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.WalletEarnPointsFragment;

public class WalletEarnPointsActivity extends MainToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            setFragment(new WalletEarnPointsFragment());
        }
        setDisplayBackArrow(true);
    }
}
