/*
 * Lets a user request a password-recovery email for an address they enter. If the activity is
 * started with the reset-pin extra, it first loads the current user's recipient info on a
 * background thread and fills the field from Constant.email. The send button and the keyboard
 * action both lead to verifyEmail, which checks the trimmed text and then sends a recovery request
 * tagged with TAG. The reply comes back later as a RecoverPasswordEvent on the event bus, which
 * reaches this activity only between its register in onCreate and its unregister in onDestroy. On
 * success the user moves on to CheckEmailActivity and this screen closes; on failure the server's
 * error message is shown.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.RecoverPasswordEvent;
import com.lantarex.globals.Constant;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;

public class SendEmailRecoveryPass extends BaseFragmentActivity implements View.OnClickListener {
    public static final String IS_RESET_PIN_WALLET = "forgotpinwallet";
    private Context mContext;
    private EditText edtEmail;
    private RelativeLayout rlRoot;
    private TextView tvSendEmail;
    private boolean isResetPin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_forgot_email_pass);
        // Registration happens before any request can be sent, so a quick RecoverPasswordEvent
        // reply cannot be missed.
        EventBus.getInstance().register(this);
        mContext = this;
        innitControl();

        // The extra defaults to false, so a plain start only shows the empty form and loads
        // nothing.
        isResetPin = getIntent().getBooleanExtra(IS_RESET_PIN_WALLET, false);
        if (isResetPin) {
            getEmailInfo();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void innitControl() {
        rlRoot = findViewById(R.id.rl_forgot_password);
        rlRoot.setOnClickListener(this);

        edtEmail = findViewById(R.id.edtsendemail);
        // Every editor action, whatever its actionId, goes through the send button, so validation
        // lives in one place. tvSendEmail is assigned further down in this method, but that
        // happens before any key event can arrive.
        edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                tvSendEmail.performClick();
                return true;
            }
        });

        tvSendEmail = findViewById(R.id.btnsendmail);
        tvSendEmail.setOnClickListener(this);

        findViewById(R.id.btncancel).setOnClickListener(this);

        Utils.overrideFont(rlRoot, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.tv_signup_title), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(R.id.btnsendmail), "fonts/Poppins-Medium.ttf");
    }

    private void getEmailInfo() {
        commonShowProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks this worker thread. Its result is read back through the
                    // shared global Constant.email, not through a return value.
                    PeopleParseUtils.getUserRecipientInfo(Constant.uid);
                    // When no email is known, the field is left as it is and only the progress
                    // dialog is closed.
                    if (Constant.email != null) {
                        // views may only be touched on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                edtEmail.setText(Constant.email);
                                commonDismissProgressDialog();
                            }
                        });
                    } else {
                        // The dismiss is posted to the UI thread by the base class.
                        commonDismissProgressDialog();
                    }
                } catch (Exception e) {
                    // Any failure still closes the dialog, so the screen is not left behind a
                    // spinner.
                    e.printStackTrace();
                    commonDismissProgressDialog();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnsendmail:
                // hiding keyboard
                InputMethodManager keyboard = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(rlRoot.getApplicationWindowToken(), 0);

                String mEmail = edtEmail.getText().toString().trim();
                verifyEmail(mEmail);
                break;
            // A tap on the background only hides the keyboard.
            case R.id.rl_forgot_password:
                // hiding keyboard
                keyboard = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(rlRoot.getApplicationWindowToken(), 0);
                break;
            case R.id.btncancel:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Verify email
     *
     * @param mEmail the trimmed email entered by the user
     */
    private void verifyEmail(String mEmail) {
        // The empty check comes first, so blank input gets its own message. For example, "   "
        // trims to "" and shows msg_enter_email, not invalid_email.
        if (TextUtils.isEmpty(mEmail)) {
            Utils.showAlertDialog(mContext, getResources().getString(R.string.title_warning),
                    getResources().getString(R.string.msg_enter_email));
            return;
        }
        if (!checkEmail(mEmail)) {
            Utils.showAlertDialog(mContext, getString(R.string.title_warning), getString(R.string.invalid_email));
            return;
        }

        sendEmailLogin();
    }

    /**
     * request password recovery for the entered email
     */
    private void sendEmailLogin() {
        commonShowProgressDialog();
        // The field is read and trimmed again here. This gives the same text that verifyEmail just
        // checked, because nothing can change the field in between.
        LantarexController.recoveryPassword(edtEmail.getText().toString().trim(), TAG);
    }

    @Subscribe
    public void responseRecoverPassword(RecoverPasswordEvent event) {
        // Events that checkFilterName rejects are ignored. The request was tagged with this
        // activity's TAG.
        if (!checkFilterName(event)) return;
        // Otto delivers the event on the thread that posted it, so the dialog and navigation work
        // is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    Intent intent = new Intent(SendEmailRecoveryPass.this, CheckEmailActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Utils.showAlertDialog(mContext, getString(R.string.title_error), event.getErrorMessage());
                }
            }
        });
    }

    private boolean checkEmail(String email) {
        if (email == null) return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
