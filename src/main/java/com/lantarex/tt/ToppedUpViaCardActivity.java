/*
 * Shows a top-up success receipt with phone number, amount, description and transaction id, filled
 * by one of two paths chosen by KEY_TOP_UP_FROM. When that extra equals TopUpViaCard2's simple
 * class name, the amount, transaction id and Parcelable source card arrive as separate extras. Any
 * other value reads a serializable ItemData, which initData uses to fill the same views and to
 * cancel a notification keyed by the item's timestamp. The close button returns RESULT_OK to the
 * caller and finishes.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.item.ItemData;
import com.lantarex.utility.AccountUtils;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

public class ToppedUpViaCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String KEY_PHONE = "ToppedUpViaCardActivity_KEY_PHONE";
    public static final String KEY_AMOUNT = "ToppedUpViaCardActivity_KEY_AMOUNT";
    public static final String KEY_TRANSACTION_ID = "ToppedUpViaCardActivity_KEY_TRANSACTION_ID";
    public static final String KEY_SOURCE_CARD = "ToppedUpViaCardActivity_KEY_SOURCE_CARD";
    public static final String KEY_DATA = "ToppedUpViaCardActivity_KEY_DATA";
    public static final String KEY_TOP_UP_FROM = "ToppedUpViaCardActivity_KEY_TOP_UP_FROM";

    private String mPhoneNumber = "";
    private String mKeyTopUpFrom = "";

    private String mAmount = "";
    private String mTrans = "";
    private ItemData mItemData = null;
    private LantaRexAccount mSourceCard = null;

    private ImageView ivClose;

    private TextView tvPhoneNumber;
    private TextView tvAmount;
    private TextView tvDescription;
    private TextView tvTransactionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topped_up_via_card);

        ScrollView rlRoot = findViewById(R.id.rl_root);

        ivClose = findViewById(com.lantarex.greencom.R.id.iv_close);

        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        tvAmount = findViewById(com.lantarex.greencom.R.id.tv_amount);
        tvDescription = findViewById(com.lantarex.greencom.R.id.tv_description);
        tvTransactionId = findViewById(com.lantarex.greencom.R.id.tv_transaction_id);

        mPhoneNumber = getIntent().getStringExtra(KEY_PHONE);
        mKeyTopUpFrom = getIntent().getStringExtra(KEY_TOP_UP_FROM);
        // A missing KEY_TOP_UP_FROM extra makes mKeyTopUpFrom null and this equals call throw, so
        // every caller must set it.
        if (mKeyTopUpFrom.equals(TopUpViaCard2.class.getSimpleName())){
            mAmount = getIntent().getStringExtra(KEY_AMOUNT);
            mTrans = getIntent().getStringExtra(KEY_TRANSACTION_ID);
            // The source card must be present, because its type and last four digits are read
            // unchecked for the description below.
            mSourceCard = getIntent().getParcelableExtra(KEY_SOURCE_CARD);

            tvTransactionId.setText(mTrans);
            tvDescription.setText(
                    String.format(
                            getResources().getString(R.string.format_top_up_success_description),
                            AccountUtils.getAccountName(mSourceCard.getKashKardType()),
                            mSourceCard.getLast4()
                    )
            );
            // Double.valueOf requires a numeric string such as "25.5". A null or non-numeric
            // amount throws here before the phone number is set.
            tvAmount.setText(Utils.exchangeCurrency(Double.valueOf(mAmount), "USD"));
            tvPhoneNumber.setText(formatPhoneNumberDisplay(mPhoneNumber));
        } else {
            mItemData = (ItemData) getIntent().getSerializableExtra(KEY_DATA);
            initData(mItemData);
        }

        ivClose.setOnClickListener(this);
        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
    }

    private void initData(ItemData itemData) {
        if (itemData != null){
            // The notification id is the timestamp cast to int, so it only matches a notification
            // posted with the same cast value.
            cancelNotification((int) itemData.getTimeStamp());
            tvPhoneNumber.setText(formatPhoneNumberDisplay(itemData.getPhoneNumber()));
            tvTransactionId.setText(itemData.getTransactionIdXBC());
            tvAmount.setText(Utils.exchangeCurrency(itemData.getAmount().doubleValue(), "USD"));
            tvDescription.setText(
                    String.format(
                            getResources().getString(R.string.format_load_money_success_description),
                            itemData.getBusinessName()
                    )
            );
        } else {
            // With no item, only a generic error toast appears and the views keep whatever the
            // layout defines.
            ToastUtils.showMessage(this, mContext.getResources().getString(R.string.error_message));
        }
    }

    // Strips non-digits and formats as "(XXX) XXX-XXXX..."
    public String formatPhoneNumberDisplay(String phoneNumber) {
        // Example: "+1 555-123-4567" becomes the digits "15551234567", giving "(155) 512-34567",
        // since the last group takes all remaining digits. With fewer than seven digits the
        // pattern does not match and the bare digits come back, for example "12345".
        if (phoneNumber != null) {
            return phoneNumber.toString()
                    .replaceAll("\\D+", "")
                    .replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1) $2-$3");
        } else{
            return "";
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing to the superclass behaviour.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.lantarex.greencom.R.id.iv_close) {
            // The result intent carries no extras, so the caller learns only RESULT_OK.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
