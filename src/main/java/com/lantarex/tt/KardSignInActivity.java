/*
 * Runs the sign-in screen, where the user logs in with email and password or with a fingerprint. A
 * manual sign-in validates the fields, requests a logout of any previous session, and sends the
 * login only when the logout response arrives. The fingerprint path logs in straight away with the
 * credentials held in Constant. Responses arrive on the event bus subscribers, which switch to the
 * UI thread before touching dialogs. A successful login finishes the screen, fires follow-up
 * account requests, stores notification settings in the background and clears the saved logout
 * flag.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.events.EventBus;
import com.lantarex.events.LoginAppEvent;
import com.lantarex.events.LogoutAppEvent;
import com.lantarex.events.PaymentMethodEvent;
import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnFingerprintClickListener;
import com.lantarex.item.AccountInfo;
import com.lantarex.item.ItemData;
import com.lantarex.item.ItemPushSettings;
import com.lantarex.requestutils.NotificationSettingRequestUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import org.json.JSONArray;

public class KardSignInActivity extends BaseFragmentActivity implements View.OnClickListener, OnFingerprintClickListener {
    /**
     * EMAIL_KEY and PASSWORD_KEY are keys into the "key_authentication_pref" file; LOGOUT_KEY
     * lives in the KEY_LOGOUT_PREF file.
     */
    public static final String PASSWORD_KEY = "password_key";
    public static final String EMAIL_KEY = "email_key";
    public static final String LOGOUT_KEY = "logout_key";
    public static final String KEY_LOGOUT_PREF = "key_logout_pref";

    public static final String EXT_EMAIL_FROM_FORGET_PASS = "KardSignInActivity_ext_email_from_forget_pass";

    /**
     * preferences holds the saved credentials and the fingerprint flag, and logoutPreference holds
     * the logout flag; both are assigned in checkFingerprintFeature.
     */
    private SharedPreferences preferences, logoutPreference;
    private EditText mEmail, mPassword;
    private TextView  createAccount;
    private LinearLayout mRoot;
    private LinearLayout mLlFingerprint;
    /**
     * Read from the launching intent at the end of onCreate; when true, a successful login also
     * navigates to home.
     */
    boolean isFromSplash;
    /**
     * Holds whether the password is masked; onCreate starts it at true to match the hidden field.
     */
    final boolean[] isHidePassword = new boolean[1];

    private void setDataVersionApp()
    {
        // The null check lets layouts without the server info view skip this step.
        if(findViewById(R.id.tv_server_info)!=null)
        {
            String serverName = Utils.getVersionType() + MyApplication.getInstance().getVersionName();
            ((TextView)findViewById(R.id.tv_server_info)).setText(serverName);
        }
    }

    public static final String EXT_FROM_SPLASH_SCREEN = "ext_from_splash_screen";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscribers receive events only while
        // the activity exists.
        EventBus.getInstance().register(this);

        setContentView(R.layout.activity_kard_sign_in);
        setFingerprintListener(this);
        mRoot = (LinearLayout) findViewById(com.lantarex.greencom.R.id.root);
        mLlFingerprint = (LinearLayout) findViewById(R.id.ll_login_with_fingerprint);
        mLlFingerprint.setOnClickListener(this);

        mEmail = (EditText) findViewById(R.id.email);
        mPassword = (EditText) findViewById(R.id.password);

        mRoot.setOnClickListener(this);
        // This must run before checkUserDataAvailability because it assigns preferences; otherwise
        // the saved email would be skipped. It also sets the logoutPreference that
        // handleLoginSuccess writes to.
        checkFingerprintFeature();

        //getting data from preferences
        checkUserDataAvailability();

        ((TextView) findViewById(R.id.forgot)).setOnClickListener(this);
        ((TextView) findViewById(R.id.sign_in)).setOnClickListener(this);
        createAccount = (TextView) findViewById(R.id.create_account);
        createAccount.setOnClickListener(this);
        setDataVersionApp();

        Utils.overrideFont(mRoot, "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.tv_email), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(mEmail, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_password), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.password), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.ll_new_user_sign_up), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(findViewById(R.id.tv_server_info), "fonts/Poppins-Italic.ttf");
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions from the soft keyboard arrive with a null event. A hardware Enter
                // sends down and up, so only ACTION_DOWN signs in, and one key press triggers
                // exactly one attempt.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                signIn();
                return true;
            }
        });

        isHidePassword[0] = true;
        mPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. With a width of 600
                // and an icon 48 wide, any ACTION_UP at x of 552 or more toggles the mask. Other
                // touches return false, so the field still handles focus and cursor.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // tap on the trailing eye icon toggles password visibility
                    if(event.getX() >= (mPassword.getWidth() - mPassword.getCompoundDrawables()[2].getBounds().width())) {
                        isHidePassword[0] = !isHidePassword[0];
                        if (isHidePassword[0]) {
                            mPassword.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.eye_hide,0);
                            mPassword.setTransformationMethod(new PasswordTransformationMethod());
                        } else {
                            mPassword.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.eye_show,0);
                            mPassword.setTransformationMethod(null);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        isFromSplash = getIntent().getBooleanExtra(EXT_FROM_SPLASH_SCREEN, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The email is trimmed but the password is not. The checks run in order: both empty, then
     * email empty, then password empty, so each case shows its own message.
     */
    private void signIn() {
        String email = mEmail.getText().toString().trim();
        String password = mPassword.getText().toString();

        if (email.isEmpty() && password.isEmpty()) {
            showAlertDialogError(getString(R.string.login_field_missing));
        } else if (email.isEmpty()) {
            showAlertDialogError(getString(R.string.login_email_field_missing));
        } else if (password.isEmpty()) {
            showAlertDialogError(getString(R.string.password_require_note));
        } else {
            if (getCurrentFocus() != null) {
                showKeyBoard(getCurrentFocus(), false);
            }
            // The dialog stays up through the logout and login round trip and is dismissed in
            // responseLoginApp.
            commonShowProgressDialog();
            // log out the previous session first; login follows in responseLogoutApp
            LantarexController.logoutApp(TAG);
        }

    }

    @Subscribe
    public void responseLoginApp(final LoginAppEvent event) {
        // Events rejected by checkFilterName are ignored.
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // handleLoginSuccess finishes the activity, yet the follow-up requests below
                    // are still sent; the PaymentMethodEvent subscriber dismisses the dialog again
                    // when its answer comes.
                    handleLoginSuccess();
                    LantarexController.getDecimalPlace(TAG);
                    VisipayController.getPublickeyOfPrimeTrust(TAG);
                    VisipayController.getPinTransaction(TAG);
                    VisipayController.getPaymentMethodSetting();
                    VisipayController.getStatusEnableQ5ID(TAG);
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Subscribe
    public void responseLogoutApp(final LogoutAppEvent event) {
        if (!checkFilterName(event)) return;
        runOnUiThread(() -> {
            // Reads the fields again when the logout answers, so any edits made in the meantime
            // are the ones sent. Login follows regardless of the logout result.
            LantarexController.loginApp(mEmail.getText().toString().trim(), mPassword.getText().toString(), TAG);
        });
    }

    @Subscribe
    public void getPaymentMethodSetting(final PaymentMethodEvent event) {
        // Only a failed payment-method response shows an error; success just dismisses the dialog.
        if (!checkFilterName(event)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (!event.getStatus()) {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    public void showProgressDialog() {
        commonShowProgressDialog();
    }

    public void dismissProgressDialog() {
        commonDismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_account:
                startActivity(new Intent(this, KardSignUpFlowActivity.class));
                break;

            case R.id.forgot:
                startActivity(new Intent(this, SendEmailRecoveryPass.class));
                break;

            case R.id.ll_login_with_fingerprint:
                // A manual tap passes true, whereas the automatic check in checkFingerprintFeature
                // passes false.
                checkFingerprintAuthentication(true, isTurnOnFingerprint);
                break;

            // A tap on the background hides the soft keyboard if a view has focus.
            case com.lantarex.greencom.R.id.root:
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            case R.id.sign_in:
                signIn();
                break;

            default:
                break;
        }
    }

    private void signInSuccess() {
        // Runs off the UI thread with the application context, so it can finish after the activity
        // itself is gone.
        TaskExecuter.getInstance(MyApplication.instance).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String objectNotifications = NotificationSettingRequestUtils.getNotificationSetting();
                    JSONArray listNotification = new JSONArray(objectNotifications);
                    SharedPreferences.Editor editor = MyApplication.instance.getSharedPreferences("lantarex_notification_preference", Context.MODE_PRIVATE).edit();
                    // Only the first element of the array is used. An empty array or malformed
                    // JSON throws, and the catch below logs it and stores nothing.
                    ItemPushSettings item = new ItemPushSettings(listNotification.getJSONObject(0));
                    editor.putInt("lantarex_notification_preference_message", item.messages);
                    editor.apply();
                } catch (Exception e) {
                    Log.e(TAG, "Failed to load notification settings", e);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void handleLoginSuccess() {
        dismissProgressDialog();
        // A card id of zero or less marks typeCreateKard as 1.
        if(Constant.idKard <=0L) AccountInfo.typeCreateKard = 1;
        setResult(RESULT_OK);
        signInSuccess();

        // When launched from the splash screen, the push item passed in the intent is forwarded to
        // home. Otherwise the caller resumes and receives RESULT_OK.
        if (isFromSplash) {
            ItemData item = (ItemData) getIntent().getSerializableExtra("push_type_from_notification");
            Utils.goToHome(KardSignInActivity.this, item);
        }
        // Clearing the flag lets checkFingerprintFeature auto-prompt for a fingerprint on the next
        // visit.
        Utils.savePreferencesBoolean(LOGOUT_KEY, false, logoutPreference);
        finish();
    }

    private void checkUserDataAvailability() {
        // If either saved value is non-empty, both are copied into Constant, making them the
        // credentials that onAuthenticated uses.
        if (preferences != null) {
            if (!TextUtils.isEmpty(preferences.getString(EMAIL_KEY, "")) || !TextUtils.isEmpty(preferences.getString(PASSWORD_KEY, ""))) {
                mEmail.setText(preferences.getString(EMAIL_KEY, ""));
                Constant.email = preferences.getString(EMAIL_KEY, "");
                Constant.password = preferences.getString(PASSWORD_KEY, "");
            }
        }
        // The email is shown only when uid is not -1 and the email is non-empty and not the
        // literal text "null"; otherwise the empty field takes focus.
        if ((Constant.uid != -1 && Constant.email != null && !"null".equalsIgnoreCase(Constant.email) && !TextUtils.isEmpty(Constant.email))) {
            mEmail.setText(Constant.email);
        } else {
            mEmail.requestFocus();
        }
    }

    private void checkFingerprintFeature() {
        //Get fingerprint status
        Utils.checkFingerprintAuthResult(this);

        //Get save preferences
        preferences = mContext.getSharedPreferences("key_authentication_pref", Context.MODE_PRIVATE);
        //Get logout key
        logoutPreference = MyApplication.instance.getSharedPreferences(KEY_LOGOUT_PREF, Context.MODE_PRIVATE);
        boolean isLogoutKey = logoutPreference.getBoolean(LOGOUT_KEY, false);

        // The auto-prompt needs three things: the saved authentication flag is true, uid is not
        // -1, and the user has not logged out.
        if (preferences.getBoolean("key_authentication_data", false) && Constant.uid != -1 && !isLogoutKey) {
            checkFingerprintAuthentication(false, isTurnOnFingerprint);
        }
        if(!Constant.FINGERPRINT_SUPPORTED){
            disableFingerprintFeature();

        }
    }

    /**
     * INVISIBLE keeps the row's space in the layout, and removing the listener stops taps from
     * reaching onClick.
     */
    private void disableFingerprintFeature() {
        mLlFingerprint.setOnClickListener(null);
        mLlFingerprint.setVisibility(View.INVISIBLE);
    }

    private void checkEmptyEmail() {
        String email = mEmail.getText().toString().trim();
        // The comparison ignores case, so the field is overwritten only when it is empty or names
        // a different account than Constant.email.
        if (email.isEmpty() || !email.equalsIgnoreCase(Constant.email)) {
            mEmail.setText(Constant.email);
        }
    }

    @Override
    public void onAuthenticated() {
        checkEmptyEmail();
        commonShowProgressDialog();
        LantarexController.loginApp(Constant.email, Constant.password, KardSignInActivity.class.getSimpleName());
    }

    private void signInDebug() {}
}
