/*
 * Collects a four-digit transaction PIN and returns it to the calling activity, or skips the
 * screen depending on the shared Constant.statusPaymentMethod. For "none" it stores the default
 * PIN and returns RESULT_OK at once; for "q5id" it either hands off to another authentication
 * screen or does the same. Otherwise it loads a saved PIN and the fingerprint preference from the
 * "key_authentication_pref" SharedPreferences and shows a row of dots that fill as digits are
 * typed. When the device supports it, fingerprint use is offered as well. The confirm button and a
 * successful fingerprint check both end in finishActivity, which returns the typed PIN under
 * PIN_TRANSACTION_KEY and records state in Constant fields.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnFingerprintClickListener;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

/**
 * get pin code input and return to client
 */
public class EnterPINActivity extends MainToolbarActivity implements View.OnClickListener, OnFingerprintClickListener {

    public static final String IS_TRANSACTION_FINGER = "EnterPINActivity_IS_TRANSACTION_FINGER";
    public static final String PIN_TRANSACTION_KEY = "EnterPINActivity_PIN_TRANSACTION_KEY";//use to get value data from intent returned from activity
    public static final String KEY_TITLE = "EnterPINActivity_KEY_TITLE";//name key
    public static final String IS_FROM_CONFIRM_PAYMENT = "EnterPINActivity_IS_CONFIRM_PAYMENT";
    public static final String IS_ERROR_CONFIRM_PIN = "is_error_confirm_pin";
    public static final String KEY_ERROR_MESSAGE = "key_error_message";
    /*from authen q5id flow*/
    public static final String KEY_FROM_AUTHEN_Q5ID_FLOW = "KEY_FROM_AUTHEN_Q5ID_FLOW";
    /**
     * Request code for starting this screen for a result; unlike the key constants it is a mutable
     * static.
     */
    public static int KEY_REQUEST_TRANSACTION_PIN = 1002;
    public static final String KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED = "KEY_SENDBROADCAST_TRANSACTION_PIN_INPUTTED";

