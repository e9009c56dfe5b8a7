/*
 * Collects a postal address (country, street, city, state or region, postal code) and a tax
 * residence (tax country, tax state, ID or SSN) through spinners and text fields for a host
 * screen. Country lists arrive in the arguments. When a country with the "US" abbreviation is
 * chosen, its states come from the country item, from the mExistedCountry cache, or from a
 * LantarexController request whose GetStateAndCityEvent reply arrives on the Otto bus. Choosing an
 * address country or state is mirrored into the tax spinners until the user touches a tax spinner,
 * tracked by isTaxManualEdited. The host reads the result through the validate methods and the
 * getters.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.CityAdapter;
import com.lantarex.adapter.CountryAdapter;
import com.lantarex.adapter.StateAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetStateAndCityEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.CityItem;
import com.lantarex.item.CountryItem;
import com.lantarex.item.StateItem;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.stream.IntStream;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * Registers with the event bus in onCreate and unregisters in onDestroy, so state replies reach
 * only a fragment that has not been destroyed.
 */
public class CountryInputFragmentNew extends BaseFragment {
    private View mParent;
    private Spinner mSpCountry, mSpState, mSpCity, mSpTaxCountry, mSpTaxState;
    private TextView tvLabelAddressInfo, labelState;
    private EditText mEdtStreetAddress, mEdtZipCode, mEdtCity, mEdtID, mEdtState, mEdtTaxIdNumber, mEdtTaxState;
    private LinearLayout mLnIdentityInfo;
    private LinearLayout mLnZipCode;
    private CountryAdapter mCountryAdapter, mTaxCountryAdapter;
    private StateAdapter mTaxStateAdapter, mStateAdapter;
    private CityAdapter mCityAdapter;
    private String mIdCountry = "";
    private Activity mActivity;
    private View mLnRoot, mViewCitySpinner, mViewStateSpinner, mViewTaxStateSpinner, mViewTaxID, mViewTaxSNN, mViewTaxState;
    private String country, address, city, region, state, postalCode, fromCreditCard;
    private boolean isEdit;
    /**
     * Cache of fetched state lists, one CountryItem per successful reply, searched by
     * checkExistedCountry before any new request is made.
     */
    private ArrayList<CountryItem> mExistedCountry = new ArrayList<>();
    private ArrayList<StateItem> stateList, taxStateList;
    private boolean showTooltip;
    /**
     * Stays true until the first address state selection; until then the state and tax state data
     * observers do nothing.
     */
    private boolean isInit = true;
    private boolean isFromCreditCard = true;
    private ArrayList<CountryItem> countryItems = new ArrayList<>();
    /**
     * Becomes true on any callback from a tax spinner listener; from then on address selections no
     * longer change the tax country or tax state.
     */
    private boolean isTaxManualEdited = false;
    /**
     * Tax state index to select on the next tax state load; setSelectionTaxState sets it and
     * setTaxStateData resets it to 0 after use.
     */
    private int mPosTaxState = 0;
    private ChangeCountryListener mChangeCountryListener;
    /**
     * Address country position last mirrored into the tax spinner; setSelectionTaxState uses it to
     * reload the tax country's states.
     */
    private int mPosCountry = -1;
    /**
     * Request types sent with the state list request and read back from the event to decide which
     * spinner the reply fills.
     */
    private final int TYPE_GET_STATE_ADDRESS = 2;
    private final int TYPE_GET_STATE_TAX = 3;
    private String US_ABBREVIATION = "US";

