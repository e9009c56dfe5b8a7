package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The carrier to top up, chosen before the top-up menu. XBC is the one carrier this app's top-up
 * requests reach. A success in the menu closes this screen too.
 */
public class SelectCarrierActivity extends MainToolbarActivity implements View.OnClickListener {

    private final int REQUEST_TOPUP_CARRIER = 4444;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_carrier);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_select_carrier_activity));
        findViewById(R.id.rl_carrier_xbc).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        startActivityForResult(new Intent(this, TopUpBTCActivity.class), REQUEST_TOPUP_CARRIER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TOPUP_CARRIER && resultCode == RESULT_OK) {
            finish();
        }
    }
}
