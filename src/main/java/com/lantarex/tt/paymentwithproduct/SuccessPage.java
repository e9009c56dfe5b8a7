/*
 * Shows the payment success screen. When the launching intent carries failed donation projects, it
 * also lists them with a message. onCreate reads the extras and decides which views to show, then
 * clears cached delivery info. The close button and back both simply finish the activity.
 */
package com.lantarex.tt.paymentwithproduct;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.adapter.DonateFailAdapter;
import com.lantarex.cache.CacheUtils;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class SuccessPage extends FragmentActivity {
    String transactionID;
    String amount;
    /**
     * Defaults to empty but is overwritten whenever extras exist. Bundle.getString returns null
     * for a missing key, so it becomes null if KEY_CURRENCY is absent.
     */
    String currency = "";
    private TextView tvTitle;
    private TextView tvDonate;
    private ImageView merchantImage;
    private ImageView btnClose;
    private RecyclerView rvDonateFail;
    private DonateFailAdapter donateFailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_success_layout);

        btnClose = (ImageView) findViewById(R.id.image_close_payment_success);
        merchantImage = (ImageView) findViewById(R.id.image_merchant);
        tvTitle = (TextView) findViewById(R.id.tv_fund_title);
        tvDonate = (TextView) findViewById(R.id.tv_fund_fail);
        rvDonateFail = (RecyclerView) findViewById(R.id.rv_donate_fail);
        Utils.overrideFont(tvTitle,"fonts/gilroy_extrabold.ttf");
        Utils.overrideFont(tvDonate,"fonts/gilroy_extrabold.ttf");
        Utils.overrideFont(findViewById(com.lantarex.greencom.R.id.root),"fonts/gilroy_medium.ttf");


        if (getIntent().getExtras() != null) {
            transactionID = getIntent().getExtras().getString("KEY_TRANSACTION_NUMBER");
            amount = getIntent().getExtras().getString("KEY_TRANSACTION_AMOUNT");
            currency = getIntent().getExtras().getString("KEY_CURRENCY");
            ArrayList failItems = getIntent().getParcelableArrayListExtra("KEY_DONATE_FAIL_PROJECT");
            // A null or empty list keeps the plain success layout. Any failure swaps the merchant
            // image for the title, message and list.
            if(failItems != null && failItems.size() > 0){
                merchantImage.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvDonate.setVisibility(View.VISIBLE);
                rvDonateFail.setVisibility(View.VISIBLE);
                // One failure uses the singular message; two or more use the plural one.
                if(failItems.size() > 1)
                    tvDonate.setText(R.string.msg_donate_fail_many);
                else
                    tvDonate.setText(R.string.msg_donate_fail_one);

                donateFailAdapter = new DonateFailAdapter(this);
                donateFailAdapter.addList(failItems);
                rvDonateFail.setLayoutManager(new LinearLayoutManager(this));
                rvDonateFail.setAdapter(donateFailAdapter);
            }
        }

        // Runs even without extras, in which case it checks the default empty currency.
        if (Utils.isDigitalCard(currency)) {
            findViewById(R.id.tv_crypto_message).setVisibility(View.VISIBLE);
        }

        // Runs on every onCreate, including recreation, so cached delivery info is cleared
        // whenever this page is built.
        CacheUtils.clearCatchDeliveryInfo(getApplicationContext());

        btnClose.setOnClickListener(v -> closeSuccessPage());
    }

    @Override
    public void onBackPressed() {
        closeSuccessPage();
    }

    private void closeSuccessPage() {
        this.finish();
    }

}
