/*
 * Takes a second entry of the new four-digit wallet PIN, checks it against the PIN passed in
 * earlier and sends the PIN change to the server. setPassCode and setOldPassCode must be called
 * before continue is pressed, because validateInput compares against pinCode and updatePinCode
 * sends both values. A text watcher fills one dot per typed digit and enables continue only at
 * four digits, and continue validates the entry, shows a progress dialog and sends the request.
 * The reply arrives as an UpdatePINEvent, which stores the new PIN in Constant.transactionPIN on
 * success and, in either case, finishes the activity once its dialog is acknowledged.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.UpdatePINEvent;
import com.lantarex.globals.Constant;
import com.lantarex.greencom.R;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class ConfirmWalletPinFragment extends BaseFragment implements View.OnClickListener {

    private View mParent;
    /**
     * Static, so the values set through the static setters are shared by whichever instance is
     * showing.
     */
    private static String pinCode;
    private static String oldPinCode;
    private EditText mEdtConfirmPin;
    private TextView tvContinue;
    /**
     * Shared instance handed out by getInstance and cleared in onDestroy, so the first call after
     * destruction builds a new fragment.
     */
    private static ConfirmWalletPinFragment mFragConfirmPin;
    private ArrayList<ImageView> mArrayDot;
    private Activity mActivity;

    // PIN CODE
    private final int MAX_LENGTH_PIN = 4;

    public static void setPassCode(String mPassCode) {
        pinCode = mPassCode;   // The confirmation entry must match this PIN
    }

    public static void setOldPassCode(String oldPassCode) {
        oldPinCode = oldPassCode;   // Current PIN sent along with the update request
    }

    public static ConfirmWalletPinFragment getInstance() {
        if (mFragConfirmPin == null) {
            mFragConfirmPin = new ConfirmWalletPinFragment();
        }

        return mFragConfirmPin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in mParent and reused when the view is recreated, so the
        // listeners and the dot list are set up only once.
        if (mParent == null) {
            mParent = inflater.inflate(com.lantarex.tt.R.layout.pager_confirm_wallet_pin, container, false);
            View root = mParent.findViewById(R.id.root_view);
            View btnContinue = mParent.findViewById(R.id.btn_pin_continue);
            btnContinue.setOnClickListener(this);
            root.setOnClickListener(this);
            mEdtConfirmPin = mParent.findViewById(com.lantarex.tt.R.id.edt_confirm_pin);
            mEdtConfirmPin.requestFocus();
            tvContinue = (TextView) mParent.findViewById(R.id.btn_pin_continue);
            // Continue starts disabled and half transparent until four digits are typed.
            tvContinue.setEnabled(false);
            tvContinue.setAlpha(0.5f);

            mArrayDot = new ArrayList<>();
            mArrayDot.add((ImageView) mParent.findViewById(com.lantarex.tt.R.id.img_dot_1));
            mArrayDot.add((ImageView) mParent.findViewById(com.lantarex.tt.R.id.img_dot_2));
            mArrayDot.add((ImageView) mParent.findViewById(com.lantarex.tt.R.id.img_dot_3));
            mArrayDot.add((ImageView) mParent.findViewById(com.lantarex.tt.R.id.img_dot_4));

            mEdtConfirmPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the cursor to the end of the text on each tap.
                    mEdtConfirmPin.setSelection(mEdtConfirmPin.getText().length());
                }
            });

            mEdtConfirmPin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    int sizePin = value.length();
                    // Example: the text "12" resets dots 3 and 4 to the empty image and then fills
                    // dots 1 and 2; deleting a digit clears its dot the same way.
                    for (int i = sizePin; i < mArrayDot.size(); i++) {
                        mArrayDot.get(i).setImageResource(com.lantarex.tt.R.drawable.update_pin_dot);
                    }
                    for (int i = 0; i < value.length(); i++) {
                        mArrayDot.get(i).setImageResource(com.lantarex.tt.R.drawable.black_dot);
                    }
                    // Continue is enabled at full opacity only when the length is exactly
                    // MAX_LENGTH_PIN.
                    if (value.length() == MAX_LENGTH_PIN) {
                        tvContinue.setEnabled(true);
                        tvContinue.setAlpha(1f);
                    } else {
                        tvContinue.setEnabled(false);
                        tvContinue.setAlpha(0.5f);
                    }
                }
            });


            Utils.overrideFont(mParent, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mParent.findViewById(com.lantarex.tt.R.id.edt_confirm_pin), "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.btn_pin_continue), "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_pin_note), "fonts/Poppins-Italic.ttf");


        }
        // Registered on every onCreateView and unregistered in onDestroyView, so the subscription
        // follows the view's lifetime even though the view object itself is reused.
        EventBus.getInstance().register(this);
        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void showKeyBoard() {
        mEdtConfirmPin.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        imm.showSoftInput(mEdtConfirmPin, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // DO release static variables
        super.onDestroy();
        // Drops the static instance so that getInstance does not return a destroyed fragment.
        mFragConfirmPin = null;
    }

    @Override
    public boolean validateInput() {

        // The entry is trimmed and compared with pinCode ignoring case. An empty entry or any
        // mismatch shows the alert, refocuses the field and returns false, and only a match sets
        // isValidated.
        if (TextUtils.isEmpty(mEdtConfirmPin.getText().toString().trim())
                || !mEdtConfirmPin.getText().toString().trim().equalsIgnoreCase(pinCode)) {
            Utils.showAlertDialog(mContext, "", mContext.getResources().getString(com.lantarex.tt.R.string.verify_pin_not_match));
            mEdtConfirmPin.requestFocus();
            return false;
        } else {
            isValidated = true;
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap anywhere on the root view brings the keyboard back, and continue sends the request
        // only after validation passes.
        if (id == R.id.root_view) {
            showKeyBoard();
        } else if (id == R.id.btn_pin_continue) {
            if (!validateInput()) return;
            updatePinCode();
        }
    }

    private void showDialogAndFinish(String title, String msg) {
        Utils.showAlertDialog(mContext, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish(); // Finish Activity
            }
        });
    }

    /**
     * Shows the progress dialog that onUpdatePIN later dismisses, then sends the current and the
     * new PIN together with TAG.
     */
    private void updatePinCode() {
        commonShowProgressDialog();
        showKeyBoard(mEdtConfirmPin, false);
        LantarexController.updatePIN(oldPinCode, pinCode, TAG);
    }

    @Subscribe
    public void onUpdatePIN(final UpdatePINEvent event) {
        // Events rejected by the inherited checkFilterName are ignored.
        if (!checkFilterName(event)) {
            return;
        }
        // The result is handled on the UI thread because it touches dialogs and the activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // The new PIN is stored only after the server reports success; a failure
                    // leaves the stored value as it was and shows the error text before finishing.
                    Constant.transactionPIN = pinCode;
                    showDialogAndFinish(getString(com.lantarex.tt.R.string.title_update_wallet_pin_success), getString(com.lantarex.tt.R.string.msg_update_wallet_pin_success));
                } else {
                    showDialogAndFinish("", event.getErrorMessage());
                }
            }
        });
    }
}