    /**
     * Not attached in initView; setSelectionTaxCountry attaches it after its first programmatic
     * selection, so the tax country spinner has no listener until then.
     */
    private AdapterView.OnItemSelectedListener mTaxCountryListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (!isTaxManualEdited) {
                isTaxManualEdited = true;
            }
            // Handles the tax country itself: toggles the SSN and tax state views and loads that
            // country's states if it is US.
            setTaxCountryData(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Attached only by setTaxStateData after it has set a list and a selection itself.
     */
    private AdapterView.OnItemSelectedListener mTaxStateListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (!isTaxManualEdited) {
                isTaxManualEdited = true;
            }
            // Only recolors the chosen tax state; the value is read back later through
            // getTaxState.
            updateSpinnerTextView(mSpTaxState);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private OnCreatedChildFragment mChildCreatedListener;

    public CountryInputFragmentNew() {
    }

    /**
     * The listener is told once the view exists and its data has been set up, from onViewCreated.
     */
    public CountryInputFragmentNew(OnCreatedChildFragment listener) {
        mChildCreatedListener = listener;
    }

    public void setChangeCountryListener(ChangeCountryListener listener) {
        this.mChangeCountryListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        EventBus.getInstance().register(this);
        if (getArguments() != null) {
            // If the arguments carry no "country_data", this is null and initCountryData fills
            // nothing.
            countryItems = getArguments().getParcelableArrayList("country_data");
            fromCreditCard = getArguments().getString("type_data");
            showTooltip = getArguments().getBoolean("tooltip", false);
            isEdit = getArguments().getBoolean("is_edit", false);
            // The edit values are applied later: the text fields in initView, state by
            // setStateData and country by setLocationToCurrentLocale.
            if (isEdit) {
                country = getArguments().getString("country");
                address = getArguments().getString("address");
                city = getArguments().getString("city");
                region = getArguments().getString("region");
                state = getArguments().getString("state");
                postalCode = getArguments().getString("postalCode");
            }
        }
        // A missing or empty "type_data" turns off the credit card styling; a missing arguments
        // bundle leaves fromCreditCard null, so the flag is cleared too.
        if (TextUtils.isEmpty(fromCreditCard)) {
            isFromCreditCard = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so initView and its
        // listeners run only once per fragment instance.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.fragment_country_input, container, false);
            initView(mParent);
        }

        return mParent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation and builds new, empty adapters each time, then loads the
        // countries into them.
        initData();
        if (mChildCreatedListener != null) {
            mChildCreatedListener.onChildFragmentCreated();
            // The helper fonts are only overridden when a child-created listener was given.
            initFontTextHelper(view);
        }
    }

    private void initFontTextHelper(View view) {
        Utils.overrideFont(view.findViewById(R.id.tv_helper_country), "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(view.findViewById(R.id.tv_helper_address), "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(view.findViewById(R.id.tv_helper_ssn), "fonts/Poppins-Italic.ttf");
        Utils.overrideFont(view.findViewById(R.id.tv_helper_ssn_tin), "fonts/Poppins-Italic.ttf");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void initView(View view) {
        mLnRoot = view.findViewById(R.id.ln_country_root);
        mEdtZipCode = view.findViewById(R.id.edt_zip_code_kyc);
        mEdtStreetAddress = view.findViewById(R.id.edt_street_address_kyc);
        mEdtTaxIdNumber = view.findViewById(R.id.edt_tax_id_number_kyc);
        mEdtState = view.findViewById(R.id.edt_state_region_kyc);
        mEdtTaxState = view.findViewById(R.id.edt_tax_state_region_kyc);
        mEdtCity = view.findViewById(R.id.edt_city_kyc);
        mEdtID = view.findViewById(R.id.edt_identification_number);
        mSpCountry = view.findViewById(R.id.sp_country_kyc);
        mSpState = view.findViewById(R.id.sp_state_region_kyc);
        mSpCity = view.findViewById(R.id.sp_city_kyc);
        mSpTaxCountry = view.findViewById(R.id.sp__tax_country_kyc);
        mLnZipCode = view.findViewById(R.id.ln_zip_code);
        mSpTaxState = view.findViewById(R.id.sp_tax_state_region_kyc);
        mViewStateSpinner = view.findViewById(R.id.view_state_spinner);
        mViewTaxStateSpinner = view.findViewById(R.id.view_tax_state_spinner);
        mViewCitySpinner = view.findViewById(R.id.view_city_spinner);
        mLnIdentityInfo = view.findViewById(R.id.ln_identity_info);
        tvLabelAddressInfo = view.findViewById(R.id.tv_address_information);
        labelState = view.findViewById(R.id.label_state);
        mViewTaxState = view.findViewById(R.id.view_tax_state);
        mViewTaxSNN = view.findViewById(R.id.view_ssn);
        mViewTaxID = view.findViewById(R.id.view_id_number);

        // The text class with the multi-line flag is set as raw input type, so the text can wrap
        // without replacing the field's key listener.
        mEdtID.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // The saved region goes into the region text field; a saved US state is chosen in the
        // spinner once the state list loads.
        if (isEdit) {
            mEdtStreetAddress.setText(address);
            mEdtCity.setText(city);
            mEdtState.setText(region);
            mEdtZipCode.setText(postalCode);
        }
        if (showTooltip) {
            view.findViewById(R.id.tv_helper_country).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_helper_address).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_helper_ssn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_helper_ssn_tin).setVisibility(View.VISIBLE);
        }

        // Credit card mode shrinks the five address labels to the text_13_25 dimension, given in
        // pixels.
        if (isFromCreditCard) {
            ((TextView) view.findViewById(R.id.label_country)).setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13_25));
            ((TextView) view.findViewById(R.id.label_address)).setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13_25));
            ((TextView) view.findViewById(R.id.label_city)).setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13_25));
            ((TextView) view.findViewById(R.id.label_state)).setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13_25));
            ((TextView) view.findViewById(R.id.label_postal_code)).setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_13_25));
        }

        mSpCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any country selection, including the initial one from
                // setLocationToCurrentLocale, starts the state loading chain.
                setCountryData(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The first state selection clears isInit, which lets later reloads of the state
                // list reselect through the data observer.
                isInit = false;
                // Mirrors the chosen state position into the tax state spinner and recolors the
                // state spinner.
                handleCityData(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                updateSpinnerTextView(mSpCity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds five adapters and sets each on its spinner. The observers must be registered before
     * initCountryData, because the country selection it makes can load states at once.
     */
    private void initData() {
        mCountryAdapter = new CountryAdapter(mActivity, new ArrayList<CountryItem>());
        mSpCountry.setAdapter(mCountryAdapter);
        mStateAdapter = new StateAdapter(mActivity, new ArrayList<StateItem>());
        mSpState.setAdapter(mStateAdapter);
        mCityAdapter = new CityAdapter(mActivity, new ArrayList<CityItem>());
        mSpCity.setAdapter(mCityAdapter);
        mTaxCountryAdapter = new CountryAdapter(mActivity, new ArrayList<CountryItem>());
        mSpTaxCountry.setAdapter(mTaxCountryAdapter);
        mTaxStateAdapter = new StateAdapter(mActivity, new ArrayList<StateItem>());
        mSpTaxState.setAdapter(mTaxStateAdapter);
        handleNotifyDataSetChanged();
        initCountryData();
    }

    /**
     * Deferred by 10 ms through mHandler, so the spinner's selected view is read only when the
     * runnable runs, not at call time.
     */
    private void updateSpinnerTextView(Spinner spinner) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.setSelectedSpinnerItemColor(mContext, spinner.getSelectedView(), R.color.black);
            }
        }, 10);
    }

    private void handleNotifyDataSetChanged() {
        mStateAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // After initialization, each state list refill that has items sends position 0 to
                // the tax state mirror, as if the first state had been picked.
                if (!isInit && mStateAdapter.getCount() > 0) {
                    handleCityData(0);
                }
            }
        });
        mTaxStateAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (!isInit && mTaxStateAdapter.getCount() > 0) {
                    updateSpinnerTextView(mSpTaxState);
                }
            }
        });

        mCityAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Recolors the city selection whenever the city list has items, regardless of
                // isInit.
                if (mCityAdapter.getCount() > 0) {
                    updateSpinnerTextView(mSpCity);
                }
            }
        });
    }

    private void initCountryData() {
        // Does nothing for a null or empty list, so no spinner selection is made and no state
        // request starts.
        if (countryItems != null && countryItems.size() > 0) {
            mCountryAdapter.setCountryList(countryItems);
            mTaxCountryAdapter.setCountryList(countryItems);
            setLocationToCurrentLocale(countryItems);
        }
    }

    /**
     * Selects one index in both country spinners. A new form looks up Constant.countryCode and an
     * edit form looks up the saved country, both by case-insensitive abbreviation. If neither
     * matches, US is used, then index 0. For example, a code missing from a list with US at index
     * 5 selects 5, and a list without US selects 0.
     */
    private void setLocationToCurrentLocale(ArrayList<CountryItem> mList) {
        int index = -1;
        if (!isEdit) {
            index = IntStream.range(0, mList.size())
                    .filter(i -> mList.get(i).getAbbreviation().equalsIgnoreCase(Constant.countryCode))
                    .findFirst()
                    .orElse(-1);
        } else {
            index = IntStream.range(0, mList.size())
                    .filter(i -> mList.get(i).getAbbreviation().equalsIgnoreCase(country))
                    .findFirst()
                    .orElse(-1);
        }
        int indexUS = IntStream.range(0, mList.size())
                .filter(i -> mList.get(i).getAbbreviation().equalsIgnoreCase(US_ABBREVIATION))
                .findFirst()
                .orElse(-1);
        if (index == -1) {
            index = indexUS != -1 ? indexUS : 0;
        }

        // Guards against an index beyond countryItems, which can differ in size from the list
        // passed in.
        if (index < countryItems.size()) {
            mSpCountry.setSelection(index);
            mSpTaxCountry.setSelection(index);
        }
    }

    /**
     * The resource id is turned into a color and applied to every text view under the root through
     * Utils.overrideTextColor.
     */
    void handleTextColorView(int idColorResource) {
        int color = getResources().getColor(idColorResource);
        setTextColorAllView(color);
    }

    void overrideFontRootView(String path) {
        Utils.overrideFont(mLnRoot, path);
    }

    /**
     * Hiding also switches the zip code keyboard action to Done; showing again leaves the IME
     * option as it is.
     */
    void showTaxCountryView(boolean isShow) {
        if (!isShow)
            mEdtZipCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mLnIdentityInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    void setDropdownSpinner(int idDrawableResource) {
        setDropdownImageView(mLnRoot, idDrawableResource);
    }

    void setLineBackgroundSpinner(int idDrawableResource) {
        setBackgroundSpinner(mLnRoot, idDrawableResource);
    }

    /**
     * Shows the progress dialog here; the reply handler dismisses it on success and on failure
     * alike.
     */
    private void getSupportedStateAndCityList(String countryId, int typeData) {
        commonShowProgressDialog();
        LantarexController.getSupportedStateAndCityList(countryId, typeData, TAG);
    }

    @Subscribe
    public void getStateAndCityResponse(final GetStateAndCityEvent event) {
        // Events that fail checkFilterName are dropped before any UI work, and the progress dialog
        // is left as it is.
        if (!checkFilterName(event)) return;
        // Otto hands the event to this method on whatever thread posted it, so all view changes
        // are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    ArrayList<StateItem> stateList = event.getStateItems();
                    // Every successful response with a state list is cached under the current
                    // mIdCountry. Both setCountryData and setTaxCountryData overwrite that id, and
                    // entries are appended even if one for that id already exists.
                    if (stateList != null) {
                        CountryItem item = new CountryItem(mIdCountry, stateList);
                        addStateList(item);
                        // An address reply fills the address state spinner and keeps the list in
                        // the stateList field for later reuse.
                        if (event.getTypeData() == TYPE_GET_STATE_ADDRESS) {
                            CountryInputFragmentNew.this.stateList = stateList;
                            setStateData(stateList);
                        }
                        // Java binds the && first: tax states are also refreshed from an address
                        // reply while the user has not edited the tax spinners, and are always
                        // refreshed from a tax reply.
                        if (event.getTypeData() == TYPE_GET_STATE_ADDRESS && !isTaxManualEdited || event.getTypeData() == TYPE_GET_STATE_TAX) {
                            taxStateList = stateList;
                            setTaxStateData(stateList, mPosTaxState);
                        }
                    }
                } else {
                    // On failure, the matching spinners fall back to free text fields; any other
                    // request type resets both address and tax.
                    if (event.getTypeData() == TYPE_GET_STATE_ADDRESS) {
                        hideStateCity();
                    } else if (event.getTypeData() == TYPE_GET_STATE_TAX) {
                        hideTaxState();
                    } else {
                        hideStateCity();
                        hideTaxState();
                    }
                }

            }
        });
    }

    public ArrayList<CountryItem> getExistedCountry() {
        return mExistedCountry;
    }

    /**
     * Appends without checking for duplicates; checkExistedCountry returns the first entry whose
     * id matches.
     */
    public void addStateList(CountryItem item) {
        mExistedCountry.add(item);
    }

    /**
     * Swaps the state and city spinners for their text fields and empties both adapters, so
     * validateInput's US state check finds no items.
     */
    private void hideStateCity() {
        mViewStateSpinner.setVisibility(View.GONE);
        mEdtState.setVisibility(View.VISIBLE);
        mViewCitySpinner.setVisibility(View.GONE);
        mEdtCity.setVisibility(View.VISIBLE);
        mStateAdapter.clearOldList();
        mCityAdapter.clearOldList();
    }

    private void hideTaxState() {
        mViewTaxStateSpinner.setVisibility(View.GONE);
        mEdtTaxState.setVisibility(View.VISIBLE);
        mTaxStateAdapter.clearOldList();
    }

    /**
     * Mirrors the address country into the tax spinner unless the user edited tax fields. The tax
     * listener is removed while the selection is set and put back afterwards. The explicit
     * setTaxCountryData call below then loads the tax state data directly.
     */
    private void setSelectionTaxCountry(int pos) {
        if (isTaxManualEdited) return;
        mSpTaxCountry.setOnItemSelectedListener(null);
        mPosCountry = pos;
        mSpTaxCountry.setSelection(pos, false);
        mSpTaxCountry.setOnItemSelectedListener(mTaxCountryListener);
        setTaxCountryData(pos);
    }

    /**
     * Stores the address state position for the tax side, then reloads the tax country, which
     * applies mPosTaxState. For example, picking state 7 makes setTaxStateData select tax state 7
     * and then reset mPosTaxState to 0.
     */
    private void setSelectionTaxState(int pos) {
        if (isTaxManualEdited) return;
        mPosTaxState = pos;

        setTaxCountryData(mPosCountry);
    }

    /**
     * The tax mirror runs first because setTaxCountryData overwrites mIdCountry. Setting the
     * address id afterwards ensures the state request below uses the address country.
     */
    private void setCountryData(int pos) {
        setSelectionTaxCountry(pos);
        mIdCountry = mCountryAdapter.getCountryID(pos);
        updateSpinnerTextView(mSpCountry);
        boolean isAddressUS = US_ABBREVIATION.equalsIgnoreCase(mCountryAdapter.getCountryAbbreviation(pos));
        if (mChangeCountryListener != null) {
            // The listener hears about every address country selection, US or not, before any
            // state loading.
            mChangeCountryListener.onChangeCountry((CountryItem) mCountryAdapter.getItem(pos));
        }
        // A non-US country only switches to the region field; the old state adapter contents are
        // not cleared here.
        visibleState(isAddressUS);
        if (isAddressUS) {
            CountryItem item = (CountryItem) mCountryAdapter.getItem(pos);
            // States come from the country item itself first, then from the fetched cache, and
            // only otherwise from a network request.
            if (item.getStateList() != null) {
                setStateData(item.getStateList());
            } else {
                int posExisted = checkExistedCountry(mIdCountry);
                if (posExisted != -1) {
                    stateList = getExistedCountry().get(posExisted).getStateList();
                    setStateData(stateList);
                } else {
                    getSupportedStateAndCityList(mIdCountry, TYPE_GET_STATE_ADDRESS);
                }
            }
        }
    }

    private void visibleState(boolean isVisible) {
        mViewStateSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mEdtState.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (isVisible) {
            labelState.setText(getString(R.string.state));
        } else {
            labelState.setText(getString(R.string.region));
        }
    }

    /**
     * Selects the state whose abbreviation matches the saved edit value, case-insensitively; with
     * no saved state or no match, the first state is selected.
     */
    private void setStateData(ArrayList<StateItem> stateList) {
        mStateAdapter.setStateList(stateList);
        int pos = IntStream.range(0, stateList.size())
                .filter(index -> stateList.get(index).getAbbreviation().equalsIgnoreCase(CountryInputFragmentNew.this.state))
                .findFirst()
                .orElse(-1);
        if (pos < 0) {
            mSpState.setSelection(0);
        } else {
            mSpState.setSelection(pos);
        }
    }

    private void handleCityData(int pos) {
        setSelectionTaxState(pos);
        updateSpinnerTextView(mSpState);
    }

    /**
     * Toggles the US-only tax views, then loads states in the same item, cache, request order as
     * the address side. It shares mIdCountry with setCountryData, so the cache entry for a reply
     * is keyed by whichever of the two ran last.
     */
    private void setTaxCountryData(int pos) {
        mIdCountry = mTaxCountryAdapter.getCountryID(pos);
        updateSpinnerTextView(mSpTaxCountry);
        boolean isTaxUS = US_ABBREVIATION.equalsIgnoreCase(mTaxCountryAdapter.getCountryAbbreviation(pos));
        visibleTaxState(isTaxUS);
        if (!isTaxUS) return;
        CountryItem item = (CountryItem) mCountryAdapter.getItem(pos);
        if (item.getStateList() != null) {
            setTaxStateData(item.getStateList(), mPosTaxState);
        } else {
            int posExisted = checkExistedCountry(mIdCountry);
            if (posExisted != -1) {
                taxStateList = getExistedCountry().get(posExisted).getStateList();
                setTaxStateData(taxStateList, mPosTaxState);
            } else {
                getSupportedStateAndCityList(mIdCountry, TYPE_GET_STATE_TAX);
            }
        }
    }

    /**
     * A US tax country shows the SSN and tax state fields and hides the general ID field; any
     * other country shows the reverse.
     */
    private void visibleTaxState(boolean isVisible) {
        mViewTaxSNN.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mViewTaxState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mViewTaxID.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Detaches the listener while filling and selecting, so this programmatic selection does not
     * set isTaxManualEdited. Resetting mPosTaxState afterwards makes a later load that was not
     * started by setSelectionTaxState pick the first state.
     */
    private void setTaxStateData(ArrayList<StateItem> stateList, int pos) {
        mSpTaxState.setOnItemSelectedListener(null);
        mTaxStateAdapter.setStateList(stateList);
        mSpTaxState.setSelection(pos, false);
        updateSpinnerTextView(mSpTaxState);
        mSpTaxState.setOnItemSelectedListener(mTaxStateListener);
        mPosTaxState = 0;
    }

    /**
     * Returns the cache position for the country id, or -1 when the cache is empty or has no
     * match.
     */
    private int checkExistedCountry(String countryId) {
        ArrayList<CountryItem> existedList = getExistedCountry();
        if (existedList != null && existedList.size() > 0) {
            for (CountryItem item : existedList) {
                if (item.getId().equals(countryId)) {
                    return existedList.indexOf(item);
                }
            }
        }
        return -1;
    }

    /**
     * Checks the fields in screen order and stops at the first failure, focusing that field,
     * showing a toast and opening the keyboard where there is a text field. Tax fields are checked
     * only when isTaxPayer is true. A US tax country needs an SSN and a tax state name; any other
     * country needs the identification number.
     */
    public boolean validateInput(boolean isTaxPayer) {
        if (mCountryAdapter.getCount() == 0 || TextUtils.isEmpty(mCountryAdapter.getCountryAbbreviation(mSpCountry.getSelectedItemPosition()))) {
            showToast(mContext.getString(R.string.msg_empty_country));
            return false;
        }
        if (TextUtils.isEmpty(mEdtStreetAddress.getText().toString().trim())) {
            mEdtStreetAddress.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_street_address));
            showKeyBoard(mEdtStreetAddress, true);
            return false;
        }
        if (TextUtils.isEmpty(mEdtCity.getText().toString().trim())) {
            mEdtCity.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_city));
            showKeyBoard(mEdtCity, true);
            return false;
        }
        // For a US address the state spinner must hold an item with an abbreviation; otherwise the
        // region text must not be blank.
        if (isAddressUS() && (mStateAdapter.getCount() == 0 || TextUtils.isEmpty(mStateAdapter.getStateAbbreviation(mSpState.getSelectedItemPosition())))) {
            showToast(mContext.getString(R.string.msg_empty_state));
            return false;
        }
        if (!isAddressUS() && TextUtils.isEmpty(mEdtState.getText().toString().trim())) {
            mEdtState.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_region));
            showKeyBoard(mEdtState, true);
            return false;
        }
        if (TextUtils.isEmpty(mEdtZipCode.getText().toString().trim())) {
            mEdtZipCode.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_postal_code));
            showKeyBoard(mEdtZipCode, true);
            return false;
        }
        if (!isTaxPayer) {
            return true;
        }
        if (mTaxCountryAdapter.getCount() == 0 || TextUtils.isEmpty(mTaxCountryAdapter.getCountryAbbreviation(mSpTaxCountry.getSelectedItemPosition()))) {
            showToast(mContext.getString(R.string.msg_empty_tax_country));
            return false;
        }
        if (!isTaxUS() && TextUtils.isEmpty(mEdtID.getText().toString().trim())) {
            mEdtID.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_identification_number));
            showKeyBoard(mEdtID, true);
            return false;
        }
        if (isTaxUS() && TextUtils.isEmpty(mEdtTaxIdNumber.getText().toString().trim())) {
            mEdtTaxIdNumber.requestFocus();
            showToast(mContext.getString(R.string.msg_empty_social_security_number));
            showKeyBoard(mEdtTaxIdNumber, true);
            return false;
        }
        if (isTaxUS() && (mTaxStateAdapter.getCount() == 0 || TextUtils.isEmpty(mTaxStateAdapter.getStateName(mSpTaxState.getSelectedItemPosition())))) {
            showToast(mContext.getString(R.string.msg_empty_tax_state));
            return false;
        }
        return true;
    }

    /**
     * Checks only maximum lengths of the trimmed values: street 60, city 40, postal code 20, and
     * region 40 outside the US. A 61-character street fails, and an empty field passes here.
     */
    public boolean validateLengthAddress() {
        if (getStreetAddress().length() > 60) {
            mEdtStreetAddress.requestFocus();
            showToast(getResources().getString(R.string.msg_invalid_length_street_address));
            showKeyBoard(mEdtStreetAddress, true);
            return false;
        }
        if (getCity().length() > 40) {
            mEdtCity.requestFocus();
            showToast(getResources().getString(R.string.msg_invalid_length_city));
            showKeyBoard(mEdtCity, true);
            return false;
        }
        if (getZipCode().length() > 20) {
            mEdtZipCode.requestFocus();
            showToast(getResources().getString(R.string.msg_invalid_length_postal_code));
            showKeyBoard(mEdtZipCode, true);
            return false;
        }
        // A US address skips this check because its state is a spinner abbreviation, not typed
        // text.
        if (!isAddressUS() && getState().length() > 40) {
            mEdtState.requestFocus();
            showToast(getResources().getString(R.string.msg_invalid_length_region));
            showKeyBoard(mEdtState, true);
            return false;
        }
        return true;
    }

    /**
     * Unlike validateInput, this checks every field and sets an inline error on each empty one
     * instead of stopping at the first. A US address counts the region as passing, so all four
     * counts mean valid.
     */
    public boolean validateAddress() {
        int count = 0;
        boolean isValid = false;
        if (TextUtils.isEmpty(mEdtStreetAddress.getText().toString().trim())) {
            mEdtStreetAddress.setError(getString(R.string.error_address_empty));
        } else {
            count++;
        }

        if (TextUtils.isEmpty(mEdtCity.getText().toString().trim())) {
            mEdtCity.setError(getString(R.string.error_city_empty));
        } else {
            count++;
        }

        if (TextUtils.isEmpty(mEdtZipCode.getText().toString().trim())) {
            mEdtZipCode.setError(getString(R.string.error_postal_empty));
        } else {
            count++;
        }

        if (!isAddressUS() && TextUtils.isEmpty(mEdtState.getText().toString().trim())) {
            mEdtState.setError(getString(R.string.error_region_empty));
        } else {
            count++;
        }

        if (count == 4) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Reads the current spinner selection each time, so the answer follows the user's latest
     * choice.
     */
    public boolean isAddressUS() {
        return US_ABBREVIATION.equalsIgnoreCase(mCountryAdapter.getCountryAbbreviation(mSpCountry.getSelectedItemPosition()));
    }

    private boolean isTaxUS() {
        return US_ABBREVIATION.equalsIgnoreCase(mTaxCountryAdapter.getCountryAbbreviation(mSpTaxCountry.getSelectedItemPosition()));
    }

    /**
     * Returns the state abbreviation for a US address and the trimmed region text otherwise; an
     * empty spinner gives "".
     */
    public String getState() {
        if (!isAddressUS()) {
            return mEdtState.getText().toString().trim();
        } else {
            return mSpState.getSelectedItem() != null ? mStateAdapter.getStateAbbreviation(mSpState.getSelectedItemPosition()) : "";
        }
    }

    public String getCountry() {
        return mSpCountry.getSelectedItem() != null ? mCountryAdapter.getCountryAbbreviation(mSpCountry.getSelectedItemPosition()) : "";
    }

    public String getCity() {
        return mEdtCity.getText().toString().trim();
    }

    public String getTaxCountry() {
        return mSpTaxCountry.getSelectedItem() != null ? mTaxCountryAdapter.getCountryAbbreviation(mSpTaxCountry.getSelectedItemPosition()) : "";
    }

    public String getTaxState() {
        // Outside the US this is always "", and inside it returns the state name rather than the
        // abbreviation used by getState.
        return !isTaxUS() ? "" : mSpTaxState.getSelectedItem() != null ? mTaxStateAdapter.getStateName(mSpTaxState.getSelectedItemPosition()) : "";
    }

    public String getZipCode() {
        return mEdtZipCode.getText().toString().trim();
    }

    public String getIdNumber() {
        // Returns the SSN field for a US tax country and the general identification field
        // otherwise.
        return isTaxUS() ? mEdtTaxIdNumber.getText().toString().trim() : mEdtID.getText().toString().trim();
    }

    public String getStreetAddress() {
        return mEdtStreetAddress.getText().toString().trim();
    }

    public void showLabelAddressInfo(boolean isShow) {
        tvLabelAddressInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setTextColorAllView(int color) {
        Utils.overrideTextColor(mLnRoot, color);
    }

    /**
     * Walks the view tree and sets the drawable as background on views whose class is exactly
     * AppCompatSpinner or AppCompatEditText. Spinners are not descended into even though they are
     * view groups, and subclasses do not match. An exception is printed and only stops the walk of
     * the subtree where it happened.
     */
    private void setBackgroundSpinner(View view, int drawableResource) {

        try {
            if (view instanceof ViewGroup &&
                    (view.getClass() != AppCompatSpinner.class)) {

                ViewGroup viewGroup = (ViewGroup) view;

                for (int i = 0; i < viewGroup.getChildCount(); i++) {

                    setBackgroundSpinner(viewGroup.getChildAt(i), drawableResource);
                }

            } else if (view.getClass() == AppCompatSpinner.class ||
                    view.getClass() == AppCompatEditText.class) {

                view.setBackground(getResources().getDrawable(drawableResource));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the tree the same way, but only ImageView and AppCompatImageView instances with no
     * drawable get the given drawable as their background.
     */
    private void setDropdownImageView(View view, int drawableResource) {
        try {
            if (view instanceof ViewGroup &&
                    (view.getClass() != AppCompatSpinner.class)) {

                ViewGroup viewGroup = (ViewGroup) view;

                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setDropdownImageView(viewGroup.getChildAt(i), drawableResource);
                }

            } else if (view.getClass() == AppCompatImageView.class ||
                    view.getClass() == ImageView.class) {

                ImageView img = (ImageView) view;
                if (img.getDrawable() != null) {
                    return;
                }
                view.setBackground(getResources().getDrawable(drawableResource));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onViewCreated once the view and its adapters are ready.
     */
    public interface OnCreatedChildFragment {
        void onChildFragmentCreated();
    }

    /**
     * Receives the address country item each time an address country is selected.
     */
    public interface ChangeCountryListener {
        void onChangeCountry(CountryItem item);
    }
}
