/*
 * Collects first name, last name, email and phone as one page of the sign-up flow. Tapping
 * continue, or Done on the phone keyboard, runs validateInput. That method stops at the first bad
 * field and, on success, hands the cleaned values to the host activity. The page then asks the
 * server whether the email and phone already exist and shows a progress dialog. The reply arrives
 * as a SignUpEvent on the event bus, and responseCheckEmailPhoneExist either adds the password
 * page or shows the error. The fragment is a static singleton whose view is inflated once and then
 * reused.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.SignUpEvent;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.KardSignUpFlowActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class SignUpBasicInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shared instance returned by getInstance; releasePage clears it, so the next call builds a
     * fresh fragment with empty fields.
     */
    private static SignUpBasicInfoFragment mFragBasicInfo;
    private View mParent;
    private TextView tvContinue;
    private EditText mEdtFirstName, mEdtLastName, mEdtEmail, mEdtPhone;
    private Activity mActivity;

    public static SignUpBasicInfoFragment getInstance() {
        if (mFragBasicInfo == null) {
            mFragBasicInfo = new SignUpBasicInfoFragment();
        }
        return mFragBasicInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Registered here and unregistered in onDestroy, so the @Subscribe handler receives events
        // only between those two points.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; when the pager recreates the view, the same tree is
        // returned with whatever the user had already typed.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.pager_sign_up_basic_info, container, false);
            initView();
            // tv_continue comes from com.lantarex.greencom.R, not the app's R. onClick must use
            // the same class, or its case will not match.
            tvContinue = mParent.findViewById(com.lantarex.greencom.R.id.tv_continue);
            tvContinue.setOnClickListener(this);
            mParent.findViewById(R.id.btn_back_login).setOnClickListener(this);
            mParent.findViewById(R.id.tv_terms_service).setOnClickListener(this);
            mParent.findViewById(R.id.tv_private_policy).setOnClickListener(this);

            mEdtFirstName = mParent.findViewById(R.id.edt_first_name);
            mEdtLastName = mParent.findViewById(R.id.edt_last_name);
            mEdtEmail = mParent.findViewById(R.id.edt_email_address);
            mEdtPhone = mParent.findViewById(R.id.edt_phone_number);
            // Caps the raw input at 16 characters, counting any formatting characters, before
            // cleanFormatPhone is applied for validation and storage.
            mEdtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            mEdtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done on the phone field behaves exactly like tapping continue, including
                    // validation and the server check; other IME actions are not consumed.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        tvContinue.performClick();
                        return true;
                    }
                    return false;
                }
            });

            // SemiBold is applied from the root first; the calls below then give the fields, the
            // title, the button and the footer their own weights.
            Utils.overrideFont(mParent, "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFont(mEdtFirstName, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mEdtLastName, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mEdtEmail, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mEdtPhone, "fonts/Poppins-Regular.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.tv_signup_title), "fonts/Poppins-Bold.ttf");
            Utils.overrideFont(tvContinue, "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.footer_terms), "fonts/Poppins-Regular.ttf");
        }
        return mParent;
    }

    private void initView() {
        TextView tvTitle = mParent.findViewById(R.id.tv_signup_title);
        tvTitle.setText(R.string.sign_up_hyt_title);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void releasePage() {
        // Drops only the static reference, so the next getInstance returns a new fragment; this
        // instance keeps its own views.
        mFragBasicInfo = null;
    }

    @Override
    public boolean validateInput() {
        // Fields are checked top to bottom and the first failure wins: it shows one toast, focuses
        // that field and returns false. For example, a blank first name together with a bad email
        // reports only the first name.
        String first = mEdtFirstName.getText().toString().trim();
        if (TextUtils.isEmpty(first)) {
            Utils.showToast(mActivity, R.string.first_name_require_note);
            mEdtFirstName.requestFocus();
            return false;
        }

        String last = mEdtLastName.getText().toString().trim();
        if (TextUtils.isEmpty(last)) {
            Utils.showToast(mActivity, R.string.last_name_require_note);
            mEdtLastName.requestFocus();
            return false;
        }

        String email = mEdtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Utils.showToast(mActivity, R.string.email_require_note);
            mEdtEmail.requestFocus();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText().toString().trim()).matches()) {
            Utils.showToast(mActivity, R.string.msg_invalid_email);
            mEdtEmail.requestFocus();
            return false;
        }

        String phone = mEdtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast(mActivity, R.string.phone_require_note);
            mEdtPhone.requestFocus();
            return false;
        } else if (!Utils.isValidMobile(Utils.cleanFormatPhone(mEdtPhone.getText().toString()))) {
            Utils.showToast(mActivity, R.string.invalid_phone);
            mEdtPhone.requestFocus();
            return false;
        }

        // Marks the page as validated and stores the trimmed values on the host, which must be a
        // KardSignUpFlowActivity or the cast fails.
        isValidated = true;
        ((KardSignUpFlowActivity) mActivity).setBasicInfoData(
                mEdtFirstName.getText().toString().trim(),
                mEdtLastName.getText().toString().trim(),
                mEdtEmail.getText().toString().trim(),
                Utils.cleanFormatPhone(mEdtPhone.getText().toString().trim())
        );

        return true;
    }

    private void checkExistEmailPhoneNumber(String email, String phoneNumber) {
        // The progress dialog stays up until responseCheckEmailPhoneExist dismisses it; TAG is
        // passed along with the request.
        commonShowProgressDialog();
        LantarexController.checkUserNamePhoneNumberSignUpExists(email, phoneNumber, TAG);
    }

    @Subscribe
    public void responseCheckEmailPhoneExist(final SignUpEvent event) {
        // Events rejected by checkFilterName are dropped without touching the progress dialog.
        if (!checkFilterName(event)) {
            return;
        }

        // The dialog dismissal and pager changes are posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // A successful check advances to the password page only when isCreateUser is
                // false; a success with isCreateUser true just closes the progress dialog. A
                // failed check shows the server message in an alert with an empty title.
                if (event.getStatus()) {
                    if (!event.isCreateUser()) {
                        ((KardSignUpFlowActivity) mActivity).addFragmentToPager(SignUpPasswordFragment.getInstance());
                    }
                } else {
                    Utils.showAlertDialog(mActivity, "", event.getErrorMessage());
                }
            }
        });
    }

    private void classifyForGoToTermOrPolicyActivity(int type) {
        OpenActivityUtils.goToTermOrPolicyActivity(requireActivity(), type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lantarex.greencom.R.id.tv_continue:
                if (!validateInput()) {
                    return;
                }

                // Runs only after validation has passed and stored the data; the email and the
                // cleaned phone number go to the existence check.
                checkExistEmailPhoneNumber(mEdtEmail.getText().toString().trim(), Utils.cleanFormatPhone(mEdtPhone.getText().toString().trim()));
                break;
            case R.id.tv_terms_service:
                // 1 and 2 are the type codes goToTermOrPolicyActivity receives for terms of
                // service and privacy policy.
                classifyForGoToTermOrPolicyActivity(1);
                break;
            case R.id.tv_private_policy:
                classifyForGoToTermOrPolicyActivity(2);
                break;
            case R.id.btn_back_login:
                // Back on this page closes the whole host activity rather than moving within the
                // pager.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
