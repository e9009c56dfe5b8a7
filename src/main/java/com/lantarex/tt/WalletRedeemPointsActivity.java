/*
 * Shows the redeem-points fragment with a back arrow, adding it only when savedInstanceState is
 * null, so on first creation and not after recreation.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.WalletRedeemPointsFragment;

public class WalletRedeemPointsActivity extends MainToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            setFragment(new WalletRedeemPointsFragment());
        }
        setDisplayBackArrow(true);
    }
}
