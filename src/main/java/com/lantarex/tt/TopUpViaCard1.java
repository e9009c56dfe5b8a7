/*
 * First step of the card top-up flow: collects the phone number to top up. The field is pre-filled
 * from Constant.phone when that value passes Utils.isValidMobile, and it is reformatted as the
 * user types. Continue rejects an empty field or an invalid number with a dialog. Otherwise it
 * passes the digits only, plus the source card from this activity's intent, to TopUpViaCard2. A
 * RESULT_OK coming back for that request is handed up and closes this screen, so the whole chain
 * unwinds after a successful top-up.
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;

public class TopUpViaCard1 extends MainToolbarActivity implements View.OnClickListener {

    /**
     * Extra key for the source account parcelable, which is forwarded unchanged under
     * TopUpViaCard2's own key.
     */
    public static final String KEY_SOURCE_CARD = "KEY_SOURCE_CARD_TopUpViaCard1";
    private TextView tvContinue;
    private EditText edtPhoneNumber;
    private RelativeLayout rlRoot;
    /**
     * Only results that carry this request code are passed up in onActivityResult.
     */
    private final int REQUEST_TOPUP = 1111;
    private LantaRexAccount mSourceCard = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_via_card_input_phone);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_top_up_via_card_activity));
        rlRoot = findViewById(R.id.rl_root);
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        mSourceCard = getIntent().getParcelableExtra(KEY_SOURCE_CARD);

        // This runs before the watcher is attached, so the pre-filled text is not reformatted
        // again by it.
        initPhoneNumberDefault();

        // None of the overrides below call super, so the formatting is done entirely by this code.
        // Because the setText inside afterTextChanged re-enters the watcher, editedFlag makes that
        // nested call skip formatting.
        edtPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stores the caret's distance from the end so it can be restored after the text is
                // replaced. A caret at the end gives 0, so it returns to the end.
                cursorComplement = s.length() - edtPhoneNumber.getSelectionStart();
                // check if user pressed backspace
                if (count > after) {
                    backspacingFlag = true;
                } else {
                    backspacingFlag = false;
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
                String string = text.toString();
                //clean the string
                String phone = string.replaceAll("[^\\d]", "");
                // editedFlag is set just before setText. The nested afterTextChanged call sees it
                // set, clears it and leaves the text alone, so each user edit is formatted once.
                if (!editedFlag) {
                    // With six or more digits, 1234567 becomes "(123) 456-7". With three to five
                    // digits, 1234 becomes "(123) 4". Formatting is skipped while backspacing, so
                    // the user can delete through the punctuation.
                    if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
                        edtPhoneNumber.setText(ans);
                        // Subtracting the stored distance keeps the caret the same distance from
                        // the end of the longer formatted text.
                        edtPhoneNumber.setSelection(edtPhoneNumber.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        edtPhoneNumber.setText(ans);
                        edtPhoneNumber.setSelection(edtPhoneNumber.getText().length() - cursorComplement);
                    }
                } else {
                    editedFlag = false;
                }

                // The text size depends on the formatted length: 11 to 14 characters gives 30, and
                // 15 or more gives 20. Ten or fewer characters leave the current size as it is.
                int lenPhone = edtPhoneNumber.getText().toString().length();

                if(lenPhone > 10 && lenPhone < 15)
                    edtPhoneNumber.setTextSize(30);
                else if(lenPhone >= 15)
                    edtPhoneNumber.setTextSize(20);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        tvContinue = findViewById(com.lantarex.greencom.R.id.tv_continue);
        tvContinue.setOnClickListener(this);

        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
    }

    private void initPhoneNumberDefault() {

        String phoneNumber = Constant.phone;

        if(Utils.isValidMobile(phoneNumber)){
            // Example: "1234567890" becomes "(123) 456-7890", which is 14 characters and so gets
            // size 30. All digits after the first six go into the last group.
            phoneNumber = phoneNumber.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1) $2-$3");
            if(phoneNumber.length() > 10 && phoneNumber.length() < 15)
                edtPhoneNumber.setTextSize(30);
            else if(phoneNumber.length() >= 15)
                edtPhoneNumber.setTextSize(20);

            edtPhoneNumber.setText(phoneNumber);
            // Places the caret after the pre-filled number.
            edtPhoneNumber.setSelection(phoneNumber.length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        edtPhoneNumber.requestFocus();
        // Asks for the keyboard to be shown each time the screen resumes, with the phone field
        // focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.lantarex.greencom.R.id.tv_continue) {
            // Checks the formatted text, so punctuation alone counts as non-empty. Validity is
            // then judged on the result of Utils.cleanFormatPhone.
            if (TextUtils.isEmpty(edtPhoneNumber.getText().toString())) {
                Utils.showDialog(mContext, "", getResources().getString(R.string.toast_this_field_required), "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            } else {
                hideSoftKeyboard(this);
                if (Utils.isValidMobile(Utils.cleanFormatPhone(edtPhoneNumber.getText().toString()))) {
                    Intent intent = new Intent(this, TopUpViaCard2.class);
                    intent.putExtra(TopUpViaCard2.KEY_SOURCE_CARD, mSourceCard);
                    // Removes every non-digit, so "(123) 456-7890" is sent as "1234567890".
                    intent.putExtra(TopUpViaCard2.KEY_PHONE, edtPhoneNumber.getText().toString().replaceAll("\\D+", ""));
                    startActivityForResult(intent, REQUEST_TOPUP);
                } else {
                    Utils.showDialog(mContext, "", getResources().getString(R.string.toast_phone_invalid), "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TOPUP) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Uses the window token of the currently focused view. Here it is called after onResume has
     * given the phone field focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

}