    /**
     * Bounds both the input length filter and the four-element dot lists, so the dot loops never
     * index past 3.
     */
    private final int MAX_LENGTH_PIN = 4;
    private EditText mEdtPin;
    private View rlSetPin;
    private ArrayList<ImageView> mArrayWhileDot, mArrayGrayDot;
    private TextView mBtnConfirm;
    private CheckBox checkBox;
    private RelativeLayout rlCheckboxFingerprint;
    public static String PINData = "";
    /**
     * Starts from the saved "key_transaction_fingerprint" preference and then follows the
     * checkbox. At setup it decides whether a fingerprint prompt opens at once and which
     * fingerprint row is shown.
     */
    private boolean isPaymentFinger;
    private RelativeLayout rlUseFingerprint;
    private SharedPreferences mPreferences;
    private final boolean isOpenFromQ5idAuthenFlow = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Constant.statusPaymentMethod.equals("none")) {
            Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
            setResult(RESULT_OK);
            finish();
            return;
        } else if (Constant.statusPaymentMethod.equals("q5id")) {
            // When coming from payment confirmation, no result is set before finish, so the caller
            // sees the default RESULT_CANCELED while the other authentication screen takes over.
            if (getIntent().getBooleanExtra(IS_FROM_CONFIRM_PAYMENT, false))
                OpenActivityUtils.openQ5idAuthenticationActivity(this, true);
            else {
                Utils.updatePINDataByDefaultToSendToServer(Constant.transactionPIN);
                setResult(RESULT_OK);
            }
            finish();
            return;
        }
        // Must be assigned before getPaymentFingerChecked and initView, because both read
        // preferences through this field.
        mPreferences = getSharedPreferences("key_authentication_pref", MODE_PRIVATE);
        isPaymentFinger = getPaymentFingerChecked();
        setContentView(R.layout.activity_enter_pin);
        setDisplayBackArrow(true);
        setTitle(getString(R.string.title_enter_pin_activity));
        initView();
        initEvent();
    }

    private void handleViewWithQ5idFlow() {
    }

    private void initEvent() {
        mEdtPin.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        rlSetPin.setOnClickListener(this);
        rlCheckboxFingerprint.setOnClickListener(this);
        rlUseFingerprint.setOnClickListener(this);
        // The listener is registered before any prompt starts, so a success reaches
        // onAuthenticated.
        setFingerprintListener(this);
        // Prompts right away only when fingerprint payment is enabled and a PIN is saved, since
        // onAuthenticated fills the field from that saved PIN.
        if (isPaymentFinger && hasPinTransaction()) {
            checkFingerprintAuthentication(true);
        }
        mEdtPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_PIN)});
        checkBox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            // Changes the field only; the fingerprint row visibility chosen in
            // setViewFingerSupported is not recomputed.
            isPaymentFinger = isCheck;
        });
        mEdtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = str.length();
                // Redraws the dots from the current length: positions at or beyond it show the
                // white dot and positions before it show the gray one. Typing "12" shows gray at 0
                // and 1 and white at 2 and 3.
                for (int i = length; i < mArrayWhileDot.size(); i++) {
                    mArrayGrayDot.get(i).setVisibility(View.GONE);
                    mArrayWhileDot.get(i).setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < str.length(); i++) {
                    mArrayGrayDot.get(i).setVisibility(View.VISIBLE);
                    mArrayWhileDot.get(i).setVisibility(View.GONE);
                }
                // Confirm is enabled only once all four digits are entered.
                if (str.length() == 4) {
                    Utils.enableView(mBtnConfirm, true);
                } else {
                    Utils.enableView(mBtnConfirm, false);
                }
            }

        });
    }

    private void initView() {
        if (getIntent().hasExtra(KEY_TITLE)) {
            setTitle(getIntent().getStringExtra(KEY_TITLE));
        }
        mEdtPin = (EditText) findViewById(R.id.edt_pin);
        rlSetPin = findViewById(R.id.rl_set_pin);
        View mView = findViewById(com.lantarex.greencom.R.id.root);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm_pin);
        checkBox = (CheckBox) findViewById(R.id.cbx_fingerprint);
        rlCheckboxFingerprint = (RelativeLayout) findViewById(R.id.rl_checkbox_fingerprint);
        rlUseFingerprint = (RelativeLayout) findViewById(R.id.rl_use_fingerprint);
        mEdtPin.requestFocus();
        Utils.enableView(mBtnConfirm, false);

        mArrayWhileDot = new ArrayList<>();
        mArrayWhileDot.add((ImageView) findViewById(R.id.img_confirm_while_dot_1));
        mArrayWhileDot.add((ImageView) findViewById(R.id.img_confirm_while_dot_2));
        mArrayWhileDot.add((ImageView) findViewById(R.id.img_confirm_while_dot_3));
        mArrayWhileDot.add((ImageView) findViewById(R.id.img_confirm_while_dot_4));
        mArrayGrayDot = new ArrayList<>();
        mArrayGrayDot.add((ImageView) findViewById(R.id.img_dot_1));
        mArrayGrayDot.add((ImageView) findViewById(R.id.img_dot_2));
        mArrayGrayDot.add((ImageView) findViewById(R.id.img_dot_3));
        mArrayGrayDot.add((ImageView) findViewById(R.id.img_dot_4));
        Utils.overrideFont(mView, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_top_input_your_pin), "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(findViewById(R.id.tv_use_fingerprint), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.btn_confirm_pin), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.tv_fingerprint_make_payment), "fonts/Poppins-Regular.ttf");
        // Clears the flags left by a previous PIN entry before the preference state is reloaded;
        // finishActivity and onAuthenticated set them again.
        Constant.isTransactionFinger = false;
        Constant.isCheckboxTransactionPIN = false;
        getDataPreference();
        setViewFingerSupported();
    }

    public void finishActivity() {
        Intent intent = new Intent();
        // The PIN is returned exactly as typed; the caller reads it with PIN_TRANSACTION_KEY.
        intent.putExtra(PIN_TRANSACTION_KEY, mEdtPin.getText().toString());
        // Records whether the fingerprint checkbox is ticked so later code can read it from
        // Constant.
        Constant.isCheckboxTransactionPIN = checkBox.isChecked();
        setResult(RESULT_OK, intent);
        showKeyBoard(mEdtPin, false);
        finish();
    }

    private String getPinTransaction() {
        // Reads the saved PIN under the same key name used for the result extra; when nothing is
        // stored it yields an empty string.
        return mPreferences.getString(PIN_TRANSACTION_KEY, "");
    }

    private boolean hasPinTransaction() {
        return !TextUtils.isEmpty(getPinTransaction());
    }

    private boolean getPaymentFingerChecked() {
        return mPreferences.getBoolean("key_transaction_fingerprint", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_pin:
                // Moves the cursor to the end so that new digits append.
                mEdtPin.setSelection(mEdtPin.getText().length());
                break;
            case R.id.rl_set_pin:
                showKeyBoard(mEdtPin, true);
                break;
            case R.id.btn_confirm_pin:
                finishActivity();
                break;
            case R.id.rl_checkbox_fingerprint:
                // The whole row acts as the checkbox, flipping it and, through its listener,
                // updating isPaymentFinger.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.rl_use_fingerprint:
                checkFingerprintAuthentication(true);
                break;
        }
    }

    private void getDataPreference() {
        // Makes the saved PIN the shared Constant.transactionPIN, which onAuthenticated uses to
        // fill the field.
        if (hasPinTransaction())
            Constant.transactionPIN = getPinTransaction();
        // When fingerprint payment is off or nothing is saved, the stored transaction PIN is
        // removed through Utils.
        if (!isPaymentFinger || TextUtils.isEmpty(getPinTransaction()))
            Utils.removeTransactionPIN();
    }

    private void setViewFingerSupported() {
        // With support and the preference on, the "use fingerprint" row is shown. With support and
        // the preference off, the checkbox row for turning it on is shown instead; without support
        // neither row appears.
        if (Constant.FINGERPRINT_SUPPORTED) {
            if (isPaymentFinger) {
                rlUseFingerprint.setVisibility(View.VISIBLE);
                rlCheckboxFingerprint.setVisibility(View.GONE);
            } else {
                rlUseFingerprint.setVisibility(View.GONE);
                rlCheckboxFingerprint.setVisibility(View.VISIBLE);
            }
        } else {
            rlUseFingerprint.setVisibility(View.GONE);
            rlCheckboxFingerprint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAuthenticated() {
        // Marks that this PIN came from a fingerprint check; ExpireActivity reads this flag when
        // the PIN is rejected.
        Constant.isTransactionFinger = true;
        // Digits already typed are kept; only an empty field is filled with the PIN loaded from
        // preferences.
        if (mEdtPin.getText().toString().trim().isEmpty()) {
            mEdtPin.setText(Constant.transactionPIN);
        }
        finishActivity();
    }
}
