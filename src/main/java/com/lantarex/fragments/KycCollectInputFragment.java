/*
 * Collects the personal details for a second-level identity check (full name, phone, email, birth
 * date and gender), with address, tax and ID fields held in a nested country fragment. The form is
 * prefilled from static values on Constant. The country fragment is added as a child and styled
 * only after it reports back through onChildFragmentCreated. The continue button runs
 * validateInfo, which checks in a fixed order and, only when every check passes, hands all values
 * to the hosting KardVerifyLv2FlowActivity and then asks the listener to show the scan-type
 * dialog.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentTransaction;

import com.lantarex.adapter.GenderAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.globals.CheckIsValidEmail;
import com.lantarex.globals.Constant;
import com.lantarex.item.CountryItem;
import com.lantarex.item.ItemGender;
import com.lantarex.tt.KardVerifyLv2FlowActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.CustomScrollView;
import com.lantarex.utility.ShowDialogSelectTypeScanKYCListener;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import ui.DatePicker;

/**
 * Implements the child's creation callback so the country fragment's views are styled only once
 * they exist, not when the fragment is first constructed.
 */
public class KycCollectInputFragment extends BaseFragment implements View.OnClickListener, CountryInputFragmentNew.OnCreatedChildFragment {
    private Activity mActivity;
    private EditText mEdtFullName, mEdtPhoneNumber, mEdtEmail;
    private DatePicker mDatePicker;
    private Spinner mSpGender;
    private CustomScrollView mScrollView;
    private GenderAdapter mGenderAdapter;
    private View mParent;

    // country fragment
    private CountryInputFragmentNew countryInputFragment;
    /**
     * Comes from the "country_data" argument and is passed unchanged to the child fragment; if the
     * arguments bundle lacks that key, getParcelableArrayList leaves this null.
     */
    ArrayList<CountryItem> countryItems = new ArrayList<>();
    private ShowDialogSelectTypeScanKYCListener showSelectTypeScanDialogListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ShowDialogSelectTypeScanKYCListener, otherwise this
        // cast throws ClassCastException during attach.
        showSelectTypeScanDialogListener = (ShowDialogSelectTypeScanKYCListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Registered in onCreate and unregistered in onDestroy, so the registration spans the
        // fragment's whole life, not just its view's.
        EventBus.getInstance().register(this);

        if (getArguments() != null) {
            countryItems = getArguments().getParcelableArrayList("country_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and cached, so returning from the back stack reuses it with
        // any typed text, and initView, including the child transaction, runs only once per
        // fragment instance.
        if (mParent == null) {
            View parent = inflater.inflate(R.layout.fragment_kyc_collect_input, container, false);
            mParent = parent;
            initView(parent);
        }

        return mParent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike initView, this runs on every view creation, so the gender adapter is rebuilt and
        // the selection is reset from the profile each time the view returns.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.kanoo_icon).setVisibility(View.GONE);
        mEdtFullName = rootView.findViewById(R.id.edt_full_name_kyc);
        mEdtPhoneNumber = rootView.findViewById(R.id.edt_phone_number_kyc);
        mEdtEmail = rootView.findViewById(R.id.edt_email_kyc);
        mSpGender = rootView.findViewById(R.id.sp_gender_kyc);
        mScrollView = rootView.findViewById(R.id.scroll_view);
        mDatePicker = rootView.findViewById(R.id.dp_date_of_birth);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_continue).setOnClickListener(this);
        mDatePicker.setTextGray();

        // preset the saved date of birth, or default to 18 years ago
        Calendar calendar = Calendar.getInstance();
        // Constant.birthday is read as year-month-day split on dashes, e.g. "1990-04-15" gives
        // year 1990, month 3 (Calendar months start at 0) and day 15; fewer than three parts or
        // non-numeric parts throw.
        if (!Utils.isNull(Constant.birthday)) {
            String[] sDob = Constant.birthday.split("-");
            int month = Integer.parseInt(sDob[1]) - 1;
            int day = Integer.parseInt(sDob[2]);
            calendar.set(Integer.parseInt(sDob[0]), month, day);
        } else {
            // Keeps today's month and day and only subtracts 18 from the year.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        }
        mDatePicker.setCalendar(calendar);
        mEdtFullName.setText(Constant.firstName + " " + Constant.lastName);
        mEdtPhoneNumber.setText(Constant.phone);
        mEdtEmail.setText(Constant.email);

        // The child's views do not exist yet here, so its styling is deferred to
        // onChildFragmentCreated.
        initCountryFragment();

        mSpGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateSpinnerTextView(mSpGender);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Utils.overrideFont(rootView.findViewById(R.id.rl_kyc_collect_input_root), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(rootView.findViewById(R.id.btn_continue), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(rootView.findViewById(R.id.tv_helper_name), "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(rootView.findViewById(R.id.tv_helper_birthday), "fonts/Poppins-Italic.ttf");
    }

    private void updateSpinnerTextView(Spinner spin) {
        // The selected view is fetched when the runnable runs 10 ms later on mHandler, not when
        // the item is selected.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.setSelectedSpinnerItemColor(mContext, spin.getSelectedView(), R.color.black);
            }
        }, 10);
    }

    private void initData() {
        ArrayList<ItemGender> listItems = new ArrayList<>();
        listItems.add(new ItemGender("male", mActivity.getResources().getString(R.string.male)));
        listItems.add(new ItemGender("female", mActivity.getResources().getString(R.string.female)));
        listItems.add(new ItemGender("unspecified", mActivity.getResources().getString(R.string.unspecified)));

        mGenderAdapter = new GenderAdapter(mActivity, listItems);
        mSpGender.setAdapter(mGenderAdapter);
        // Gender codes map to spinner positions in the order listItems was built: 0 is male, 1 is
        // female, and any other value is unspecified.
        int gender = Constant.defaultProfile.getGender();
        switch (gender) {
            case 0:
                mSpGender.setSelection(0);
                break;
            case 1:
                mSpGender.setSelection(1);
                break;
            default:
                mSpGender.setSelection(2);
                break;
        }
    }

    private void initCountryFragment() {
        // Passing this registers the fragment for the child's creation callback.
        countryInputFragment = new CountryInputFragmentNew(this);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("country_data", countryItems);
        bundle.putBoolean("tooltip", true);
        countryInputFragment.setArguments(bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Uses the child fragment manager, so the country form lives inside this fragment's
        // container and shares its lifecycle.
        ft.replace(R.id.fragment_country_kyc_container, countryInputFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Empty-field checks run first and move focus and the keyboard to the first empty field;
     * format and length checks then run as one else-if chain, so only the first failure is
     * reported.
     */
    private void validateInfo() {
        String fullName = mEdtFullName.getText().toString().trim();
        String phoneNumber = mEdtPhoneNumber.getText().toString().trim();
        String email = mEdtEmail.getText().toString().trim();

        if (TextUtils.isEmpty(fullName)) {
            mEdtFullName.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_full_name));
            showKeyBoard(mEdtFullName, true);
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            mEdtPhoneNumber.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_phone));
            showKeyBoard(mEdtPhoneNumber, true);
            return;
        }

        if (TextUtils.isEmpty(email)) {
            mEdtEmail.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_email));
            showKeyBoard(mEdtEmail, true);
            return;
        }

