/*
 * Shows a withdrawal's amount and fee from an ItemData passed as a serializable extra, and cancels
 * the notification that matches it. Both the close icon and the back button finish with RESULT_OK.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantarex.item.ItemData;
import com.lantarex.utility.Utils;

public class WithdrawSuccessActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvAmount,tvFee;
    private ItemData mItemDataFCM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        initView();
        handleData();
    }

    private void initView() {
        tvAmount = findViewById(R.id.tv_withdraw_amount);
        tvFee = findViewById(R.id.tv_withdraw_fee);
        findViewById(R.id.iv_close_withdraw_success).setOnClickListener(this);

        Utils.overrideFont(findViewById(R.id.rl_root), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(tvFee, "fonts/Poppins-Regular.ttf");
    }

    private void handleData() {
        if (getIntent().hasExtra("KEY_SCAN_SUCCESS")) {
            mItemDataFCM =(ItemData)getIntent().getSerializableExtra("KEY_SCAN_SUCCESS");
            if (mItemDataFCM != null) {
                // The timestamp narrowed to int serves as the notification id; the cast keeps only
                // its low 32 bits.
                cancelNotification((int)mItemDataFCM.getTimeStamp());
                // The amount is formatted without decimals, while the fee is formatted by
                // exchangeCurrency and inserted into the fee format string.
                tvAmount.setText(Utils.exchangeCurrencyNoDecimal(mItemDataFCM.getAmount().doubleValue(),
                        mItemDataFCM.getCurrencyKashKard()));
                tvFee.setText(String.format(getString(R.string.fee),Utils.exchangeCurrency(mItemDataFCM.getAmountFee().doubleValue(),
                        mItemDataFCM.getCurrencyKashKard())));
            }
        }
    }

    private void closeEvent() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Back acts like the close icon, so the caller always receives RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        closeEvent();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close_withdraw_success) {
            closeEvent();
        }
    }
}
