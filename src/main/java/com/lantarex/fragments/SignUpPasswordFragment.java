/*
 * Collects and checks the sign-up password on one page of a multi-page sign-up flow hosted by
 * KardSignUpFlowActivity. The view is inflated once per instance. Tapping Continue, or pressing
 * Done on the confirm field, runs validateInput; on success the password goes to the activity and
 * the PIN page is added to the pager. Each password field has a tap target on its right-hand icon
 * that switches between masked and plain text, with per-field state kept in isHidePassword. A
 * static cached instance is reused until releasePage clears it.
 */
package com.lantarex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lantarex.tt.KardSignUpFlowActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class SignUpPasswordFragment extends BaseFragment implements
        View.OnClickListener {

    private final int PASSWORD_MIN_LENGTH = 6;
    private final int PASSWORD_MAX_LENGTH = 20;
    private static SignUpPasswordFragment mFragPassword;
    private View mParent;
    private EditText mEdtPassword, mEdtRePassword;
    private Activity mActivity;
    TextView tvContinue;

    /**
     * Returns the cached instance, creating it on the first call or after releasePage has set the
     * field back to null, so repeated calls return the same fragment and its already inflated
     * view.
     */
    public static SignUpPasswordFragment getInstance() {
        if (mFragPassword == null) {
            mFragPassword = new SignUpPasswordFragment();
        }
        return mFragPassword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept in mParent and reused, so listeners and fonts are applied only
        // on the first call and later calls return the same views with whatever the user had
        // typed.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.pager_sign_up_password, container, false);

            TextView mTvTitle = (TextView) mParent.findViewById(R.id.tv_signup_title);
            mTvTitle.setText(R.string.sign_up_hyt_title);

            tvContinue = (TextView) mParent.findViewById(com.lantarex.greencom.R.id.tv_continue);
            tvContinue.setOnClickListener(this);

            View mBtnBack = mParent.findViewById(R.id.btn_back_login);
            mBtnBack.setOnClickListener(this);

            mEdtPassword = (EditText) mParent.findViewById(R.id.edt_password);
            mEdtRePassword = (EditText) mParent.findViewById(R.id.edt_confirm_password);


            setOnTouchEditText(mEdtPassword, 0);
            setOnTouchEditText(mEdtRePassword, 1);

            // Done on the confirm field's keyboard goes through the same click path as Continue,
            // so validation and the page change happen in one place; any other action returns
            // false and gets default handling.
            mEdtRePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        tvContinue.performClick();
                        return true;
                    }
                    return false;
                }
            });

            View mBtnTerms = mParent.findViewById(R.id.tv_terms_service);
            mBtnTerms.setOnClickListener(this);
            View mBtnPrivate = mParent.findViewById(R.id.tv_private_policy);
            mBtnPrivate.setOnClickListener(this);

            Utils.overrideFont(mParent, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_signup_title), "fonts/Poppins-Bold.ttf");
            Utils.overrideFont(tvContinue, "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_password), "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_confirm_password), "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_set_password), "fonts/Poppins-SemiBold.ttf");

        }
        return mParent;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void releasePage() {
        mFragPassword = null;
    }

    /**
     * Runs three checks in order and stops at the first failure with an alert: the format pattern,
     * a non-empty confirm field, then exact equality of the two texts. The pattern needs an
     * uppercase letter, a lowercase letter, a digit, a character from the listed symbol set, and
     * at least eight characters with no upper bound, so Abcdef1! passes while abcdef1! fails. Only
     * when all checks pass does it set the inherited isValidated flag and store the password on
     * the activity; a mismatch leaves focus where it is.
     */
    @Override
    public boolean validateInput() {
        // check password
        if (!mEdtPassword.getText().toString().matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\"_'{}(`)+,/:;[.]\\<=>\\s|^#?~!@$%^&*-]).{8,}$")){
            Utils.showAlertDialog(mActivity, "", getString(R.string.msg_please_enter_pswd_correct_format));
            mEdtPassword.requestFocus();
            return false;
        }

        // check re-password
        if (TextUtils.isEmpty(mEdtRePassword.getText().toString())) {
            Utils.showAlertDialog(mActivity, "", getString(R.string.re_enter_password_require_note));
            mEdtRePassword.requestFocus();
            return false;
        }

        if (!mEdtPassword.getText().toString().equals(mEdtRePassword.getText().toString())){
            Utils.showAlertDialog(mActivity, "", getString(R.string.SignUp_password_not_match));
            return false;
        }

        isValidated = true;
        ((KardSignUpFlowActivity)mActivity).setPasswordData(mEdtPassword.getText().toString());

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moves to the PIN page only after validateInput succeeds; on failure validateInput
            // has already shown its alert, so this just returns.
            case com.lantarex.greencom.R.id.tv_continue:
                if (validateInput()) {
                    ((KardSignUpFlowActivity)mActivity).addFragmentToPager(SignUpPinFragment.getInstance());
                } else {
                    return;
                }
                break;
            case R.id.btn_back_login:
                // back view pager
                ((KardSignUpFlowActivity)mActivity).moveBackView();
                break;

            case R.id.tv_terms_service:
            case R.id.tv_private_policy:
                PolicyDialog policyDialog = new PolicyDialog();
                policyDialog.show(getFragmentManager(),mContext.getResources().getString(R.string.txt_policy));
                break;

            default:
                break;
        }
    }

    /**
     * Per-field masking state, indexed by the num passed to setOnTouchEditText; true means the
     * text is currently masked.
     */
    final boolean isHidePassword[] = new boolean[2];
    private void setOnTouchEditText(EditText editText, int num){
        isHidePassword[num]= true;
        editText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only the release position is tested, so a drag that ends on the icon still
                // counts. For example, a field 600 px wide with a 48 px icon toggles for any
                // release at an X of 552 or more.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    // Index 2 is the right-hand compound drawable. A release whose X in the field
                    // lies within that drawable's width from the field's right edge toggles visibility.
                    if(motionEvent.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width())) {

                        // The flag is flipped first so the branch applies the new state: hidden
                        // shows eye_hide and masks the text, visible shows eye_show and removes
                        // the transformation so the raw text is drawn.
                        isHidePassword[num] = !isHidePassword[num];
                        if (isHidePassword[num]) {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            editText.setTransformationMethod(new PasswordTransformationMethod());
                        } else {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_show, 0);
                            editText.setTransformationMethod(null);
                        }
                        // Consuming the release keeps the EditText from also treating it as a
                        // cursor tap; releases elsewhere return false so normal editing continues.
                        return true;
                    }}
                return false;
            }});
    }


}
