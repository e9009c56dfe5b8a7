/*
 * Shows a pending-transaction screen for one account. onCreate binds the views, hides the balance
 * section, sets fonts and the close handler, then calls getData. getData reads the account and the
 * transaction id from the intent extras. initUI then fills the bank name, the holder's full name,
 * a card number built from the last four digits, and the transaction id. Closing just finishes the
 * activity.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;

import me.grantland.widget.AutofitTextView;

public class PendingTransactionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private AutofitTextView tvId;
    private ImageView imgCard, imgClose;
    private TextView tvNumberCard, tvFullName, tvNameCard;
    private LantaRexAccount mAccount;
    private String mTransactionID;
    /**
     * Extra key under which callers pass the account parcelable that getData reads.
     */
    public static String DATA_SOURCE_ACCOUNT = "data_source_account";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_transaction);

        tvId = findViewById(R.id.tv_id_pending_transaction);
        imgCard = findViewById(R.id.kash_card_image);
        tvNumberCard = findViewById(R.id.txt_card_number);
        tvFullName = findViewById(R.id.txt_fullname);
        tvNameCard = findViewById(R.id.txt_kanoo_cash_card);
        imgClose = findViewById(R.id.iv_close_pending_transaction);
        // The balance block from the shared card layout is always hidden on this screen.
        findViewById(R.id.rl_balance_container).setVisibility(View.GONE);

        Utils.overrideFont(findViewById(R.id.root_pending_transaction), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.tv_message_pending_transaction), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(tvNumberCard, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvFullName, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvNameCard, "fonts/Poppins-Bold.ttf");

        imgClose.setOnClickListener(this);
        getData();
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // The UI is filled only when the parcelable under DATA_SOURCE_ACCOUNT is a
        // LantaRexAccount. Otherwise the views keep their layout content.
        if (bundle != null && bundle.getParcelable(DATA_SOURCE_ACCOUNT) instanceof LantaRexAccount) {
            mAccount = bundle.getParcelable(DATA_SOURCE_ACCOUNT);
            // Read only inside the account branch. It may be null when the extra is absent.
            mTransactionID = bundle.getString("KEY_TRANSACTION_ID");
            initUI();
        }
    }

    private void initUI() {
        if (mAccount != null) {
            // Only accounts of type BA, ignoring case, get the bank card image with rounded
            // corners. Other types keep the layout's image.
            if ("BA".equalsIgnoreCase(mAccount.getAccountType())) {
                GlideLoader.loadCircleView(this, R.drawable.bankcard, imgCard, 20);
            }
            tvNameCard.setText(mAccount.getBankName());
            // First and last name are joined with one space, and any null part appears as the text
            // "null".
            tvFullName.setText(mAccount.getFirstName() + " " + mAccount.getLastName());
            tvNumberCard.setText(Utils.getFormattedCardNumber(this, mAccount.getLast4()));
            // The transaction id is inserted through string formatting, so a missing id shows as
            // "null".
            tvId.setText(getString(R.string.title_transaction_id, mTransactionID));
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon is the only view given this listener.
        if(id == R.id.iv_close_pending_transaction) {
            finish();
        }
    }
}
