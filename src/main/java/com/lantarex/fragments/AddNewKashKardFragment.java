/*
 * Shows a form for opening a kashkard account and submits it through VisipayController.addKashCard
 * from a TaskExecuter task. Arguments from newInstance give the card type and the open-flow flag,
 * and parcelables under ITEM_DATA, when present, prefill the card image, balance and address
 * fields. Picking a country switches which of the state spinner, state text, zip row and island
 * row are visible, and the notUsa flag records that choice for the submit step. The result comes
 * back as a CreateAccountEvent on the event bus. accountCreation turns it into a handler message,
 * and processHandlerMessage then closes the progress dialog, shows the outcome and, on success,
 * finishes the activity.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.background.TaskExecuter;
import com.lantarex.background.UILImageUtils;
import com.lantarex.base.BaseBackFragment;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.events.CreateAccountEvent;
import com.lantarex.events.EventBus;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemGiftkardWallet;
import com.lantarex.system.Device;
import com.lantarex.tt.R;
import com.lantarex.utility.AccountUtils;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VisipayUtils;
import com.lantarex.visipay.RawData;
import com.lantarex.visipay.VisipayController;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * onViewCreated sends the close, add-money and done buttons to onClick through this listener.
 */
public class AddNewKashKardFragment extends BaseBackFragment implements View.OnClickListener {


    private static final String ARG_ITEM_KASHKARD_TYPE = "type kashkard";
    private static final String IS_EDIT = "is edit";
    /**
     * onCreate reads both kardWallet and visiAccount under this key, and whichever is non-null
     * decides whether setData or setVisiData runs in onViewCreated.
     */
    private static final String ITEM_DATA = "data";
    private LantaRexAccount visiAccount;
    private ItemGiftkardWallet kardWallet;
    private TextView balance, birthday;
    private EditText address1, address2, zipEditText, fName, lName, city, stateEditText;
    private ImageView img;
    private boolean fromOpen;
    /**
     * Written by the createKashKardData constructor and copied into msg.arg1 when creation
     * succeeds.
     */
    private int isClose;
    private Spinner countrySpinner, statesSpinner, isLandSpinner, accountTypeSpinner, currencySpinner;
    private DatePicker datePicker;
    private Map<String, String> countrysMap;
    private Map<String, String> statesMap;
    /**
     * Message codes shared by accountCreation, which sends them, and processHandlerMessage, which
     * handles them.
     */
    private final int POST_LOADING_ERROR = 0;
    private final int POST_NETWORK_ERROR = 1;
    private final int CREATE_KASHKARD_SUCCESS = 2;
    private final int HIDE_PROGRESS = 3;
    private final int SHOW_PROGRESS = 4;
    private int kashkardType = 0;
    private Dialog mProgress;
    private LinearLayout llZipCode, llState, llIsland;
    /**
     * Set by the country listener: false only for "United States". run() and setVisiData read it
     * to choose between the states spinner and the free-text state field.
     */
    private boolean notUsa;

