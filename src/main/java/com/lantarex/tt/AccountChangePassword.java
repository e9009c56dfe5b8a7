/*
 * Lets the user change their password. The three fields are checked locally in a fixed order, a
 * request goes out through LantarexController tagged with TAG, and the reply comes back as an
 * UpdatePasswordEvent on the event bus. The activity registers with the bus in onCreate and
 * unregisters in onDestroy, so replies reach it only while it exists. mNewPass holds the new
 * password between request and reply, so the stored copies can be updated on success.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.UpdatePasswordEvent;
import com.lantarex.globals.Constant;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.system.LantarexSessionStore;
import com.lantarex.utility.KeyboardUtils;
import com.lantarex.utility.Utils;

public class AccountChangePassword extends BaseFragmentActivity implements
        View.OnClickListener {

    private ImageView imgCancel;
    private TextView btnUpdate;
    private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
    private String mNewPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.changepassword);
        EventBus.getInstance().register(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void initView() {

        RelativeLayout home_setting_change_pass =
                (RelativeLayout) findViewById(R.id.home_setting_change_pass);
        imgCancel = (ImageView) findViewById(R.id.btn_back_change_password);
        btnUpdate = (TextView) findViewById(R.id.btn_update);
        edtOldPassword = (EditText) findViewById(R.id.edtOldPassword);
        edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtNewPasswordConfirm);

        clickOnVisiblePassword(edtOldPassword);
        clickOnVisiblePassword(edtNewPassword);
        clickOnVisiblePassword(edtConfirmPassword);

        btnUpdate.setOnClickListener(this);
        imgCancel.setOnClickListener(this);

        Utils.overrideFont(home_setting_change_pass,"fonts/Poppins-Regular.ttf");
        Utils.overrideFont(findViewById(R.id.tv_title_change_password),"fonts/Poppins-Bold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_title_old_password),"fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_title_new_password),"fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(findViewById(R.id.tv_title_confirm_new_password),"fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(btnUpdate,"fonts/Poppins-Medium.ttf");

        // Pressing done in the confirm field validates the same way the button does. Returning
        // false lets the editor go on with its default handling of the action.
        edtConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validatePassword();
            }
            return false;
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the keyboard before finishing and consumes the key, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideSoftKeyboard(this);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_change_password:
                finish();
                break;
            case R.id.btn_update:
                validatePassword();
                break;
            case R.id.linear_change_pass:
                KeyboardUtils.hideSoftKeyboard(this);
                break;
        }
    }

    private void validatePassword() {
        final String oldPassword = edtOldPassword.getText().toString();
        final String newPassword = edtNewPassword.getText().toString();
        final String confirmPassword = edtConfirmPassword.getText().toString();

        if (oldPassword.length() == 0) {
            showAlertDialog(getString(R.string.please_enter_old_password));
            return;
        }

        // Compares against the in-memory Constant.password, which a successful change updates, so
        // a second change in the same session checks against the new value.
        if (!oldPassword.equals(Constant.password)) {
            showAlertDialog(getString(R.string.old_password_not_correct));
            return;
        }

        // Needs at least 8 characters with an uppercase letter, a lowercase letter, a digit and
        // one character from the punctuation or whitespace set. For example "Abcdef1!" passes,
        // while "abcdef1!" fails for lack of an uppercase letter.
        if (!newPassword.matches(
                "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\"_'{}(`)+,/:;[.]\\<=>\\s|^#?~!@$%^&*-]).{8,}$")) {
            showAlertDialog(getString(R.string.msg_please_enter_pswd_correct_format));
            edtNewPassword.requestFocus();
            return;
        }

        // Runs after the format check, so when the new password equals the old one but has the
        // wrong format, the format message is shown instead of this one.
        if (oldPassword.equals(newPassword)) {
            showAlertDialog(getString(R.string.old_pass_new_pass));
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            showAlertDialog(getString(R.string.password_not_match));
            return;
        }
        updatePassword(oldPassword, newPassword);
    }

    private void updatePassword(String oldpassword, String newpassword) {
        commonShowProgressDialog();
        mNewPass = newpassword;
        // TAG is passed along so the handler can match the reply with checkFilterName; the
        // progress dialog shown above is dismissed there.
        LantarexController.updatePassword(oldpassword, newpassword, TAG);
    }

    @Subscribe
    public void updatePasswordResponse(final UpdatePasswordEvent event) {

        // Drops events that checkFilterName rejects, which leaves the progress dialog for the
        // matching reply to dismiss.
        if (!this.checkFilterName(event))
            return;

        // Dialogs and views must be touched on the UI thread. runOnUiThread runs the block at once
        // if already there, otherwise it posts it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    String status = event.getStatusCode();
                    // Both "Success" and "OK" count as success. Any other code shows the failure
                    // dialog even though a reply arrived.
                    if (status.equals("Success") || status.equals("OK")) {

                        Utils.showAlertDialog(mContext,
                                mContext.getResources().getString(
                                        R.string.title_info), mContext
                                        .getResources().getString(
                                                R.string.change_success),
                                (arg0, arg1) -> finish()
                        );
                        // Updates the in-memory password that validatePassword checks, and the
                        // stored value under "password", the same key the session store uses for
                        // the password.
                        if (!TextUtils.isEmpty(mNewPass)) {
                            Constant.password = mNewPass;
                            LantarexSessionStore.setStringValuesFromKey(mContext,"password",mNewPass);
                        }
                    } else {
                        showAlertDialogError(getString(R.string.change_failure));
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
                // Reached on every branch, so the progress dialog does not stay up after a matched
                // reply.
                commonDismissProgressDialog();
                KeyboardUtils.hideSoftKeyboard(getParent());
            }
        });
    }

    private void clickOnVisiblePassword(final EditText edtPassword) {
        // A one-element array lets the lambda flip the flag. Each field gets its own flag,
        // starting hidden.
        final boolean[] isHidePassword = {true};
        edtPassword.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A touch counts as a tap on the eye icon when it lands within the right-hand
                // drawable's width from the right edge. For example, with a width of 300 and a
                // 40-pixel icon, x must be 260 or more.
                if (event.getX() >= (edtPassword.getWidth()
                        - edtPassword.getCompoundDrawables()[2]
                        .getBounds().width())) {
                    isHidePassword[0] = !isHidePassword[0];
                    if (isHidePassword[0]) {
                        edtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.eye_hide, 0);
                        edtPassword.setTransformationMethod(new PasswordTransformationMethod());
                        // Puts the cursor back at the end of the text after the transformation
                        // changes.
                        edtPassword.setSelection(edtPassword.getText().length());
                    } else {
                        edtPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.eye_show, 0);
                        edtPassword.setTransformationMethod(null);
                        edtPassword.setSelection(edtPassword.getText().length());
                    }
                    // Consumes the tap on the icon so the EditText does not handle it as well;
                    // touches elsewhere fall through by returning false.
                    return true;
                }
            }
            return false;
        });
    }
}
