/*
 * Collects bank account details, either to add a new account or to edit an existing one, checks
 * them against US or international rules, and sends them through VisipayController. In edit mode
 * (argument "is_edit") the view first asks for the saved account by token. The detail response
 * fills the form and only then creates the country/address child fragment. In add mode that child
 * is created at once. The child reports the chosen country through onChangeCountry, which decides
 * which rules checkingData applies. The button runs add or edit, and each response arrives at a
 * @Subscribe method that dismisses the progress dialog and either finishes the activity with
 * RESULT_OK or shows an error.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;
import com.lantarex.events.AddBankAccountEvent;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetBankAccountDetailEvent;
import com.lantarex.events.UpdateBankAccountEvent;
import com.lantarex.item.BankAccountInfo;
import com.lantarex.item.CountryItem;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import java.util.ArrayList;

public class AddBankAccountFragment extends BaseFragment implements View.OnClickListener, CountryInputFragmentNew.OnCreatedChildFragment, CountryInputFragmentNew.ChangeCountryListener {

    /**
     * Used when the country is not US: 4 to 34 letters or digits, such as "ABC123". Spaces or
     * hyphens fail.
     */
    private final String REGEX_BANK_NUMBER_INTERNATIONAL = "^[a-zA-Z0-9]{4,34}$";
    /**
     * Used for US accounts: 4 to 17 digits only. For example "12345678" passes and "1234-5678"
     * fails on the hyphen.
     */
    private final String REGEX_BANK_NUMBER_US = "^\\d{4,17}$";

    /**
     * Null until initCountryFragment runs. checkingData treats null as invalid input.
     */
    private CountryInputFragmentNew countryInputFragment;

    /**
     * These uppercase constants are compared case-insensitively with server values in
     * handleGetBankAccountDetail. The radio listeners send them lowercased.
     */
    private final String ACCOUNT_HOLDER_TYPE_BUSINESS = "BUSINESS";
    private final String ACCOUNT_HOLDER_TYPE_PERSONAL = "PERSONAL";
    private final String ACCOUNT_TYPE_CHECKING = "CHECKING";
    private final String ACCOUNT_TYPE_SAVINGS = "SAVINGS";

    private TextView mBtnAdd;
    private EditText mEtAccName;
    private EditText mEtAccNumber;
    private EditText mEtRoutingNumber;
    private EditText mEtBankName;
    private EditText mEtSwiftCode;
    private EditText mEtIban;

    private RadioGroup rdGroupType;
    private RadioGroup rdGroupHolder;
    private RadioGroup rdGroupCode;
    private RadioGroup rdGroupCode2;
    private RadioButton rdButtonBusiness;
    private RadioButton rdButtonPersonal;
    private RadioButton rdButtonChecking;
    private RadioButton rdButtonSavings;
    /**
     * Set by the two code-group listeners to the button checked in either group, looked up by id
     * in the activity's view tree.
     */
    private RadioButton rdButtonCode;

    private ScrollView scrollView;
    private TextView mTvTitle;
    private boolean isEdit;

    /**
     * Defaults to "personal", so an add where the holder group is never touched still sends a
     * holder type. accountType has no default and stays null until a type button is checked or the
     * detail is loaded.
     */
    private String holderType = ACCOUNT_HOLDER_TYPE_PERSONAL.toLowerCase();
    private String accountType;
    private String tokenValue;
    private String country;
    private String address;
    private String city;
    private String region;
    private String postalCode;
    private String state;
    /**
     * Read only inside handleGetBankAccountDetail, to choose which holder button to check.
     */
    private String accountHolderType;

    /**
     * Null until the child fragment reports a country, and isUS treats null as non-US.
     */
    private CountryItem mCurrentCountry;

    public static AddBankAccountFragment newInstance() {
        return new AddBankAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the @Subscribe methods below receive
        // responses for the whole fragment lifetime.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wallet_add_bank_account_fragment, container, false);
        mBtnAdd = (TextView) rootView.findViewById(R.id.btn_create_bank_acc);
        mBtnAdd.setOnClickListener(this);
        mEtBankName = (EditText) rootView.findViewById(R.id.et_bank_name);
        mEtAccName = (EditText) rootView.findViewById(R.id.et_account_name);
        mEtAccNumber = (EditText) rootView.findViewById(R.id.et_account_number);
        mEtRoutingNumber = (EditText) rootView.findViewById(R.id.et_routing_number);
        mEtSwiftCode = (EditText) rootView.findViewById(R.id.et_swift_code);
        mEtIban = (EditText) rootView.findViewById(R.id.et_iban);

        rdGroupHolder = rootView.findViewById(R.id.rd_group_holder);
        rdGroupType = rootView.findViewById(R.id.rd_group_type);
        rdGroupCode = rootView.findViewById(R.id.rd_group_code1);
        rdGroupCode.setOnCheckedChangeListener(checkGroupCodeListener);
        rdGroupCode2 = rootView.findViewById(R.id.rd_group_code2);
        scrollView = rootView.findViewById(R.id.scroll_view);
        rdGroupCode2.setOnCheckedChangeListener(checkGroupCodeListener2);

        mTvTitle = rootView.findViewById(R.id.tv_add_bank_account_title);
        rdButtonBusiness = rootView.findViewById(R.id.rd_business);
        rdButtonPersonal = rootView.findViewById(R.id.rd_personal);
        rdButtonChecking = rootView.findViewById(R.id.rd_checking);
        rdButtonSavings = rootView.findViewById(R.id.rd_saving);
        // Arguments must be set before the view is created, because getArguments() is dereferenced
        // here without a null check and newInstance sets none.
        isEdit = getArguments().getBoolean("is_edit", false);

        if (isEdit) {
            mTvTitle.setText(getResources().getString(R.string.edit_bank_account));
            mBtnAdd.setText(getResources().getString(R.string.edit_bank_account));
            tokenValue = getArguments().getString("token_value");
            // The progress dialog opened below stays up until getBankAccountDetailResponse
            // dismisses it. The country fragment is not created here; handleGetBankAccountDetail
            // creates it so it can receive the loaded address.
            VisipayController.getBankAccountDetail(tokenValue, TAG);

            commonShowProgressDialog();
        } else {
            initCountryFragment();
        }

        // These listeners are attached after the edit branch has started its request.
        rdGroupType.setOnCheckedChangeListener(checkGroupType);
        rdGroupHolder.setOnCheckedChangeListener(checkGroupHolder);


        Utils.overrideFont(rootView, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(rootView, "fonts/Poppins-Italic.ttf", "description");
        Utils.overrideFont(mEtBankName, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(mEtAccName, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(mEtAccNumber, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(mEtRoutingNumber, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(rootView.findViewById(R.id.tv_optional), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(rootView.findViewById(R.id.btn_create_bank_acc), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(rootView.findViewById(R.id.tv_add_bank_account_title), "fonts/Poppins-Bold.ttf");
        Utils.overrideFont(rdGroupHolder, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(rdGroupType, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(rdGroupCode, "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(rdGroupCode2, "fonts/Poppins-Regular.ttf");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds the country/address child fragment from the "country_data" list in this fragment's
     * arguments. In edit mode it also passes the saved address fields, which hold values only
     * after handleGetBankAccountDetail has stored them. The child calls back through
     * onChildFragmentCreated and onChangeCountry.
     */
    private void initCountryFragment() {
        ArrayList<CountryItem> countryItems = new ArrayList<>();

        if (getArguments() != null) {
            countryItems = getArguments().getParcelableArrayList("country_data");
        }

        countryInputFragment = new CountryInputFragmentNew(this);
        countryInputFragment.setChangeCountryListener(this);
        Bundle args = new Bundle();
        args.putParcelableArrayList("country_data", countryItems);
        args.putString("type_data", "credit_card");
        args.putBoolean("is_edit", isEdit);
        if (isEdit) {
            args.putString("country", country);
            args.putString("address", address);
            args.putString("city", city);
            args.putString("region", region);
            args.putString("postalCode", postalCode);
            args.putString("state", state);
        }
        countryInputFragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_beneficiary_address, countryInputFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    // The two code groups act as one: checking in one clears the other.
    private RadioGroup.OnCheckedChangeListener checkGroupCodeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck reports -1, and this guard ignores it. The other group's listener is also
            // detached while that group is cleared, so the clear never runs it, and it is
            // reattached right after.
            if (checkedId != -1) {
                rdGroupCode2.setOnCheckedChangeListener(null);
                rdGroupCode2.clearCheck();
                rdGroupCode2.setOnCheckedChangeListener(checkGroupCodeListener2);
                // getRadioButtonIdSecCode prefers this group's id, which was just checked, since
                // the other group has just been cleared.
                rdButtonCode = getActivity().findViewById(getRadioButtonIdSecCode());
            }
        }
    };
    private RadioGroup.OnCheckedChangeListener checkGroupCodeListener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rdGroupCode.setOnCheckedChangeListener(null);
                rdGroupCode.clearCheck();
                rdGroupCode.setOnCheckedChangeListener(checkGroupCodeListener);
                rdButtonCode = getActivity().findViewById(getRadioButtonIdSecCode());
            }
        }
    };


    /**
     * Returns the first group's checked id unless it is -1, in which case it returns the second
     * group's. For example, none in group 1 and X in group 2 gives X, and nothing checked in
     * either gives -1.
     */
    private int getRadioButtonIdSecCode() {
        int id = rdGroupCode.getCheckedRadioButtonId();
        int id2 = rdGroupCode2.getCheckedRadioButtonId();
        return id == -1 ? id2 : id;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and, for text fields,
     * focuses the field and opens the keyboard. US rules require an account type, a digits-only
     * number and a routing number. Other countries require a SWIFT code of 8 or 11 characters and
     * allow letters in the number. The IBAN is never checked.
     */
    private boolean checkingData() {
        if (isUS() && rdGroupType.getCheckedRadioButtonId() == -1) {
            // No field can take focus for this error, so the form scrolls to the top instead.
            scrollView.fullScroll(View.FOCUS_UP);
            showToast(getString(R.string.msg_select_account_type));
            return false;
        }

        if (TextUtils.isEmpty(mEtAccName.getText().toString().trim())) {
            mEtAccName.requestFocus();
            showToast(getString(R.string.enter_account_name));
            showKeyBoard(mEtAccName, true);
            return false;
        }


        if (TextUtils.isEmpty(mEtBankName.getText().toString().trim())) {
            mEtBankName.requestFocus();
            showToast(getString(R.string.enter_bank_name));
            showKeyBoard(mEtBankName, true);
            return false;
        }

        if (TextUtils.isEmpty(mEtAccNumber.getText().toString().trim())) {
            mEtAccNumber.requestFocus();
            showToast(getString(R.string.enter_account_number));
            showKeyBoard(mEtAccNumber, true);
            return false;
        }

        // String.matches needs the whole trimmed text to match, so the pattern's anchors change
        // nothing here.
        String regex = isUS() ? REGEX_BANK_NUMBER_US : REGEX_BANK_NUMBER_INTERNATIONAL;

        if (!mEtAccNumber.getText().toString().trim().matches(regex)) {
            mEtAccNumber.requestFocus();
            showToast(getString(R.string.invalid_bank_account_number));
            showKeyBoard(mEtAccNumber, true);
            return false;
        }

        // The routing number is required only for US. Elsewhere it is sent as typed, even if
        // empty.
        if (isUS() && TextUtils.isEmpty(mEtRoutingNumber.getText().toString().trim())) {
            mEtRoutingNumber.requestFocus();
            showToast(getString(R.string.enter_routing_number));
            showKeyBoard(mEtRoutingNumber, true);
            return false;
        }

        if (!isUS()) {
            if (TextUtils.isEmpty(mEtSwiftCode.getText().toString().trim())) {
                showToast(getString(R.string.enter_swift_code));
                mEtSwiftCode.requestFocus();
                showKeyBoard(mEtSwiftCode, true);
                return false;
            }

            // This length check uses the trimmed text, as the empty check above does. For
            // example, "ABCDEFGH " counts as length 8.
            if (mEtSwiftCode.getText().toString().trim().length() != 8 && mEtSwiftCode.getText().toString().trim().length() != 11) {
                showToast(getString(R.string.error_invalid_length_swift_code));
                mEtSwiftCode.requestFocus();
                showKeyBoard(mEtSwiftCode, true);
                return false;
            }
        }
        // countryInputFragment is set only by initCountryFragment. In edit mode that happens after
        // the detail response, so before then there is no fragment and the input is treated as invalid.
        return countryInputFragment != null && countryInputFragment.validateInput(false);
    }

    /**
     * Sends trimmed form values plus the child fragment's address, only after checkingData passes.
     * That check also guarantees countryInputFragment is not null here. The reply comes back
     * through addBankAccountResponse.
     */
    private void processingAddBankAccount() {
        if (!checkingData()) {
            return;
        }
        commonShowProgressDialog();


        VisipayController.addBankCard(holderType, accountType, mEtAccName.getText().toString().trim(), mEtBankName.getText().toString().trim(),
                mEtAccNumber.getText().toString().trim(), mEtRoutingNumber.getText().toString().trim(), mEtSwiftCode.getText().toString().trim(),
                mEtIban.getText().toString().trim(), countryInputFragment.getCountry(), countryInputFragment.getStreetAddress(), countryInputFragment.getCity(),
                countryInputFragment.getState(), countryInputFragment.getState(), countryInputFragment.getZipCode(), TAG);
    }

    /**
     * Each handler first passes the event to checkFilterName and stops if that returns false. The
     * work is posted to the UI thread because it changes views and finishes the activity.
     */
    @Subscribe
    public void addBankAccountResponse(final AddBankAccountEvent event) {
        if (!checkFilterName(event))
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                // On success the activity is finished with RESULT_OK. On failure the form stays
                // open with an error dialog so the user can correct it.
                if (event.getStatus()) {

                    if (getActivity() != null) {
                        Utils.showToast(mContext, event.getErrorMessage());
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    /**
     * On failure the form stays empty and no country fragment is created, so checkingData keeps
     * returning false in this screen.
     */
    @Subscribe
    public void getBankAccountDetailResponse(final GetBankAccountDetailEvent event) {
        if (!checkFilterName(event))
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    handleGetBankAccountDetail(event);
                } else {
                    showAlertDialogNoTitle(event.getErrorMessage());
                }
            }
        });
    }

    /**
     * Handles the reply to processingEditBankAccount the same way as an add, but with a fixed
     * success message.
     */
    @Subscribe
    public void editBankAccountResponse(final UpdateBankAccountEvent event) {
        if (!checkFilterName(event))
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    if (getActivity() != null) {
                        Utils.showToast(mContext, getResources().getString(R.string.update_bank_account_success));
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }


    /**
     * Same checks and fields as an add, plus tokenValue from the arguments to name the account
     * being changed.
     */
    private void processingEditBankAccount() {
        if (!checkingData()) {
            return;
        }

        commonShowProgressDialog();
        VisipayController.editBankAccountDetail(tokenValue, holderType, accountType, mEtAccName.getText().toString().trim(), mEtBankName.getText().toString().trim(),
                mEtAccNumber.getText().toString().trim(), mEtRoutingNumber.getText().toString().trim(), mEtSwiftCode.getText().toString().trim(),
                mEtIban.getText().toString().trim(), countryInputFragment.getCountry(), countryInputFragment.getStreetAddress(), countryInputFragment.getCity(),
                countryInputFragment.getState(), countryInputFragment.getState(), countryInputFragment.getZipCode(), TAG);
    }

    /**
     * The event data must be a BankAccountInfo, and its holder type and account type must be
     * non-null, because both are dereferenced. Values other than business/personal or
     * checking/savings leave that group unchecked. The address fields are stored before
     * initCountryFragment so they go into the child's arguments.
     */
    private void handleGetBankAccountDetail(GetBankAccountDetailEvent event) {

        BankAccountInfo bankAccountInfo = (BankAccountInfo) event.getData();
        mEtBankName.setText(bankAccountInfo.getBankName());
        mEtAccName.setText(bankAccountInfo.getFirstName());
        mEtAccNumber.setText(bankAccountInfo.getAccountNumber());
        mEtRoutingNumber.setText(bankAccountInfo.getAccountAba());
        mEtSwiftCode.setText(bankAccountInfo.getSwiftCode());
        mEtIban.setText(bankAccountInfo.getIban());

        country = bankAccountInfo.getCountry();
        address = bankAccountInfo.getAddress1();
        city = bankAccountInfo.getCity();
        region = bankAccountInfo.getRegion();
        state = bankAccountInfo.getState();
        postalCode = bankAccountInfo.getPostalCode();
        accountHolderType = bankAccountInfo.getAccountHolderType();
        accountType = bankAccountInfo.getAccountType();
        // Once the listeners from onCreateView are attached, these setChecked calls fire them,
        // which replaces holderType and accountType with the lowercase constants. For example,
        // "SAVINGS" from the server becomes "savings".
        if (accountHolderType.equalsIgnoreCase(ACCOUNT_HOLDER_TYPE_BUSINESS)) {
            rdButtonBusiness.setChecked(true);
        } else if (accountHolderType.equalsIgnoreCase(ACCOUNT_HOLDER_TYPE_PERSONAL)) {
            rdButtonPersonal.setChecked(true);
        }
        if (accountType.equalsIgnoreCase(ACCOUNT_TYPE_CHECKING)) {
            rdButtonChecking.setChecked(true);
        } else if (accountType.equalsIgnoreCase(ACCOUNT_TYPE_SAVINGS)) {
            rdButtonSavings.setChecked(true);
        }
        initCountryFragment();
    }

    /**
     * The same button adds or edits, depending on isEdit from the arguments.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create_bank_acc) {
            if (!isEdit)
                processingAddBankAccount();
            else
                processingEditBankAccount();
        }
    }

    /**
     * Called by the child once it exists, so countryInputFragment is already set. The calls hide
     * the tax-country view and the address label and apply this screen's colour, dropdown icon and
     * font.
     */
    @Override
    public void onChildFragmentCreated() {
        countryInputFragment.showTaxCountryView(false);
        countryInputFragment.showLabelAddressInfo(false);
        countryInputFragment.handleTextColorView(R.color.black);
        countryInputFragment.setDropdownSpinner(R.drawable.icon_expand_down);
        countryInputFragment.overrideFontRootView("fonts/Poppins-SemiBold.ttf");
    }

    /**
     * The stored country decides US or international rules at the next checkingData call.
     */
    @Override
    public void onChangeCountry(CountryItem countryItem) {
        mCurrentCountry = countryItem;
    }

    /**
     * The abbreviation is compared case-insensitively, so "us" also counts. With no country
     * reported yet, the international rules apply.
     */
    private boolean isUS() {
        return  mCurrentCountry != null && mCurrentCountry.getAbbreviation().equalsIgnoreCase("US");
    }

    /**
     * Stores the lowercase form, so checking "Checking" sends "checking". A cleared group (-1)
     * leaves the last value unchanged.
     */
    private RadioGroup.OnCheckedChangeListener checkGroupType = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rd_checking) {
                accountType = ACCOUNT_TYPE_CHECKING.toLowerCase();
            } else if (checkedId == R.id.rd_saving) {
                accountType = ACCOUNT_TYPE_SAVINGS.toLowerCase();
            }
        }
    };
    /**
     * Same pattern for the holder type. Business gives "business" and personal gives "personal".
     */
    private RadioGroup.OnCheckedChangeListener checkGroupHolder = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rd_business) {
                holderType = ACCOUNT_HOLDER_TYPE_BUSINESS.toLowerCase();
            } else if (checkedId == R.id.rd_personal) {
                holderType = ACCOUNT_HOLDER_TYPE_PERSONAL.toLowerCase();
            }
        }
    };
}
