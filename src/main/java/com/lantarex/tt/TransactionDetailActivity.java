/*
 * Declares the intent keys and status strings for a transaction detail screen, along with view
 * fields for the card, amounts, times, source, id and status. Nothing in this class assigns those
 * view fields, and its click handler takes no action.
 */
package com.lantarex.tt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.grantland.widget.AutofitTextView;

public class TransactionDetailActivity extends MainToolbarActivity implements View.OnClickListener{

    public static String KEY_DATA_SHOW_TOOLBAR = "key_data_show_toolbar";

    public static String KEY_DATA_ACCOUNT = "key_data_account";
    public static String KEY_DATA_SOURCE = "key_data_source";
    public static String KEY_DATA_AMOUNT = "key_data_amount";
    public static String KEY_DATA_TRANSACTION_ID = "key_data_transaction_id";
    public static String KEY_DATA_FEE = "key_data_fee";
    public static String KEY_DATA_START_TIME = "key_data_start_time";
    public static String KEY_DATA_END_TIME = "key_data_end_time";

    /**
     * Constant names and values differ: APPROVED holds "settled" and REJECTED holds "cancelled".
     * Status comparisons therefore depend on these exact strings, not on the names.
     */
    public static final String TRANSACTION_PENDING = "pending";
    public static final String TRANSACTION_APPROVED = "settled";
    public static final String TRANSACTION_REJECTED = "cancelled";

    private ConstraintLayout rlRoot;
    private RelativeLayout rlCard;
    private ImageView imgCard, imgDefault;
    private TextView tvCardName;
    private AutofitTextView tvCardNumber;
    private AutofitTextView tvBankName;
    private AutofitTextView tvStartTime, tvUpdatedTime;
    private AutofitTextView tvSource, tvId, tvFullName;
    private AutofitTextView tvFee, tvAmount;
    private ImageView imgClose;
    private TextView tvStatus;

    @Override
    public void onClick(View view) {
    }

}
