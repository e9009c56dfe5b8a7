/*
 * Shows the receipt for a completed bank funding. onCreate binds the views, sets the fonts and
 * then fills in the transaction id, amount and fee from the launching intent, with both amounts
 * formatted as USD. The copy icon puts the stored transaction id on the clipboard with a
 * confirmation message. The close icon finishes with RESULT_OK. A RESULT_OK reply to request 2222
 * also finishes with RESULT_OK, so the caller gets the same success result either way.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantarex.utility.Utils;

public class FundWithBankSuccessfulActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Raw strings taken from the intent. They are formatted only for display.
     */
    public String amount = "";
    public String fee = "";
    private TextView tvSucess, tvTransactionId, tvAmount, tvFee;
    private ImageView btClose, ivCopy;
    /**
     * Starts empty. After initDataSoure it holds the "TransactionId" extra, and onClick copies
     * whatever it holds.
     */
    private String transactionId = "";
    private ConstraintLayout mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_with_bank_success_activity);
        // These views come from com.lantarex.greencom.R, while the copy icon and title come from
        // this package's R.
        tvAmount = findViewById(com.lantarex.greencom.R.id.tv_amount);
        tvFee = findViewById(com.lantarex.greencom.R.id.tv_fee);
        tvTransactionId = findViewById(com.lantarex.greencom.R.id.tv_transaction_id);
        mRoot = findViewById(com.lantarex.greencom.R.id.ctl_root);
        btClose = findViewById(com.lantarex.greencom.R.id.iv_close);
        btClose.setOnClickListener(this);
        ivCopy = findViewById(R.id.iv_plaid_copy);
        ivCopy.setOnClickListener(this);
        // Runs before initDataSoure. Setting the font does not depend on the text, so the fields
        // can be filled afterwards.
        setFont();
        initDataSoure();
    }

    private void initDataSoure() {
        if (getIntent() != null) {
            // getStringExtra returns null for a missing key, and that null goes straight into the
            // field and the views.
            transactionId = getIntent().getStringExtra("TransactionId");
            amount = getIntent().getStringExtra("amount");
            fee = getIntent().getStringExtra("fee");

            tvTransactionId.setText(transactionId);
            // Both values are formatted as USD, whatever currency the caller used.
            tvAmount.setText(Utils.exchangeCurrency(amount, "USD"));
            tvFee.setText(Utils.exchangeCurrency(fee, "USD"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK on request 2222 is handled here: it passes RESULT_OK up and closes. Every
        // other combination goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == 2222) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setFont() {
        // Regular goes on the whole root first, then the four titles are switched to bold.
        // Reversing the order would reset the titles to regular.
        Utils.overrideFont(mRoot, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.tv_plaid_title), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.title_transaction_id), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.title_amount), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.title_fee), "fonts/Poppins-Bold.ttf");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views from both R classes are told apart by id. A click on any other view is ignored.
        if (id == R.id.iv_plaid_copy) {
            Utils.copyText(this, transactionId, getString(R.string.msg_copy_transaction_id));
        } else if (id == com.lantarex.greencom.R.id.iv_close) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
