/*
 * Collects a new 4-digit wallet PIN as the first step of a PIN change, showing its length as four
 * dot images and enabling Continue only when all four digits are in. The fragment is a lazily
 * created singleton that onDestroy clears, and its view is inflated once and reused. Once the
 * fourth digit is entered, the PIN is handed to ConfirmWalletPinFragment through its static
 * setPassCode. Continue then runs validateInput and adds that fragment to
 * WalletUpdatePinActivity's pager.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.greencom.R;
import com.lantarex.tt.WalletUpdatePinActivity;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class UpdateWalletPinFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Singleton instance, created on first getInstance and reset to null in onDestroy so the next
     * call builds a fresh fragment.
     */
    private static UpdateWalletPinFragment mFragPin;
    private Activity mActivity;
    private View mParent;
    private EditText mEdtPin;
    private ArrayList<ImageView> mArrayDot;
    /**
     * Equals the number of dot images added below; afterTextChanged indexes the dots by character
     * position.
     */
    private final int MAX_LENGTH_PIN = 4;
    private TextView tvContinue;

    public static UpdateWalletPinFragment getInstance() {
        if (mFragPin == null) {
            mFragPin = new UpdateWalletPinFragment();
        }
        return mFragPin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once, so later onCreateView calls return the same view with its
        // listeners and typed text kept.
        if (mParent == null) {
            mParent = inflater.inflate(com.lantarex.tt.R.layout.pager_update_wallet_pin, container, false);
            mParent.findViewById(R.id.btn_pin_continue).setOnClickListener(this);
            mParent.findViewById(R.id.root_view).setOnClickListener(this);
            mEdtPin = (EditText) mParent.findViewById(R.id.edt_update_pin);
            mEdtPin.requestFocus();
            tvContinue = mParent.findViewById(R.id.btn_pin_continue);
            tvContinue.setEnabled(false);
            tvContinue.setAlpha(0.5f);
            mArrayDot = new ArrayList<>();
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_1));
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_2));
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_3));
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_4));
            // A tap moves the cursor to the end, so digits are always added or removed at the end
            // of the PIN.
            mEdtPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEdtPin.setSelection(mEdtPin.getText().length());
                }
            });

            mEdtPin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String pass = editable.toString();
                    int i = pass.length();
                    // Resets the dots from the text length onward and then darkens the first ones;
                    // e.g. with "12", dots 2 and 3 get the empty image and dots 0 and 1 turn
                    // black.
                    while (i < mArrayDot.size()) {
                        mArrayDot.get(i).setImageResource(com.lantarex.tt.R.drawable.update_pin_dot);
                        i++;
                    }
                    for (i = 0; i < pass.length(); i++) {
                        mArrayDot.get(i).setImageResource(com.lantarex.tt.R.drawable.black_dot);
                    }
                    // The PIN is handed on as soon as the fourth digit is typed, before Continue
                    // is pressed; deleting a digit disables Continue again.
                    if (pass.length() == MAX_LENGTH_PIN) {
                        tvContinue.setEnabled(true);
                        tvContinue.setAlpha(1.0f);
                        ConfirmWalletPinFragment.getInstance();
                        ConfirmWalletPinFragment.setPassCode(pass);
                    } else {
                        tvContinue.setEnabled(false);
                        tvContinue.setAlpha(0.5f);

                    }
                }
            });
            showKeyBoard();
            Utils.overrideFont(mParent, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.edt_update_pin), "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.btn_pin_continue), "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_pin_note), "fonts/Poppins-Italic.ttf");
        }

        return mParent;
    }

    /**
     * SHOW_FORCED asks the input method to show the keyboard even though the user did not open it
     * explicitly.
     */
    @Override
    public void showKeyBoard() {
        mEdtPin.requestFocus();
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).
            showSoftInput(mEdtPin, InputMethodManager.SHOW_FORCED);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragPin = null;
    }

    @Override
    public boolean validateInput() {
        // Checks the trimmed text; e.g. "12" is too short, so the note toast is shown and focus
        // returns to the field. Only a passing check sets the inherited isValidated flag.
        if (TextUtils.isEmpty(mEdtPin.getText().toString().trim()) || mEdtPin.getText().toString().trim().length() < MAX_LENGTH_PIN) {
            Utils.showToast(mActivity, com.lantarex.tt.R.string.pin_require_note);
            mEdtPin.requestFocus();
            return false;
        }
        isValidated = true;
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pin_continue:
                if (!validateInput()) {
                    return;
                }
                ((WalletUpdatePinActivity) mActivity).addFragmentToPager(ConfirmWalletPinFragment.getInstance());
                break;
            // A tap anywhere on the root view brings the keyboard back for the PIN field.
            case R.id.root_view:
                showKeyBoard();
                break;
            default:
                break;
        }
    }
}
