/*
 * Wallet PIN update page that asks for the current four-digit PIN and verifies it with the server
 * before moving on. Characters typed into the PIN field are mirrored as four dots, and Continue is
 * enabled only at exactly four. Continue calls LantarexController.checkPIN tagged with TAG; the
 * CheckPINEvent reply, received over the Otto bus registered in onCreateView and unregistered in
 * onDestroyView, either hands the PIN on and adds UpdateWalletPinFragment to the
 * WalletUpdatePinActivity pager, or shows the error and clears the field. Forgot PIN opens a
 * separate screen, and a RESULT_OK from it finishes the activity.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.CheckPINEvent;
import com.lantarex.events.EventBus;
import com.lantarex.greencom.R;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.WalletUpdatePinActivity;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class OldPinConfirmFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Number of characters needed to enable Continue; also equals the number of dot images.
     */
    private final int MAX_LENGTH_PIN = 4;
    private EditText mEdtPin;
    private ArrayList<ImageView> mArrayDot;
    /**
     * Cached root view; kept across view recreation so the typed PIN and listeners survive.
     */
    private View mParent;
    private TextView tvContinue;
    private Activity mActivity;
    /**
     * Request code matched in onActivityResult to finish after a PIN reset.
     */
    private final int REQUEST_FORGOT_PIN = 1111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and wired only once, but bus registration below runs on every
        // onCreateView, matching the unregister in onDestroyView.
        if (mParent == null) {
            mParent = inflater.inflate(com.lantarex.tt.R.layout.pager_update_wallet_pin, container, false);
            mParent.findViewById(R.id.btn_pin_continue).setOnClickListener(this);
            mParent.findViewById(com.lantarex.tt.R.id.tv_forgot_pin).setOnClickListener(this);
            mParent.findViewById(R.id.root_view).setOnClickListener(this);
            mParent.findViewById(com.lantarex.tt.R.id.tv_forgot_pin).setVisibility(View.VISIBLE);

            mEdtPin = mParent.findViewById(R.id.edt_update_pin);
            mEdtPin.requestFocus();

            TextView tvTitle = mParent.findViewById(R.id.tv_update_pin);
            tvTitle.setText(com.lantarex.tt.R.string.txt_enter_your_old_pin);

            tvContinue = mParent.findViewById(R.id.btn_pin_continue);
            tvContinue.setEnabled(false);
            tvContinue.setAlpha(0.5f);

            ArrayList<View> arrayPin = new ArrayList<>();
            arrayPin.add(mParent.findViewById(R.id.tv_pin_1));
            arrayPin.add(mParent.findViewById(R.id.tv_pin_2));
            arrayPin.add(mParent.findViewById(R.id.tv_pin_3));
            arrayPin.add(mParent.findViewById(R.id.tv_pin_4));

            mArrayDot = new ArrayList<>();
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_1));
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_2));
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_3));
            mArrayDot.add((ImageView) mParent.findViewById(R.id.iv_dot_4));

            mEdtPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps the cursor at the end so typing always appends.
                    mEdtPin.setSelection(mEdtPin.getText().length());
                }
            });

            mEdtPin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String strPin = editable.toString();
                    // Clears dots from the current length onward, then fills one dot per typed
                    // character; with two characters dots 1 and 2 turn black and 3 and 4 go back
                    // to empty.
                    for (int i = strPin.length(); i < mArrayDot.size(); i++) {
                        ImageView ivDot = mArrayDot.get(i);
                        ivDot.setImageResource(com.lantarex.tt.R.drawable.update_pin_dot);
                    }

                    for (int i = 0; i < strPin.length(); i++) {
                        ImageView ivDot = mArrayDot.get(i);
                        ivDot.setImageResource(com.lantarex.tt.R.drawable.black_dot);
                    }

                    if (strPin.length() == MAX_LENGTH_PIN) {
                        tvContinue.setEnabled(true);
                        tvContinue.setAlpha(1f);
                    } else {
                        tvContinue.setEnabled(false);
                        tvContinue.setAlpha(0.5f);
                    }
                }
            });
            Utils.overrideFont(mParent, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.edt_update_pin), "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.btn_pin_continue), "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_pin_note), "fonts/Poppins-Italic.ttf");
        }

        EventBus.getInstance().register(this);
        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean validateInput() {
        // No local checks are needed; the PIN is verified by the server in processCheckPIN.
        isValidated = true;
        return true;
    }

    public void processCheckPIN() {
        commonShowProgressDialog();
        // Progress stays up until checkPINResponse dismisses it; TAG identifies the reply.
        LantarexController.checkPIN(mEdtPin.getText().toString().trim(), TAG);
    }


    @Override
    public void showKeyBoard() {
        mEdtPin.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard even when the system would not show it implicitly.
        inputMethodManager.showSoftInput(mEdtPin, InputMethodManager.SHOW_FORCED);
    }

    @Subscribe
    public void checkPINResponse(final CheckPINEvent event) {
        // Ignores CheckPINEvents tagged for other screens.
        if (!checkFilterName(event)) return;

        // Otto delivers on the posting thread, so UI updates are moved to the main thread.
        mActivity.runOnUiThread(()->{
            commonDismissProgressDialog();
            if (event.getStatus()) {
                ConfirmWalletPinFragment.getInstance();
                // Passes the verified old PIN through the static setter before the next page is
                // added.
                ConfirmWalletPinFragment.setOldPassCode(mEdtPin.getText().toString().trim());
                ((WalletUpdatePinActivity) mActivity).addFragmentToPager(UpdateWalletPinFragment.getInstance());
            } else {
                showAlertDialogNoTitle(event.getErrorMessage());
                // Clearing the text runs the watcher, which empties all dots and disables Continue
                // again.
                mEdtPin.setText("");
                mEdtPin.requestFocus();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_pin_continue) {
            processCheckPIN();
        } else if (id == R.id.root_view) {
            showKeyBoard();
        } else if (id == com.lantarex.tt.R.id.tv_forgot_pin) {
            Utils.openForgotPINScreen(getActivity(), REQUEST_FORGOT_PIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the forgot-PIN screen ends the activity; other results
        // leave this page open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FORGOT_PIN)
            mActivity.finish();
    }
}
