/*
 * Shows a refund confirmation built from an ItemData intent extra. It cancels the notification
 * whose id is the extra's timestamp cast to int, which keeps the low 32 bits, and shows the
 * formatted refund amount. Both the close icon and the back key set RESULT_OK and finish, so the
 * caller sees the same result either way.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.item.ItemData;
import com.lantarex.utility.Utils;

public class RefundSuccessActivity extends BaseFragmentActivity {
    private ImageView imgClose;
    private TextView tvPurchaseRefund;

    private ItemData mItemDataFCM;
    private TextView tvAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_success);

        initUI();
        handleData();
    }

    private void initUI() {
        imgClose = findViewById(R.id.iv_close_refund_success);
        tvPurchaseRefund = findViewById(R.id.tv_purchase_refund);

        imgClose.setOnClickListener(v -> closeEvent());

        tvAmount = findViewById(R.id.tv_refund_amount);

        Utils.overrideFont(findViewById(R.id.rl_root), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(tvPurchaseRefund, "fonts/Poppins-Medium.ttf");
    }

    private void handleData() {
        // Without the extra, or with a null value, the amount text stays at its layout default.
        if (getIntent().hasExtra("KEY_SCAN_SUCCESS")) {
            mItemDataFCM = (ItemData) getIntent().getSerializableExtra("KEY_SCAN_SUCCESS");
            if (mItemDataFCM != null) {
                cancelNotification((int) mItemDataFCM.getTimeStamp());

                tvAmount.setText(Utils.exchangeCurrency(mItemDataFCM.getAmount().doubleValue(), mItemDataFCM.getCurrencyKashKard()));
            }
        }
    }

    private void closeEvent() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeEvent, so the screen always returns RESULT_OK.
        closeEvent();
    }
}
