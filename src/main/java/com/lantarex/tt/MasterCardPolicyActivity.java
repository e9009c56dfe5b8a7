package com.lantarex.tt;

import android.os.Bundle;

import com.lantarex.fragments.PrivacyPolicyFragment;

/**
 * The Mastercard terms and privacy policy, read before ordering a card.
 */
public class MasterCardPolicyActivity extends MainToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.txt_policy));
        setFragment(new PrivacyPolicyFragment());
    }
}
