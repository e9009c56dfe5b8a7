/*
 * Collects a new credit card's holder name, number, expiry, CVV and billing address, checks them,
 * and submits them through VisipayController.addCreditCard. The billing address comes from an
 * embedded child CountryInputFragmentNew, which is given the country items of the host
 * NewCreditCardActivity; its getters are read only at submit time. Expiry month and year are
 * picked from single-choice dialogs, or the card can be filled by a card.io scan once camera
 * permission is granted. The submit result arrives later as an AddCreditCardEvent on the Otto bus,
 * registered in onCreate and unregistered in onDestroy; on success the activity finishes with
 * RESULT_OK.
 */
package com.lantarex.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alihafizji.library.CreditCardEditText;
import com.squareup.otto.Subscribe;
import com.lantarex.events.AddCreditCardEvent;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.item.CountryItem;
import com.lantarex.tt.NewCreditCardActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;
import com.lantarex.visipay.VisipayController;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Arrays;

public class NewCreditCardFragment extends BaseFragment implements View.OnClickListener, CountryInputFragmentNew.OnCreatedChildFragment {

    private EditText firstName,lastName;
    private CreditCardEditText cardNumber;
    private EditText cvv;
    private TextView exp_month, exp_year;
    private AlertDialog alertDialogMonth;
    private AlertDialog alertDialogYear;
    private ImageView scan_card;
    private Activity mActivity;
    /**
     * Base64 of the card image returned by a scan; stays empty unless a scan returned an image,
     * and is sent as-is with the card.
     */
    private String mPhoto = "";
    private TextView tvCVVAnswer;
    /**
     * Passed to the country fragment as its "type_data" argument.
     */
    public static final String CREDIT_CARD = "credit_card";

    private ArrayList<CountryItem> countryItems;
    private CountryInputFragmentNew countryInputFragment;

    /**
     * Year choices built in onViewCreated; the same array feeds the year dialog and the indexOf
     * lookup of the current selection.
     */
    private CharSequence[] csYears;
    private String mCurrentCountry = "";
    /**
     * Request code for the card.io activity, matched in onActivityResult.
     */
    private static final int REQUEST_SCAN = 100;
    /**
     * Sent in place of an empty zip code.
     */
    private static final String DEFAULT_ZIP_CODE = "00000";

    public NewCreditCardFragment() {
        // Required empty public constructor
    }

    public static NewCreditCardFragment newInstance() {
        return new NewCreditCardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be NewCreditCardActivity; any other host throws
        // ClassCastException here.
        mActivity = getActivity();
        // Registered here and unregistered in onDestroy, so events can still arrive while the view
        // is gone.
        EventBus.getInstance().register(this);
        countryItems = ((NewCreditCardActivity)mActivity).getCountryItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_credit_card, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.done).setOnClickListener(this);
        firstName   = view.findViewById(R.id.tv_first_name);
        lastName    = view.findViewById(R.id.tv_last_name);
        cardNumber   = view.findViewById(R.id.card_number);
        tvCVVAnswer   = view.findViewById(R.id.tv_cvv_answer);
        cvv   = view.findViewById(R.id.cvv);
        exp_month   = view.findViewById(R.id.exp_month);
        exp_month.setOnClickListener(this);
        exp_year   = view.findViewById(R.id.exp_year);
        exp_year.setOnClickListener(this);

        scan_card   = view.findViewById(R.id.scan_card);
        scan_card.setOnClickListener(this);

        // The child fragment gets its own styling later, in onChildFragmentCreated.
        initCountryFragment();
        initView(view);

        // Fixed range 2019 to 2100 inclusive, giving 82 entries.
        ArrayList<String> dataChoiceYear = new ArrayList<>();
        for (int i = 2019; i <= 2100; i++) {
            dataChoiceYear.add(Integer.toString(i));
        }

