/*
 * Offers three top-up choices and launches each one as a sub-activity for a result. Any of them
 * returning RESULT_OK makes this screen return RESULT_OK and close, so success passes back to
 * whoever opened it.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantarex.utility.Utils;

public class TopUpBTCActivity extends MainToolbarActivity implements View.OnClickListener {

    /**
     * Used as the extra key that tells the card screen which top-up type it is serving.
     */
    public static String TOPUP_BTC_TYPE="TOPUP_BTC_TYPE";
    private RelativeLayout rlRoot, rlTopUpCashInStore, rlTopUpWithCard;
    private ImageView imvBuyPhonePlan;

    /**
     * These codes tell the three sub-activities apart, although onActivityResult treats all three
     * the same.
     */
    private final int REQUEST_TOPUP_STORE = 1111;
    private final int REQUEST_TOPUP_CARD = 2222;
    private final int REQUEST_BUY_PHONE_PLAN = 3333;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btc_top_up);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_top_up_btc_activity));

        rlRoot = findViewById(R.id.rl_root);
        rlTopUpCashInStore = findViewById(R.id.rl_top_up_cash_in_store);
        rlTopUpWithCard = findViewById(R.id.rl_top_up_with_card);
        imvBuyPhonePlan = findViewById(R.id.imv_buy_phone_plan);

        imvBuyPhonePlan.setOnClickListener(this);
        rlTopUpWithCard.setOnClickListener(this);
        rlTopUpCashInStore.setOnClickListener(this);

        // Applies the font to every view under the root layout.
        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_up_cash_in_store:
                startActivityForResult(new Intent(TopUpBTCActivity.this, TopUpInStoreActivity1.class), REQUEST_TOPUP_STORE);
                break;

            case R.id.rl_top_up_with_card:
                Intent intent = new Intent(TopUpBTCActivity.this, TopUpViaCardActivity.class);
                // Marks the card screen as a top-up through the card.
                intent.putExtra(TOPUP_BTC_TYPE, TopUpViaCardActivity.TOPUP_BTC_VIA_CARD);
                startActivityForResult(intent, REQUEST_TOPUP_CARD);
                break;

            case R.id.imv_buy_phone_plan:
                startActivityForResult(new Intent(TopUpBTCActivity.this, BuyPhonePlanActivity.class), REQUEST_BUY_PHONE_PLAN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a result from an unknown request, leaves this screen open.
        if ((requestCode == REQUEST_TOPUP_CARD || requestCode==REQUEST_BUY_PHONE_PLAN|| requestCode==REQUEST_TOPUP_STORE) && resultCode == RESULT_OK) {
            // The result carries no data, only the OK code.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
