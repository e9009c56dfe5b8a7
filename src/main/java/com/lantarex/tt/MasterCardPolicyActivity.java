package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantarex.fragments.PrivacyPolicyFragment;
import com.lantarex.mvvm.view.activity.AddMasterCardActivity;

/**
 * The Mastercard terms and privacy policy, read before ordering a card; accepting them opens the
 * screen that creates the card.
 */
public class MasterCardPolicyActivity extends MainToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.txt_policy));
        if (savedInstanceState == null) {
            setFragment(new PrivacyPolicyFragment());
        }
    }

    public void onClickAccept(View view) {
        startActivity(new Intent(this, AddMasterCardActivity.class));
        finish();
    }
}