        csYears = dataChoiceYear.toArray(new CharSequence[dataChoiceYear.size()]);
    }

    /**
     * Passing this to the child constructor lets the child call onChildFragmentCreated once it
     * exists.
     */
    private void initCountryFragment(){
        countryInputFragment = new CountryInputFragmentNew(this);
        Bundle countryInputBundle = new Bundle();
        countryInputBundle.putParcelableArrayList("country_data" , countryItems);
        countryInputBundle.putString("type_data", CREDIT_CARD);
        countryInputFragment.setArguments(countryInputBundle);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_country_kyc_container, countryInputFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void initView(View mView){
        SpannableString content = new SpannableString(tvCVVAnswer.getText().toString());
        // Underlines characters 2 through 14 of the CVV hint text; the text must be at least 15
        // characters long or setSpan throws IndexOutOfBoundsException.
        content.setSpan(new UnderlineSpan(), 2, 15, 0);
        tvCVVAnswer.setText(content);

        Utils.overrideFont(mView,
                "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(mView.findViewById(R.id.done),
                "fonts/Poppins-Medium.ttf");
    }
    /**
     * Reads the address fields from the child fragment and sends the card; only reached after
     * validateData has passed.
     */
    private void addNewCreditCard(){

        String country = countryInputFragment.getCountry();
        String province = countryInputFragment.getState();
        String city = countryInputFragment.getCity();
        String address = countryInputFragment.getStreetAddress();
        String zipCode = countryInputFragment.getZipCode();

        if (zipCode.equals("")){
            zipCode = DEFAULT_ZIP_CODE;
        }

        // Year comes first, then month, both taken as displayed; a scan giving expiryMonth 7 and
        // expiryYear 2025 produces "2025-7".
        String dateExpiry = exp_year.getText() + "-" + exp_month.getText();

        // The progress dialog stays up until onAddCreditCard dismisses it.
        commonShowProgressDialog();
        // Spaces are stripped from the card number; TAG lets onAddCreditCard recognise the reply
        // to this request.
        VisipayController.addCreditCard(firstName.getText().toString(),
                lastName.getText().toString(),
                cardNumber.getCreditCardNumber().trim().replace(" ",""),
                dateExpiry,
                cvv.getText().toString(),
                address,"",
                zipCode,province,city,country,"",
                mPhoto,
                TAG);
    }

    @Subscribe
    public void onAddCreditCard(final AddCreditCardEvent event){
        // Otto calls every registered subscriber, so events not tagged for this fragment are
        // ignored.
        if (!checkFilterName(event)) return;
        // Otto delivers on the posting thread, so dialog work is moved onto the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()){
                    sendBroadcast("update_cash_card_list_wallet");
                    Utils.showAlertDialog(mContext, "", getString(R.string.msg_add_credit_card_success), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is set only when the user taps the success dialog, not
                            // when the event arrives.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });
                }else{
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.done:
                if (validateData()){
                    addNewCreditCard();
                }
                break;
            case R.id.exp_month:
                Utils.hideKeyBoard(view);
                CharSequence monthExpire = exp_month.getText();

                // indexOf gives -1 when the shown text is not in the list (empty, or a scanned
                // value written differently), and -1 opens the dialog with nothing checked.
                int indexChoiceMonth = Arrays.asList(Constant.MONTH_EXPIRE_DATE).indexOf(monthExpire);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.select_month_expire_date);

                builder.setSingleChoiceItems(Constant.MONTH_EXPIRE_DATE, indexChoiceMonth, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        exp_month.setText(Constant.MONTH_EXPIRE_DATE[item]);
                        // The field is assigned below before show(), so it is set by the time an
                        // item can be tapped.
                        alertDialogMonth.dismiss();
                    }
                });

                alertDialogMonth = builder.create();
                alertDialogMonth.show();

                break;
            case R.id.exp_year:
                Utils.hideKeyBoard(view);


                CharSequence yearExpire = exp_year.getText();
                // A scanned year written as a plain number matches an entry only if it lies in the
                // 2019 to 2100 range.
                int indexChoiceYear = Arrays.asList(csYears).indexOf(yearExpire);

                AlertDialog.Builder builderYear = new AlertDialog.Builder(getContext());
                builderYear.setTitle(R.string.select_year_expire_date);

                builderYear.setSingleChoiceItems(csYears , indexChoiceYear, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        exp_year.setText(csYears[item]);
                        alertDialogYear.dismiss();
                    }
                });

                alertDialogYear = builderYear.create();
                alertDialogYear.show();
                break;
            case R.id.scan_card:
                // Request code 2 is the one onRequestPermissionsResult checks before starting the
                // scan.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    onScan();
                }
                break;
        }
    }

    /**
     * Runs after the empty checks and stops at the first failure, focusing the field, showing a
     * toast and opening the keyboard. Card number 13 to 17 digits after spaces are removed, CVV 3
     * to 4 characters, each name at most 50; the child fragment then checks address lengths. For
     * example "4111 1111 1111 1111" becomes 16 digits and passes.
     */
    private boolean validateLengthData() {
        final int MIN_LENGTH_CARD = 13;
        final int MAX_LENGTH_CARD = 17;
        final int MIN_LENGTH_CVV = 3;
        final int MAX_LENGTH_CVV = 4;

        String creditCardNumber = cardNumber.getCreditCardNumber();

        String strNumber = "";
        // A null number is treated as empty and so fails the 13-digit minimum.
        if (creditCardNumber != null) {
            strNumber = cardNumber.getCreditCardNumber().trim().replace(" ","");
        }

        String cvvNumber = cvv.getText().toString();

        if (strNumber.length() < MIN_LENGTH_CARD){
            cardNumber.requestFocus();
            showToast(getString(R.string.error_card_number_lesser_than_13_digits));
            showKeyBoard(cardNumber,true);
            return false;
        }

        if (strNumber.length() > MAX_LENGTH_CARD){
            cardNumber.requestFocus();
            showToast(getString(R.string.error_card_number_greater_than_17_digits));
            showKeyBoard(cardNumber,true);
            return false;
        }

        if (cvvNumber.length() < MIN_LENGTH_CVV){
            cvv.requestFocus();
            showToast(getString(R.string.error_cvv_lesser_3_digits));
            showKeyBoard(cvv,true);
            return false;
        }

        if (cvvNumber.length() > MAX_LENGTH_CVV){
            cvv.requestFocus();
            showToast(getString(R.string.error_cvv_greater_4_digits));
            showKeyBoard(cvv,true);
            return false;
        }

        if (firstName.length()>50){
            firstName.requestFocus();
            showToast(getString(R.string.msg_invalid_length_first_name));
            showKeyBoard(firstName,true);
            return false;
        }

        if (lastName.length()>50){
            lastName.requestFocus();
            showToast(getString(R.string.msg_invalid_length_last_name));
            showKeyBoard(lastName,true);
            return false;
        }

        return countryInputFragment.validateLengthAddress();
    }

    /**
     * Checks card number, expiry month, expiry year, first name, last name and CVV for emptiness
     * in that order, reporting only the first missing one. Because of &&, the length checks run
     * only when the child's address check passes.
     */
    public boolean validateData(){
        if (TextUtils.isEmpty(cardNumber.getText().toString())){
            cardNumber.requestFocus();
            showToast(getString(R.string.error_card_number_empty));
            showKeyBoard(cardNumber,true);
            return false;
        }

        if (TextUtils.isEmpty(exp_month.getText().toString())){
            // Opening the picker through performClick lets the user fill the missing value at
            // once.
            exp_month.performClick();
            showToast(getString(R.string.error_expiry_month_empty));
            return false;
        }

        if (TextUtils.isEmpty(exp_year.getText().toString())){
            exp_year.performClick();
            showToast(getString(R.string.error_expiry_year_empty));
            return false;
        }

        if (TextUtils.isEmpty(firstName.getText().toString())){
            firstName.requestFocus();
            showToast(getString(R.string.error_first_name_empty));
            showKeyBoard(firstName,true);
            return false;
        }

        if (TextUtils.isEmpty(lastName.getText().toString())){
            lastName.requestFocus();
            showToast(getString(R.string.error_last_name_empty));
            showKeyBoard(lastName,true);
            return false;
        }

        if (TextUtils.isEmpty(cvv.getText().toString())){
            cvv.requestFocus();
            showToast(getString(R.string.error_cvv_empty));
            showKeyBoard(cvv,true);
            return false;
        }

        return countryInputFragment.validateInput(false) && validateLengthData();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled; a denial or an empty result array does nothing.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and a cancelled scan that returns no data or no scan result.
        if (requestCode == REQUEST_SCAN && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (data.hasExtra(CardIOActivity.EXTRA_CAPTURED_CARD_IMAGE)) {
                byte[] imageData = data.getByteArrayExtra(CardIOActivity.EXTRA_CAPTURED_CARD_IMAGE);
                // The image is kept even if no card fields were read, and overwrites any earlier
                // photo.
                mPhoto = Utils.encodeBase64(imageData);
            }

            if (scanResult != null) {
                // format the number nicely using the scan result
                String cardNumber = scanResult.getFormattedCardNumber();
                // The formatted number may contain spaces; they are removed before validation and
                // submission.
                this.cardNumber.setText(cardNumber);
                if (!TextUtils.isEmpty(scanResult.cvv)) {
                    this.cvv.setText(scanResult.cvv);
                }

                // A value of 0 means the scan gave no expiry part, so the current text is kept.
                if (scanResult.expiryMonth != 0) {
                    exp_month.setText(String.valueOf(scanResult.expiryMonth));
                }
                if (scanResult.expiryYear != 0) {
                    exp_year.setText(String.valueOf(scanResult.expiryYear));
                }
            }
        }
    }

    /**
     * Asks card.io to collect expiry, CVV and postal code, skip its confirmation screen and return
     * the card image; results come back through onActivityResult under REQUEST_SCAN.
     */
    public void onScan() {
        Intent scanIntent = new Intent(getContext(), CardIOActivity.class);

        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_RETURN_CARD_IMAGE, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        startActivityForResult(scanIntent, REQUEST_SCAN);

    }

    @Override
    public void onChildFragmentCreated() {
        countryInputFragment.showTaxCountryView(false);
        countryInputFragment.showLabelAddressInfo(false);
        countryInputFragment.handleTextColorView(R.color.black);
        countryInputFragment.setDropdownSpinner(R.drawable.icon_expand_down);
        countryInputFragment.overrideFontRootView("fonts/Poppins-Regular.ttf");
    }

}
