/*
 * Shows the bank details and amounts for a completed wire transfer, plus a note with a tappable
 * email address. onCreate reads a WireItem and a transaction id from intent extras and looks up
 * all views. It then applies fonts and fills the views from the item. Bank fields are set only
 * when they hold a real value, and the total shown is the sum of the item's amount and fee,
 * formatted by Utils.exchangeCurrency. The close icon finishes the screen, and the copy branch
 * hands the transaction id to Utils.copyText.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lantarex.item.WireItem;
import com.lantarex.utility.SimpleSpanBuilder;
import com.lantarex.utility.Utils;

import java.io.Serializable;

public class CompleteWireTranferActivity extends FragmentActivity implements ChangeTitleCallBack, View.OnClickListener {
    /**
     * Both fragment callbacks are left empty, so attaching or detaching a fragment changes nothing
     * on this screen.
     */
    @Override
    public void onAttachFragment() {

    }

    @Override
    public void onDetachFragment() {

    }

    private ConstraintLayout mRoot;
    private WireItem wireItem;
    private TextView tvDepositoryBankName;
    private TextView tvBankAddress;
    private TextView tvBankPhone;
    private TextView tvCreditTo;
    private TextView tvAddress;
    private TextView tvRoutingNumber;
    private TextView tvAcountNumber;
    private TextView tvSwiftCode;
    private TextView tvLocationValue;
    private TextView tvReference;
    private TextView tvNote;
    private TextView tvReceivedAmount;
    private TextView tvFee;
    private TextView tvInstruction;
    private TextView tvTitle;
    private TextView tvTotalAmount;
    private ImageView ivClose;
    private TextView tvTitleDepositoryBankName;
    private TextView tvTitleBankAddress;
    private TextView tvTitleBankPhone;
    private TextView tvTitleCreditTo;
    private TextView tvTitleAddress;
    private TextView tvTitleRoutingNumber;
    private TextView tvTitleAcountNumber;
    private TextView tvTitleSwiftCode;
    private TextView tvTitleReference;
    private ImageView ivCopy;
    /**
     * Starts empty so the copy action always has a non-null string, even when the TransactionId
     * extra is missing.
     */
    private String transactionId="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_wire_transfer);
        Serializable serializable = getIntent().getSerializableExtra("Wire_Item");
        // Compares the exact class rather than using instanceof, so a subclass of WireItem is
        // rejected and wireItem stays null, which skips every bank field later.
        if (serializable != null && serializable.getClass() == WireItem.class) {
            wireItem = (WireItem) serializable;
        }
        // Reads the extra twice; when it is absent the empty default stays in place.
        if(getIntent().getStringExtra("TransactionId")!=null){
            transactionId = getIntent().getStringExtra("TransactionId");
        }
        // These ids come from com.lantarex.greencom.R, not the local R, and must exist in this
        // layout.
        mRoot = findViewById(com.lantarex.greencom.R.id.ctl_root);
        tvDepositoryBankName = findViewById(R.id.tv_depository_bank_name);
        tvBankAddress = findViewById(R.id.tv_bank_address);
        tvBankPhone = findViewById(R.id.tv_bank_phone);
        tvCreditTo = findViewById(R.id.tv_credit_to);
        tvAddress = findViewById(R.id.tv_address);
        tvRoutingNumber = findViewById(R.id.tv_routing_number);
        tvAcountNumber = findViewById(R.id.tv_account_number);
        tvSwiftCode = findViewById(R.id.tv_swift_code);
        tvReference = findViewById(R.id.tv_reference);
        tvNote = findViewById(com.lantarex.greencom.R.id.tv_note);
        tvInstruction = findViewById(com.lantarex.greencom.R.id.tv_instruction);
        tvTitle = findViewById(R.id.tv_wire_title);
        tvTotalAmount = findViewById(R.id.tv_total_amount_to_transfer);
        tvReceivedAmount = findViewById(R.id.tv_value_received_amount);
        tvFee = findViewById(R.id.tv_value_fee);
        ivClose = findViewById(R.id.image_close_wire_success);
        // Of the views looked up here, only the close icon gets this activity as its click
        // listener.
        ivClose.setOnClickListener(this);
        tvTitleDepositoryBankName = findViewById(R.id.title_depository_bank_name);
        tvTitleBankAddress = findViewById(R.id.title_bank_address);
        tvTitleBankPhone = findViewById(R.id.title_bank_phone);
        tvTitleCreditTo = findViewById(R.id.title_credit_to);
        tvTitleAddress = findViewById(R.id.title_address);
        tvTitleRoutingNumber = findViewById(R.id.title_routing_number);
        tvTitleAcountNumber = findViewById(R.id.title_account_number);
        tvTitleSwiftCode = findViewById(R.id.title_swift_code);
        tvTitleReference = findViewById(R.id.title_reference);
        tvLocationValue = findViewById(R.id.tv_location_value);
        // Both calls depend on the view fields found above, so they must stay after the
        // findViewById block.
        setFont();
        initDataSource();

    }

    private void initDataSource() {
        // With no WireItem, the bank fields and amounts keep their layout text and only the note
        // is built.
        if (wireItem != null) {
            // Each field is skipped when it is null or the literal text "null", so that word never
            // shows; a skipped field keeps its layout text.
            if (wireItem.getDespositoryBankName() != null && !wireItem.getDespositoryBankName().equals("null"))
                tvDepositoryBankName.setText(wireItem.getDespositoryBankName());
            if (wireItem.getBankAddress() != null && !wireItem.getBankAddress().equals("null"))
                tvBankAddress.setText(wireItem.getBankAddress());
            if (wireItem.getBankPhone() != null && !wireItem.getBankPhone().equals("null"))
                tvBankPhone.setText(wireItem.getBankPhone());
            if (wireItem.getCreditTo() != null && !wireItem.getCreditTo().equals("null"))
                tvCreditTo.setText(wireItem.getCreditTo());
            if (wireItem.getBeneficiaryAddress() != null && !wireItem.getBeneficiaryAddress().equals("null"))
                tvAddress.setText(wireItem.getBeneficiaryAddress());
            if (wireItem.getRoutingNumber() != null && !wireItem.getRoutingNumber().equals("null"))
                tvRoutingNumber.setText(wireItem.getRoutingNumber());
            if (wireItem.getAccountNumber() != null && !wireItem.getAccountNumber().equals("null"))
                tvAcountNumber.setText(wireItem.getAccountNumber());
            if (wireItem.getSwiftCode() != null && !wireItem.getSwiftCode().equals("null"))
                tvSwiftCode.setText(wireItem.getSwiftCode());
            if (wireItem.getReference() != null && !wireItem.getReference().equals("null"))
                tvReference.setText(wireItem.getReference());
            // Location also rejects the empty string, which the other fields do not.
            if (!TextUtils.isEmpty(wireItem.getLocation()) && !wireItem.getLocation().equals("null")){
                initLocationView();
            }
            // The received amount shows the amount alone, while the total and the instruction text
            // both use the sum of amount and fee.
            tvReceivedAmount.setText(Utils.exchangeCurrency(wireItem.getAmount()));
            tvTotalAmount.setText(Utils.exchangeCurrency(wireItem.getAmount() + wireItem.getFee()));
            // The formatted fee is inserted into the format_percent_money string resource.
            tvFee.setText(getString(R.string.format_percent_money, Utils.exchangeCurrency(wireItem.getFee())));
            instructionSpan(Utils.exchangeCurrency(wireItem.getAmount() + wireItem.getFee()));
        }

        noteSpan();

    }

    private void initLocationView() {
        // Matches "us" in any case; every other non-empty location gets the non-US label.
        if ("us".equalsIgnoreCase(wireItem.getLocation())) {
            tvLocationValue.setText(getString(R.string.txt_us));
        } else tvLocationValue.setText(getString(R.string.txt_non_us));
    }

    /**
     * Builds the sentence in three parts: first text, total, last text. The first two go through
     * appendWithSpace and the last through append. The total is coloured and drawn at 1.5 times
     * the normal size.
     */
    private void instructionSpan(String total_amount) {
        final SimpleSpanBuilder wiremessage = new SimpleSpanBuilder();
        wiremessage.appendWithSpace(getResources().getString(R.string.msg_wire_instruction_first), new ForegroundColorSpan(getResources().getColor(R.color.black)));
        wiremessage.appendWithSpace(total_amount, new ForegroundColorSpan(getResources().getColor(R.color.color_bg_money_plus)), new RelativeSizeSpan(1.5f));
        wiremessage.append(getResources().getString(R.string.msg_wire_instruction_last), new ForegroundColorSpan(getResources().getColor(R.color.black)));
        tvInstruction.setText(wiremessage.build());
    }

    private void noteSpan() {
        final SimpleSpanBuilder wiremessage = new SimpleSpanBuilder();
        wiremessage.appendWithSpace(getResources().getString(R.string.note_comple_wire), new ForegroundColorSpan(getResources().getColor(R.color.black)));
        // The email text carries a ClickableSpan that passes the same address string to
        // Utils.handleEmailLink.
        wiremessage.append(getResources().getString(R.string.msg_wire_email), new ForegroundColorSpan(getResources().getColor(R.color.color_bg_trans_tab_end)), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.handleEmailLink(CompleteWireTranferActivity.this, getResources().getString(R.string.msg_wire_email));
            }
        });
        tvNote.setText(wiremessage.build());
        // A TextView only responds to taps on a ClickableSpan when LinkMovementMethod is set;
        // without it the email link does nothing.
        tvNote.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void setFont() {
        // The regular font goes on the whole root first, so the per-view bold, italic and medium
        // calls below are applied last.
        Utils.overrideFont(mRoot, "fonts/Poppins-Regular.ttf");

        Utils.overrideFont(tvTitleDepositoryBankName, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitleBankAddress, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitleBankPhone, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitleCreditTo, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitleAddress, "fonts/Poppins-Bold.ttf");

        Utils.overrideFont(tvTitleRoutingNumber, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitleAcountNumber, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitleSwiftCode, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTitleReference, "fonts/Poppins-Bold.ttf");

        Utils.overrideFont(tvNote, "fonts/Poppins-Italic.ttf");

        Utils.overrideFont(tvTitle, "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(tvTotalAmount, "fonts/Poppins-Medium.ttf");
        // The location label has no field, so it is looked up inline.
        Utils.overrideFont(findViewById(R.id.tv_location_label), "fonts/Poppins-Bold.ttf");
    }

    @Override
    public void onChangeTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the copy branch passes transactionId, which may be
        // empty, to Utils.copyText along with a confirmation message.
        switch (view.getId()) {
            case R.id.image_close_wire_success:
                finish();
                break;
            case R.id.iv_wire_copy:
                Utils.copyText(this,transactionId,getString(R.string.msg_copy_transaction_id));
                break;

        }
    }
}
