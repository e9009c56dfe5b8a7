/*
 * Collects a store location, contact name and phone, delivery address, receive method and a date
 * and time for an order, validates them, and hands them back as a DeliveryInfo result. onCreate
 * reads the mode from the arguments and registers on the event bus. init then shows the sections
 * that mode needs, fills in defaults and requests the store location list; the response event
 * fills the shared adapter and restores the last DeliveryInfo saved for that mode. In delivery
 * mode each edit of the address field starts an address search, and its response event feeds the
 * autocomplete dropdown. mCalendar holds the chosen date and time, which the pickers, validation
 * and result all share.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.lantarex.adapter.StoreLocationAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.PaymentBusinessLocationEvent;
import com.lantarex.events.SearchAddressEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.DeliveryInfo;
import com.lantarex.item.StoreLocationModel;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.tt.SelectDeliveryMethodActivity;
import com.lantarex.utility.KeyboardUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rrb.palm_sdk_core.helpers.SharedPreferenceHelper;

public class PickupOrDeliveryDetailFragment extends BaseFragment implements View.OnClickListener, StoreLocationAdapter.IOnPickupAddressClick, TextWatcher {

    /**
     * Backing list shared with mStoreLocationAdapter. Only responseBusinessLocation fills it, so
     * positions clicked in the dialog index straight into it.
     */
    private final List<StoreLocationModel> mStoreLocationList = new ArrayList<>();
    /**
     * Stays null until the user picks a location, the response holds exactly one, or a cached one
     * is restored; validateInput rejects null in every mode.
     */
    private StoreLocationModel storeLocationSelected = null;
    private StoreLocationAdapter mStoreLocationAdapter;
    /**
     * Read from the argument key_delivery_type and defaults to 0 when there are no arguments. The
     * value 0 matches none of isPickup, isDelivery or isPaynow, so init takes its last branch. It
     * is also the suffix of the preferences key for the cached info.
     */
    private int mDeliveryType;
    private EditText mEdtName, mEdtPhoneNumber;
    private AutoCompleteTextView mEdtStoreLocation, mEdtAddress;
    private TextView mTvTime, mTvDate;
    /**
     * Set by initCurrentDateTime and changed afterwards only by the pickers once a value passes
     * validation; its millis become the time in DeliveryInfo.
     */
    private Calendar mCalendar;
    private Spinner mReceiveMethodSpinner;
    /**
     * Dialog opened by showStoreLocationList; onStoreLocationSelected acts only while it is
     * showing.
     */
    private AlertDialog mDialog;
    private DeliveryInfo mDeliveryInfoCached;
    /**
     * Both messages are chosen by mode in init. They stay empty in pay-now mode, where
     * validateInput returns before the date and time checks.
     */
    private String mInvalidDateMsg = "";
    private String mInvalidTimeMsg = "";
    public static final String METHOD_SCAN_QR_CODE = "SCAN_QR_CODE";
    public static final String METHOD_LEAVE_AT_DOOR = "LEAVE_AT_DOOR";
    /**
     * Only the spinner listener sets this, and that listener exists only in delivery mode, so
     * other modes send the empty string.
     */
    private String receiveMethod = "";
    /**
     * Set when a suggestion is picked. It suppresses the dropdown for the next search response,
     * which then clears it.
     */
    private boolean isAddressClicked;
    /**
     * Set the first time the address field gains focus and never cleared here. It keeps the
     * dropdown closed for searches that start before the user touches the field.
     */
    private boolean isEditTextClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive after the view is
        // gone; both handlers therefore check getActivity first.
        EventBus.getInstance().register(this);
        if (getArguments() != null) {
            mDeliveryType = getArguments().getInt("key_delivery_type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pickup_or_delivery_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        mReceiveMethodSpinner = view.findViewById(R.id.sp_receive_method);
        mEdtName = view.findViewById(R.id.edt_name);
        mEdtPhoneNumber = view.findViewById(R.id.edt_phone_number);
        mEdtStoreLocation = view.findViewById(R.id.edt_store_location);
        mEdtAddress = view.findViewById(R.id.edt_address);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvTime = view.findViewById(R.id.tv_time);
        // Prefills name and phone from the global Constant profile values.
        mEdtName.setText(String.format("%s %s", Constant.firstName, Constant.lastName));
        mEdtPhoneNumber.setText(Constant.phone);
        mEdtStoreLocation.setOnClickListener(this);
        view.findViewById(R.id.iv_dropdown_store_location).setOnClickListener(this);
        view.findViewById(R.id.ll_date).setOnClickListener(this);
        view.findViewById(R.id.ll_time).setOnClickListener(this);
        view.findViewById(R.id.tv_accept_confirm_option).setOnClickListener(this);
        mStoreLocationAdapter = new StoreLocationAdapter(mStoreLocationList, this);

        // The field is neither focusable nor long-clickable, so no keyboard or text menu appears;
        // a tap goes to onClick, which opens the location dialog.
        mEdtStoreLocation.setLongClickable(false);
        mEdtStoreLocation.setFocusable(false);

        if (isPickup()) {
            view.findViewById(R.id.ll_address_delivery).setVisibility(View.GONE);
            ((TextView) view.findViewById(com.lantarex.greencom.R.id.tv_title_header)).setText(R.string.pickup_title);
            view.findViewById(R.id.ln_receive_method).setVisibility(View.GONE);
            mInvalidDateMsg = getString(R.string.invalid_pickup_date_note);
            mInvalidTimeMsg = getString(R.string.invalid_pickup_time_note);
        } else if (isDelivery()) {
            view.findViewById(R.id.ll_address_delivery).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(com.lantarex.greencom.R.id.tv_title_header)).setText(R.string.delivery_title);
            createViewReceiveMethod(view);
            mInvalidDateMsg = getString(R.string.invalid_delivery_date_note);
            mInvalidTimeMsg = getString(R.string.invalid_delivery_time_note);
            mEdtAddress.addTextChangedListener(this);
            mEdtAddress.setOnItemClickListener((parent, view1, position, id) -> isAddressClicked  =true);
            mEdtAddress.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    isEditTextClicked = true;
                }
            });
        } else {
            ((TextView) view.findViewById(com.lantarex.greencom.R.id.tv_title_header)).setText(R.string.pay_now);
            // Pay-now, or any unmatched type: only the store location and the confirm button stay
            // visible.
            view.findViewById(R.id.ln_receive_method).setVisibility(View.GONE);
            view.findViewById(R.id.ll_name).setVisibility(View.GONE);
            view.findViewById(R.id.ll_phone_number).setVisibility(View.GONE);
            view.findViewById(R.id.ll_address_delivery).setVisibility(View.GONE);
            view.findViewById(R.id.ll_date).setVisibility(View.GONE);
            view.findViewById(R.id.ll_time).setVisibility(View.GONE);
        }

        // Runs in every mode. In delivery mode the watcher is already attached, so this triggers a
        // search, but isEditTextClicked is still false and the dropdown stays closed.
        mEdtAddress.setText(getDefaultAddress());
        getBusinessLocation();
        initCurrentDateTime();
        Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(view.findViewById(com.lantarex.greencom.R.id.tv_title_header), "fonts/gilroy_medium.ttf");
        Utils.overrideFont(view.findViewById(R.id.tv_accept_confirm_option), "fonts/gilroy_extrabold.ttf");
    }

    private void createViewReceiveMethod(View view) {
        view.findViewById(R.id.ln_receive_method).setVisibility(View.VISIBLE);
        // Entries in fixed order, index 0 scan QR and index 1 leave at door;
        // restoreDeliveryInfoState selects by these indexes.
        String[] receiveMethods = {getString(R.string.txt_scan_qrcode), getString(R.string.txt_leave_at_door)};
        ArrayAdapter<String> receiveMethodAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, receiveMethods) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
                return view;
            }
        };

        mReceiveMethodSpinner.setAdapter(receiveMethodAdapter);
        mReceiveMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemSelectedText = receiveMethodAdapter.getItem(position);
                // Maps by comparing the displayed text. Any text other than the scan label becomes
                // leave at door.
                if (itemSelectedText.equalsIgnoreCase(getString(R.string.txt_scan_qrcode))) {
                    receiveMethod = METHOD_SCAN_QR_CODE;
                } else {
                    receiveMethod = METHOD_LEAVE_AT_DOOR;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    private boolean isPickup() {
        return mDeliveryType == 1;
    }

    private boolean isDelivery() {
        return mDeliveryType == 2;
    }

    private boolean isPaynow() {
        return mDeliveryType == 3;
    }

    /**
     * Joins the non-empty profile parts with ", " and treats the literal string "null" as missing.
     * For example, address A, city C, an empty state and country "null" give "A, C". No usable
     * parts give an empty string.
     */
    private String getDefaultAddress() {
        ArrayList<String> list = new ArrayList<>();
        String address = "";
        String city = "";
        String state = "";
        String country = "";

        // A non-empty changedAddressDefault, stored when a delivery is confirmed, takes precedence
        // over the profile.
        if(Constant.changedAddressDefault.isEmpty()){

            if (!"null".equals(Constant.defaultProfile.getAddress())) {
                address = Constant.defaultProfile.getAddress();
            }

            if (!"null".equals(Constant.defaultProfile.getCity())) {
                city = Constant.defaultProfile.getCity();
            }

            if (!"null".equals(Constant.defaultProfile.getStateName())) {
                state = Constant.defaultProfile.getStateName();
            }

            if (!"null".equals(Constant.defaultProfile.getCountryName())) {
                country = Constant.defaultProfile.getCountryName();
            }

            if (!TextUtils.isEmpty(address)) {
                list.add(address);
            }

            if (!TextUtils.isEmpty(city)) {
                list.add(city);
            }

            if (!TextUtils.isEmpty(state)) {
                list.add(state);
            }

            if (!TextUtils.isEmpty(country)) {
                list.add(country);
            }


            return TextUtils.join(", ", list);

        } else {
            return Constant.changedAddressDefault;
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        super.onDestroyView();
    }

    private void createResultData() {
        // Built from the current field values even when fields are hidden, as in pay-now mode. The
        // time is mCalendar's millis.
        DeliveryInfo deliveryInfo = new DeliveryInfo(mDeliveryType
                , mEdtName.getText().toString()
                , mEdtPhoneNumber.getText().toString()
                , storeLocationSelected
                , mEdtAddress.getText().toString()
                , mCalendar.getTimeInMillis(), receiveMethod);
        // The info is persisted before the result intent is handed over, so the next open of the
        // same mode can restore it.
        catchingDeliveryInfo(deliveryInfo);
        Intent intent = new Intent();
        intent.putExtra("key_delivery_data", deliveryInfo);
        setResultData(Activity.RESULT_OK, intent);
    }

    private void catchingDeliveryInfo(DeliveryInfo deliveryInfo) {
        if (getActivity() != null) {
            // One key per mode, for example type 2 gives "key_delivery_data2", so pickup and
            // delivery caches stay apart.
            String key = "key_delivery_data" + mDeliveryType;
            SharedPreferenceHelper.setSharedPreferenceString(getActivity(), key,
                    new Gson().toJson(deliveryInfo));
        }
    }

    /**
     * Returns null when there is no activity, nothing is stored, or parsing throws; a parse error
     * is only printed.
     */
    private DeliveryInfo getDeliveryInfoCatched() {
        if (getActivity() != null) {
            try {
                String key = "key_delivery_data" + mDeliveryType;
                String json =
                        SharedPreferenceHelper.getSharedPreferenceString(getActivity(), key, null);
                if (json != null) {
                    return new Gson().fromJson(json, DeliveryInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The default is now plus one hour, so at 14:20 it shows 15:20; at 23:30 the date also rolls
     * to the next day.
     */
    private void initCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        mTvTime.setText(Utils.getStringDateLocal(calendar.getTimeInMillis(), Constant.TIME_FORMAT_PICKUP_DELIVERY));
        mTvDate.setText(Utils.getStringDateLocal(calendar.getTimeInMillis(), Constant.DATE_FORMAT_PICKUP_DELIVERY));
        mCalendar = calendar;
    }

    private void getBusinessLocation() {
        // Needs the host to be SelectDeliveryMethodActivity. A zone of -1 sends no request, so no
        // response arrives: the list stays empty and no cached state is restored.
        final int idZoneG = ((SelectDeliveryMethodActivity) getActivity()).getIdZoneG();
        if (idZoneG != -1) {
            commonShowProgressDialog();
            // The request carries TAG, and the response handlers filter on it through
            // checkFilterName.
            LantarexController.getBusinessLocationList(idZoneG, TAG);
        }
    }

    @Subscribe
    public void responseBusinessLocation(PaymentBusinessLocationEvent event) {
        if (!checkFilterName(event)) return;
        if (getActivity() == null) return;
        // The cache is read before switching to the UI thread, where the restore uses it.
        mDeliveryInfoCached = getDeliveryInfoCatched();
        getActivity().runOnUiThread(() -> {
            // A failed or empty response skips the list update but still restores the cache and
            // dismisses the progress dialog.
            if (event.getStatus() && event.getAddressList().size() > 0) {
                // addAll appends, so each response adds its entries to what is already listed.
                mStoreLocationList.addAll(event.getAddressList());
                mStoreLocationAdapter.notifyDataSetChanged();
                // A single location is selected automatically; a cached location, restored just
                // after, replaces it.
                if (mStoreLocationList.size() == 1) {
                    storeLocationSelected = mStoreLocationList.get(0);
                    mEdtStoreLocation.setText(storeLocationSelected.getAddress());
                }
            }
            restoreDeliveryInfoState();
            commonDismissProgressDialog();

        });
    }

    /**
     * Restores only the store location and the receive method. Name, phone, address and date and
     * time keep their defaults.
     */
    private void restoreDeliveryInfoState() {
        if (mDeliveryInfoCached != null) {
            if (mDeliveryInfoCached.getStoreLocation() != null) {
                storeLocationSelected = mDeliveryInfoCached.getStoreLocation();
                mEdtStoreLocation.setText(storeLocationSelected.getAddress());
            }

            // The count check limits this to the delivery spinner. A cached value matching neither
            // constant leaves the selection unchanged.
            if (isDelivery() && mReceiveMethodSpinner.getCount() >= 2) {
                if (METHOD_SCAN_QR_CODE.equalsIgnoreCase(mDeliveryInfoCached.getReceiveMethod())) {
                    mReceiveMethodSpinner.setSelection(0);
                } else if (METHOD_LEAVE_AT_DOOR.equalsIgnoreCase(mDeliveryInfoCached.getReceiveMethod())) {
                    mReceiveMethodSpinner.setSelection(1);
                }
            }

        }
    }

    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The candidate is today's calendar with the picked day, month and year;
                // isDateValid judges it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.YEAR, year);
                if (!isDateValid(calendar.getTime())) {
                    Utils.showAlertDialog(mContext, "", mInvalidDateMsg);
                } else {
                    // mCalendar changes only after the check passes, keeping its hour and minute;
                    // validateInput checks the time again on confirm.
                    mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    mCalendar.set(Calendar.MONTH, monthOfYear);
                    mCalendar.set(Calendar.YEAR, year);
                    mTvDate.setText(Utils.getStringDateLocal(mCalendar.getTimeInMillis(), Constant.DATE_FORMAT_PICKUP_DELIVERY));
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    private void showTimePicker() {
        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Works on a clone, so a rejected time leaves mCalendar untouched.
                        Calendar calendar = (Calendar) mCalendar.clone();
                        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        calendar.set(Calendar.MINUTE, selectedMinute);
                        if (!isTimeValid(calendar.getTime())) {
                            Utils.showAlertDialog(mContext, "", mInvalidTimeMsg);
                        } else {
                            mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                            mCalendar.set(Calendar.MINUTE, selectedMinute);
                            mTvTime.setText(Utils.getStringDateLocal(mCalendar.getTimeInMillis(), Constant.TIME_FORMAT_PICKUP_DELIVERY));
                        }
                    }
                }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);//Yes 24 hour time

        mTimePicker.setTitle(mContext.getResources().getString(R.string.title_dialog_select_time));

        mTimePicker.show();

    }

    private void showStoreLocationList() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        // The dialog title is styled with the medium font through Utils.typeface.
        alertDialogBuilder.setTitle(Utils.typeface(
                Typeface.createFromAsset(MyApplication.instance.getAssets(), "fonts/gilroy_medium.ttf"), getString(R.string.select_pickup_address) ));

        View convertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pickup_address, null);
        alertDialogBuilder.setView(convertView);
        ListView listView = convertView.findViewById(R.id.lv_pickup_address);
        // Shares mStoreLocationAdapter, whose item clicks come back through
        // onStoreLocationSelected.
        listView.setAdapter(mStoreLocationAdapter);
        listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        mDialog = alertDialogBuilder.create();
        mDialog.show();
    }

    /**
     * Both dates go through Utils.getFormattedDate with the same format before comparing. A picked
     * date equal to or later than today's normalized value passes.
     */
    private boolean isDateValid(Date pickedDate) {
        Date currentDate = Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DATE_FORMAT_STR_SIMPLE);
        return Utils.getFormattedDate(pickedDate, Constant.DATE_FORMAT_STR_SIMPLE).compareTo(currentDate) >= 0;
    }

    /**
     * Passes when the normalized date differs from today's, or when the time is at least 60,000 ms
     * ahead of now. Example on today: now 10:00:30 and picked 10:01:00 is 30,000 ms ahead and
     * fails; picked 10:02:00 is 90,000 ms ahead and passes. validateInput runs the date check
     * first.
     */
    private boolean isTimeValid(Date pickedDate) {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = Utils.getFormattedDate(calendar.getTime(), Constant.DATE_FORMAT_STR_SIMPLE);
        return Utils.getFormattedDate(pickedDate, Constant.DATE_FORMAT_STR_SIMPLE).compareTo(currentDate) != 0 ||
                (pickedDate.getTime() - calendar.getTimeInMillis()) >= 1000 * 60;
    }

    @Override
    public boolean validateInput() {
        if (isPaynow()) {
            if (TextUtils.isEmpty(mEdtStoreLocation.getText().toString().trim()) || storeLocationSelected == null) {
                Utils.showAlertDialog(mContext, "", getString(R.string.txt_please_select_store_location));
                return false;
            } else {
                return true;
            }
        }

        if (TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
            Utils.showAlertDialog(mContext, "", getString(R.string.full_name_require_note));
            mEdtName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim())) {
            Utils.showAlertDialog(mContext, "", getString(R.string.phone_number_require_note));
            mEdtPhoneNumber.requestFocus();
            return false;
        }

        // Formatting is stripped from the phone number before the mobile check.
        if (!Utils.isValidMobile(Utils.cleanFormatPhone(mEdtPhoneNumber.getText().toString()))) {
            Utils.showAlertDialog(mContext, "", getString(R.string.invalid_phone));
            mEdtPhoneNumber.requestFocus();
            return false;
        }

        // Both the text and a selected object are required; text alone is not enough.
        if (TextUtils.isEmpty(mEdtStoreLocation.getText().toString().trim()) || storeLocationSelected == null) {
            Utils.showAlertDialog(mContext, "", getString(R.string.txt_please_select_store_location));
            return false;
        }

        if (isDelivery() && TextUtils.isEmpty(mEdtAddress.getText().toString().trim())) {
            Utils.showAlertDialog(mContext, "", getString(R.string.address_require_note));
            mEdtAddress.requestFocus();
            return false;
        }

        // Rechecked on confirm because time passes after picking. Even the one-hour default fails
        // once it is reached.
        if (!isDateValid(mCalendar.getTime())) {
            Utils.showAlertDialog(mContext, "", mInvalidDateMsg);
            return false;
        }

        if (!isTimeValid(mCalendar.getTime())) {
            Utils.showAlertDialog(mContext, "", mInvalidTimeMsg);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accept_confirm_option:
                if (validateInput()) {
                    // Only in delivery mode does the confirmed address become
                    // changedAddressDefault, which getDefaultAddress then prefers.
                    if(mDeliveryType == 2)
                    {Constant.changedAddressDefault = mEdtAddress.getText().toString();}
                    if (getView() != null) {
                        showKeyBoard(getView(), false);
                    }
                    createResultData();
                }
                break;
            case R.id.ll_date:
                showDatePicker();
                break;
            case R.id.ll_time:
                showTimePicker();
                break;
            case R.id.iv_dropdown_store_location:
            case R.id.edt_store_location:
                showStoreLocationList();
                break;
        }
    }

    @Override
    public void onStoreLocationSelected(int position) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            storeLocationSelected = mStoreLocationList.get(position);
            mEdtStoreLocation.setText(storeLocationSelected.getAddress());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full text is URL-encoded and searched after every change, including changes from
        // setText.
        String addressExceptWhiteSpace = s.toString();

        try {
            LantarexController.searchAddress(Uri.encode(addressExceptWhiteSpace), TAG);
        } catch (VKNetworkException e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void getAddressResponse(SearchAddressEvent event) {

        if (!checkFilterName(event)) return;
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (event.getStatus()) {

                // Raw cast of the event data, used directly as the items of the suggestion
                // adapter.
                ArrayList addressList = (ArrayList) event.getData();
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.multiline_autocomplete_textview, R.id.tv_multiline, addressList);
                // A threshold of 1 lets suggestions show after a single character.
                mEdtAddress.setThreshold(1);
                mEdtAddress.setAdapter(adapter);
                // Shows results only when there are some, the user has focused the field, and the
                // text did not just come from a picked suggestion. Picking one changes the text
                // and starts a search; its response lands in the else branch, which closes the
                // dropdown and clears the flag for later typing.
                if (!addressList.isEmpty() && !isAddressClicked && isEditTextClicked) {
                    mEdtAddress.showDropDown();

                } else {
                    mEdtAddress.dismissDropDown();
                    isAddressClicked = false;
                }

            }
        });

    }

}