        // With the three items added in initData, this count is never zero.
        if (mGenderAdapter.getCount() == 0) {
            showToast(mContext.getString(R.string.msg_empty_gender));
            return;
        }

        // A false result stops submission without any message from this fragment.
        if (!countryInputFragment.validateInput(true)) {
            return;
        }

        // The date picker's time is formatted with Constant.DATE_FORMAT_STR_SIMPLE; an empty
        // result is rejected below as an invalid birth date.
        String strBirthDay = Utils.getStringDateLocal(mDatePicker.getCalendar().getTimeInMillis(), Constant.DATE_FORMAT_STR_SIMPLE);
        String strGender = ((ItemGender) mGenderAdapter.getItem(mSpGender.getSelectedItemPosition())).getValue();
        String country = countryInputFragment.getCountry();
        String state = countryInputFragment.getState();
        String city = countryInputFragment.getCity();
        String taxCountry = countryInputFragment.getTaxCountry();
        String taxState = countryInputFragment.getTaxState();
        String streetAddress = countryInputFragment.getStreetAddress();
        String idNumber = countryInputFragment.getIdNumber();
        String zipCode = countryInputFragment.getZipCode();

        if (TextUtils.isEmpty(strBirthDay)) {
            showAlertDialogError(getResources().getString(R.string.level2_invalid_dob));
        } else if (!CheckIsValidEmail.isValidEmail(mEdtEmail.getText().toString())) {
            showAlertDialogError(getResources().getString(R.string.invalid_email));
        } else if (countryInputFragment.isAddressUS() && !Utils.isValidSSNID(idNumber)) {
            showAlertDialogError(getResources().getString(R.string.ssn_incorrect));
        } else if (countryInputFragment.isAddressUS() && !isValidPostalCode(zipCode)) {
            showAlertDialogError(getResources().getString(R.string.invalid_postal_code));
        } else if (phoneNumber.length() > 25) {
            showAlertDialogError(getResources().getString(R.string.msg_invalid_length_phone_number));
        } else if (fullName.length() > 100) {
            showAlertDialogError(getResources().getString(R.string.msg_invalid_length_full_name));
        } else if (countryInputFragment.validateLengthAddress()) {
            ((KardVerifyLv2FlowActivity) mActivity).setUserKycInfor(
                    fullName,
                    phoneNumber,
                    email,
                    strGender.toLowerCase(),
                    strBirthDay,
                    country,
                    state,
                    city,
                    zipCode,
                    streetAddress,
                    taxCountry,
                    taxState,
                    idNumber,
                    ""
            );

            // The dialog appears only after the activity has stored the collected info, so the
            // scan step can rely on it.
            if (this.showSelectTypeScanDialogListener != null) {
                this.showSelectTypeScanDialogListener.showDialog();
            }
        }
    }

    private boolean isValidPostalCode(String zipCode) {
        // matches() tests the whole string, so "12345" and "12345-6789" pass while "1234",
        // "123456" and "12345-678" fail.
        String zipCodePattern = "^[0-9]{5}(?:-[0-9]{4})?$"; // US postal code pattern

        return zipCode.matches(zipCodePattern);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back goes through the activity's own flow navigation rather than the fragment back
        // stack.
        if (id == R.id.btn_continue) {
            validateInfo();
        } else if (id == R.id.iv_back) {
            ((KardVerifyLv2FlowActivity) mActivity).moveBackView();
        }
    }

    @Override
    public void onChildFragmentCreated() {
        // Turns on the tax-country section and address label and applies black text, the expand
        // icon and the form font to the child's views.
        countryInputFragment.showTaxCountryView(true);
        countryInputFragment.showLabelAddressInfo(true);
        countryInputFragment.handleTextColorView(R.color.black);
        countryInputFragment.setDropdownSpinner(R.drawable.icon_expand_down);
        countryInputFragment.overrideFontRootView("fonts/Poppins-SemiBold.ttf");
    }
}
