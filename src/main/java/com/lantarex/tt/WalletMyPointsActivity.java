/*
 * Shows WalletMyPointsFragment under the toolbar with a back arrow, passing it the "type_point"
 * string extra as an argument under the same key. The fragment is added only on a fresh start.
 */
package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.WalletMyPointsFragment;

public class WalletMyPointsActivity extends MainToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletMyPointsFragment fragment = new WalletMyPointsFragment();
        String typePoint = getIntent().getStringExtra("type_point");
        Bundle bundle = new Bundle();
        bundle.putString("type_point", typePoint);
        fragment.setArguments(bundle);
        if (savedInstanceState == null) {
            setFragment(fragment);
        }
        setDisplayBackArrow(true);
    }
}