    public static AddNewKashKardFragment newInstance(int kashkardType) {
        AddNewKashKardFragment fragment = new AddNewKashKardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_KASHKARD_TYPE, kashkardType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A true fromOpen makes a successful creation also call Utils.goToHome before the activity
     * finishes.
     */
    public static AddNewKashKardFragment newInstance(int kashkardType, boolean fromOpen) {
        AddNewKashKardFragment fragment = new AddNewKashKardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_KASHKARD_TYPE, kashkardType);
        args.putBoolean("open", fromOpen);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate, so each register has exactly one matching
        // unregister.
        com.lantarex.events.EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so a CreateAccountEvent posted while the
        // fragment is stopped is still delivered here.
        EventBus.getInstance().register(this);
        // Both factories always set arguments, so getArguments() is non-null when the fragment is
        // built through them.
        kashkardType = getArguments().getInt(ARG_ITEM_KASHKARD_TYPE);
        kardWallet = getArguments().getParcelable(ITEM_DATA);
        fromOpen = getArguments().getBoolean("open", false);
        visiAccount = getArguments().getParcelable(ITEM_DATA);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallet_kashkard_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.wallet_add_kashkard_close).setOnClickListener(this);
        view.findViewById(R.id.add_money).setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);
        view.findViewById(R.id.add_money).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txt_kanoo_cash_card)).setText(mContext.getResources().getString(R.string.kanoo_cashkard));
        img = (ImageView) view.findViewById(R.id.kashkard_img);
        balance = (TextView) view.findViewById(R.id.balance);
        birthday = (TextView) view.findViewById(R.id.day_of_birth);

        fName = (EditText) view.findViewById(R.id.fname);
        lName = (EditText) view.findViewById(R.id.lname);
        address1 = (EditText) view.findViewById(R.id.address1);
        address2 = (EditText) view.findViewById(R.id.address2);
        zipEditText = (EditText) view.findViewById(R.id.zipCode_editText);

        city = (EditText) view.findViewById(R.id.city);

        countrySpinner = (Spinner) view.findViewById(R.id.countrys_spinner);
        statesSpinner = (Spinner) view.findViewById(R.id.states_spinner);
        isLandSpinner = (Spinner) view.findViewById(R.id.island_spinner);
        stateEditText = (EditText) view.findViewById(R.id.state_editText);
        accountTypeSpinner = (Spinner) view.findViewById(R.id.spinner_account);
        currencySpinner = (Spinner) view.findViewById(R.id.currency);
        datePicker = (DatePicker) view.findViewById(R.id.dpResult);
        llZipCode = (LinearLayout) view.findViewById(R.id.ll_zip_code);
        llState = (LinearLayout) view.findViewById(R.id.ll_state);
        llIsland = (LinearLayout) view.findViewById(R.id.ll_isLand);

        // initView has to run before setVisiData, because it fills countrysMap and statesMap and
        // sets the spinner adapters whose positions setVisiData selects.
        initView();
        if (kardWallet != null) {
            setData();
        }

        if (visiAccount != null) {

            setVisiData();
        }


    }

    void initView() {

        countrysMap = RawData.getCountries(getContext());
        statesMap = RawData.getStates(getContext());

        // Spinner positions follow the keySet order of each map, so an index counted over the same
        // map's entrySet matches a spinner position.
        String[] countries = new String[countrysMap.size()];
        String[] states = new String[statesMap.size()];

        countrysMap.keySet().toArray(countries);
        statesMap.keySet().toArray(states);
        // The position of "Bahamas" in the countries array, as found by Utils.getPositionByName,
        // is used as the starting selection.
        int bahamas = Utils.getPositionByName(countries, "Bahamas");
        //---------------------------------------countries

        ArrayAdapter<String> adapterCountrye = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, countries);
        adapterCountrye.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String chosenCountry = adapterCountrye.getItem(position);

                // "United States" must match exactly, while "Bahamas" is matched ignoring case.
                // Any other country shows the free-text state and zip rows.
                if (chosenCountry.equals("United States")) {

                    notUsa = false;
                    stateEditText.setVisibility(View.GONE);
                    statesSpinner.setVisibility(View.VISIBLE);
                    llZipCode.setVisibility(View.VISIBLE);
                    llState.setVisibility(View.VISIBLE);
                    llIsland.setVisibility(View.GONE);

                } else if (chosenCountry.equalsIgnoreCase("Bahamas")) {
                    notUsa = true;
                    statesSpinner.setVisibility(View.GONE);
                    stateEditText.setVisibility(View.GONE);
                    llZipCode.setVisibility(View.GONE);
                    llState.setVisibility(View.GONE);
                    llIsland.setVisibility(View.VISIBLE);

                } else {
                    notUsa = true;

                    statesSpinner.setVisibility(View.GONE);
                    stateEditText.setVisibility(View.VISIBLE);
                    llZipCode.setVisibility(View.VISIBLE);
                    llState.setVisibility(View.VISIBLE);
                    llIsland.setVisibility(View.GONE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        countrySpinner.setAdapter(adapterCountrye);
        countrySpinner.setSelection(bahamas);// start on "Bahamas"

        //------------------states spinner
        ArrayAdapter<String> adapterState = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, states);
        adapterState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statesSpinner.setAdapter(adapterState);
        statesSpinner.setSelection(0);
        /// set the name of user

        fName.setText(Constant.firstName);
        lName.setText(Constant.lastName);

        fName.setEnabled(false);
        lName.setEnabled(false);


        // -------------------begin of datePicker
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Puts the picker on today's date. The listener keeps the birthday label in step with
        // every later change.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year,
                                      int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 0 is shown as "1", giving
                // day/month/year such as "5/1/…".
                birthday.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            }
        });

        birthday.setText(cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR));
        // ----------------------------end of date picker
        dismissProgressDialog();
    }

    private void setData() {
        // The thumbnail value is a JSON array string, which loadImage parses.
        loadImage(kardWallet.getKashKardItem().getThumbnail());

        balance.setText(kardWallet.getKashKardItem().getBalance());
    }

    private void setVisiData() {
        address1.setText(visiAccount.getAddress1());
        address2.setText(visiAccount.getAddress2());
        city.setText(visiAccount.getCity());
        // The account stores the map value, not the display name, so the search below compares
        // against values.
        String countryValue = visiAccount.getCountry();

        int i = -1;
        // i counts entries until a value matches. If nothing matches, the loop ends with i at the
        // last index.
        for (Map.Entry<String, String> e : countrysMap.entrySet()) {
            i++;
            if (countryValue.equals(e.getValue())) {
                break;
            }
        }


        countrySpinner.setSelection(i, true);

        // notUsa holds whatever the country listener last set.
        if (notUsa) {
            statesSpinner.setVisibility(View.GONE);
            stateEditText.setVisibility(View.VISIBLE);
            stateEditText.setText(visiAccount.getState());
        } else {

            stateEditText.setVisibility(View.GONE);
            stateEditText.setText("");
            statesSpinner.setVisibility(View.VISIBLE);

            String stateValue = visiAccount.getState();

            i = -1;
            for (java.util.Map.Entry<String, String> e : statesMap.entrySet()) {
                i++;
                if (stateValue.equals(e.getValue())) {
                    break;
                }
            }


            statesSpinner.setSelection(i, true);

        }

        // VisipayUtils turns the stored currency and account type into positions in their
        // spinners.
        currencySpinner.setSelection(VisipayUtils.getCurrencyPosition(visiAccount.getCurrency()));
        accountTypeSpinner.setSelection(VisipayUtils.getAccountTypePosition(visiAccount.getAccountType()));
    }


    void loadImage(String banners) {

        try {
            JSONArray jsonArray = new JSONArray(banners);

            // For example, a device width of 1000 px minus a margin of 32 px gives 968, and the
            // height is 968 * 2 / 3 = 645 under integer division.
            final int imageWidth = Device.getDeviceWidth() - getResources().getDimensionPixelSize(R.dimen.dimen_16_32);
            final int imageHeight = imageWidth * 2 / 3;// h = 2/3 w
            // The loader is 2 only when the computed height exactly equals the dimen_80_160 size,
            // otherwise 1.
            final int loader = imageHeight == getResources().getDimensionPixelSize(R.dimen.dimen_80_160) ? 2 : 1;
            final int padding = 4;

            // Only the first array element's "thumbnail" is loaded. A JSONException is printed and
            // leaves the image unset.
            UILImageUtils.loadImage(img, jsonArray.getJSONObject(0).getString("thumbnail"), imageWidth, imageHeight, loader, padding, 0, R.drawable.kard_shadow_default_horizontal, 0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    void showProgressDialog() {
        // Each call builds a new non-cancelable translucent dialog and replaces mProgress.
        // dismissProgressDialog closes only the latest one.
        mProgress = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        mProgress.setContentView(R.layout.progressdialog);
        mProgress.setCancelable(false);
        mProgress.show();
    }

    void dismissProgressDialog() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }

    }

    @Override
    protected void processHandlerMessage(Message msg) {
        // Every code except SHOW_PROGRESS closes the progress dialog before anything else is
        // shown.
        switch (msg.what) {

            case POST_LOADING_ERROR:
                dismissProgressDialog();
                // A null error object is shown as an empty message.
                Utils.showAlertDialog(mContext, "", msg.obj == null ? "" : msg.obj.toString());
                break;
            case POST_NETWORK_ERROR:
                dismissProgressDialog();
                Utils.showToast(getActivity(), R.string.network_problem);
                break;
            case CREATE_KASHKARD_SUCCESS:
                dismissProgressDialog();
                Utils.showToast(getActivity(), R.string.msg_create_kash_kard_success);
                // go to home when opened from the open flow
                if (fromOpen) {
                    Utils.goToHome(getContext());
                }
                // RESULT_OK is set before finish() so the calling activity sees the success.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;


            case HIDE_PROGRESS:
                dismissProgressDialog();
                break;

            case SHOW_PROGRESS:
                showProgressDialog();
                break;

        }
        // The base handler runs after the local switch for every code.
        super.processHandlerMessage(msg);

    }

    /**
     * Built on the click path and run by TaskExecuter. It only sends the request, and the reply
     * arrives later in accountCreation.
     */
    private class createKashKardData implements Runnable {

        /**
         * Writes the outer fragment's isClose, so the most recently built task decides the value
         * sent on success.
         */
        createKashKardData(int isClose) {
            AddNewKashKardFragment.this.isClose = isClose;
        }

        @Override
        public void run() {

            String islandValue = "";
            String stateValue = "";
            String zipCode = "";
            // The island row's visibility, set by the country listener, decides which fields are
            // sent. With islands, zip and state stay empty, and otherwise the island stays empty.
            if (llIsland.getVisibility() == View.VISIBLE) {
                islandValue = isLandSpinner.getSelectedItem().toString();
            } else {
                zipCode = zipEditText.getText().toString();
                // For the US, the shown state name is turned into its map value through statesMap.
                stateValue = notUsa ? stateEditText.getText().toString() : statesMap.get(statesSpinner.getSelectedItem().toString());
            }

            String accountTypeValue = AccountUtils.getAccountType(accountTypeSpinner.getSelectedItem().toString());
            // The country's display name is turned into its map value. TAG is passed along with
            // the form values.
            VisipayController.addKashCard(fName.getText().toString(), lName.getText().toString(), address1.getText().toString().trim(),
                    address2.getText().toString().trim(), zipCode, stateValue, city.getText().toString().trim(), countrysMap.get(countrySpinner.getSelectedItem().toString()),
                    currencySpinner.getSelectedItem().toString().trim(), accountTypeValue, islandValue, TAG);
        }


    }

    /**
     * Checks only address1 and then city. The first empty one shows its message, takes focus and
     * stops the check.
     */
    private boolean checkingInput() {

        try {

            if (address1.getText().toString().trim().isEmpty()) {
                ToastUtils.showMessage(mActivity, getString(R.string.error_empty_address_1));
                address1.requestFocus();
                return false;
            } else if (city.getText().toString().trim().isEmpty()) {
                ToastUtils.showMessage(mActivity, getString(R.string.error_empty_city));
                city.requestFocus();
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showMessage(mActivity, getString(R.string.msg_checking_input_unsuccess));
            return false;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_add_kashkard_close:
                onClickBackIcon();
                break;
            case R.id.add_money:
                showProgressDialog();
                // This path skips checkingInput and passes 0 as isClose. The button is hidden in
                // onViewCreated.
                TaskExecuter.getInstance(getActivity()).execute(new createKashKardData(0));
                break;
            case R.id.done:
                if (checkingInput()) {
                    showProgressDialog();
                    // The progress dialog is shown only after validation passes, and the outcome
                    // message closes it.
                    TaskExecuter.getInstance(getActivity()).execute(new createKashKardData(1));
                }
        }
    }

    @Subscribe
    public void accountCreation(com.lantarex.events.CreateAccountEvent event) {
        if (event.isSuccess) {
            try {
                Message msg = new Message();
                msg.what = CREATE_KASHKARD_SUCCESS;
                msg.arg1 = isClose;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = POST_NETWORK_ERROR;
                mHandler.sendMessage(msg);
            }
        } else {

            Message msg = new Message();
            msg.what = POST_LOADING_ERROR;
            msg.obj = event.errorMessage;
            mHandler.sendMessage(msg);
        }
    }


}
