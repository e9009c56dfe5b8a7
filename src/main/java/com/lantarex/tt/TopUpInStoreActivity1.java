/*
 * Runs the first in-store top-up step, where a phone number is entered and formatted as the user
 * types. The field is pre-filled from Constant.phone when that number is valid. On continue, the
 * number is validated and its digits alone are passed to TopUpInStoreActivity2. An OK result from
 * that step closes this screen with OK too.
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

import com.lantarex.globals.Constant;
import com.lantarex.utility.Utils;

public class TopUpInStoreActivity1 extends MainToolbarActivity implements View.OnClickListener {

    private EditText edtPhoneNumber;
    private TextView tvContinue;
    private RelativeLayout rlRoot;

    /**
     * onActivityResult does not check this code.
     */
    private final int REQUEST_TOPUP= 11111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_in_store_1);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_top_up_in_store_activity));
        rlRoot = findViewById(R.id.rl_root);
        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        tvContinue = findViewById(com.lantarex.greencom.R.id.tv_continue);
        tvContinue.setOnClickListener(this);

        // Pre-filling happens before the watcher is attached, so this setText is not reformatted
        // by it.
        initPhoneNumberDefault();

        // All three callbacks are overridden without calling super, so only the formatting below
        // applies.
        edtPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

            // True when the edit removes characters (count > after). Formatting is skipped then,
            // so deleting is not undone.
            private boolean backspacingFlag = false;
            // Guards against re-entry. setText below fires the watcher again, and that second pass
            // only clears the flag.
            private boolean editedFlag = false;
            // Counts the characters after the cursor before the edit, so the cursor stays the same
            // distance from the end after reformatting.
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                cursorComplement = s.length() - edtPhoneNumber.getSelectionStart();
                // remember whether characters are being deleted
                if (count > after) {
                    backspacingFlag = true;
                } else {
                    backspacingFlag = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works on digits only. For example, 5551234 becomes "(555) 123-4", and 5551
                // becomes "(555) 1". Digits past the sixth all go after the dash.
                String phone = s.toString().replaceAll("[^\\d]", "");
                if (!editedFlag) {
                    if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        String ans;
                        ans = "(" + phone.substring(0, 3) + ") "
                                + phone.substring(3, 6) + "-"
                                + phone.substring(6);
                        edtPhoneNumber.setText(ans);
                        // If the cursor was at the end, cursorComplement is 0 and the cursor
                        // returns to the new end.
                        edtPhoneNumber.setSelection(edtPhoneNumber.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        String ans;
                        ans = "(" + phone.substring(0, 3) + ") "
                                + phone.substring(3);
                        edtPhoneNumber.setText(ans);
                        edtPhoneNumber.setSelection(edtPhoneNumber.getText().length() - cursorComplement);
                    }
                } else {
                    editedFlag = false;
                }

                // Shrinks the text as it grows: 11–14 characters use size 30, 15 or more use size
                // 20. For example, "(555) 123-4567" has 14 characters and gets size 30. Ten or
                // fewer keep the current size.
                int length = edtPhoneNumber.getText().toString().length();
                if (length > 10 && length < 15) {
                    edtPhoneNumber.setTextSize(30);
                }else if(length>=15) {
                    edtPhoneNumber.setTextSize(20);
                }

            }
        });
        Utils.overrideFont(rlRoot, "fonts/gilroy_medium.ttf");
    }


    /**
     * Validity is checked on the cleaned number, but the field shows the addFormatPhone form.
     * Sizing follows the same rules as the watcher, and the cursor is placed at the end.
     */
    private void initPhoneNumberDefault(){
        if (Utils.isValidMobile(Utils.cleanFormatPhone(Constant.phone))) {
            String item = Utils.addFormatPhone(Constant.phone);
            if (item.length() > 10 && item.length() < 15) {
                edtPhoneNumber.setTextSize(30);
            }else if(item.length()>=15) {
                edtPhoneNumber.setTextSize(20);
            }
            edtPhoneNumber.setText(item);
            edtPhoneNumber.setSelection(item.length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focuses the field and asks for the soft keyboard each time the screen resumes.
        edtPhoneNumber.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lantarex.greencom.R.id.tv_continue:
                if (TextUtils.isEmpty(edtPhoneNumber.getText().toString())) {
                    // The dialog's listener does nothing, so the user stays on this screen to fill
                    // the field.
                    Utils.showDialog(mContext, "", getResources().getString(R.string.toast_this_field_required), "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else {
                    if (Utils.isValidMobile(Utils.cleanFormatPhone(edtPhoneNumber.getText().toString()))) {
                        hideSoftKeyboard(this);
                        Intent intent = new Intent(this, TopUpInStoreActivity2.class);
                        // Strips every non-digit, so "(555) 123-4567" is sent as "5551234567".
                        intent.putExtra(TopUpInStoreActivity2.TOPUP_INSTORE_PHONE, edtPhoneNumber.getText().toString().replaceAll("\\D+", ""));
                        startActivityForResult(intent, REQUEST_TOPUP);
                    } else {
                        Utils.showDialog(mContext, "", getResources().getString(R.string.toast_phone_invalid), "Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Hides the keyboard using the window token of the view that has focus. It is static, so any
     * activity can be passed in.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, closes this screen with OK.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
