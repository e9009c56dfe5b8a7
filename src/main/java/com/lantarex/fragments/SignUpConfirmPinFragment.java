/*
 * Second PIN entry of sign-up: the user retypes a four-character PIN, which must match the one
 * stored earlier through setPassCode. One EditText holds the characters, while two parallel rows
 * of four dot images show how many have been typed. The continue button is enabled only at exactly
 * four characters. On continue, validateInput compares the entry with the stored PIN; on a match
 * it saves the PIN on the host activity, and onClick then hides the keyboard and calls
 * signUpFinish. The fragment is a static singleton whose view is built once.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantarex.tt.KardSignUpFlowActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class SignUpConfirmPinFragment extends BaseFragment implements View.OnClickListener {
    private static SignUpConfirmPinFragment mFragConfirmPin;
    /**
     * Static, so it can be set before this page exists; it holds the first PIN for comparison
     * until it is replaced.
     */
    private static String mPassCode;
    /**
     * Enforced by the input filter, so the dot updates never index past the four dots in each
     * list.
     */
    private final int MAX_LENGTH_PIN = 4;
    private View mParent;
    private Activity mActivity;
    private TextView tvContinue;
    /**
     * One dot per PIN position, index 0 first; the two lists are parallel and afterTextChanged
     * swaps which one is visible at each position.
     */
    private ArrayList<ImageView> mArrayWhileDot;
    private ArrayList<ImageView> mArrayGrayDot;
    private EditText mEdtConfirmPin;

    public static void setPassCode(String passCode) {
        mPassCode = passCode;
    }

    public static SignUpConfirmPinFragment getInstance() {
        if (mFragConfirmPin == null) {
            mFragConfirmPin = new SignUpConfirmPinFragment();
        }
        return mFragConfirmPin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.pager_sign_up_confirm_pin, container, false);
            TextView tvTitle = mParent.findViewById(R.id.tv_signup_title);
            tvTitle.setText(R.string.sign_up_hyt_title);

            mEdtConfirmPin = (EditText) mParent.findViewById(R.id.edt_pin);
            mEdtConfirmPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_PIN)});
            mEdtConfirmPin.requestFocus();

            mParent.findViewById(R.id.ll_pin_code).setOnClickListener(this);
            mParent.findViewById(R.id.btn_back_login).setOnClickListener(this);
            mParent.findViewById(R.id.tv_terms_service).setOnClickListener(this);
            mParent.findViewById(R.id.tv_private_policy).setOnClickListener(this);

            tvContinue = mParent.findViewById(com.lantarex.greencom.R.id.tv_continue);
            tvContinue.setOnClickListener(this);
            // Starts dimmed and disabled; afterTextChanged enables it only once four characters
            // are typed.
            tvContinue.setAlpha(0.5f);
            tvContinue.setEnabled(false);

            mArrayWhileDot = new ArrayList<>();
            mArrayWhileDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_1));
            mArrayWhileDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_2));
            mArrayWhileDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_3));
            mArrayWhileDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_4));

            mArrayGrayDot = new ArrayList<>();
            mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_1));
            mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_2));
            mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_3));
            mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_4));

            mEdtConfirmPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the cursor to the end on each tap, so new characters are never
                    // inserted in the middle of the PIN.
                    mEdtConfirmPin.setSelection(mEdtConfirmPin.getText().length());
                }
            });

            mEdtConfirmPin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String password = s.toString();
                    // Positions from the current length to the end show the mArrayWhileDot image
                    // and hide the gray one; positions below the length do the opposite. With two
                    // characters typed, slots 2 and 3 show mArrayWhileDot and slots 0 and 1 show
                    // the gray dots.
                    for (int index = password.length(); index < mArrayWhileDot.size(); index++) {
                        mArrayGrayDot.get(index).setVisibility(View.GONE);
                        mArrayWhileDot.get(index).setVisibility(View.VISIBLE);
                    }

                    for (int index = 0; index < password.length(); index++) {
                        mArrayGrayDot.get(index).setVisibility(View.VISIBLE);
                        mArrayWhileDot.get(index).setVisibility(View.GONE);
                    }

                    // Any length other than four, including after a deletion, dims and disables
                    // continue again.
                    if (password.length() == 4) {
                        tvContinue.setAlpha(1f);
                        tvContinue.setEnabled(true);
                    } else {
                        tvContinue.setAlpha(0.5f);
                        tvContinue.setEnabled(false);
                    }
                }
            });

            mEdtConfirmPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Under four characters the editor action is not consumed, so Done cannot
                    // submit a short PIN.
                    if (mEdtConfirmPin.getText().length() < 4)
                        return false;
                    if ((actionId == EditorInfo.IME_ACTION_DONE)) {
                        tvContinue.performClick();
                        return true;
                    }
                    return false;
                }
            });

            Utils.overrideFont(mParent, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_signup_title), "fonts/Poppins-Bold.ttf");
            Utils.overrideFont(tvContinue, "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_set_pin), "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_verify_pin), "fonts/Poppins-SemiBold.ttf");
        }
        return mParent;
    }

    @Override
    public void showKeyBoard() {
        mEdtConfirmPin.requestFocus();
        // Tapping the PIN row calls this, which brings the keyboard back after it has been
        // dismissed.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtConfirmPin, InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtConfirmPin.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void releasePage() {
        mFragConfirmPin = null;
    }

    @Override
    public boolean validateInput() {
        // An empty entry and a mismatch both show the same "not match" toast. equalsIgnoreCase
        // returns false when mPassCode is null, so the check always fails if setPassCode was never
        // called.
        if (TextUtils.isEmpty(mEdtConfirmPin.getText().toString().trim()) ||
                !mEdtConfirmPin.getText().toString().trim().equalsIgnoreCase(mPassCode)) {
            Utils.showToast(mActivity, R.string.pin_code_not_match);
            mEdtConfirmPin.requestFocus();
            return false;
        }

        // On a match the PIN is stored on the host activity, which must be a
        // KardSignUpFlowActivity.
        isValidated = true;
        ((KardSignUpFlowActivity) mActivity).setPinData(mEdtConfirmPin.getText().toString().trim());
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pin_code:
                showKeyBoard();
                break;
            case com.lantarex.greencom.R.id.tv_continue:
                if (!validateInput()) {
                    return;
                } else {
                    // The keyboard is hidden before signUpFinish hands control back to the host
                    // activity.
                    hideKeyBoard();
                    ((KardSignUpFlowActivity) mActivity).signUpFinish();
                }
                break;
            case R.id.tv_terms_service:
            case R.id.tv_private_policy:
                // Both footer links open the same PolicyDialog, unlike the basic-info page, which
                // opens a separate activity for each link.
                new PolicyDialog().show(getFragmentManager(), mContext.getResources().getString(R.string.txt_policy));
                break;
            case R.id.btn_back_login:
                ((KardSignUpFlowActivity) mActivity).moveBackView();
                break;
            default:
                break;
        }
    }
}
